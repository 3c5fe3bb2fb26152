// The start (host side, a stand-in): the game's server and the example game under Robolectric.
package com.s.example;

import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartGame {
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(StartGame.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        GameServer.start(RuntimeEnvironment.getApplication());
        ExampleGame game = Robolectric.buildActivity(ExampleGame.class).setup().get();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        for (int i = 0; i < game.codes.size(); i++) {
            System.out.println("callback " + game.codes.get(i) + " " + game.data.get(i));
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("dialog on screen: " + (dialog != null && dialog.isShowing() ? shadowOf(dialog).getTitle() : "none"));
    }
}
