// Stand-in for ShareSDK (cn.sharesdk), written from the app's callers. A sign-in and share service
// stand-in: whether a platform's client app is on the phone and which account is signed in to it
// are handed in by the code that drives the run (setAccount, setClientValid). With nothing handed
// in, sign-in and sharing fail with "client not installed". Outcomes arrive on the main looper;
// the last shared ShareParams of each platform is kept for the driving code.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private static final Map<String, Map<String, String>> accounts = new HashMap<>();
    private static final Map<String, Boolean> clients = new HashMap<>();
    private static final Map<String, PlatformDb> dbs = new HashMap<>();
    private static final Map<String, ShareParams> lastShared = new HashMap<>();

    private final String name;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    // ---- driving code: the client apps on the phone ----

    /** The platform's client is installed and signed in to this account. */
    public static void setAccount(String name, String userId, String userName, String userIcon, String userGender) {
        Map<String, String> account = new HashMap<>();
        account.put("userId", userId);
        account.put("userName", userName);
        account.put("userIcon", userIcon);
        account.put("userGender", userGender);
        accounts.put(name, account);
        clients.put(name, true);
    }

    /** Any other field of the account set with setAccount, e.g. "province" or "city". */
    public static void setAccountField(String name, String key, String value) {
        accounts.get(name).put(key, value);
    }

    /** The platform's client is installed (it can share) or not. */
    public static void setClientValid(String name, boolean valid) {
        clients.put(name, valid);
    }

    public static ShareParams getLastShareParams(String name) {
        return lastShared.get(name);
    }

    public static void reset() {
        accounts.clear();
        clients.clear();
        dbs.clear();
        lastShared.clear();
    }

    // ---- SDK API ----

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        PlatformDb db = dbs.get(name);
        if (db == null) {
            db = new PlatformDb();
            dbs.put(name, db);
        }
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Whether to sign in through the client app only; the stand-in always uses the client. */
    public void SSOSetting(boolean disable) {
    }

    public boolean isClientValid() {
        return Boolean.TRUE.equals(clients.get(name));
    }

    public boolean isAuthValid() {
        return getDb().getToken() != null;
    }

    public void removeAccount(boolean removeCookie) {
        getDb().removeAccount();
    }

    public void authorize() {
        signIn(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        signIn(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        if (!isClientValid()) {
            fail(ACTION_SHARE);
            return;
        }
        lastShared.put(name, params);
        complete(ACTION_SHARE, new HashMap<>());
    }

    private void signIn(int action) {
        Map<String, String> account = accounts.get(name);
        if (account == null || !isClientValid()) {
            fail(action);
            return;
        }
        PlatformDb db = getDb();
        db.putAll(account);
        db.put("token", "token-" + account.get("userId"));
        complete(action, new HashMap<>(account));
    }

    private void complete(int action, HashMap<String, Object> result) {
        PlatformActionListener l = listener;
        if (l != null) {
            handler.post(() -> l.onComplete(this, action, result));
        }
    }

    private void fail(int action) {
        PlatformActionListener l = listener;
        if (l != null) {
            handler.post(() -> l.onError(this, action, new Throwable(name + " client not installed")));
        }
    }

    /** What to share; read back by the driving code with get(key). */
    public static class ShareParams {
        private final Map<String, Object> values = new HashMap<>();

        public Object get(String key) {
            return values.get(key);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setImageData(Bitmap imageData) {
            values.put("imageData", imageData);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }
    }
}
