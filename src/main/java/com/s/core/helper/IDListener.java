/*
 * Receives whether device ids are available, together with the three id strings.
 */
package com.s.core.helper;

public interface IDListener {
    void onResult(boolean supported, String oaid, String vaid, String aaid);
}
