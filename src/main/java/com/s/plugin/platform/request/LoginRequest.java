/*
 * Sends the login parameters unchanged to the "login" path when constructed. Code 0 yields a
 * PayResult; any other code calls onFailure rather than onError.
 */
package com.s.plugin.platform.request;

import android.content.Context;

import com.s.core.entity.ErrorInfo;
import com.s.core.network.NetworkManager;
import com.s.plugin.platform.entity.PayResult;

import java.util.Map;

public class LoginRequest {
    public LoginRequest(Context context, Map<String, String> params, ResultListener listener) {
        NetworkManager.getInstance().post("login", params, response -> {
            if (response.isSuccess()) {
                listener.onPayResult(new PayResult(response.getData()));
            } else {
                listener.onFailure(new ErrorInfo(response.code, response.message));
            }
        });
    }
}
