/*
 * Holds SDK-wide configuration and device ids in one shared instance. getPlatformSDKParams fills
 * the app code, the main and spare API URLs and a debug flag from a bundled asset file. Other code
 * then reads the base URL through getApiURL, which returns the spare URL once setUseSpareURL(true)
 * has been called. The ids and remaining flags are plain fields that are written by setters and
 * read by the analytics and networking code.
 */
package com.s.core.common;

import android.content.Context;

import com.s.core.entity.AppInfo;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class SDataCenter {
    private static final SDataCenter INSTANCE = new SDataCenter();

    private AppInfo appInfo;
    private String apiURL;
    private String spareURL;
    private boolean debug;
    private boolean useSpareURL;
    private boolean netReportEnabled;
    private boolean showProtocolDialog;
    private String policyUrl;
    private String privacyUrl;
    private String oaid;
    private String vaid;
    private String aaid;

    public static SDataCenter getInstance() {
        return INSTANCE;
    }

    /**
     * Must run before any request or analytics send. Until it succeeds, getAppInfo and getApiURL
     * both return null.
     */
    public void getPlatformSDKParams(Context context) {
        try (InputStream in = context.getAssets().open("SResources/config.json")) {
            JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // getString throws when a key is missing, which skips every assignment after it; the
            // catch only logs a warning.
            appInfo = new AppInfo(config.getString("appCode"));
            apiURL = config.getString("apiURL");
            // Without a spareURL key the spare URL equals apiURL, so switching to the spare then
            // makes no difference.
            spareURL = config.optString("spareURL", apiURL);
            debug = config.optBoolean("debug");
        } catch (Exception e) {
            SLog.w("config.json: " + e);
        }
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public String getApiURL() {
        // The URL is chosen on each call. NetworkManager calls this inside the queued task, so
        // changing useSpareURL also affects requests that are already queued but have not yet run.
        return useSpareURL ? spareURL : apiURL;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setUseSpareURL(boolean useSpareURL) {
        this.useSpareURL = useSpareURL;
    }

    public boolean isNetReportEnabled() {
        return netReportEnabled;
    }

    public void setNetReportEnabled(boolean netReportEnabled) {
        this.netReportEnabled = netReportEnabled;
    }

    public void setShowProtocolDialog(boolean showProtocolDialog) {
        this.showProtocolDialog = showProtocolDialog;
    }

    public void setPolicyUrl(String policyUrl) {
        this.policyUrl = policyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getVaid() {
        return vaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

    public String getAaid() {
        return aaid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }
}
