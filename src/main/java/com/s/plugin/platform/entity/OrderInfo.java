/*
 * Parses an order from a string map. Numbers fall back to their defaults when missing or
 * unparsable, text fields stay null when absent, and unit defaults to the empty string.
 */
package com.s.plugin.platform.entity;

import java.util.Map;

public class OrderInfo {
    public float price;
    public int count;
    public int rate;
    public int payType;
    public String unit = "";
    public String productId;
    public String productName;
    public String productDesc;
    public String extInfo;
    public String orderType;
    public String serverId;

    public OrderInfo(Map<String, String> map) {
        // A null map leaves every field at its default: zero numbers, an empty unit and null text.
        if (map == null) {
            return;
        }
        // RoleInfo.number parses through double, so "9.99" gives 9.99f and a count of "3.7"
        // truncates to 3.
        price = (float) RoleInfo.number(map.get("price"), price);
        count = (int) RoleInfo.number(map.get("count"), count);
        rate = (int) RoleInfo.number(map.get("rate"), rate);
        payType = (int) RoleInfo.number(map.get("payType"), payType);
        // The default "" is used only for a missing key; a key mapped to null keeps null.
        unit = map.getOrDefault("unit", unit);
        productId = map.get("productId");
        productName = map.get("productName");
        productDesc = map.get("productDesc");
        extInfo = map.get("extInfo");
        orderType = map.get("orderType");
        serverId = map.get("serverId");
    }
}
