// Stand-in for the channel SDK's payment error (the channel's jar is not available here).
package com.game.sdk.domain;

public class PaymentErrorMsg {
    public final String msg;

    public PaymentErrorMsg(String msg) {
        this.msg = msg;
    }
}
