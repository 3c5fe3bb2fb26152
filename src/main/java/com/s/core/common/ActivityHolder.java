/*
 * Keeps one Activity reference for the whole process; SYSDK reads it to supply a Context when
 * sending analytics.
 */
package com.s.core.common;

import android.app.Activity;

public final class ActivityHolder {
    private static final ActivityHolder INSTANCE = new ActivityHolder();

    private Activity activity;

    public static ActivityHolder getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
