/*
 * Reports device ids to an IDListener asynchronously by posting the callback to the main looper,
 * so the callback always runs after getIDS has returned.
 */
package com.s.core.helper;

import android.content.Context;
import android.os.Handler;

public final class SDevicesHelper {
    private final Context context;

    public SDevicesHelper(Context context) {
        this.context = context;
    }

    /**
     * 本机没有 OAID 提供方：回调不支持、空 id
     */
    public void getIDS(IDListener listener) {
        new Handler(context.getMainLooper()).post(() -> listener.onResult(false, "", "", ""));
    }
}
