/*
 * Checks the app's request path end to end against the local test server. Each test builds
 * parameters with resource-named keys, signs them through NetUtils.getBaseParam and sends them
 * through a model class. TestSupport.await turns the callback into a return value or a Failure
 * carrying the server's code. Each test uses its own phone number, because the server and its
 * accounts live for the whole JVM.
 */
package com.raldevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.raldevex.module.login.LoginActivity;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.module.main.MainActivity;
import com.raldevex.module.login.model.UserModel;
import com.raldevex.module.main.model.MainModel;
import com.raldevex.url.NetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The request path (NetUtils sign, Retrofit, MyGsonConverterFactory, RxNet) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerContractTest {

    /**
     * This is the Robolectric application, needed to read the parameter key names from string
     * resources.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Each call takes a fresh timestamp, so the map must be signed after it is built.
     */
    private Map<String, Object> tokenParams(String token) {
        Map<String, Object> map = new HashMap<>();
        map.put(app.getString(R.string.url_base_key_timestamp), System.currentTimeMillis());
        map.put(app.getString(R.string.url_base_key_token), token);
        return map;
    }

    /**
     * Returns the code from the Failure that await throws, and fails the test if the request
     * succeeded instead.
     */
    private static <T> int failureCode(TestSupport.Call<T> call) {
        try {
            TestSupport.await(call);
        } catch (TestSupport.Failure failure) {
            return failure.code;
        }
        fail("the request succeeded");
        // This return is never reached because fail() throws; the compiler still needs it.
        return 0;
    }

    @Test
    public void registerLoginThenACallWithTheToken() {
        // Registration and login also store the user, which is why the token is expected in
        // MyApplication afterwards.
        MyUserData user = TestSupport.registerAndLogin("13811110001", "secret1");
        assertNotNull(user.getAccessToken());
        assertEquals(user.getAccessToken(), MyApplication.getToken());
        Map<String, Object> params = NetUtils.getBaseParam(app, "user/baby/list", tokenParams(user.getAccessToken()));
        List<MyUserData.BabysBean> babies = TestSupport.await(callBack -> new MainModel().getBabyList(params, callBack));
        // A freshly registered account has no babies, so an empty list shows that the token was
        // accepted.
        assertTrue(babies.isEmpty());
    }

    @Test
    public void aRefusedRequestReachesOnFailureWithTheServersCode() {
        TestSupport.registerAndLogin("13811110002", "secret2");
        // base() supplies the timestamp, phone and zone; only the password is replaced with a
        // wrong one.
        Map<String, Object> login = TestSupport.base("13811110002");
        login.put(app.getString(R.string.url_register_key_pwd), "wrong-password");
        // The explicit type argument is needed because the lambda alone does not fix T.
        int code = ServerContractTest.<MyUserData>failureCode(callBack -> new UserModel().login(NetUtils.getBaseParam(app, "user/login", login), callBack));
        // Only "not 200" is asserted, since the point is that the server's refusal code reaches
        // onFailure.
        assertFalse(code == 200);
    }

    @Test
    public void badTokenAnswers40004() {
        // No login happens here, so the token is one the server has never issued.
        Map<String, Object> params = NetUtils.getBaseParam(app, "user/baby/list", tokenParams("no-such-token"));
        assertEquals(40004, ServerContractTest.<List<MyUserData.BabysBean>>failureCode(callBack -> new MainModel().getBabyList(params, callBack)));
    }

    @Test
    public void anExpiredTokenOnAScreenAsksToLogInAgain() {
        TestSupport.registerAndLogin("13811110004", "secret4");
        // The token is swapped after a real login, so a stored user exists while the token itself
        // is rejected.
        MyApplication.setToken("expired-token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Creating MainActivity sends its requests; the test waits until the token-failure
        // dialog's message view exists, because dialogs with other content may show first.
        TestSupport.idleUntil("token dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_hint_dialog_message) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.exception_token_failure),
                ((TextView) dialog.findViewById(R.id.tv_common_hint_dialog_message)).getText().toString());
        // The right-hand button is the confirm action, which should send the user back to login.
        dialog.findViewById(R.id.btn_common_hint_dialog_right).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The stored login data must be gone, not just the screen changed.
        assertNull("local user data cleared", MyApplication.getToken());
        assertTrue(main.isFinishing());
    }

    @Test
    public void unknownThirdPartyAccountAnswers40003() {
        Map<String, Object> login = new HashMap<>();
        login.put(app.getString(R.string.url_base_key_timestamp), System.currentTimeMillis());
        // Only a timestamp and an unknown third-party uid are sent, with no phone or password.
        login.put(app.getString(R.string.url_login_key_wechat_uid), "wx-uid-nobody-has");
        assertEquals(40003, ServerContractTest.<MyUserData>failureCode(callBack -> new UserModel().login(NetUtils.getBaseParam(app, "user/login", login), callBack)));
    }

    @Test
    public void aWrongSignIsRefused() {
        MyUserData user = TestSupport.registerAndLogin("13811110003", "secret3");
        Map<String, Object> params = NetUtils.getBaseParam(app, "user/baby/list", tokenParams(user.getAccessToken()));
        // Only a timestamp and an unknown third-party uid are sent, with no phone or password. For
        // the wrong-sign test, the token here is valid, so ruling out 40004 as well as 200 shows
        // the request was refused before the token was checked.
        params.put(app.getString(R.string.url_base_key_timestamp), 1L); // changed after signing
        int code = ServerContractTest.<List<MyUserData.BabysBean>>failureCode(callBack -> new MainModel().getBabyList(params, callBack));
        assertFalse(code == 200 || code == 40004);
    }
}
