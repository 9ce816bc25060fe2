package com.raldevex;

/**
 * Robolectric uses this class (named "Test" + the manifest's application class) as the app in every test and run:
 * before the app starts it makes sure the server stand-in runs on this machine and points the app's server setting
 * ("raldevex.server.url") at it. Each test has a new application object in the same JVM, so utilcode (started by its
 * provider once per process on a device) is pointed at this one too, and the app's static user is cleared as in a new
 * process.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        TestSupport.serverUrl();
        com.blankj.utilcode.util.Utils.init(this);
        setToken(null); // a new process starts without the previous test's user
        setUser(null);
        super.onCreate();
    }
}
