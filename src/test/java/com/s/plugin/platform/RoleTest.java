/*
 * Checks how role data travels. Each submit or change is expected both as an event on the game
 * server, read back from GameServer.events, and as a RoleInfoBean handed to the channel through
 * submitUserData, whose stub records the bean and its type in order.
 */
package com.s.plugin.platform;

import com.game.sdk.TTWSDKManager;
import com.game.sdk.bean.RoleInfoBean;
import com.s.example.GameServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class RoleTest extends GameTestBase {
    @Test
    public void submitRoleInfoSendsRoleEvent() throws Exception {
        loginWithRole("erin", "r1");
        Map<String, String> event = lastEvent();
        // Expects the role event to carry the level and VIP level as strings, together with the
        // uid the server stored for erin at login.
        assertEquals(List.of("role", "r1", "hero", "8", "2", "s1", "north", "1", GameServer.users.get("erin").get("uid")),
                List.of(event.get("event"), event.get("roleid"), event.get("rolename"), event.get("rolelevel"),
                        event.get("roleVipLevel"), event.get("psid"), event.get("psname"), event.get("isnew"), event.get("uid")));
    }

    @Test
    public void loginCompleteHandsRoleToChannelAsNewRole() throws Exception {
        login("frank");
        game.platform.onLoginComplete(null);
        game.platform.submitRoleInfo(role("r2"));
        TTWSDKManager.submittedTypes.clear();
        TTWSDKManager.submittedRoles.clear();
        // The recorded lists were cleared just before, so only this second onLoginComplete, made
        // after a role exists, counts. It is expected to submit type 1 and then type 2 with the
        // role.
        game.platform.onLoginComplete(null);
        assertEquals(List.of(1, 2), TTWSDKManager.submittedTypes);
        RoleInfoBean bean = TTWSDKManager.submittedRoles.get(1);
        // The bean keeps the level as an int but balance and VIP as strings, so the expected list
        // mixes 8 with "100" and "2".
        assertEquals(List.of("r2", "hero", 8, "s1", "north", "100", "2"),
                List.of(bean.roleId, bean.roleName, bean.roleLevel, bean.serverId, bean.serverName, bean.balance, bean.vip));
    }

    @Test
    public void levelChangeSendsEventAndHandsRoleToChannel() throws Exception {
        loginWithRole("gina", "r3");
        // The level change is expected on the server as a gamelevelchange event with rolelevel 9.
        game.platform.updateRoleLevel(9);
        awaitCallback(12);
        assertEquals("gamelevelchange", lastEvent().get("event"));
        assertEquals("9", lastEvent().get("rolelevel"));
        game.platform.onRoleChanged(9);
        // onRoleChanged is expected to hand the channel the role with the new level as type 4.
        assertEquals(4, (int) TTWSDKManager.submittedTypes.get(TTWSDKManager.submittedTypes.size() - 1));
        assertEquals(9, TTWSDKManager.submittedRoles.get(TTWSDKManager.submittedRoles.size() - 1).roleLevel);
    }

    @Test
    public void nameChangeSendsEvent() throws Exception {
        loginWithRole("hank", "r4");
        game.platform.updateRoleName("knight");
        awaitCallback(12);
        assertEquals("rolenamechange", lastEvent().get("event"));
        assertEquals("knight", lastEvent().get("rolename"));
    }

    @Test
    public void refusedRoleShowsToastAndServerError() throws Exception {
        login("ivy");
        // An empty role id is expected to show a toast at once. The server refuses any non-login
        // request whose roleid is empty with 1002, which comes back as callback 8.
        game.platform.submitRoleInfo(role(""));
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("1002", awaitCallback(8).get("code"));
    }
}
