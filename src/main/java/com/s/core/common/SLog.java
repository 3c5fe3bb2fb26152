/*
 * Thin wrappers that write debug and warning messages to the Android log under one shared tag.
 */
package com.s.core.common;

import android.util.Log;

public final class SLog {
    private static final String TAG = "SSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
