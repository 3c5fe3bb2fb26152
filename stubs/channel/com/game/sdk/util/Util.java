// Stand-in: the channel SDK's preferences helper.
package com.game.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class Util {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("ttw_sdk", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
