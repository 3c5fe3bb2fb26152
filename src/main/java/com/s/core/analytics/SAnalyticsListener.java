/*
 * Receives the server response to an analytics post, delivered on the main thread.
 */
package com.s.core.analytics;

import com.s.core.network.NetworkResponse;

public interface SAnalyticsListener {
    void onSuccess(NetworkResponse response);
}
