// Stand-in for Tencent Bugly (com.tencent.bugly.crashreport), written from the app's callers.
// A crash-report service stand-in: it records what the app reports, for the driving code to
// read, and sends nothing anywhere.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CrashReport {
    private static boolean initialized;
    private static String userId;
    private static String deviceModel;
    private static final List<Throwable> caught = new ArrayList<>();

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        initialized = true;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setDeviceModel(Context context, String model) {
        deviceModel = model;
    }

    public static void postCatchedException(Throwable t) {
        caught.add(t);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getDeviceModel() {
        return deviceModel;
    }

    /** The exceptions posted so far, oldest first. */
    public static List<Throwable> getPostedExceptions() {
        return new ArrayList<>(caught);
    }

    public static void reset() {
        initialized = false;
        userId = null;
        deviceModel = null;
        caught.clear();
    }
}
