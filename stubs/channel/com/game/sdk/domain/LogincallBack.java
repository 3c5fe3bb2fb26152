// Stand-in: the channel SDK's login result.
package com.game.sdk.domain;

public class LogincallBack {
    public String username;
    public String sign;
    public long logintime;
}
