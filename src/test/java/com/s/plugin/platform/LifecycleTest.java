/*
 * Checks that pause, resume and destroy of the game Activity reach the channel SDK manager, and
 * that destroying releases the logged-in user so getUserProperties returns null.
 */
package com.s.plugin.platform;

import com.game.sdk.TTWSDKManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class LifecycleTest extends GameTestBase {
    @Test
    public void activityLifecycleReachesChannelAndDestroyReleasesUser() throws Exception {
        login("carol");
        controller.pause();
        assertEquals("pause", TTWSDKManager.lifecycle);
        controller.resume();
        assertEquals("resume", TTWSDKManager.lifecycle);
        assertNotNull(game.platform.getUserProperties());
        // Pause and stop come before destroy, in the same order a real teardown uses.
        controller.pause().stop().destroy();
        assertEquals("destroy", TTWSDKManager.lifecycle);
        assertNull(game.platform.getUserProperties());
    }
}
