// Stand-in for the channel SDK's logout listener (the channel's jar is not available here).
package com.game.sdk.domain;

public interface OnLogoutListener {
    void logoutEvent();
}
