/*
 * Drives payment through the plug-in against the local game server and the channel's pay dialog.
 * New orders are counted in GameServer.orders, and the dialog's message is read back to see what
 * reached showPay. The tests cover unpaid and paid dialogs, a pending order blocking the next one,
 * web orders, input refused before any request, and checkPayResult after a relogin.
 */
package com.s.plugin.platform;

import android.app.AlertDialog;

import com.game.sdk.TTWSDKManager;
import com.s.example.GameServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends GameTestBase {
    private static Map<String, String> order(String price, String count) {
        // Copying into a HashMap makes the order mutable, so a test can add keys such as
        // orderType; the Map.of result alone would reject put. rate and payType stay fixed.
        return new HashMap<>(Map.of("price", price, "count", count, "rate", "10", "payType", "0"));
    }

    private static String lastOrder(String key) {
        // Takes the newest order the server created; the get throws if no order exists yet.
        return GameServer.orders.get(GameServer.orders.size() - 1).get(key);
    }

    private void payAndAwaitDialog(Map<String, String> order) throws InterruptedException {
        // The server's lists are static and shared by every test, so the count is taken first;
        // that way an order from an earlier test cannot satisfy the wait.
        int orders = GameServer.orders.size();
        game.platform.pay(order);
        await(() -> GameServer.orders.size() > orders && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void payOpensChannelPayDialogWhichAnswersUnpaid() throws Exception {
        loginWithRole("jack", "r5");
        payAndAwaitDialog(order("6.5", "3"));
        // The amount is price times count: 6.5 × 3 gives 19.5, which the server stores as sent.
        assertEquals("19.5", lastOrder("amount"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The stub's message joins showPay's arguments with |: amount, role r5, name hero, server
        // s1 and north, product id, then the server's orderId as extraData. The amount reaching
        // the channel is 19, while the server order holds 19.5.
        assertEquals("19|r5|hero|s1|north|demo_0_19.5|" + lastOrder("orderId"), shadowOf(dialog).getMessage());
        click(AlertDialog.BUTTON_POSITIVE);
        // With TTWSDKManager.paid false, the pay button calls paymentError with "未支付", which is
        // expected back as callback 8 carrying that msg.
        assertEquals("未支付", awaitCallback(8).get("msg"));
    }

    @Test
    public void paidOrderThenPendingOrderChecksPayResult() throws Exception {
        loginWithRole("kate", "r6");
        payAndAwaitDialog(order("6", "1"));
        TTWSDKManager.paid = true;
        // paid is static, so it is reset in finally; otherwise a failure here would leave later
        // pay dialogs answering success.
        try {
            click(AlertDialog.BUTTON_POSITIVE);
        } finally {
            TTWSDKManager.paid = false;
        }
        awaitCallback(7);
        game.platform.pay(order("6", "1"));
        // Nothing called notifyPaid, so the first order keeps state 0. The server therefore
        // refuses the new order with 30104 (previous order unfinished), and a pay-result check
        // with result 2 is expected after it.
        assertEquals("30104", awaitCallback(8).get("code"));
        assertEquals("2", awaitCallback(13).get("result"));
    }

    @Test
    public void webOrderOpensWebView() throws Exception {
        loginWithRole("liam", "r7");
        Map<String, String> order = order("6", "1");
        // With orderType web, the server answers openWeb true and a pay URL built from the new
        // orderId, which the plug-in is expected to open.
        order.put("orderType", "web");
        game.platform.pay(order);
        await(() -> openedUrl() != null);
        assertEquals("http://127.0.0.1:18080/pay?order=" + lastOrder("orderId"), openedUrl());
    }

    @Test
    public void badOrderFailsWithoutRequest() throws Exception {
        int orders = GameServer.orders.size();
        login("mia");
        // Paying before any role is submitted is expected to give callback 8, as are a zero price
        // and a zero count afterwards.
        game.platform.pay(order("6", "1"));
        game.platform.submitRoleInfo(role("r8"));
        awaitCallback(12);
        game.platform.pay(order("0", "1"));
        game.platform.pay(order("6", "0"));
        // game.codes holds every callback this game received in order, so this list also pins the
        // ones raised by login and by the role submit (12).
        assertEquals(List.of(1, 3, 8, 12, 8, 8), game.codes);
        // The sleep gives any stray order request time to reach the server before the order count
        // is compared.
        Thread.sleep(200);
        assertEquals(orders, GameServer.orders.size());
    }

    @Test
    public void checkPayResultPollsPendingOrder() throws Exception {
        loginWithRole("noah", "r9");
        payAndAwaitDialog(order("6", "1"));
        // relogin comes before notifyPaid, so the server's login answer still sees state 0 and
        // sets pollFlag 1. checkPayResult then reads the orderstate, which notifyPaid has set to
        // 1.
        relogin("noah");
        GameServer.notifyPaid(lastOrder("orderId"), 1);
        game.platform.checkPayResult();
        assertEquals("1", awaitCallback(13).get("result"));
    }

    @Test
    public void checkPayResultGivesServersResultCode() throws Exception {
        loginWithRole("olga", "r10");
        payAndAwaitDialog(order("6", "1"));
        GameServer.notifyPaid(lastOrder("orderId"), 3);
        // Here the order is marked 3 before the relogin, so the login answer already carries
        // status 1, pollFlag 0 and resultCode 3. checkPayResult is expected to report that 3.
        relogin("olga");
        game.platform.checkPayResult();
        assertEquals("3", awaitCallback(13).get("result"));
    }
}
