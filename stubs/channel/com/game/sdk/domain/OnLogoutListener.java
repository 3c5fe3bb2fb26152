// Stand-in: the channel SDK's logout listener.
package com.game.sdk.domain;

public interface OnLogoutListener {
    void logoutEvent();
}
