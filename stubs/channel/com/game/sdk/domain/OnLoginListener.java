// Stand-in for the channel SDK's login listener (the channel's jar is not available here).
package com.game.sdk.domain;

public interface OnLoginListener {
    void loginSuccess(LogincallBack logincallBack);

    void loginError(LoginErrorMsg loginErrorMsg);
}
