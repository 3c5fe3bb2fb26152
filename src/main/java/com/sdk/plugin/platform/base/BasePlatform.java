/*
 * Drives the platform side of the SDK: startup, remote config, role reporting, payment, web pages
 * and login retry, with every outcome sent as a numbered callback to the SIPlatformFinal module
 * through dispatchCallback. init shows a delayed splash, loads platform params, runs setupPlatform
 * and the subclass hook onSdkReady, then looks up device IDs, and that result triggers the remote
 * config request through the handler. Login, role, event and order requests report back to this
 * class as their listener; onPayResult, submitRoleInfo and pay fill the shared userInfo, roleInfo,
 * orderInfo and payResult fields that later requests and URLs read. reset clears that state on
 * logout and release, while subclasses supply onSdkReady, openPayPage and openChannelPay and call
 * the protected onInitSuccess, onLogout and sendLoginRequest helpers.
 */
package com.sdk.plugin.platform.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.s.core.analytics.SAnalytics;
import com.s.core.analytics.SAnalyticsListener;
import com.s.core.common.ActivityHolder;
import com.s.core.common.ParamsBuilder;
import com.s.core.common.SDataCenter;
import com.s.core.common.SLog;
import com.s.core.common.SUtils;
import com.s.core.entity.AppInfo;
import com.s.core.entity.ErrorInfo;
import com.s.core.entity.ResultInfo;
import com.s.core.helper.IDListener;
import com.s.core.helper.SDevicesHelper;
import com.s.core.helper.SNetworkConfigHelper;
import com.s.core.language.LanguageManager;
import com.s.core.module.ModuleManager;
import com.s.core.network.NetworkManager;
import com.s.core.network.NetworkResponse;
import com.s.core.plugin.platform.PlatformPlugin;
import com.s.core.plugin.platform.SIPlatformFinal;
import com.s.core.ui.OrderPollListener;
import com.s.core.ui.OrderPoller;
import com.s.plugin.platform.entity.ErrorFactory;
import com.s.plugin.platform.entity.GameEvent;
import com.s.plugin.platform.entity.OrderInfo;
import com.s.plugin.platform.entity.PayResult;
import com.s.plugin.platform.entity.PaymentOrder;
import com.s.plugin.platform.entity.RoleInfo;
import com.s.plugin.platform.entity.UserInfo;
import com.s.plugin.platform.request.EventRequest;
import com.s.plugin.platform.request.LevelChangeListener;
import com.s.plugin.platform.request.LoginRequest;
import com.s.plugin.platform.request.OrderRequest;
import com.s.plugin.platform.request.ResultListener;
import com.s.plugin.platform.request.RoleChangeListener;
import com.sy.framework.SYSDK;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BasePlatform extends PlatformPlugin implements SIPlatformFinal, RoleChangeListener, LevelChangeListener, ResultListener {

    /**
     * Set by onPayResult and read by checkPayResult; checkPayResult does nothing while this is
     * null.
     */
    protected PayResult payResult;

    /**
     * Taken from the pay result in onPayResult; while null, getUserProperties returns null and
     * role, pay and page checks report a missing login.
     */
    protected UserInfo userInfo;

    /**
     * Replaced on every submitRoleInfo call; updateRoleLevel and updateRoleName change it in
     * place.
     */
    protected RoleInfo roleInfo;

    /**
     * Built anew for each pay call and read by buildRequestParams when the order request is
     * created.
     */
    protected OrderInfo orderInfo;

    /**
     * Set in init only after setupPlatform returns, so it stays false if setup throws.
     */
    protected boolean isReady;

    /**
     * Read by onInitSuccess to decide whether to log in at once; this class never sets it.
     */
    protected boolean isLoaded;

    protected boolean isStarted;

    /**
     * Limits the login retry in onFailure to one per session; reset sets it back to false.
     */
    private boolean hasRetried;

    /**
     * Read once at construction; when true, failed role and web page checks throw instead of
     * showing a toast.
     */
    protected final boolean debugMode = SDataCenter.getInstance().isDebug();


    /**
     * Bound to the looper of the thread that builds this object, so requestInitConfig runs on that
     * thread; Looper.myLooper() is null on a thread without a looper.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 0 is sent only from the device-ID callback in init, so the config request
            // always comes after oaid, vaid and aaid are stored.
            switch (msg.what) {
                case 0:
                    // 请求sdk配置信息
                    requestInitConfig();
                    break;
            }

        }
    };

    /**
     * 请求sdk配置信息
     */
    private void requestInitConfig() {
        // Each flag in the response is an int that counts as on only when it equals 1 and defaults
        // to 0 when absent, so a missing key turns the feature off; for example "use_spare_url": 1
        // sets the spare URL flag to true.
        SAnalytics.sendData(getActivity(), "init", null, new SAnalyticsListener() {
            @Override
            public void onSuccess(NetworkResponse response) {
                if (!response.isSuccess()) {
                    return;
                }
                JSONObject data = response.getData();
                if (data == null) {
                    return;
                }
                boolean isCleanHistory = data.optInt("clean_history_request", 0) == 1;
                // 网络监控
                SDataCenter.getInstance().setNetReportEnabled(data.optInt("network_report_enable", 0) == 1);
                // 使用备用地址
                SDataCenter.getInstance().setUseSpareURL(data.optInt("use_spare_url", 0) == 1);
                //清除历史url
                if(isCleanHistory){
                    // Runs before the network report below, which reads the API URL after any
                    // stored history is cleared.
                    SNetworkConfigHelper.getInstance(getActivity()).clean();
                }
                // 网络监控
                if (SDataCenter.getInstance().isNetReportEnabled()) {
                    // Reads the flag set a few lines above, so the report follows this response's
                    // "network_report_enable" value.
                    SYSDK.getInstance().reportNetworkData(SDataCenter.getInstance().getApiURL());
                }
                // 用户协议url
                String userProtocolUrl = data.optString("user_protocol_url", "");
                // 隐私协议url
                String privacyUrl = data.optString("privacy_url", "");
                // Both URLs must be non-empty; if either is missing nothing is stored and the
                // protocol dialog flag is left as it was.
                if (userProtocolUrl.length() > 0 && privacyUrl.length() > 0) {
                    // As written, privacy_url goes to setPolicyUrl and user_protocol_url goes to
                    // setPrivacyUrl.
                    SDataCenter.getInstance().setPolicyUrl(privacyUrl);
                    SDataCenter.getInstance().setPrivacyUrl(userProtocolUrl);
                    SDataCenter.getInstance().setShowProtocolDialog(true);
                }
            }
        });
    }


    /**
     * Overlays the asset image on the whole window and hides it 2000 ms later; if the asset cannot
     * be opened it logs a warning and shows nothing.
     */
    private void showSplash() {
        InputStream splashIS;
        try {
            splashIS = getActivity().getAssets().open("SResources/splash.png");
        } catch (IOException e) {
            splashIS = null;
            SLog.w("");
        }

        if (splashIS != null) {
            // Decoded before the stream is closed; the close error is ignored because the bitmap
            // is already in memory.
            final Bitmap bitmap = BitmapFactory.decodeStream(splashIS);
            try {
                splashIS.close();
            } catch (IOException e) {
            }
            final ImageView imageView = new ImageView(getActivity());
            imageView.setImageBitmap(bitmap);

            // Uses the window's own layout params so the image covers the content; it stays in the
            // view tree and is only set to GONE later.
            getActivity().addContentView(imageView, getActivity().getWindow().getAttributes());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // 延迟隐藏视图
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    imageView.setVisibility(View.GONE);
                }
            }, 2000);


        }
    }

    protected abstract void onSdkReady();
    protected abstract void openPayPage();
    protected abstract void openChannelPay(PaymentOrder paymentOrder);

    /**
     * Default does nothing; handleGameEvent forwards every game event here so subclasses can
     * react.
     */
    protected void onGameEvent(String name, GameEvent event) {

    }


    /**
     * Updates the cached role level, then reports a "gamelevelchange" event; the event is sent
     * even without a role, carrying only user fields and extras.
     */
    @Override
    public void updateRoleLevel(int level) {
        super.updateRoleLevel(level);

        if (roleInfo != null) {
            roleInfo.roleLevel = level;
        }

        Map<String, String> extras = new HashMap<String, String>();
        // Passes null, unlike submitRoleInfo which passes the raw role map, so an override can
        // tell a level or name change from a full role submit.
        Map<String, String> params = getExtraParams(null);
        if(params!=null && params.size() > 0){
            extras.putAll(params);
        }
        new EventRequest(getActivity(), "gamelevelchange", buildRoleParams(extras), this);
    }

    @Override
    public Map<String, String> getExtraInfo() {
        return null;
    }
    /**
     * 角色信息/等级/角色名变更时的额外参数
     * @return 参数 可以为空
     */
    protected Map<String, String> getExtraParams(Map<String, String> params) {
        return null;
    }

    /**
     * Wraps the code as a string under "result" and sends callback 13; for example code 2 becomes
     * {"result": "2"}.
     */
    protected final void sendResult(int code) {
        Map<String, String> result = new HashMap<>();
        result.put("result", code + "");
        dispatchCallback(13, result);
    }

    @Override
    public void init(Activity activity) {
        super.init(activity);

        // Makes the activity reachable by other components before any of the steps below run.
        ActivityHolder.getInstance().setActivity(activity);


        // 显示闪屏页面
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showSplash();
            }
        }, 1500);

        // Loads the platform params before setupPlatform, which runs next.
        SDataCenter.getInstance().getPlatformSDKParams(getActivity());

        setupPlatform();
        isReady = true;

        if (SDataCenter.getInstance().isDebug()) {
            SUtils.showToast(getActivity(), "现在正在使用调试模式");
        }

        // Called synchronously, before the device-ID callback, so a subclass cannot count on oaid,
        // vaid or aaid being set here.
        onSdkReady();

        // 获取oaid aaid
        SDevicesHelper devicesHelper = new SDevicesHelper(activity);
        // The result may arrive later; the IDs are stored first and then message 0 starts the
        // config request.
        devicesHelper.getIDS(new IDListener() {
            @Override
            public void onResult(boolean supported, String oaid, String vaid, String aaid) {
                SDataCenter.getInstance().setOaid(oaid);
                SDataCenter.getInstance().setVaid(vaid);
                SDataCenter.getInstance().setAaid(aaid);
                handler.sendEmptyMessage(0);
            }
        });

        // The network manager is initialised before it is started, and both run after the ID
        // lookup has begun.
        NetworkManager.getInstance().init(getActivity());
        NetworkManager.getInstance().start();

    }

    @Override
    public final Map<String, String> getUserProperties() {
        return userInfo != null ? userInfo.getPropertys() : null;
    }

    /**
     * Clears only session data; isReady, isLoaded and isStarted keep their values.
     */
    protected void reset() {
        payResult = null;
        userInfo = null;
        roleInfo = null;
        orderInfo = null;
        hasRetried = false;
    }


    /**
     * Clears the session before callback 5 so the receiver already sees no user or role.
     */
    protected final void onLogout() {
        reset();
        dispatchCallback(5, null);
    }

    /**
     * Marks the SDK started and sends callback 1; if isLoaded is already true, login begins right
     * away.
     */
    protected final void onInitSuccess() {
        isStarted = true;
        dispatchCallback(1, null);
        if (isLoaded) {
            login();
        }
    }

    protected final void onPaymentSuccess() {
        dispatchCallback(7, null);
    }

    protected final void onPaymentCancel() {
        dispatchCallback(9, null);
    }

    /**
     * 获取AppInfo
     */
    protected final AppInfo getAppInfo() {
        return SDataCenter.getInstance().getAppInfo();
    }

    /**
     * Builds the order request parameters from whatever user, role and order data is present;
     * amount is price times count, so price 6 and count 2 give 12 in its numeric string form.
     */
    protected Map<String, String> buildRequestParams() {

        ParamsBuilder<String, String> requestParameters = new ParamsBuilder<>();

        if (userInfo != null) {
            requestParameters.put("uid", userInfo.uid);
        }

        if (roleInfo != null) {

            // The order's server ID wins; when it is null or empty the role's server ID is used,
            // for example "" and "s3" give "s3".
            String psid = orderInfo.serverId;
            if (psid == null || psid.length() <= 0) {
                psid = roleInfo.serverId;
            }

            requestParameters.put("roleid", roleInfo.roleId);
            requestParameters.put("rolename", roleInfo.roleName);
            requestParameters.put("level", roleInfo.roleLevel + "");
            requestParameters.put("psid", psid);
            requestParameters.put("psname", roleInfo.serverName);
        }

        if (orderInfo != null) {
            requestParameters.put("amount", "" + (orderInfo.price * orderInfo.count));
            requestParameters.put("extinfo", orderInfo.extInfo);
            requestParameters.put("paytype", orderInfo.payType + "");
            requestParameters.put("orderType", orderInfo.orderType);

            requestParameters.put("", orderInfo.productId);
            requestParameters.put("productId", orderInfo.productId);
            requestParameters.put("productName", orderInfo.productName);
            requestParameters.put("productDesc", orderInfo.productDesc);
        }

        return requestParameters.build();
    }

    @Override
    protected void release() {
        super.release();
        // Clears session state after the superclass release has run.
        reset();
    }

    @Override
    public final void handleGameEvent(String eventName, GameEvent gameEvent) {
        onGameEvent(eventName, gameEvent);
    }

    /**
     * Validates in a do/while(false) block so the first failing check sets errorMsg and breaks
     * out; in debug mode the error throws, otherwise a toast is shown and the role event below is
     * still sent.
     */
    @Override
    public void submitRoleInfo(Map<String, String> roleProperty) {
        super.submitRoleInfo(roleProperty);

        roleInfo = new RoleInfo(roleProperty);

        String errorMsg = null;
        // 参数检查
        do {

            if (getUserProperties() == null) {
                errorMsg = "";
                break;
            }

            if (roleProperty == null) {
                errorMsg = "";
                break;
            }

            if (roleInfo == null) {
                errorMsg = "";
                break;
            }

            if (roleInfo.roleId == null || roleInfo.roleId.length() <= 0) {
                errorMsg = "";
                break;
            }

            if (roleInfo.roleName == null || roleInfo.roleName.length() <= 0) {
                errorMsg = "";
                break;
            }

            if (roleInfo.roleLevel <= 0) {
                errorMsg = "";
                break;
            }

            if (roleInfo.vipLevel < 0) {
                errorMsg = "";
                break;
            }

            if (roleInfo.serverId == null || roleInfo.serverId.length() <= 0) {
                errorMsg = "";
                break;
            }

            if (roleInfo.serverName == null || roleInfo.serverName.length() <= 0) {
                errorMsg = "";
                break;
            }

            if (0 > roleInfo.balance) {
                errorMsg = "";
                break;
            }

            // The key must be present before it is parsed; otherwise the check fails here.
            if (roleProperty.get("isNewRole") == null) {
                errorMsg = "";
                break;
            }

            // A non-numeric value keeps -1 and fails the 0-or-1 check below; for example "true"
            // gives -1 and an error.
            int isNewRole = -1;
            try {
                isNewRole = Integer.parseInt(roleProperty.get("isNewRole"));
            } catch (NumberFormatException e) {
            }

            if (isNewRole != 0 && 1 != isNewRole) {
                errorMsg = "";
                break;
            }

        } while (false);

        if (errorMsg != null) {

            if (debugMode) {
                throw new RuntimeException(errorMsg);
            } else {
                SUtils.showToast(getActivity(), errorMsg);
            }
        }

        Map<String, String> extras = new HashMap<String, String>();
        if (roleInfo != null) {
            // Level and the new-role flag come from the RoleInfo object, not from the value parsed
            // above.
            extras.put("level", "" + roleInfo.roleLevel);
            extras.put("isnew", roleInfo.isNewRole ? "1" : "0");

            // Subclass extras are added after level and isnew, so an override can replace those
            // keys.
            Map<String, String> params = getExtraParams(roleProperty);

            if(params!=null && params.size() > 0){
                extras.putAll(params);
            }

        }

        // 提交角色信息
        new EventRequest(getActivity(), "role", buildRoleParams(extras), this);
    }


    /**
     * With no pay result nothing happens; status 1 with a nonzero resultCode sends that code, poll
     * flag 1 polls the order by uid, any other poll flag opens the subclass pay page, and any
     * status other than 1 sends result 2.
     */
    @Override
    public void checkPayResult() {
        super.checkPayResult();

        if (payResult == null) {
            return;
        }
        if (1 == payResult.status) {

            if (payResult.resultCode != 0) {
                sendResult(payResult.resultCode);
                return;
            }

            if (1 == payResult.pollFlag) {
                OrderPoller orderPoller = new OrderPoller(getActivity(), userInfo.uid, new OrderPollListener() {

                    @Override
                    public void onResult(String code) {
                        // The poller's code is a string parsed to int here, so a non-numeric code
                        // throws NumberFormatException.
                        sendResult(Integer.parseInt(code));
                    }
                });
                orderPoller.start();
            } else {
                openPayPage();
            }

        } else {
            sendResult(2);
        }
    }

    /**
     * The user is checked first, so when both user and role are missing the toast asks about
     * login.
     */
    private boolean lacksUserOrRole() {
        if (userInfo != null && roleInfo != null) {
            return false;
        }
        SUtils.showToast(getActivity(), userInfo == null ? "还未登录成功?" : "角色信息->角色ID为空");
        return true;
    }

    /**
     * All checks run without stopping, so the last failing one decides the message; for example
     * level 0 and an empty server ID give the server ID message; in debug mode it throws,
     * otherwise a toast is shown and no page opens.
     */
    private void openWebPage(String url, boolean needRole) {
        String errorMsg = null;

        if (getUserProperties() == null) {
            errorMsg = "还未登录成功?";
        }

        if (roleInfo.roleId == null || roleInfo.roleId.length() <= 0) {
            errorMsg = "角色信息->角色ID为空";
        }

        if (roleInfo.roleName == null || roleInfo.roleName.length() <= 0) {
            errorMsg = "";
        }

        if (roleInfo.roleLevel <= 0) {
            errorMsg = "角色信息->角色等级小于或等于0";
        }

        if (roleInfo.serverId == null || roleInfo.serverId.length() <= 0) {
            errorMsg = "角色信息->区服ID为空";
        }

        if (roleInfo.serverName == null || roleInfo.serverName.length() <= 0) {
            errorMsg = "";
        }

        if (errorMsg != null) {
            if (debugMode) {
                throw new RuntimeException(errorMsg);
            } else {
                SUtils.showToast(getActivity(), errorMsg);
            }
            return;
        }
        SUtils.openWebView(getActivity(), url, needRole);
    }

    @Override
    public void openDestroyPage() {
        super.openDestroyPage();
        if (lacksUserOrRole()) {
            return;
        }

        // Only the role name is URL-encoded; the other values are appended as they are.
        String url = SDataCenter.getInstance().getApiURL() + getAppInfo().appCode + "/destory?" +
                "roleid=" + roleInfo.roleId +
                "" + roleInfo.serverId +
                "&htuid=" + userInfo.uid +
                "&role_level=" + roleInfo.roleLevel +
                "&role_name=" + encodeUrl(roleInfo.roleName) +
                "&pfid=" + userInfo.pfid +
                "&token=" + userInfo.token;

        // Logged through maskToken so the token value after "&token=" is hidden.
        SLog.d("" + maskToken(url));
        openWebPage(url, false);
    }

    @Override
    public void openActivityPage(int acid) {
        super.openActivityPage(acid);
        if (lacksUserOrRole()) {
            return;
        }
        // The access token is URL-encoded and acid is appended last, after the token.
        String url = SDataCenter.getInstance().getApiURL() + "" + getAppInfo().appCode + "?roleid=" + roleInfo.roleId + "&psid=" + roleInfo.serverId + "&uid=" + userInfo.uid + "&token=" + encodeUrl(userInfo.accessToken) + "&acid=" + acid;
        SLog.d("" + maskToken(url));
        openWebPage(url, true);
    }

    @Override
    public void openFunctionPage(int type) {
        super.openFunctionPage(type);
        // Type 7 skips the user and role check and, below, opens nothing.
        if (type != 7 && lacksUserOrRole()) {
            return;
        }
        String url = "";
        if (type == 0) {
            url = SDataCenter.getInstance().getApiURL() + "" + getAppInfo().appCode + "?roleid=" + roleInfo.roleId + "&psid=" + roleInfo.serverId + "&uid=" + userInfo.uid + "&token=" + encodeUrl(userInfo.accessToken) + "&acid=" + type;
            SLog.d("" + maskToken(url));
            openWebPage(url, true);
        } else if (type == 7) {

        } else {

            // Types 1, 2 and any other value build the same URL as type 0 with acid set to the
            // type; only the log label differs for type 2.
            if (type == 1) {
                url = SDataCenter.getInstance().getApiURL() + "" + getAppInfo().appCode + "?roleid=" + roleInfo.roleId + "&psid=" + roleInfo.serverId + "&uid=" + userInfo.uid + "&token=" + encodeUrl(userInfo.accessToken) + "&acid=" + type;
                SLog.d("" + maskToken(url));
                openWebPage(url, true);
            } else if (type == 2) {
                url = SDataCenter.getInstance().getApiURL() + "" + getAppInfo().appCode + "?roleid=" + roleInfo.roleId + "&psid=" + roleInfo.serverId + "&uid=" + userInfo.uid + "&token=" + encodeUrl(userInfo.accessToken) + "&acid=" + type;
                SLog.d("单日充值兑换：" + maskToken(url));
                openWebPage(url, true);
            } else {
                url = SDataCenter.getInstance().getApiURL() + "" + getAppInfo().appCode + "?roleid=" + roleInfo.roleId + "&psid=" + roleInfo.serverId + "&uid=" + userInfo.uid + "&token=" + encodeUrl(userInfo.accessToken) + "&acid=" + type;
                SLog.d("" + maskToken(url));
                openWebPage(url, true);
            }
        }
    }

    @Override
    public void updateRoleName(String roleName) {
        // Mirrors updateRoleLevel: updates the cached name, then reports a "rolenamechange" event
        // with the role params.
        super.updateRoleName(roleName);

        if (roleInfo != null) {
            roleInfo.roleName = roleName;
        }

        Map<String, String> extras = new HashMap<String, String>();
        Map<String, String> params = getExtraParams(null);
        if(params!=null && params.size() > 0){
            extras.putAll(params);
        }
        new EventRequest(getActivity(), "rolenamechange", buildRoleParams(extras), this);
    }

    @Override
    public void onPayResult(PayResult payResult) {
        // Stores the result for checkPayResult and takes the user from it, so a result without
        // userInfo fails on the next line.
        this.payResult = payResult;

        userInfo = payResult.userInfo;
        Map<String, String> userinfo = userInfo.getPropertys();
        // Adds isHoliday to the user map, and adds extend only when it is set and the app code
        // matches the one shown; the map then goes out with callback 3.
        userinfo.put("isHoliday",payResult.isHoliday+"");
        if (null != payResult.extend) {
            if (SDataCenter.getInstance().getAppInfo().appCode.equals("dalsp"))
            {
                userinfo.put("extend", payResult.extend.toString());
            }
        }

        dispatchCallback(3, userinfo);
    }

    /**
     * 构建游戏需要的账号参数
     */
    private Map<String, String> buildRoleParams(Map<String, String> map) {
        // Starts from the given extras, then adds role fields when a role exists and uid and puid
        // when a user exists.
        ParamsBuilder<String, String> parms = new ParamsBuilder<>(map);

        if (roleInfo != null) {
            parms.put("roleid", roleInfo.roleId);
            parms.put("rolename", roleInfo.roleName);
            parms.put("psid", roleInfo.serverId);
            parms.put("psname", roleInfo.serverName);
            parms.put("rolelevel", "" + roleInfo.roleLevel);
            parms.put("roleVipLevel", "" + roleInfo.vipLevel);
            parms.put("", roleInfo.extendInfo);
        }

        if (userInfo != null) {
            parms.put("uid", userInfo.uid);
            parms.put("puid", userInfo.puid);
        }

        return parms.build();
    }

    /**
     * 将url进行encode处理
     */
    public static String encodeUrl(String url) {
        // Encodes with UTF-8 form encoding, so a space becomes "+"; null input hits the caught
        // NullPointerException and null is returned.
        try {
            url = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException | NullPointerException e) {

        }

        return url;
    }

    // 日志中隐藏token
    private static String maskToken(String url) {
        int start = url.indexOf("&token=");
        if (start < 0) {
            return url;
        }
        start += "&token=".length();
        int end = url.indexOf('&', start);
        return url.substring(0, start) + "***" + (end < 0 ? "" : url.substring(end));
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        callbackError(errorInfo);
        if (errorInfo.code == 30104)
            checkPayResult();
    }

    /**
     * Errors that are not network errors go straight to callback 4; the first network error in a
     * session retries login, and a second one shows a toast and sends callback 4.
     */
    @Override
    public final void onFailure(ErrorInfo errorInfo) {
        if (errorInfo.code != NetworkManager.NETWORK_ERROR) {
            callbackFailure(errorInfo);
        } else {
            // 只重试一次
            if (hasRetried) {
                SUtils.showToast(getActivity(), errorInfo.message);
                callbackFailure(errorInfo);
            } else {
                login();
                hasRetried = true;
            }
        }
    }

    /**
     * 发送登录请求
     *
     * @param extra 需要额外添加到请求参数中的参数
     */
    protected final void sendLoginRequest(Map<String, String> extra) {
        // The login request reports back to this object through the listener methods below.
        new LoginRequest(getActivity(), extra, this);
    }

    protected final void callbackFailure(ErrorInfo errorInfo) {
        // Sends the error's properties, or null when no error object is given, as callback 4.
        dispatchCallback(4, errorInfo != null ? errorInfo.getPropertys() : null);
    }

    protected final void callbackError(ErrorInfo errorInfo) {
        // Same as callbackFailure but with callback 8.
        dispatchCallback(8, errorInfo != null ? errorInfo.getPropertys() : null);
    }

    @Override
    public void onResultInfo(ResultInfo resultInfo) {
        // Sends the result's properties, or null, as callback 12.
        dispatchCallback(12, resultInfo != null ? resultInfo.getPropertys() : null);
    }

    @Override
    public final void onCancel() {
        onPaymentCancel();
    }


    /**
     * Order checks fail through callbackError rather than throwing, even in debug mode; after they
     * pass, empty product fields are filled with defaults and the order request is sent with
     * buildRequestParams.
     */
    @Override
    public final void pay(Map<String, String> orderInfoProperty) {
        super.pay(orderInfoProperty);

        orderInfo = new OrderInfo(orderInfoProperty);


        String errorMsg = null;
        // 参数检查
        do {

            if (orderInfoProperty == null) {
                errorMsg = "";
                break;
            }


            if (getUserProperties() == null) {
                errorMsg = "";
                break;
            }


            if (0.0f >= orderInfo.price) {
                errorMsg = "";
                break;
            }

            if (orderInfo.count <= 0) {
                errorMsg = "";
                break;
            }

            if (orderInfo.rate <= 0) {
                errorMsg = "";
                break;
            }


            if (roleInfo == null) {
                errorMsg = "";
                break;
            }

        } while (false);


        if (errorMsg != null) {
            callbackError(ErrorFactory.create(errorMsg));
            return;
        }

        if (orderInfo.productId == null || orderInfo.productId.length() <= 0) {
            // Default product ID is appCode, payType and amount joined by "_"; for example code
            // "abc", payType 0, price 6 and count 2 give "abc_0_" followed by 12 in numeric form.
            orderInfo.productId = getAppInfo().appCode + "_" + orderInfo.payType + "_" + (orderInfo.price * orderInfo.count);

        }

        if (orderInfo.productName == null || orderInfo.productName.length() <= 0) {
            // Type 0 names the product by amount times rate plus unit, so price 6, count 1 and
            // rate 10 give 60 followed by the unit; types 1 to 5 use the amount and clear unit;
            // type 6 clears both; other types leave the name empty.
            switch (orderInfo.payType) {
                case 0:
                    orderInfo.productName = (orderInfo.price * orderInfo.count * orderInfo.rate) + orderInfo.unit;
                    break;
                case 1:
                    orderInfo.productName = (orderInfo.price * orderInfo.count) + "";
                    orderInfo.unit = "";
                    break;
                case 2:
                    orderInfo.productName = (orderInfo.price * orderInfo.count) + "";
                    orderInfo.unit = "";
                    break;
                case 3:
                    orderInfo.productName = (orderInfo.price * orderInfo.count) + "";
                    orderInfo.unit = "";
                    break;
                case 4:
                    orderInfo.productName = (orderInfo.price * orderInfo.count) + "";
                    orderInfo.unit = "";
                    break;
                case 5:
                    orderInfo.productName = (orderInfo.price * orderInfo.count) + "";
                    orderInfo.unit = "";
                    break;
                case 6:
                    orderInfo.productName = "";
                    orderInfo.unit = "";
                    break;
            }
        }

        if (orderInfo.productDesc == null || orderInfo.productDesc.length() <= 0) {
            // Builds the description from the localized "buy" string followed by the product name.
            orderInfo.productDesc = LanguageManager.getInstance().getString("buy") + orderInfo.productName;
        }

        Map<String, String> params = buildRequestParams();
        new OrderRequest(getActivity(), params, this);
    }

    @Override
    public final void onOrderCreated(PaymentOrder paymentOrder) {

        // A web order opens in a web view and skips channel pay; any other order goes to the
        // subclass.
        if (paymentOrder.openWeb) {
            SUtils.openWebView(getActivity(), paymentOrder.url);
            return;
        }

        openChannelPay(paymentOrder);
    }

    private void dispatchCallback(int what, Map<String, String> data) {
        // Funnels every outcome to the SIPlatformFinal module, so callback codes must match what
        // that module's _callback expects.
        ModuleManager.getInstance().getModule(SIPlatformFinal.class)._callback(what, data);
    }
}
