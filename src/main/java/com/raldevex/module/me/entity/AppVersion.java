/*
 * Holds an app version record: the version string, the Android APK download URL, and whether the
 * update is forced.
 */
package com.raldevex.module.me.entity;

public class AppVersion {
    private boolean forcedUpdates;
    private String appVersion;
    private String androidApkUrl;

    /**
     * The boolean property uses the is-prefix getter form.
     */
    public boolean isForcedUpdates() {
        return forcedUpdates;
    }

    public void setForcedUpdates(boolean forcedUpdates) {
        this.forcedUpdates = forcedUpdates;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAndroidApkUrl() {
        return androidApkUrl;
    }

    public void setAndroidApkUrl(String androidApkUrl) {
        this.androidApkUrl = androidApkUrl;
    }
}
