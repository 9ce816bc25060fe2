/*
 * Tests the me tab's secondary screens one at a time, each on a fresh account registered and
 * logged in before the test. Screens are built with Robolectric; taps idle the main looper and
 * server answers are awaited with TestSupport.idleUntil. Results are checked through toasts,
 * finishing state and MyApplication's current user. Screens opened from another screen are built
 * from the intent the first one started. The package-visible helpers click, type, text, newPhone
 * and pickImage are also used by MeTabTest.
 */
package com.raldevex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.TestSupport;
import com.raldevex.module.me.MeBindPhoneActivity;
import com.raldevex.module.me.MeChangeNicknameActivity;
import com.raldevex.module.me.MeChangePasswordActivity;
import com.raldevex.module.me.MeFeedbackActivity;
import com.raldevex.module.me.MeHelpAndFeedbackActivity;
import com.raldevex.module.me.MeHelpMessageActivity;
import com.raldevex.module.me.MeUserHelpActivity;
import com.raldevex.module.me.entity.MessageListRsp;
import com.raldevex.utils.InitializationUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The me tab's own screens: nickname, password, phone, help topics, feedback form and message thread. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    /**
     * The phone of the account the current test is logged in with, which is also its starting
     * nickname.
     */
    private String phone;

    @Before
    public void logIn() {
        phone = newPhone();
        TestSupport.registerAndLogin(phone, "123456");
    }

    static String newPhone() {
        // 135 followed by the low eight digits of System.nanoTime. floorMod keeps the remainder
        // non-negative and %08d pads it, so nanoTime 1234500000042 gives 13500000042. Two calls
        // differ as long as nanoTime has moved on.
        return String.format("135%08d", Math.floorMod(System.nanoTime(), 100_000_000L));
    }

    @Test
    public void changesNickname() {
        MeChangeNicknameActivity a = Robolectric.buildActivity(MeChangeNicknameActivity.class).setup().get();
        // A new account's nickname starts as its phone number.
        assertEquals(phone, text(a, R.id.et_change_nickname));
        // Chinese punctuation is not taken for an emoji
        type(a, R.id.et_change_nickname, "豆豆、妈。");
        // The field keeps the text, so no emoji filter removed the punctuation.
        assertEquals("豆豆、妈。", text(a, R.id.et_change_nickname));
        type(a, R.id.et_change_nickname, "豆豆妈");
        // The title bar's text button saves; the screen finishes once the server accepts.
        click(a, R.id.btn_common_title_bar_text);
        TestSupport.idleUntil("nickname saved", a::isFinishing);
        assertEquals(a.getString(R.string.me_change_nickname_succeed), TestSupport.latestToast());
        assertEquals("豆豆妈", MyApplication.getCurrentUser().getUsername());
    }

    @Test
    public void passwordFormIsCheckedBeforeTheChange() {
        MeChangePasswordActivity a = Robolectric.buildActivity(MeChangePasswordActivity.class).setup().get();
        // The local checks run in order: old password empty, old too short, new empty, new too
        // short, repeat empty, repeat different. Each case passes the earlier checks, so only the
        // named one can fire. Five characters are refused and six accepted.
        assertPasswordRefused(a, "", "", "", R.string.user_password_old);
        assertPasswordRefused(a, "12345", "654321", "654321", R.string.user_password_hint_error);
        assertPasswordRefused(a, "123456", "", "", R.string.user_password_new);
        assertPasswordRefused(a, "123456", "65432", "65432", R.string.user_password_hint_error);
        assertPasswordRefused(a, "123456", "654321", "", R.string.user_password_new_again);
        assertPasswordRefused(a, "123456", "654321", "654320", R.string.user_password_inconsistent);

        // A wrong old password passes the local checks and is refused by the server, whose message
        // the toast begins with; the screen stays open.
        submitPassword(a, "000000", "654321", "654321");
        TestSupport.idleUntil("server refusal", () -> TestSupport.latestToast().startsWith("原密码错误"));
        assertFalse(a.isFinishing());

        submitPassword(a, "123456", "654321", "654321");
        TestSupport.idleUntil("password changed", a::isFinishing);
        assertEquals(a.getString(R.string.user_change_pwd_succeed), TestSupport.latestToast());
    }

    @Test
    public void bindsAnotherPhoneWithItsCode() {
        MeBindPhoneActivity a = Robolectric.buildActivity(MeBindPhoneActivity.class).setup().get();
        // The screen starts with the account's current phone.
        assertEquals(phone, text(a, R.id.et_change_phone_phone));
        // Seven digits are refused before any code is requested.
        type(a, R.id.et_change_phone_phone, "1350000");
        click(a, R.id.tv_change_phone_verify);
        assertEquals(a.getString(R.string.user_phone_hint_error), TestSupport.latestToast());

        String other = newPhone();
        type(a, R.id.et_change_phone_phone, other);
        click(a, R.id.tv_change_phone_verify);
        TestSupport.idleUntil("code sent", () -> a.getString(R.string.user_get_verify_succeed).equals(TestSupport.latestToast()));
        assertFalse("countdown running", a.findViewById(R.id.tv_change_phone_verify).isEnabled());
        // A three-digit code is refused locally while the countdown is still running.
        type(a, R.id.et_change_phone_verify, "123");
        click(a, R.id.btn_change_phone_send);
        assertEquals(a.getString(R.string.user_verify_hint_error), TestSupport.latestToast());

        // The real code for the other phone binds it and closes the screen.
        type(a, R.id.et_change_phone_verify, TestSupport.lastSmsCode(other));
        click(a, R.id.btn_change_phone_send);
        TestSupport.idleUntil("phone bound", a::isFinishing);
        assertEquals(a.getString(R.string.me_change_phone_succeed), TestSupport.latestToast());
    }

    @Test
    public void helpTopicsAreNumberedAndOpenTheirImages() {
        MeHelpAndFeedbackActivity a = Robolectric.buildActivity(MeHelpAndFeedbackActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_help_and_feedback);
        // More than two children means the list has loaded past its first rows. The first topic is
        // child 1, not child 0.
        TestSupport.idleUntil("help topics", () -> list.getChildCount() > 2);
        View firstTopic = list.getChildAt(1);
        // Topics are shown with a 1-based number before their title.
        assertEquals("1.如何绑定设备", ((TextView) firstTopic.findViewById(R.id.tv_help_and_feedback_title)).getText().toString());

        firstTopic.performClick();
        // The topic screen is built from the intent the tap started, and its title drops the
        // number.
        MeUserHelpActivity help = Robolectric.buildActivity(MeUserHelpActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("如何绑定设备", text(help, R.id.tv_common_title_bar_text));
        ListView images = help.findViewById(R.id.lv_me_user_help_explain);
        assertEquals("the topic's two images, not the seven bundled ones", 2, images.getAdapter().getCount());
    }

    @Test
    public void feedbackFormAndMessageThreadSendTextAndImages() throws Exception {
        // Grants the camera and write permissions before any screen asks for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(InitializationUtil.cameraAndWritePermissions);
        MeHelpAndFeedbackActivity help = Robolectric.buildActivity(MeHelpAndFeedbackActivity.class).setup().get();
        click(help, R.id.btn_common_title_bar_text);
        MeFeedbackActivity form = Robolectric.buildActivity(MeFeedbackActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
        type(form, R.id.et_me_feedback_content, "秤的读数偏高");
        // The counter shows the characters typed against a limit of 150, so the six-character text
        // gives 6/150.
        assertEquals("6/150", text(form, R.id.tv_me_feedback_content_count));
        GridView grid = form.findViewById(R.id.gv_me_feedback_img);
        // Tapping the first grid cell starts the image picker, which pickImage answers.
        grid.performItemClick(null, 0, 0);
        pickImage(form);
        // After one image the grid's adapter holds two entries.
        assertEquals(2, grid.getAdapter().getCount());
        click(form, R.id.btn_me_feedback_save);
        TestSupport.idleUntil("feedback sent", form::isFinishing);
        assertEquals(form.getString(R.string.me_feedback_succeed), TestSupport.latestToast());

        // the thread holds the text, the image and the service desk's reply
        MeHelpMessageActivity thread = Robolectric.buildActivity(MeHelpMessageActivity.class).setup().get();
        RecyclerView rows = thread.findViewById(R.id.recy_list);
        // Waits for exactly three rows before going on.
        TestSupport.idleUntil("thread", () -> rows.getAdapter().getItemCount() == 3);
        // With the input empty the plugin toggle is shown; typing swaps it for the send toggle.
        assertEquals(View.VISIBLE, thread.findViewById(R.id.rc_plugin_toggle).getVisibility());
        type(thread, R.id.rc_edit_text, "请问怎么校准？");
        assertEquals(View.VISIBLE, thread.findViewById(R.id.rc_send_toggle).getVisibility());
        click(thread, R.id.rc_send_toggle);
        TestSupport.idleUntil("text sent", () -> rows.getAdapter().getItemCount() == 4);
        // A sent text clears the input.
        assertEquals("", text(thread, R.id.rc_edit_text));
        click(thread, R.id.rc_plugin_toggle);
        pickImage(thread);
        // The plugin toggle opens the picker here, and the picked image becomes the fifth row.
        TestSupport.idleUntil("image sent", () -> rows.getAdapter().getItemCount() == 5);

        MeHelpMessageActivity again = Robolectric.buildActivity(MeHelpMessageActivity.class).setup().get();
        RecyclerView all = again.findViewById(R.id.recy_list);
        // A fresh screen loads the whole thread from the server, which then holds seven messages.
        TestSupport.idleUntil("server thread", () -> all.getAdapter().getItemCount() == 7);
        // the field edited while a send is pending: the bubble shows what was sent, the new text stays
        type(again, R.id.rc_edit_text, "还在吗？");
        // performClick without idling, so the send is still pending when the field changes.
        again.findViewById(R.id.rc_send_toggle).performClick();
        type(again, R.id.rc_edit_text, "另一个问题");
        TestSupport.idleUntil("sent", () -> all.getAdapter().getItemCount() == 8);
        List<MessageListRsp.ListBean> bubbles = ((BaseQuickAdapter<MessageListRsp.ListBean, ?>) all.getAdapter()).getData();
        // The eighth bubble holds the text captured at the tap.
        assertEquals("还在吗？", bubbles.get(7).content);
        assertEquals("另一个问题", text(again, R.id.rc_edit_text));
    }

    /** Answers the picker that the screen started with one image file. */
    static void pickImage(Activity a) throws Exception {
        // A uniquely named file in the cache folder, so each pick returns a distinct file that
        // exists.
        File png = new File(a.getCacheDir(), "pick_" + System.nanoTime() + ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Takes the picker request the screen started for a result and removes it from the
        // shadow's queue.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // Answers that request with RESULT_OK and a file URI, as a picker would, then runs the
        // screen's handling.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertPasswordRefused(Activity a, String old, String pwd, String again, int toast) {
        // The toast is expected right after the tap's idle, because these checks need no server
        // answer.
        submitPassword(a, old, pwd, again);
        assertEquals(a.getString(toast), TestSupport.latestToast());
    }

    private static void submitPassword(Activity a, String old, String pwd, String again) {
        type(a, R.id.et_change_password_old, old);
        type(a, R.id.et_change_password_new, pwd);
        type(a, R.id.et_me_chang_password_new_again, again);
        // Each submit overwrites all three fields, so no earlier case leaks into the next.
        click(a, R.id.btn_me_change_password_send);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
