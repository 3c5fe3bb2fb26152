// Stand-in for the channel SDK's login error (the channel's jar is not available here).
package com.game.sdk.domain;

public class LoginErrorMsg {
    public final String msg;

    public LoginErrorMsg(String msg) {
        this.msg = msg;
    }
}
