/*
 * Reads the login reply data. The status, code and flag fields default to 0 when absent, extend
 * may be null, and the same object also fills UserInfo.
 */
package com.s.plugin.platform.entity;

import org.json.JSONObject;

/**
 * 登录结果：用户信息与上次充值的结果
 */
public class PayResult {
    public final int status;
    public final int resultCode;
    public final int pollFlag;
    public final int isHoliday;
    public final JSONObject extend;
    public final UserInfo userInfo;

    public PayResult(JSONObject data) {
        status = data.optInt("status");
        resultCode = data.optInt("resultCode");
        pollFlag = data.optInt("pollFlag");
        isHoliday = data.optInt("isHoliday");
        extend = data.optJSONObject("extend");
        userInfo = new UserInfo(data);
    }
}
