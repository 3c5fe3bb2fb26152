/*
 * Single-method sink for platform results, keyed by an int code with string data.
 */
package com.s.core.plugin.platform;

import java.util.Map;

public interface SIPlatformFinal {
    void _callback(int what, Map<String, String> data);
}
