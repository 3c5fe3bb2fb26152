/*
 * Base class for Robolectric tests that drive the example game through its platform plugin. Before
 * each test it starts GameServer, turns net reporting off, sets up ExampleGame, and waits until
 * startup turns net reporting back on. Helpers click dialog buttons, type a user name, wait for
 * the callback codes the game records and read the last event GameServer received. Waiting idles
 * the main looper and then sleeps, so replies posted from the network thread get a chance to run.
 */
package com.s.plugin.platform;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.s.core.common.SDataCenter;
import com.s.example.ExampleGame;
import com.s.example.GameServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The example game started against the server stand-in, as the start command runs it. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected ActivityController<ExampleGame> controller;
    protected ExampleGame game;
    /**
     * Index in game.codes just past the last callback already consumed by awaitCallback.
     */
    private int seen;

    @Before
    public void startGame() throws Exception {
        GameServer.start(RuntimeEnvironment.getApplication());
        // Cleared first because SDataCenter is shared, so the wait below passes only when this
        // test's startup sets the flag, not on a value left by an earlier test.
        SDataCenter.getInstance().setNetReportEnabled(false);
        controller = Robolectric.buildActivity(ExampleGame.class).setup();
        game = controller.get();
        await(() -> SDataCenter.getInstance().isNetReportEnabled());
    }

    protected static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, before the assertion fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // Idling runs main-thread tasks that have been posted, such as NetworkManager's
            // response callbacks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    protected static AlertDialog click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Acts on the most recent AlertDialog, so the right dialog must be on top.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    protected static AlertDialog enterName(String name) {
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.edit)).setText(name);
        return click(AlertDialog.BUTTON_POSITIVE);
    }

    /** Waits for this callback after those already awaited, and gives its data. */
    protected Map<String, String> awaitCallback(int what) throws InterruptedException {
        // Only codes after seen count, so an earlier matching code cannot satisfy a later wait.
        await(() -> game.codes.subList(seen, game.codes.size()).contains(what));
        // Jumps past the newest match, e.g. codes [1,3,12,3] with seen 0 and what 3 set seen to 4
        // and return data[3].
        seen = game.codes.lastIndexOf(what) + 1;
        // Relies on game.data being indexed in step with game.codes.
        return game.data.get(seen - 1);
    }

    protected static Map<String, String> role(String roleId) {
        // Eight pairs, all with string values, in the form RoleInfo parses.
        return Map.of("roleId", roleId, "roleName", "hero", "roleLevel", "8", "vipLevel", "2", "serverId", "s1",
                "serverName", "north", "balance", "100", "isNewRole", "1");
    }

    protected static Map<String, String> lastEvent() {
        // Throws if GameServer has recorded no events yet.
        return GameServer.events.get(GameServer.events.size() - 1);
    }

    protected void loginWithRole(String name, String roleId) throws InterruptedException {
        login(name);
        game.platform.submitRoleInfo(role(roleId));
        // Waits for callback code 12, which the game records after the role submission.
        awaitCallback(12);
    }

    /** The URL in the web view of the latest dialog, or null. */
    protected static String openedUrl() {
        View view = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Gives null when the latest dialog's first content child is not a WebView, as with a
        // plain alert.
        return view instanceof WebView ? shadowOf((WebView) view).getLastLoadedUrl() : null;
    }

    protected void relogin(String name) throws InterruptedException {
        game.platform.logoutUser();
        // Unlike login, there is no privacy click: after logout the name prompt is expected to
        // appear directly.
        game.platform.login();
        enterName(name);
        awaitCallback(3);
    }

    /** Accepts the privacy dialog and logs in with the user name. */
    protected Map<String, String> login(String name) throws InterruptedException {
        // The positive button answers the privacy dialog left open by startup. Callback 3 carries
        // the logged-in user's data.
        click(AlertDialog.BUTTON_POSITIVE);
        enterName(name);
        return awaitCallback(3);
    }
}
