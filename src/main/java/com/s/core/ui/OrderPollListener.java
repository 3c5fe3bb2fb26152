/*
 * Receives the final order state string from OrderPoller on the main thread.
 */
package com.s.core.ui;

public interface OrderPollListener {
    void onResult(String code);
}
