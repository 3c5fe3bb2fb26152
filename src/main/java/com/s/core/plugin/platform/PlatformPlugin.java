/*
 * Base class for a channel platform adapter. init stores the Activity, registers this plugin in
 * ModuleManager as the SIPlatformFinal, and hooks the Activity's lifecycle so that its resume,
 * pause and destroy reach onResume, onPause and onDestroy. onDestroy in turn calls release. login
 * hands off to checkPrivacyAndLogin. Results go back to the game through _callback, which forwards
 * them to whatever callback setCallback installed. Most operations are empty hooks that subclasses
 * override, and subclasses must supply the abstract queries and the game event handler.
 */
package com.s.core.plugin.platform;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.s.core.module.ModuleManager;
import com.s.plugin.platform.entity.GameEvent;

import java.util.Map;

public abstract class PlatformPlugin implements SIPlatformFinal {
    /**
     * Set by init and null until then.
     */
    private Activity activity;

    /**
     * Receives results; while it is null, _callback drops them.
     */
    private SIPlatformFinal callback;

    public final Activity getActivity() {
        return activity;
    }

    public final void setCallback(SIPlatformFinal callback) {
        this.callback = callback;
    }

    /**
     * Forwards a result code and its payload. Results sent before setCallback are lost, not
     * buffered.
     */
    @Override
    public void _callback(int what, Map<String, String> data) {
        if (callback != null) {
            callback._callback(what, data);
        }
    }

    /**
     * Each call registers another set of lifecycle callbacks. It also re-registers this plugin,
     * replacing any SIPlatformFinal registered earlier.
     */
    public void init(Activity activity) {
        this.activity = activity;
        ModuleManager.getInstance().register(SIPlatformFinal.class, this);
        // Activity.registerActivityLifecycleCallbacks reports only this Activity's own
        // transitions, so the hooks follow the game screen rather than every activity in the app.
        activity.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
                onResume();
            }

            @Override
            public void onActivityPaused(Activity a) {
                onPause();
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                onDestroy();
            }
        });
    }

    public void login() {
        // login adds no steps of its own; what happens is decided by a subclass's
        // checkPrivacyAndLogin.
        checkPrivacyAndLogin();
    }

    protected void setupPlatform() {
    }

    protected void release() {
    }

    protected void onPause() {
    }

    protected void onResume() {
    }

    /**
     * A subclass that overrides onDestroy must call super, or release will not run.
     */
    protected void onDestroy() {
        release();
    }

    public void checkPrivacyAndLogin() {
    }

    public void submitRoleInfo(Map<String, String> roleProperty) {
    }

    public void onLoginComplete(Map<String, String> loginResult) {
    }

    public void updateRoleLevel(int level) {
    }

    public void onRoleChanged(int roleLevel) {
    }

    public void updateRoleName(String roleName) {
    }

    public void pay(Map<String, String> orderInfoProperty) {
    }

    public void checkPayResult() {
    }

    public void openDestroyPage() {
    }

    public void openActivityPage(int acid) {
    }

    public void openFunctionPage(int type) {
    }

    public void logoutUser() {
    }

    public void unRegisterListener() {
    }

    /**
     * LifecycleTest expects getUserProperties to return null after destroy has released the user.
     */
    public abstract String getSdkVersion();

    public abstract String getChannelName();

    public abstract Map<String, String> getUserProperties();

    public abstract Map<String, String> getExtraInfo();

    public abstract void handleGameEvent(String eventName, GameEvent gameEvent);
}
