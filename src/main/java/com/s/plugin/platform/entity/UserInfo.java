/*
 * Extracts account identifiers and tokens from the login data and exposes them as a string map for
 * callbacks.
 */
package com.s.plugin.platform.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UserInfo {
    public final String uid;
    public final String puid;
    public final String pfid;
    public final String token;
    public final String accessToken;

    public UserInfo(JSONObject data) {
        // optString gives "" for a missing key, so none of these fields, and none of the map
        // values below, is ever null.
        uid = data.optString("uid");
        puid = data.optString("puid");
        pfid = data.optString("pfid");
        token = data.optString("token");
        accessToken = data.optString("accessToken");
    }

    public Map<String, String> getPropertys() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("puid", puid);
        map.put("pfid", pfid);
        map.put("token", token);
        map.put("accessToken", accessToken);
        return map;
    }
}
