// Stand-in: the channel SDK's payment result.
package com.game.sdk.domain;

public class PaymentCallbackInfo {
}
