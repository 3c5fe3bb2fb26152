/*
 * Polls the server for an order's state every three seconds, sending at most five requests. It
 * reports the first state other than "0", or whatever the last request returned.
 */
package com.s.core.ui;

import android.content.Context;
import android.os.Handler;

import com.s.core.network.NetworkManager;

import java.util.Map;

public final class OrderPoller {
    private static final int MAX_TIMES = 5;

    private static final long INTERVAL_MS = 3000;

    private final Handler handler;

    private final String uid;

    private final OrderPollListener listener;

    private int times;

    public OrderPoller(Context context, String uid, OrderPollListener listener) {
        this.handler = new Handler(context.getMainLooper());
        this.uid = uid;
        this.listener = listener;
    }

    public void start() {
        // The counter is raised before each request, so times runs from 1 to 5. A retry happens
        // only while times is below 5, so the fifth response is reported even when it is still
        // "0".
        times++;
        NetworkManager.getInstance().post("orderstate", Map.of("uid", uid), response -> {
            // A failed call reports its error code as text, e.g. "30000". A successful reply
            // without a state is treated as "0" and polled again.
            String state = response.isSuccess() ? response.getData().optString("state", "0") : response.code + "";
            if ("0".equals(state) && times < MAX_TIMES) {
                handler.postDelayed(this::start, INTERVAL_MS);
            } else {
                listener.onResult(state);
            }
        });
    }
}
