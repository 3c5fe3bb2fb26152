/*
 * Parses role details from a string map and tolerates missing or non-numeric numbers. It also
 * holds the number parser that OrderInfo reuses.
 */
package com.s.plugin.platform.entity;

import java.util.Map;

public class RoleInfo {
    public String roleId;
    public String roleName;
    public int roleLevel;
    public int vipLevel;
    public String serverId;
    public String serverName;
    public long balance;
    public boolean isNewRole;
    public String extendInfo;

    public RoleInfo(Map<String, String> map) {
        if (map == null) {
            return;
        }
        roleId = map.get("roleId");
        roleName = map.get("roleName");
        roleLevel = (int) number(map.get("roleLevel"), roleLevel);
        vipLevel = (int) number(map.get("vipLevel"), vipLevel);
        serverId = map.get("serverId");
        serverName = map.get("serverName");
        // The cast from double truncates, e.g. "100.9" becomes 100.
        balance = (long) number(map.get("balance"), balance);
        // Only the exact text "1" marks a new role; "true" or a missing key gives false.
        isNewRole = "1".equals(map.get("isNewRole"));
        extendInfo = map.get("extendInfo");
    }

    /**
     * Parses a decimal, e.g. "8" gives 8.0. A null value throws NullPointerException and other
     * non-numeric text throws NumberFormatException; both return defaultValue.
     */
    static double number(String value, double defaultValue) {
        try {
            return Double.parseDouble(value);
        } catch (NullPointerException | NumberFormatException e) {
            return defaultValue;
        }
    }
}
