/*
 * Immutable holder for the app code read from the SDK configuration file.
 */
package com.s.core.entity;

public class AppInfo {
    public final String appCode;

    public AppInfo(String appCode) {
        this.appCode = appCode;
    }
}
