/*
 * Sends one analytics event to the server by merging the caller's parameters with the event name,
 * the app code and the three device ids, then posting the map to the "analytics" path through
 * NetworkManager.
 */
package com.s.core.analytics;

import android.content.Context;

import com.s.core.common.ParamsBuilder;
import com.s.core.common.SDataCenter;
import com.s.core.network.NetworkManager;

import java.util.Map;

public final class SAnalytics {
    public static void sendData(Context context, String event, Map<String, String> params, SAnalyticsListener listener) {
        SDataCenter dataCenter = SDataCenter.getInstance();
        // Entries put here replace caller keys of the same name. A null id is skipped by
        // ParamsBuilder, so any caller value for that key is left in place. getAppInfo() must
        // already be non-null, which needs the configuration to have loaded.
        Map<String, String> data = new ParamsBuilder<>(params)
                .put("event", event)
                .put("appCode", dataCenter.getAppInfo().appCode)
                .put("oaid", dataCenter.getOaid())
                .put("vaid", dataCenter.getVaid())
                .put("aaid", dataCenter.getAaid())
                .build();
        // Passing a null listener drops the response.
        NetworkManager.getInstance().post("analytics", data, listener == null ? null : listener::onSuccess);
    }
}
