// Stand-in for ShareSDK (cn.sharesdk), written from the app's callers:
// the signed-in account of a platform, filled by authorize() or showUser().
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> values = new HashMap<>();

    PlatformDb() {
    }

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String getUserId() {
        return get("userId");
    }

    public String getUserName() {
        return get("userName");
    }

    public String getUserIcon() {
        return get("userIcon");
    }

    /** "m" or "f", or null when the account does not say. */
    public String getUserGender() {
        return get("userGender");
    }

    public String getToken() {
        return get("token");
    }

    public void removeAccount() {
        values.clear();
    }

    void putAll(Map<String, String> account) {
        values.putAll(account);
    }
}
