// Stand-in: the channel SDK's login error.
package com.game.sdk.domain;

public class LoginErrorMsg {
    public final String msg;

    public LoginErrorMsg(String msg) {
        this.msg = msg;
    }
}
