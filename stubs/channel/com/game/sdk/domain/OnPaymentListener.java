// Stand-in for the channel SDK's payment listener (the channel's jar is not available here).
package com.game.sdk.domain;

public interface OnPaymentListener {
    void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo);

    void paymentError(PaymentErrorMsg paymentErrorMsg);
}
