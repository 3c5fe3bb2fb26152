// Stand-in for the channel SDK (the channel's jar and its sign-in and billing services are not
// available here): a plain sign-in dialog, billing that answers unpaid, an exit confirmation.
package com.game.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.game.sdk.bean.RoleInfoBean;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.OnLogoutListener;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;

import java.util.ArrayList;
import java.util.List;

public final class TTWSDKManager {
    /** The roles given to submitUserData and their types, in order. */
    public static final List<RoleInfoBean> submittedRoles = new ArrayList<>();
    public static final List<Integer> submittedTypes = new ArrayList<>();

    /** The last lifecycle call: pause, resume or destroy. */
    public static String lifecycle;

    public static boolean paid;

    private static TTWSDKManager instance;

    private Activity activity;

    private OnLogoutListener logoutListener;

    public static TTWSDKManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new TTWSDKManager();
        }
        instance.activity = activity;
        return instance;
    }

    public static void onPause(Activity activity) {
        lifecycle = "pause";
    }

    public static void onResume(Activity activity) {
        lifecycle = "resume";
    }

    public static void onDestroy(Activity activity) {
        lifecycle = "destroy";
        instance = null;
    }

    public static void submitUserData(RoleInfoBean roleInfoBean, int type) {
        submittedRoles.add(roleInfoBean);
        submittedTypes.add(type);
    }

    /** Keeps the listener for a logout from the channel's own UI. */
    public void logout(OnLogoutListener listener) {
        logoutListener = listener;
    }

    public void showLogin(Activity activity, boolean autoLogin, OnLoginListener listener) {
        EditText userName = new EditText(activity);
        userName.setId(android.R.id.edit);
        new AlertDialog.Builder(activity)
                .setTitle("登录")
                .setView(userName)
                .setCancelable(false)
                .setPositiveButton("登录", (dialog, which) -> {
                    String name = userName.getText().toString().trim();
                    if (name.isEmpty()) {
                        listener.loginError(new LoginErrorMsg("用户名为空"));
                        return;
                    }
                    LogincallBack callBack = new LogincallBack();
                    callBack.username = name;
                    callBack.logintime = System.currentTimeMillis() / 1000;
                    callBack.sign = Integer.toHexString((name + callBack.logintime).hashCode());
                    listener.loginSuccess(callBack);
                })
                .show();
    }

    public void logoutUser(OnLogoutListener listener) {
        listener.logoutEvent();
    }

    /** The exit confirmation; its switch-account button is the channel's own logout. */
    public void onKeyDownEvent(OnLogoutListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setPositiveButton("退出", (dialog, which) -> listener.logoutEvent())
                .setNeutralButton("切换账号", (dialog, which) -> logoutListener.logoutEvent())
                .setNegativeButton("取消", null)
                .show();
    }

    /** Billing is not available here: the pay button answers unpaid unless {@link #paid} is set. */
    public void showPay(Activity activity, String roleId, String roleName, String amount, String serverId,
                        String serverName, String productId, String productName, String extraData,
                        OnPaymentListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(productName)
                .setMessage(amount + "|" + roleId + "|" + roleName + "|" + serverId + "|" + serverName + "|"
                        + productId + "|" + extraData)
                .setPositiveButton("支付", (dialog, which) -> {
                    if (paid) {
                        listener.paymentSuccess(new PaymentCallbackInfo());
                    } else {
                        listener.paymentError(new PaymentErrorMsg("未支付"));
                    }
                })
                .show();
    }
}
