/*
 * Checks whether a URL is reachable on a new thread and reports the HTTP status and the elapsed
 * milliseconds as a "network" analytics event.
 */
package com.sy.framework;

import com.s.core.analytics.SAnalytics;
import com.s.core.common.ActivityHolder;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class SYSDK {
    private static final SYSDK INSTANCE = new SYSDK();

    public static SYSDK getInstance() {
        return INSTANCE;
    }

    public void reportNetworkData(String url) {
        new Thread(() -> {
            long begin = System.nanoTime();
            int status;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(5000);
                // getResponseCode sends the request. Only connecting has a timeout set here, so a
                // slow reply can still hold up this thread.
                status = connection.getResponseCode();
                connection.disconnect();
            } catch (Exception e) {
                // Any failure, including a malformed URL, is reported as status -1.
                status = -1;
            }
            Map<String, String> params = new HashMap<>();
            params.put("url", url);
            params.put("status", status + "");
            // Converts nanoseconds to whole milliseconds by truncating, e.g. 1,234,567 ns gives
            // "1".
            params.put("time", (System.nanoTime() - begin) / 1000000 + "");
            // Sent from this background thread with no listener, so the server's reply is ignored.
            SAnalytics.sendData(ActivityHolder.getInstance().getActivity(), "network", params, null);
        }).start();
    }
}
