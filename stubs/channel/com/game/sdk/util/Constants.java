// Stand-in: the channel SDK's constants.
package com.game.sdk.util;

public final class Constants {
    public static final String NEWVERSION_ISFIRST_INSTALL = "newversion_isfirst_install";
}
