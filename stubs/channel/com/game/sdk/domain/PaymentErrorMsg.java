// Stand-in: the channel SDK's payment error.
package com.game.sdk.domain;

public class PaymentErrorMsg {
    public final String msg;

    public PaymentErrorMsg(String msg) {
        this.msg = msg;
    }
}
