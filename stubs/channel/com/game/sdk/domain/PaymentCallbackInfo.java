// Stand-in for the channel SDK's payment result (the channel's jar is not available here).
package com.game.sdk.domain;

public class PaymentCallbackInfo {
}
