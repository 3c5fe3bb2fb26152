/*
 * Wraps the private "s_network_config" preferences file so that clean can wipe every stored entry.
 */
package com.s.core.helper;

import android.content.Context;
import android.content.SharedPreferences;

public final class SNetworkConfigHelper {
    private final SharedPreferences preferences;

    private SNetworkConfigHelper(Context context) {
        preferences = context.getSharedPreferences("s_network_config", Context.MODE_PRIVATE);
    }

    public static SNetworkConfigHelper getInstance(Context context) {
        // Each call builds a new wrapper over the same preferences file.
        return new SNetworkConfigHelper(context);
    }

    public void clean() {
        // apply writes in the background, so the data may still be on disk when this returns.
        preferences.edit().clear().apply();
    }
}
