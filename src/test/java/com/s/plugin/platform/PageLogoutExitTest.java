/*
 * Checks the plug-in's web pages, user logout, the channel's logout and the exit path under the
 * Robolectric shadows. Most tests start from loginWithRole and then read back toasts, opened URLs,
 * callbacks, and the role submissions that the channel SDK records in its static lists.
 */
package com.s.plugin.platform;

import android.app.AlertDialog;
import android.app.Dialog;

import com.game.sdk.TTWSDKManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class PageLogoutExitTest extends GameTestBase {
    @Test
    public void pagesOpenWithRoleAndUser() throws Exception {
        // Called before any login, the destroy page is expected to give only the toast "还未登录成功?"
        // and open nothing.
        game.platform.openDestroyPage();
        assertEquals("还未登录成功?", ShadowToast.getTextOfLatestToast());
        loginWithRole("pat", "r11");
        Map<String, String> user = game.platform.getUserProperties();
        // Activity and function pages share this prefix: role id, server id s1, the uid the server
        // assigned, and the access token. The token is Base64 from the server's token(), so it can
        // hold + / = and must be URL-encoded to match. Only acid differs between pages, e.g. 5 or
        // 2.
        String page = "http://127.0.0.1:18080/demo?roleid=r11&psid=s1&uid=" + user.get("uid") + "&token="
                + URLEncoder.encode(user.get("accessToken"), "UTF-8") + "&acid=";
        game.platform.openActivityPage(5);
        assertEquals(page + 5, openedUrl());
        game.platform.openFunctionPage(2);
        assertEquals(page + 2, openedUrl());
        game.platform.openDestroyPage();
        // The destroy page instead joins role id and server id (r11 + s1 gives r11s1) and names
        // the uid htuid, so only this fragment of the URL is compared.
        assertTrue(openedUrl().contains("/demo/destory?roleid=r11s1&htuid=" + user.get("uid") + "&"));
        // After an empty role id is submitted, the function and activity pages are expected to
        // refuse with a toast and open no dialog. The latest dialog must therefore still be the
        // one captured here.
        Dialog shown = ShadowDialog.getLatestDialog();
        game.platform.openFunctionPage(7);
        game.platform.submitRoleInfo(role(""));
        game.platform.openActivityPage(1);
        assertEquals("角色信息->角色ID为空", ShadowToast.getTextOfLatestToast());
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void logoutUserCallsBackAndClearsUserAndRole() throws Exception {
        loginWithRole("quin", "r12");
        game.platform.logoutUser();
        awaitCallback(5);
        assertNull(game.platform.getUserProperties());
        // submitUserData appends to submittedTypes on every call, so an unchanged size after
        // onRoleChanged shows that nothing was handed to the channel once the user was logged out.
        int submitted = TTWSDKManager.submittedTypes.size();
        game.platform.onRoleChanged(3);
        assertEquals(submitted, TTWSDKManager.submittedTypes.size());
    }

    @Test
    public void channelLogoutCallsBackAndLogsInAgain() throws Exception {
        loginWithRole("rae", "r13");
        game.platform.unRegisterListener();
        // In the channel's exit dialog, the neutral button fires the listener kept by
        // TTWSDKManager.logout, which is the channel's own switch-account logout.
        click(AlertDialog.BUTTON_NEUTRAL);
        awaitCallback(5);
        // Signing in again with the same name reuses the server's entry through computeIfAbsent,
        // so the uid stays the same.
        enterName("rae");
        awaitCallback(3);
    }

    @Test
    public void exitHandsRoleToChannelThenCallsBack() throws Exception {
        loginWithRole("sam", "r14");
        game.platform.unRegisterListener();
        click(AlertDialog.BUTTON_POSITIVE);
        // The positive exit button is expected to hand the current role to the channel with type 5
        // before the exit callback arrives.
        assertEquals(5, (int) TTWSDKManager.submittedTypes.get(TTWSDKManager.submittedTypes.size() - 1));
        assertEquals("r14", TTWSDKManager.submittedRoles.get(TTWSDKManager.submittedRoles.size() - 1).roleId);
        awaitCallback(9);
    }
}
