/*
 * Shared callback for the request classes. Each request calls only the methods for its own
 * outcomes, so implementers can leave the others empty.
 */
package com.s.plugin.platform.request;

import com.s.core.entity.ErrorInfo;
import com.s.core.entity.ResultInfo;
import com.s.plugin.platform.entity.PayResult;
import com.s.plugin.platform.entity.PaymentOrder;

public interface ResultListener {
    void onPayResult(PayResult payResult);

    void onOrderCreated(PaymentOrder paymentOrder);

    void onResultInfo(ResultInfo resultInfo);

    void onError(ErrorInfo errorInfo);

    void onFailure(ErrorInfo errorInfo);

    void onCancel();
}
