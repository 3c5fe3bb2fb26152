/*
 * Parses the order-creation reply: whether to open a web page, its URL and extra data. Missing
 * keys give false and empty strings.
 */
package com.s.plugin.platform.entity;

import org.json.JSONObject;

public class PaymentOrder {
    public final boolean openWeb;
    public final String url;
    public final String extraData;

    public PaymentOrder(JSONObject data) {
        openWeb = data.optBoolean("openWeb");
        url = data.optString("url");
        extraData = data.optString("extraData");
    }
}
