/*
 * Tests the me tab as MeFragment shown inside a real MainActivity, driving it through the
 * fragment's views, its dialogs, started intents and direct server calls. openMeTab registers a
 * fresh account, binds a baby through RetrofitFactory and opens the tab; every test except
 * setUp-only ones calls it. Version tests start their own StubServer from an edited seed and swap
 * RetrofitFactory's static Retrofit for one aimed at it. tearDown restores that Retrofit and
 * destroys MainActivity. Results are read from toasts, the latest dialog, MyApplication's user and
 * token, UserUtils rows, shared preferences and the DownloadManager shadow.
 */
package com.raldevex.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.TestSupport;
import com.raldevex.constants.AppConstant;
import com.raldevex.db.UserUtils;
import com.raldevex.module.login.LoginActivity;
import com.raldevex.module.main.MainActivity;
import com.raldevex.module.me.MeAboutUsOrAppIntroActivity;
import com.raldevex.module.me.MeFragment;
import com.raldevex.module.me.MeHelpAndFeedbackActivity;
import com.raldevex.module.webview.WebPrivacyActivity;
import com.raldevex.url.NetUtils;
import com.raldevex.url.RetrofitFactory;
import com.raldevex.utils.InitializationUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import sun.misc.Unsafe;
import retrofit2.Retrofit;
import stubserver.StubServer;

/** The me tab inside MainActivity: profile, avatar, version check and update, unread badge, pages, logout. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /**
     * The application the activities run in, so preferences, permissions and started intents are
     * read from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private String phone;
    /**
     * Kept so tearDown can take MainActivity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> mainController;
    private MainActivity main;
    /**
     * Set by openMeTab once the fragment has a view; click and text read from it.
     */
    private MeFragment me;
    /** Set while a test talks to its own server stand-in (newer app version). */
    private StubServer versionServer;
    /**
     * The Retrofit in use before useVersionServer swapped it, put back in tearDown.
     */
    private Retrofit defaultRetrofit;

    @Before
    public void setUp() {
        // Presets the first-start flag to false and the guide flag to true before any activity
        // reads them.
        SharedPreferences.Editor prefs = app.getSharedPreferences(app.getString(R.string.sp_name), Context.MODE_PRIVATE).edit();
        prefs.putBoolean(app.getString(R.string.sp_first_start), false).putBoolean(app.getString(R.string.sp_guide_showed), true).apply();
        // Camera and write permissions for the avatar and download tests.
        shadowOf(app).grantPermissions(InitializationUtil.cameraAndWritePermissions);
    }

    @After
    public void tearDown() throws Exception {
        // a destroyed MainActivity leaves the event bus, so its fragments do not answer later tests' events
        if (mainController != null) mainController.pause().stop().destroy();
        if (versionServer != null) {
            // Puts the default Retrofit back before stopping the server, so later code does not
            // call a stopped server.
            retrofitField().set(null, defaultRetrofit);
            versionServer.stop();
        }
    }

    @Test
    public void profileCardShowsTheStoredUser() {
        openMeTab();
        assertEquals(phone, text(R.id.tv_me_nickname));
        // The id line is "ID: " followed by the stored user's id.
        assertEquals("ID: " + MyApplication.getCurrentUser().getMykodaId(), text(R.id.tv_me_id));
        // The about text carries the app's version name.
        assertTrue(text(R.id.tv_me_about).contains("版本号V3.3.1"));
    }

    @Test
    public void avatarPickedThroughMainActivityIsUploaded() throws Exception {
        openMeTab();
        click(R.id.iv_me_avatar);
        // The avatar tap opens a dialog; its photo option starts the picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_img_photo).performClick();
        // The picker was started by MainActivity, which holds the fragment, so pickImage answers
        // it there.
        MeScreensTest.pickImage(main);
        TestSupport.idleUntil("avatar uploaded", () -> app.getString(R.string.me_update_avatar_succeed).equals(TestSupport.latestToast()));
        // The uploaded icon is stored as a URL under the server's files/ path.
        assertTrue(MyApplication.getCurrentUser().getIcon().startsWith(TestSupport.serverUrl() + "files/"));
    }

    @Test
    public void versionCheckWithoutUpdateSaysSo() {
        openMeTab();
        click(R.id.ll_me_version);
        // The dialog's message is polled until it says there is no newer version.
        TestSupport.idleUntil("version answer", () -> app.getString(R.string.me_version_not).equals(dialogMessage()));
        dialogButton(R.id.btn_common_hint_dialog_lift);
        // With no update the version info line stays empty.
        assertEquals("", text(R.id.tv_me_version_info));
    }

    @Test
    public void optionalUpdateIsDownloadedAndInstalled() throws Exception {
        // Must run before the download, so the file path and FileProvider use this test's folders.
        useThisAppsFolders();
        useVersionServer(false);
        openMeTab();
        // Opening the tab checks the version by itself. String.valueOf turns a missing message
        // into "null", so the contains check cannot throw.
        TestSupport.idleUntil("update offer", () -> String.valueOf(dialogMessage()).contains("最新版本 V9.9.9"));
        assertEquals(app.getString(R.string.me_version_have), text(R.id.tv_me_version_info));
        // The right button accepts, which queues a download and shows a loading toast.
        dialogButton(R.id.btn_common_hint_dialog_right);
        assertEquals(app.getString(R.string.me_app_loading), TestSupport.latestToast());

        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The first queued request, wrapped in its shadow so its URI and destination can be read
        // and its status set.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(0));
        // The URL is the server base plus the seed's relative androidApkUrl.
        assertEquals(versionServer.baseUrl() + "download/app-9.9.9.apk", request.getUri().toString());
        // the system downloads the file and tells the app it is complete
        File apk = new File(request.getDestination().getPath());
        apk.getParentFile().mkdirs();
        // Fetches the APK from the server into the destination the app chose.
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, apk.toPath());
        }
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // A one-row cursor with a _data column holding the file path, served for the URI of
        // download 0.
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList("_data"));
        row.setResults(new Object[][]{{apk.getPath()}});
        shadowOf(app.getContentResolver()).setCursor(dm.getUriForDownloadedFile(0), row);
        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L);
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(complete);
        // Exactly one receiver listens for completed downloads.
        assertEquals(1, receivers.size());
        // another download finishing installs nothing
        receivers.get(0).onReceive(main, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 7L));
        // ID 7 is not the app's download, so no install screen starts.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Android hands a receiver that an activity registered that activity as its context
        receivers.get(0).onReceive(main, complete);
        assertInstallStarted();

        // asked again, the downloaded file is installed without a second download
        click(R.id.ll_me_version);
        TestSupport.idleUntil("update offer again", () -> dialogMessage() != null);
        dialogButton(R.id.btn_common_hint_dialog_right);
        assertInstallStarted();
        // Still a single request after the second offer.
        assertEquals(1, shadowOf(dm).getRequestCount());
    }

    @Test
    public void forcedUpdateDeclinedExitsTheApp() throws Exception {
        useVersionServer(true);
        openMeTab();
        TestSupport.idleUntil("update offer", () -> String.valueOf(dialogMessage()).contains("最新版本 V9.9.9"));
        // The left button declines; on a forced update that shows a toast and schedules the exit.
        dialogButton(R.id.btn_common_hint_dialog_lift);
        assertEquals(app.getString(R.string.me_app_forced_update), TestSupport.latestToast());
        // the exit is due one second later (not run here: it ends the process)
        long due = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
        // Checks only that the next main-looper task lies more than 900 ms ahead, a 100 ms margin
        // under one second.
        assertTrue(due > SystemClock.uptimeMillis() + 900);
    }

    @Test
    public void unreadRepliesShowABadgeUntilRead() {
        openMeTab();
        // The feedback is posted straight to the server, and getMessage makes the fragment ask for
        // new messages.
        postFeedback("宝宝秤连不上");
        me.getMessage();
        TestSupport.idleUntil("unread badge", () -> "1".equals(text(R.id.tv_unread)));
        // The red dot on MainActivity shows along with the count.
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_red).getVisibility());

        click(R.id.tv_me_feedback);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The tab passes the unread count on as the messageNum extra.
        assertEquals("1", intent.getStringExtra("messageNum"));
        MeHelpAndFeedbackActivity help = Robolectric.buildActivity(MeHelpAndFeedbackActivity.class, intent).setup().get();
        // The badge only exists once the help list has loaded, so its presence is awaited first.
        TestSupport.idleUntil("header", () -> help.findViewById(R.id.tv_unread) != null);
        TextView badge = help.findViewById(R.id.tv_unread);
        assertEquals("1", badge.getText().toString());
        ((View) badge.getParent()).performClick();
        TestSupport.idleUntil("marked read", () -> badge.getVisibility() == View.GONE);
        // The me tab's badge hides too, without the tab being reopened.
        assertEquals(View.GONE, me.getView().findViewById(R.id.tv_unread).getVisibility());
        // The server now counts no unread messages.
        assertEquals("0", send("advice/countUserNotRead", new HashMap<>()));
    }

    @Test
    public void aboutIntroAndPrivacyPagesOpen() {
        openMeTab();
        click(R.id.tv_me_about);
        MeAboutUsOrAppIntroActivity about = Robolectric.buildActivity(MeAboutUsOrAppIntroActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(app.getString(R.string.me_about_us), MeScreensTest.text(about, R.id.tv_common_title_bar_text));
        assertEquals(app.getString(R.string.me_about_us_text), MeScreensTest.text(about, R.id.tv_me_about_or_intro_text));
        // The about page shows the record number; the intro page in the same activity hides it.
        assertEquals(View.VISIBLE, about.findViewById(R.id.tv_record_num).getVisibility());

        click(R.id.tv_me_intro);
        MeAboutUsOrAppIntroActivity intro = Robolectric.buildActivity(MeAboutUsOrAppIntroActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(app.getString(R.string.me_app_intro_text), MeScreensTest.text(intro, R.id.tv_me_about_or_intro_text));
        assertEquals(View.GONE, intro.findViewById(R.id.tv_record_num).getVisibility());

        click(R.id.layout_me_privacy);
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(WebPrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy page is only checked by its intent: the WebPrivacyActivity class and the
        // privacy type extra.
        assertEquals("privacy", privacy.getStringExtra("com.raldevex.TYPE"));
    }

    @Test
    public void logoutClearsTheUserAndFillsInThePhone() {
        openMeTab();
        click(R.id.tv_me_login_out);
        // Confirms the logout in the hint dialog.
        dialogButton(R.id.btn_common_hint_dialog_right);
        Intent login = awaitLogin(R.string.me_login_out_succeed);
        // The login screen gets the phone to prefill.
        assertEquals(phone, login.getStringExtra("com.raldevex.LOGIN_USERNAME"));
        // The default is true, so false means the flag was written back as false and the guide
        // shows again.
        assertFalse("guide shown again", app.getSharedPreferences(app.getString(R.string.sp_name), Context.MODE_PRIVATE)
                .getBoolean(app.getString(R.string.sp_guide_showed), true));
    }

    @Test
    public void accountCancellationClearsTheUser() {
        openMeTab();
        click(R.id.layout_me_cancellation);
        dialogButton(R.id.btn_common_hint_dialog_right);
        // Account cancellation passes no phone to the login screen.
        assertNull(awaitLogin(R.string.me_login_out_user_succeed).getStringExtra("com.raldevex.LOGIN_USERNAME"));
    }

    private Intent awaitLogin(int toast) {
        // Waits for the given success toast, then checks the login intent, the cleared user, token
        // and rows, and that MainActivity finishes.
        TestSupport.idleUntil("logged out", () -> app.getString(toast).equals(TestSupport.latestToast()));
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(MyApplication.getCurrentUser());
        assertNull(MyApplication.getToken());
        assertTrue(UserUtils.queryAllData().isEmpty());
        assertTrue(main.isFinishing());
        return login;
    }

    /** Logs a new user with a baby in (no add-baby prompt), starts MainActivity and shows the me tab. */
    private void openMeTab() {
        phone = MeScreensTest.newPhone();
        // TestSupport reads the SMS code from the server kept in this property
        Object defaultServer = versionServer == null ? null : System.getProperties().put("raldevex.stub.server", versionServer);
        try {
            TestSupport.registerAndLogin(phone, "123456");
        } finally {
            if (versionServer != null) System.getProperties().put("raldevex.stub.server", defaultServer);
        }
        Map<String, Object> baby = new HashMap<>();
        baby.put(app.getString(R.string.url_baby_info_key_name), "豆豆");
        // A birthday six months back from today, as ISO text.
        baby.put(app.getString(R.string.url_baby_info_key_birthday), LocalDate.now().minusMonths(6).toString());
        Map<String, RequestBody> parts = new HashMap<>();
        // Each signed parameter is sent as a multipart text part.
        signed("user/bindBaby", baby).forEach((k, v) -> parts.put(k, NetUtils.toRequestBody(v.toString())));
        // blockingFirst waits for the server's answer before MainActivity starts.
        RetrofitFactory.getInstance().addBaby("user/bindBaby", parts, null).blockingFirst();

        // Built through a controller, which is kept for tearDown.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        main.findViewById(R.id.rb_main_bottom_btn_me).performClick();
        // Searches MainActivity's fragments until a MeFragment with a view turns up.
        TestSupport.idleUntil("me tab", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MeFragment && f.getView() != null) me = (MeFragment) f;
            }
            return me != null;
        });
    }

    /** Points the app at a server stand-in whose seed offers version 9.9.9. */
    private void useVersionServer(boolean forced) throws Exception {
        JsonObject seed;
        // Starts from the bundled seed and changes only its appVersion entry.
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        JsonObject version = seed.getAsJsonObject("appVersion");
        version.addProperty("appVersion", "9.9.9");
        version.addProperty("androidApkUrl", "download/app-9.9.9.apk");
        // forcedUpdates decides whether declining closes the app.
        version.addProperty("forcedUpdates", forced);
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        // Serves the edited seed from the temporary file.
        versionServer = StubServer.start(0, file);
        defaultRetrofit = (Retrofit) retrofitField().get(null);
        // The replacement Retrofit keeps the default's settings but uses the new server's base
        // plus v1/.
        retrofitField().set(null, defaultRetrofit.newBuilder().baseUrl(versionServer.baseUrl() + "v1/").build());
    }

    /**
     * AppConstant.FILE_PATH and FileProvider's roots keep the folders of the sandbox's first app, while each test's
     * app has folders of its own (in a real process they are the same): point them at this test's app.
     */
    private void useThisAppsFolders() throws Exception {
        // FILE_PATH is public, so getField finds it.
        Field path = AppConstant.class.getField("FILE_PATH");
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Unsafe unsafe = (Unsafe) theUnsafe.get(null);
        // Writes the new path into the static field through Unsafe, at its static base and offset,
        // instead of through Field.set.
        unsafe.putObject(unsafe.staticFieldBase(path), unsafe.staticFieldOffset(path),
                app.getExternalFilesDir(null).getAbsolutePath() + AppConstant.APK_FILE_PATH);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    private static Field retrofitField() throws NoSuchFieldException {
        // retrofit is a private static field, so the Field is made accessible and used with a null
        // target.
        Field field = RetrofitFactory.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        return field;
    }

    private void postFeedback(String content) {
        Map<String, Object> params = new HashMap<>();
        params.put(app.getString(R.string.url_feedback_key_content), content);
        Map<String, RequestBody> parts = new HashMap<>();
        signed("advice/addAdvice", params).forEach((k, v) -> parts.put(k, NetUtils.toRequestBody(v.toString())));
        RetrofitFactory.getInstance().userFeedback("advice/addAdvice", parts, null).blockingFirst();
    }

    /** A form request of the logged-in user straight to the server, its data as text. */
    private String send(String path, Map<String, Object> params) {
        // Every path goes through getUserHelpListNewMessage; only the data text of the first
        // answer is returned.
        return RetrofitFactory.getInstance().getUserHelpListNewMessage(path, signed(path, params)).blockingFirst().getData();
    }

    private Map<String, Object> signed(String path, Map<String, Object> params) {
        // Each request carries the current time and the logged-in token; NetUtils.getBaseParam
        // then builds the parameters for the path.
        params.put(app.getString(R.string.url_base_key_timestamp), System.currentTimeMillis());
        params.put(app.getString(R.string.url_base_key_token), MyApplication.getToken());
        return NetUtils.getBaseParam(app, path, params);
    }

    private void assertInstallStarted() {
        // Consumes the next start the application recorded and expects an APK install request.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    private void click(int id) {
        // Clicks inside the fragment's view, then runs what the click posted.
        me.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) me.getView().findViewById(id)).getText().toString();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog is showing or it has no message view, so polling callers can
        // wait without throwing.
        if (dialog == null || !dialog.isShowing()) return null;
        TextView message = dialog.findViewById(R.id.tv_common_hint_dialog_message);
        return message == null ? null : message.getText().toString();
    }

    private static void dialogButton(int id) {
        // Presses a button of the latest dialog and runs its handling.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
