/*
 * Tests startup and login: the init callback, the privacy dialog and splash timing, a successful
 * login, an empty name, and the retry when the server cannot be reached.
 */
package com.s.plugin.platform;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.s.core.common.SDataCenter;
import com.s.example.GameServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InitLoginTest extends GameTestBase {
    @Test
    public void initCallsBackShowsSplashAndAppliesServerConfig() throws Exception {
        // Only code 1 so far: startup has called back once and no login has happened.
        assertEquals(List.of(1), game.codes);
        // A "network" event is what SYSDK.reportNetworkData sends through SAnalytics.
        await(() -> GameServer.events.stream().anyMatch(e -> "network".equals(e.get("event"))));
        assertEquals("用户协议及隐私保护指引", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        ViewGroup content = game.findViewById(android.R.id.content);
        // After 1.5 s of main-looper time the splash, the second child of the content view, is
        // still visible; by 3.5 s in total it is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        View splash = content.getChildAt(1);
        assertEquals(View.VISIBLE, splash.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void loginGivesTheServersUser() throws Exception {
        String uid = login("alice").get("uid");
        assertEquals(GameServer.users.get("alice").get("uid"), uid);
    }

    @Test
    public void emptyUserNameFails() throws Exception {
        click(AlertDialog.BUTTON_POSITIVE);
        enterName("");
        // The empty name fails at once: code 4 follows 1 with no wait.
        assertEquals(List.of(1, 4), game.codes);
    }

    @Test
    public void networkFailureIsRetriedOnceThenFails() throws Exception {
        // With the spare URL the login requests come back with code 30000. The finally block
        // restores the setting because SDataCenter is shared with later tests.
        SDataCenter.getInstance().setUseSpareURL(true);
        try {
            click(AlertDialog.BUTTON_POSITIVE);
            AlertDialog first = enterName("dave");
            // The first failure sends no callback; a new name dialog appears instead.
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
            assertEquals(List.of(1), game.codes);
            assertNotSame(first, enterName("dave"));
            // The second attempt ends the login: callback 4 with code 30000, plus a toast.
            assertEquals("30000", awaitCallback(4).get("code"));
            assertTrue(ShadowToast.showedToast(ShadowToast.getTextOfLatestToast()));
        } finally {
            SDataCenter.getInstance().setUseSpareURL(false);
        }
    }
}
