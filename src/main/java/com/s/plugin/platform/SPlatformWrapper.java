/*
 * Adapts a third-party game SDK to the BasePlatform plugin contract by forwarding lifecycle,
 * login, logout, role and payment calls to a TTWSDKManager instance. onSdkReady creates that
 * instance and registers a logout listener, after which checkPrivacyAndLogin shows a one-time
 * privacy dialog and then the SDK login UI. Login results go to sendLoginRequest, and
 * onLoginComplete reports role data. Role data and orders are read from the inherited roleInfo and
 * orderInfo state, so they must be set before the role and payment calls.
 */
package com.s.plugin.platform;

import android.text.TextUtils;
import android.view.View;

import com.game.sdk.TTWSDKManager;
import com.game.sdk.bean.RoleInfoBean;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.OnLogoutListener;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.ui.UserPrivacyDialog;
import com.game.sdk.util.Constants;
import com.game.sdk.util.Util;
import com.sdk.plugin.platform.base.BasePlatform;
import com.s.plugin.platform.entity.ErrorFactory;
import com.s.plugin.platform.entity.OrderInfo;
import com.s.plugin.platform.entity.PaymentOrder;
import com.s.plugin.platform.entity.RoleInfo;

import java.util.HashMap;
import java.util.Map;

public final class SPlatformWrapper extends BasePlatform {
    /**
     * Stays null until onSdkReady runs; the lifecycle hooks check it so nothing is forwarded to
     * the SDK before initialization.
     */
    private TTWSDKManager sdkManager;

    @Override
    public String getSdkVersion() {
        return "5.1.5";
    }

    @Override
    public String getChannelName() {
        return "7723sy";
    }

    @Override
    protected void openPayPage() {
        // Opens no page; it only reports result code 2 through sendResult.
        sendResult(2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sdkManager != null) {
            TTWSDKManager.onDestroy(getActivity());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sdkManager != null) {
            TTWSDKManager.onPause(getActivity());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sdkManager != null) {
            TTWSDKManager.onResume(getActivity());
        }
    }

    @Override
    protected void onSdkReady() {
        // Initializes when not yet loaded or not yet ready, and sets isLoaded first. The logout
        // listener reports the logout and then restarts the privacy and login flow, so a user who
        // logs out is prompted to log in again.
        if (!isLoaded || !isReady) {
            isLoaded = true;
            sdkManager = TTWSDKManager.getInstance(getActivity());
            sdkManager.logout(new OnLogoutListener() {
                @Override
                public void logoutEvent() {
                    // 用户退出
                    onLogout();
                    checkPrivacyAndLogin();
                }
            });
            onInitSuccess();
        }
    }

    private void submitRoleData(int type) {
        // Without a current role there is nothing to report, so the call returns quietly.
        if (null == roleInfo) {
            return;
        }

        RoleInfoBean roleInfoBean = new RoleInfoBean();
        //角色编号
        roleInfoBean.setRoleId(roleInfo.roleId);
        //角色名称
        roleInfoBean.setRoleName(roleInfo.roleName);
        //等级
        roleInfoBean.setRoleLevel(roleInfo.roleLevel);
        //区服id
        roleInfoBean.setServerId(roleInfo.serverId);
        //区服名称
        roleInfoBean.setServerName(roleInfo.serverName);
        //游戏货币剩余
        roleInfoBean.setBalance(String.valueOf(roleInfo.balance));
        //当前vip 等级
        roleInfoBean.setVip(String.valueOf(roleInfo.vipLevel));
        // 角色创建时间,可用系统当前时间
        roleInfoBean.setRolectime(System.currentTimeMillis() / 1000);
        // 角色升级时间,可用系统当前时间
        roleInfoBean.setRoleuptime(System.currentTimeMillis() / 1000);
        // Callers choose the type code: 1 and then 2 or 3 after login, 4 on role change, and 5
        // from the key-down handler.
        TTWSDKManager.submitUserData(roleInfoBean, type);
    }

    @Override
    public void unRegisterListener() {
        super.unRegisterListener();
        // The handler reports role data with type 5 and then calls onPaymentCancel.
        sdkManager.onKeyDownEvent(new OnLogoutListener() {
            @Override
            public void logoutEvent() {
                submitRoleData(5);
                onPaymentCancel();
            }
        });
    }

    @Override
    public void checkPrivacyAndLogin() {
        super.checkPrivacyAndLogin();
        isStarted = true;
        // When the SDK is not ready, this call only runs initialization and returns without
        // showing login; login comes through the logout listener or a later call to this method.
        if (!isReady) {
            onSdkReady();
            return;
        }

        //隐私弹窗
        showPrivacyOrLogin();
    }

    private void showPrivacyOrLogin() {
        // An empty stored flag means the privacy dialog has not been accepted. Accepting stores
        // "false", so later calls go straight to showLoginDialog.
        if (TextUtils.isEmpty(Util.getString(getActivity(), Constants.NEWVERSION_ISFIRST_INSTALL, ""))) {
            // The dialog style is looked up by name in the host app's resources at runtime.
            int styleId =getActivity().getResources().getIdentifier("BzsdkCustomDialog","style",getActivity().getPackageName());
            final UserPrivacyDialog dialog = new UserPrivacyDialog(getActivity(), styleId);
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
            }
            dialog.setTitleText("用户协议及隐私保护指引");
            dialog.setWebLoadUrl("");

            dialog.setUserContinueListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Util.putString(getActivity(), Constants.NEWVERSION_ISFIRST_INSTALL, "false");
                    showLoginDialog();
                }
            });


            dialog.show();
        } else {
            showLoginDialog();
        }
    }

    private void showLoginDialog() {
        // The SDK login UI is shown on the UI thread, so this method can be called from any
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkManager.showLogin(getActivity(), true, new OnLoginListener() {
                    @Override
                    public void loginSuccess(LogincallBack logincallBack) {
                        // The SDK's username, sign and login time, the time turned into a string,
                        // are sent to sendLoginRequest, which handles the rest of the login.
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("username", logincallBack.username);
                        params.put("sign", logincallBack.sign);
                        params.put("logintime", logincallBack.logintime + "");
                        sendLoginRequest(params);
                    }

                    @Override
                    public void loginError(LoginErrorMsg loginErrorMsg) {
                        //登录失败回调
                        callbackFailure(ErrorFactory.create());
                    }
                });
            }
        });
    }

    @Override
    public void onRoleChanged(int roleLevel) {
        super.onRoleChanged(roleLevel);
        submitRoleData(4);
    }

    @Override
    public void logoutUser() {
        super.logoutUser();
        sdkManager.logoutUser(new OnLogoutListener() {
            @Override
            public void logoutEvent() {
                onLogout();
            }
        });
    }

    @Override
    protected void openChannelPay(PaymentOrder order) {
        // The amount is price times count cast to int, so the fraction is dropped. For example,
        // price 1.5 and count 3 give 4.5, which is passed as "4". The product comes from
        // orderInfo, and only extraData comes from the order argument.
        sdkManager.showPay(getActivity(), roleInfo.roleId, roleInfo.roleName, "" + (int) (orderInfo.price * orderInfo.count),
                roleInfo.serverId, roleInfo.serverName, orderInfo.productId,
                orderInfo.productName, order.extraData, new OnPaymentListener() {
                    @Override
                    public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
                        // 支付成功回调
                        onPaymentSuccess();
                    }

                    @Override
                    public void paymentError(PaymentErrorMsg paymentErrorMsg) {
                        //支付失败回调
                        callbackError(ErrorFactory.create(paymentErrorMsg.msg));
                    }
                });
    }

    @Override
    public void onLoginComplete(Map<String, String> loginResult) {
        super.onLoginComplete(loginResult);

        submitRoleData(1);
        // After type 1, a second report sends type 2 for a new role and type 3 otherwise. When
        // roleInfo is null, submitRoleData returns without reporting either one.
        submitRoleData(roleInfo != null && roleInfo.isNewRole ? 2 : 3);
    }

}
