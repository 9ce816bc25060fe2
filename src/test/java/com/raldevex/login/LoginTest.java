/*
 * Drives LoginActivity, RegisterAndForgetActivity and the agreement and privacy pages under
 * Robolectric. Outcomes are checked through shown toasts, started intents, MyApplication's current
 * user and token, and the single row UserUtils stores. Each test starts from cleared user data.
 * Tests that need an existing account create it with TestSupport.registerAndLogin and then clear
 * the data again, so only the server knows the account. The next screen is always built from the
 * intent the previous one started, so extras pass through as in the app. Taps idle the main
 * looper, and server answers are awaited with TestSupport.idleUntil.
 */
package com.raldevex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.TestSupport;
import com.raldevex.db.User;
import com.raldevex.db.UserUtils;
import com.raldevex.module.login.LoginActivity;
import com.raldevex.module.login.RegisterAndForgetActivity;
import com.raldevex.module.login.RegisterDealActivity;
import com.raldevex.module.login.entity.ThirdLoginBean;
import com.raldevex.module.main.MainActivity;
import com.raldevex.module.webview.WebPrivacyActivity;
import com.raldevex.utils.InitializationUtil;
import com.raldevex.utils.MyDataCleanManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * The login module's jobs driven through its screens against the server stand-in: phone login and the form's
 * checks, phone registration, password reset, third-party sign-in and registration, agreement and privacy pages.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Shared by all tests of the class; only newPhone reads it.
     */
    private static final Random RANDOM = new Random();

    @Before
    public void setUp() {
        // Clears the stored user and token before each test, so a login left by an earlier test
        // cannot satisfy assertLoggedIn.
        MyDataCleanManager.clearUserData(RuntimeEnvironment.getApplication());
    }

    @Test
    public void phoneLoginStoresUserAndTokenAndOpensMain() {
        String phone = newPhone();
        TestSupport.registerAndLogin(phone, "secret1");
        // The account now exists on the server only, so the login below has to fetch the user and
        // token itself.
        MyDataCleanManager.clearUserData(RuntimeEnvironment.getApplication());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_username, phone);
        type(login, R.id.et_login_password, "secret1");
        click(login, R.id.btn_login_send);

        assertStarted(login, MainActivity.class);
        assertTrue(login.isFinishing());
        assertLoggedIn(phone);
    }

    @Test
    public void loginFormChecksShowTheirToasts() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Checks run in form order: empty phone, then a ten-digit phone, then an empty password,
        // then a five-character one. Each call overwrites both fields, so earlier values do not
        // carry over.
        assertToastOnSend(login, "", "secret1", R.string.user_phone_hint);
        assertToastOnSend(login, "1381234567", "secret1", R.string.user_phone_hint_error);
        assertToastOnSend(login, "13812345678", "", R.string.user_password_hint);
        assertToastOnSend(login, "13812345678", "12345", R.string.user_password_hint_error);
        // None of the four refused sends may have started a screen.
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void registerByPhoneLogsInAndAsksToBindABaby() {
        String phone = newPhone();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_username, phone);
        click(login, R.id.btn_login_register);
        RegisterAndForgetActivity register = open(login, RegisterAndForgetActivity.class);
        // The phone typed on the login screen must arrive prefilled, so the intent carries it
        // over.
        assertEquals(phone, text(register, R.id.et_register_phone));
        assertEquals(View.GONE, register.findViewById(R.id.tv_common_title_bar_text).getVisibility());

        getCode(register, phone);
        type(register, R.id.et_register_password, "secret1");
        type(register, R.id.et_register_password_again, "secret1");
        click(register, R.id.btn_register_send);
        // With the agreement box left unchecked, the app refuses the send itself.
        assertEquals(str(R.string.register_agreement_error), TestSupport.latestToast());

        ((CheckBox) register.findViewById(R.id.cb_register_agreement)).setChecked(true);
        click(register, R.id.btn_register_send);
        Intent main = assertStarted(register, MainActivity.class);
        // A new account goes to MainActivity with the bind-baby type, unlike a plain login.
        assertEquals("com.raldevex.NEED_BIND_BABY", main.getStringExtra("com.raldevex.TYPE"));
        assertTrue(register.isFinishing());
        assertLoggedIn(phone);
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() {
        String phone = newPhone();
        TestSupport.registerAndLogin(phone, "oldpass1");
        MyDataCleanManager.clearUserData(RuntimeEnvironment.getApplication());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_username, phone);
        click(login, R.id.btn_login_forget);
        RegisterAndForgetActivity forget = open(login, RegisterAndForgetActivity.class);
        // In forget mode the agreement row is hidden and the send button is relabelled.
        assertEquals(View.GONE, forget.findViewById(R.id.ll_register_agreement).getVisibility());
        assertEquals(str(R.string.register_send_forget), text(forget, R.id.btn_register_send));

        getCode(forget, phone);
        type(forget, R.id.et_register_password, "newpass1");
        type(forget, R.id.et_register_password_again, "newpass1");
        click(forget, R.id.btn_register_send);
        // The reset screen finishes only after the server accepts the new password; the login
        // screen underneath stays usable.
        TestSupport.idleUntil("reset", forget::isFinishing);
        assertEquals(str(R.string.user_reset_pwd_succeed), TestSupport.latestToast());

        type(login, R.id.et_login_password, "oldpass1");
        click(login, R.id.btn_login_send);
        // Waits for any toast other than the reset success, that is the refusal of the old
        // password, before checking that no screen opened.
        TestSupport.idleUntil("old password refused",
                () -> !str(R.string.user_reset_pwd_succeed).equals(TestSupport.latestToast()));
        assertNull(shadowOf(login).peekNextStartedActivity());
        type(login, R.id.et_login_password, "newpass1");
        click(login, R.id.btn_login_send);
        assertStarted(login, MainActivity.class);
        assertLoggedIn(phone);
    }

    @Test
    public void thirdPartySignInRegistersAnUnknownUidThenLogsItIn() {
        String[] platforms = {Wechat.NAME, QQ.NAME, SinaWeibo.NAME};
        int[] buttons = {R.id.ib_login_wx, R.id.ib_login_qq, R.id.ib_login_wb};
        for (int i = 0; i < platforms.length; i++) {
            String phone = newPhone();
            String uid = "uid-" + phone;
            // Each pass sets the account the platform returns, with a uid built from a fresh phone
            // so the server has never seen it.
            Platform.setAccount(platforms[i], uid, "Tester" + i, "http://127.0.0.1/icon.png", "m");
            MyDataCleanManager.clearUserData(RuntimeEnvironment.getApplication());

            // unknown uid: the server answers 40003 and registration opens with the platform's profile
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            click(login, buttons[i]);
            RegisterAndForgetActivity register = open(login, RegisterAndForgetActivity.class);
            // The platform's profile travels to registration as a ThirdLoginBean under the OBJECT
            // extra.
            ThirdLoginBean bean = register.getIntent().getParcelableExtra("com.raldevex.OBJECT");
            assertEquals(uid, bean.getUserId());
            // Register types follow the platform order: 1101 for Wechat, 1102 for QQ, 1103 for
            // SinaWeibo.
            assertEquals(1101 + i, bean.getRegisterType());
            // A third-party account is registered without a password, so that row is hidden.
            assertEquals(View.GONE, register.findViewById(R.id.ll_register_password).getVisibility());

            type(register, R.id.et_register_phone, phone);
            getCode(register, phone);
            ((CheckBox) register.findViewById(R.id.cb_register_agreement)).setChecked(true);
            click(register, R.id.btn_register_send);
            try { Thread.sleep(1500); } catch (Exception e) {}
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("DEBUGTOAST " + TestSupport.latestToast());
            assertStarted(register, MainActivity.class);
            assertLoggedIn(phone);
            // The nickname comes from the platform account, not from the phone.
            assertEquals("Tester" + i, MyApplication.getCurrentUser().getUsername());

            // known uid: logs in straight away
            MyDataCleanManager.clearUserData(RuntimeEnvironment.getApplication());
            // Same uid again: the server now knows it, so the tap must lead to MainActivity
            // without registration.
            LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
            click(again, buttons[i]);
            assertStarted(again, MainActivity.class);
            assertLoggedIn(phone);
        }
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_login_privacy);
        assertPrivacyPage(open(login, WebPrivacyActivity.class));
        click(login, R.id.tv_login_agreement);
        assertAgreementPage(open(login, RegisterDealActivity.class));

        // Builds the register screen directly with the register type, the way the login screen
        // starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterAndForgetActivity.class)
                .putExtra("com.raldevex.TYPE", "com.raldevex.LOGIN_TYPE_REGISTER");
        RegisterAndForgetActivity register = Robolectric.buildActivity(RegisterAndForgetActivity.class, intent)
                .setup().get();
        click(register, R.id.tv_register_privacy);
        assertPrivacyPage(open(register, WebPrivacyActivity.class));
        click(register, R.id.tv_register_agreement);
        assertAgreementPage(open(register, RegisterDealActivity.class));
    }

    private void assertPrivacyPage(WebPrivacyActivity page) {
        assertEquals(str(R.string.login_register_privacy_title), text(page, R.id.tv_common_title_bar_text));
        WebView web = page.findViewById(R.id.web_view);
        // The page must load the privacy URL the app initialises, read from the WebView shadow's
        // last load.
        assertEquals(InitializationUtil.PRIVACYURL, shadowOf(web).getLastLoadedUrl());
        // The title bar's exit button closes the page.
        click(page, R.id.iv_common_title_bar_exit);
        assertTrue(page.isFinishing());
    }

    private void assertAgreementPage(RegisterDealActivity page) {
        assertEquals(str(R.string.login_register_agreement_title), text(page, R.id.tv_common_title_bar_text));
        assertEquals(str(R.string.login_register_deal_content), text(page, R.id.tv_deal_content));
    }

    /** Asks for the SMS code, checks the countdown, and fills in the code the server stand-in sent. */
    private void getCode(RegisterAndForgetActivity screen, String phone) {
        TextView verify = screen.findViewById(R.id.tv_register_verify);
        click(screen, R.id.tv_register_verify);
        // The verify button is disabled while the countdown runs, so its being disabled marks the
        // code request as answered.
        TestSupport.idleUntil("code sent", () -> !verify.isEnabled());
        assertEquals(str(R.string.user_get_verify_succeed), TestSupport.latestToast());
        // The countdown label ends in a seconds suffix.
        assertTrue(verify.getText().toString().endsWith("s"));
        // Reads the code the server recorded for this phone.
        type(screen, R.id.et_register_verify, TestSupport.lastSmsCode(phone));
    }

    /**
     * Fills both fields, sends, and expects the given refusal toast right after the tap.
     */
    private void assertToastOnSend(LoginActivity login, String phone, String password, int toast) {
        type(login, R.id.et_login_username, phone);
        type(login, R.id.et_login_password, password);
        click(login, R.id.btn_login_send);
        assertEquals(str(toast), TestSupport.latestToast());
    }

    private static void assertLoggedIn(String phone) {
        User user = MyApplication.getCurrentUser();
        assertNotNull(user);
        assertEquals(phone, user.getPhoneNumber());
        assertFalse(MyApplication.getToken().isEmpty());
        // Exactly one user row must be stored, holding the same token the application keeps in
        // memory.
        assertEquals(1, UserUtils.queryAllData().size());
        assertEquals(MyApplication.getToken(), UserUtils.queryAllData().get(0).getAccessToken());
    }

    private static Intent assertStarted(Activity from, Class<?> cls) {
        // Waits until the screen has started something. getNextStartedActivity then consumes that
        // intent, so a second call for the same screen waits for a new start.
        TestSupport.idleUntil(cls.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        // Builds the started activity from that very intent, so its extras are what the screen
        // under test receives.
        return Robolectric.buildActivity(cls, assertStarted(from, cls)).setup().get();
    }

    /** A user's tap; RegisterAndForgetActivity drops taps within 500 ms of the previous one. */
    private static void click(Activity activity, int id) {
        // Sleeping 510 ms keeps each tap outside the 500 ms window with a 10 ms margin; other
        // screens are tapped at once.
        if (activity instanceof RegisterAndForgetActivity) {
            try {
                Thread.sleep(510);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of swallowing it; the tap still happens.
                Thread.currentThread().interrupt();
            }
        }
        activity.findViewById(id).performClick();
        // Runs the work the click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String newPhone() {
        // Eleven digits starting with 139: nextInt returns 0 to 99 999 999 and %08d pads it, so
        // 4217 gives 13900004217. A clash with an earlier account is unlikely but not excluded.
        return "139" + String.format("%08d", RANDOM.nextInt(100_000_000));
    }
}
