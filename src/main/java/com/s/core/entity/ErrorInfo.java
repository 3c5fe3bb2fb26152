/*
 * Pairs an error code with its message; getPropertys turns the pair into a string map for
 * callbacks.
 */
package com.s.core.entity;

import java.util.HashMap;
import java.util.Map;

public class ErrorInfo {
    public final int code;

    public final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public Map<String, String> getPropertys() {
        Map<String, String> map = new HashMap<>();
        // The code becomes its decimal text, e.g. 30000 becomes "30000".
        map.put("code", code + "");
        map.put("msg", message);
        return map;
    }
}
