/*
 * Pairs an event name with the server's reply data; getPropertys flattens both into strings.
 */
package com.s.core.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ResultInfo {
    private final String name;

    private final JSONObject data;

    public ResultInfo(String name, JSONObject data) {
        this.name = name;
        this.data = data;
    }

    public Map<String, String> getPropertys() {
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        // String.valueOf turns a null data object into the text "null" instead of throwing.
        map.put("data", String.valueOf(data));
        return map;
    }
}
