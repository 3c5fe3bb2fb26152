// Stand-in for the channel SDK's constants (the channel's jar is not available here).
package com.game.sdk.util;

public final class Constants {
    public static final String NEWVERSION_ISFIRST_INSTALL = "newversion_isfirst_install";
}
