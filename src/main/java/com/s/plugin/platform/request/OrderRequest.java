/*
 * Posts the order parameters to the "order" path as soon as it is constructed, then calls
 * onOrderCreated with the parsed PaymentOrder or onError with the server's code and message.
 */
package com.s.plugin.platform.request;

import android.content.Context;

import com.s.core.entity.ErrorInfo;
import com.s.core.network.NetworkManager;
import com.s.plugin.platform.entity.PaymentOrder;

import java.util.Map;

public class OrderRequest {
    public OrderRequest(Context context, Map<String, String> params, ResultListener listener) {
        NetworkManager.getInstance().post("order", params, response -> {
            if (response.isSuccess()) {
                listener.onOrderCreated(new PaymentOrder(response.getData()));
            } else {
                listener.onError(new ErrorInfo(response.code, response.message));
            }
        });
    }
}
