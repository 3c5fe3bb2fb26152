/*
 * Parsed server reply with a code, a message and an optional data object.
 */
package com.s.core.network;

import org.json.JSONObject;

public class NetworkResponse {
    public final int code;

    public final String message;

    private final JSONObject data;

    /**
     * Package-private, so responses are created only within the network package.
     */
    NetworkResponse(int code, String message, JSONObject data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public boolean isSuccess() {
        // Only zero counts as success; NETWORK_ERROR and every other code count as failure.
        return code == 0;
    }

    public JSONObject getData() {
        return data;
    }
}
