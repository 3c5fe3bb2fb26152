// Stand-in for the channel SDK's login result (the channel's jar is not available here).
package com.game.sdk.domain;

public class LogincallBack {
    public String username;
    public String sign;
    public long logintime;
}
