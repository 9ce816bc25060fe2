package com.raldevex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.module.login.model.UserModel;
import com.raldevex.url.NetUtils;
import com.raldevex.url.RxNet;
import com.raldevex.utils.BaseUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Shared test steps: the server stand-in (one per JVM, kept in the system properties so that every Robolectric
 * sandbox sees the same one), waiting for the app's asynchronous work on the main looper, toasts, and a logged-in
 * user made through the app's own request path.
 */
public final class TestSupport {
    private static final String URL = "raldevex.server.url";
    private static final String SERVER = "raldevex.stub.server";

    private TestSupport() {
    }

    /** Starts the server stand-in once per JVM and points the app at it. */
    public static synchronized String serverUrl() {
        if (System.getProperty(URL) == null) {
            StubServer server = StubServer.start(0);
            System.getProperties().put(SERVER, server);
            System.setProperty(URL, server.baseUrl());
        }
        return System.getProperty(URL);
    }

    /** The SMS code the server stand-in logged for this phone (it may live in another sandbox's class loader). */
    public static String lastSmsCode(String phone) {
        serverUrl();
        Object server = System.getProperties().get(SERVER);
        try {
            return (String) server.getClass().getMethod("lastSmsCode", String.class).invoke(server, phone);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), at most 30 s. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The text of the latest toast (utilcode's toasts carry their own view), or null. */
    public static String latestToast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        if (ShadowToast.getLatestToast().getView() != null) {
            TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
            if (message != null) {
                return message.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Registers a new phone account on the server stand-in and logs it in through the app's UserModel, storing the
     * user and token as the login screen does. Returns the login answer.
     */
    public static MyUserData registerAndLogin(String phone, String password) {
        UserModel model = new UserModel();
        Map<String, Object> send = base(phone);
        TestSupport.<BaseEntity>await(callBack -> model.getVerify(NetUtils.getBaseParam(app(), "user/send", send), callBack));
        Map<String, Object> register = base(phone);
        register.put(str(R.string.url_user_key_username), phone);
        register.put(str(R.string.url_register_key_nickname), phone);
        register.put(str(R.string.url_base_key_code), lastSmsCode(phone));
        register.put(str(R.string.url_register_key_pwd), password);
        TestSupport.<BaseEntity>await(callBack -> model.registerForPhone(NetUtils.getBaseParam(app(), "user/register/phone", register), callBack));
        Map<String, Object> login = base(phone);
        login.put(str(R.string.url_register_key_pwd), password);
        MyUserData user = await(callBack -> model.login(NetUtils.getBaseParam(app(), "user/login", login), callBack));
        BaseUtils.saveOrUpdateUserDataToDB(user);
        return user;
    }

    /** The common parameters of the account requests: timestamp, phone, zone. */
    public static Map<String, Object> base(String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put(str(R.string.url_base_key_timestamp), System.currentTimeMillis());
        map.put(str(R.string.url_register_key_phone), phone);
        map.put(str(R.string.url_base_key_zone), str(R.string.url_base_value_zone_86));
        return map;
    }

    /** One request through the app's RxNet path. */
    public interface Call<T> {
        void send(RxNet.RxNetCallBack<T> callBack);
    }

    /** Failure of a request: the code and message handed to onFailure. */
    public static final class Failure extends AssertionError {
        public final int code;

        Failure(int code, String msg) {
            super("request failed: " + code + " " + msg);
            this.code = code;
        }
    }

    private static final Object NO_DATA = new Object();

    /** Sends the request, waits for its answer on the main looper; returns the data or throws Failure. */
    public static <T> T await(Call<T> call) {
        AtomicReference<Object> result = new AtomicReference<>();
        call.send(new RxNet.RxNetCallBack<T>() {
            @Override
            public void onSuccess(T data) {
                result.set(data == null ? NO_DATA : data);
            }

            @Override
            public void onFailure(int code, String msg) {
                result.set(new Failure(code, msg));
            }
        });
        idleUntil("server answer", () -> result.get() != null);
        if (result.get() instanceof Failure) {
            throw (Failure) result.get();
        }
        @SuppressWarnings("unchecked") T data = result.get() == NO_DATA ? null : (T) result.get();
        return data;
    }

    private static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String str(int id) {
        return app().getString(id);
    }
}
