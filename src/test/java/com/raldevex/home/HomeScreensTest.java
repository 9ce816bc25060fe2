/*
 * Tests the home tab of MainActivity, the baby form, growth records and the vaccine plan under
 * Robolectric, each test starting with no user and a newly registered phone number. Shared steps
 * (addBaby, click, slowClick, sign, serverBabies, text, idle) come from MainDrawerTest; this class
 * adds helpers for wheel pickers, image picking, the title-bar popup and server reads. Each test
 * acts through the UI, then checks the outcome on screen and by reading the server back through
 * RetrofitFactory. serverRegistrationId instead reads a user record by reflection from the object
 * held in a system property.
 */
package com.raldevex.home;

import static com.raldevex.home.MainDrawerTest.addBaby;
import static com.raldevex.home.MainDrawerTest.click;
import static com.raldevex.home.MainDrawerTest.homeFragment;
import static com.raldevex.home.MainDrawerTest.idle;
import static com.raldevex.home.MainDrawerTest.serverBabies;
import static com.raldevex.home.MainDrawerTest.sign;
import static com.raldevex.home.MainDrawerTest.slowClick;
import static com.raldevex.home.MainDrawerTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.mob.pushsdk.MobPush;
import com.raldevex.MsgEvent;
import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.TestSupport;
import com.raldevex.common.CommonPermissionActivity;
import com.raldevex.module.home.AddRecordDataActivity;
import com.raldevex.module.home.HomeArticleActivity;
import com.raldevex.module.home.HomeBabyInfoActivity;
import com.raldevex.module.home.HomeFragment;
import com.raldevex.module.home.HomeTipsActivity;
import com.raldevex.module.home.HomeTipsInfoActivity;
import com.raldevex.module.home.HomeValue;
import com.raldevex.module.home.VaccineFragment;
import com.raldevex.module.home.VaccineListActivity;
import com.raldevex.module.home.entity.Tips;
import com.raldevex.module.home.entity.VaccineList;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.module.main.MainActivity;
import com.raldevex.module.nurse.NurseActivity;
import com.raldevex.module.scan.ScanQRCodeActivity;
import com.raldevex.url.NurserUrl;
import com.raldevex.url.RetrofitFactory;
import com.raldevex.url.RxNet;
import com.raldevex.utils.InitializationUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;

/** Issue 5: the home tab, the baby form, growth records and the vaccine plan. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /**
     * Birthday format addBaby expects, e.g. 2024-01-02 becomes "2024年01月02日".
     */
    private static final DateTimeFormatter CN = DateTimeFormatter.ofPattern("yyyy年MM月dd日");

    /**
     * Kept so serverRegistrationId can find this test's user by phone.
     */
    private String phone;

    @Before
    public void logIn() {
        // a fresh install: no user left over from an earlier test in this sandbox
        MyApplication.setUser(null);
        MyApplication.setToken(null);
        // "137" plus the last eight digits of nanoTime; floorMod keeps them non-negative.
        phone = String.format("137%08d", Math.floorMod(System.nanoTime(), 100_000_000L));
        TestSupport.registerAndLogin(phone, "123456");
    }

    @Test
    public void dashboardShowsTheBabysCardsAndLiveReadings() {
        // A baby one month and three days old; the vaccine card must then show the second
        // hepatitis B dose due at birth plus one month.
        LocalDate birth = LocalDate.now().minusMonths(1).minusDays(3);
        MyUserData.BabysBean baby = addBaby("豆豆", birth.format(CN));
        // Seconds and nanos are dropped because the record date is sent to the minute and the card
        // shows HH:mm.
        LocalDateTime fed = LocalDateTime.now().withSecond(0).withNano(0).minusHours(1);
        // Adds a feeding with feedType 2 and amount 120, which the card must show as formula, 120
        // ml.
        TestSupport.<String>await(cb -> RxNet.request(RetrofitFactory.getRetrofit().create(NurserUrl.class).addRecord(NurserUrl.URL_NURSER_ADD,
                sign(NurserUrl.URL_NURSER_ADD, "babyId", baby.getId(), "feedType", 2, "amount", 120,
                        "recordDate", fed.format(DateTimeFormatter.ofPattern("yyyy-MM-dd~HH:mm")))), cb));
        // Adds one doctor's advice, which must appear as an unread count of 1.
        TestSupport.<BaseEntity>await(cb -> RxNet.request(RetrofitFactory.getInstance().babyBaseUrlRequest("doctorAdvice/addAdivce",
                sign("doctorAdvice/addAdivce", "babyId", baby.getId())), cb));
        // The registration id is set before the home screen opens; the screen must send it to the
        // server for this user.
        MobPush.reset();
        MobPush.setRegistrationId("reg-" + phone);

        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = homeFragment(a).getView();
        assertEquals("豆豆", text(home, R.id.tv_home_baby_nickname));
        TestSupport.idleUntil("vaccine card", () -> home.findViewById(R.id.cl_home_vaccine).getVisibility() == View.VISIBLE);
        assertEquals("乙肝疫苗（第2剂）", text(home, R.id.tv_home_baby_subtitle_vaccine));
        assertEquals("预计时间：" + birth.plusMonths(1), text(home, R.id.tv_home_baby_time_vaccine));
        TestSupport.idleUntil("last feeding", () -> "上一次喂养：奶粉 120 ml".equals(text(home, R.id.tv_home_baby_subtitle_nurse)));
        assertEquals(fed.format(DateTimeFormatter.ofPattern("HH:mm")), text(home, R.id.tv_home_baby_time_nurse));
        TestSupport.idleUntil("unread report", () -> home.findViewById(R.id.tv_home_msg_count).getVisibility() == View.VISIBLE);
        assertEquals("1", text(home, R.id.tv_home_msg_count));
        TestSupport.idleUntil("push id sent", () -> ("reg-" + phone).equals(serverRegistrationId()));

        click(home, R.id.cl_home_nurse);
        assertEquals(NurseActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.cl_home_vaccine);
        Intent vaccines = shadowOf(a).getNextStartedActivity();
        assertEquals(VaccineListActivity.class.getName(), vaccines.getComponent().getClassName());
        // The vaccine screen must be started with OBJECT extra 1.
        assertEquals(1, vaccines.getIntExtra("com.raldevex.OBJECT", -1));

        // After this event the value field must show the ready text and the BLE status icon must
        // be visible.
        EventBus.getDefault().post(new MsgEvent(18826));
        assertEquals(a.getString(R.string.home_value_ready), text(home, R.id.tv_home_value));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_home_ble_status).getVisibility());
        // A HomeValue event must put its value "3.50" in the field, drawn in 0xFF5AB182.
        EventBus.getDefault().post(new MsgEvent(18832, new HomeValue("0SD~1SD", "3.50")));
        TextView value = home.findViewById(R.id.tv_home_value);
        assertEquals("3.50", value.getText().toString());
        assertEquals(0xFF5AB182, value.getCurrentTextColor());

        // a push id that comes after the home screen has closed is dropped, not a crash
        MobPush.reset();
        // A second activity is fully created and destroyed before the late id arrives; the server
        // must keep the first id.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        MobPush.setRegistrationId("late");
        idle();
        assertEquals("reg-" + phone, serverRegistrationId());
    }

    @Test
    public void morePopupOpensArticlesTipsScanAndSharesTheApp() {
        addBaby("豆豆", "2024年01月02日");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment h = homeFragment(a);
        // The article and tips entries start their screens directly.
        assertEquals(HomeArticleActivity.class.getName(), fromPopup(a, h, R.id.ll_home_title_bar_data).getComponent().getClassName());
        assertEquals(HomeTipsActivity.class.getName(), fromPopup(a, h, R.id.ll_home_title_bar_tips).getComponent().getClassName());

        // without the camera permission the scan asks first, then the permission screen is opened
        popupItem(h, R.id.ll_home_title_bar_scan);
        // The permission hint is found by its formatted message; its right button opens the
        // permission screen.
        click(MainDrawerTest.hintDialog(a.getString(R.string.perms_tip, a.getString(R.string.perms_camera), a.getString(R.string.perms_camera_tip))),
                R.id.btn_common_hint_dialog_right);
        assertEquals(CommonPermissionActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(InitializationUtil.cameraPermissions);
        // Once camera permission is granted, the scan entry starts ScanQRCodeActivity directly.
        assertEquals(ScanQRCodeActivity.class.getName(), fromPopup(a, h, R.id.ll_home_title_bar_scan).getComponent().getClassName());

        // Marks QQ's client as valid before sharing.
        Platform.setClientValid(QQ.NAME, true);
        popupItem(h, R.id.ll_home_title_bar_share);
        DialogFragment share = (DialogFragment) h.getChildFragmentManager().findFragmentByTag("ShareDialog");
        GridView platforms = share.getDialog().findViewById(R.id.gv_share_dialog);
        // Taps grid position 3; the shared url is then read from QQ's last share parameters.
        platforms.performItemClick(null, 3, 3);
        TestSupport.idleUntil("shared", () -> "分享成功".equals(TestSupport.latestToast()));
        assertEquals(MyApplication.getCurrentUser().getShareurl(), Platform.getLastShareParams(QQ.NAME).get("url"));
    }

    @Test
    public void bindFormAddsABabyWithPhotoAndAGrowthRecord() throws Exception {
        // Camera and write access are granted up front, so the avatar picker opens without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(InitializationUtil.cameraAndWritePermissions);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), HomeBabyInfoActivity.class)
                .putExtra("com.raldevex.TYPE", "com.raldevex.HOME_BABY_TYPE_BIND");
        HomeBabyInfoActivity a = Robolectric.buildActivity(HomeBabyInfoActivity.class, start).setup().get();
        // In bind mode the baby fields stay hidden until a role is chosen and the title-bar button
        // is pressed.
        assertEquals(View.GONE, a.findViewById(R.id.ll_home_baby_info).getVisibility());
        click(a, R.id.rb_baby_info_mom);
        slowClick(a, R.id.btn_common_title_bar_text);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_home_baby_info).getVisibility());

        ((EditText) a.findViewById(R.id.et_home_baby_info_nickname)).setText("米米");
        slowClick(a, R.id.tv_home_baby_info_gender);
        // pick(1) turns the gender wheel to its second item, shown as "女"; birthday, weight and
        // height keep their initial wheel positions, the weight reading "3.0Kg".
        pick(1);
        slowClick(a, R.id.tv_home_baby_info_birthday);
        pick();
        slowClick(a, R.id.tv_home_baby_info_weight);
        pick();
        slowClick(a, R.id.tv_home_baby_info_height);
        pick();
        assertEquals("女", MainDrawerTest.text(a.getWindow().getDecorView(), R.id.tv_home_baby_info_gender));
        assertEquals("3.0Kg", MainDrawerTest.text(a.getWindow().getDecorView(), R.id.tv_home_baby_info_weight));
        slowClick(a, R.id.iv_home_baby_info_avatar);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_select_img_photo);
        // Answers the photo picker the avatar dialog started.
        pickImage(a);

        slowClick(a, R.id.btn_common_title_bar_text);
        // Saving adds the baby on the server, then a dialog offers to add a growth record.
        TestSupport.idleUntil("baby added", () -> ShadowDialog.getLatestDialog().isShowing()
                && "添加宝宝成功，是否需要添加宝宝成长记录？".equals(MainDrawerTest.dialogText(ShadowDialog.getLatestDialog(), R.id.tv_common_hint_dialog_message)));
        MyUserData.BabysBean saved = serverBabies().get(0);
        assertEquals("米米", saved.getBabyName());
        assertEquals(1, saved.getBabyGender());
        // A "/files/" path in the icon shows the photo was uploaded.
        assertTrue("photo uploaded", saved.getIcon().contains("/files/"));
        assertEquals(1, MyApplication.getCurrentUser().getBabyNum());

        // Accepting opens AddRecordDataActivity for a result, built here from the recorded intent.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_common_hint_dialog_right);
        Intent recordIntent = shadowOf(a).getNextStartedActivityForResult().intent;
        AddRecordDataActivity record = Robolectric.buildActivity(AddRecordDataActivity.class, recordIntent).setup().get();
        assertEquals(LocalDate.now().toString(), MainDrawerTest.text(record.getWindow().getDecorView(), R.id.tv_add_record_data_time));
        click(record, R.id.tv_add_record_data_weight);
        // Two wheels set to 4 and 5 give a weight of 4.5.
        pick(4, 5);
        click(record, R.id.btn_common_title_bar_text);
        TestSupport.idleUntil("record added", record::isFinishing);
        assertEquals(4.5, serverBabies().get(0).getBabyWeight(), 0);
        // Returns the record screen's result so the baby screen lists the new record.
        shadowOf(a).receiveResult(recordIntent, Activity.RESULT_OK, shadowOf(record).getResultIntent());
        RecyclerView records = a.findViewById(R.id.rv_home_baby_info_record);
        TestSupport.idleUntil("record row", () -> records.getChildCount() == 1);
        assertEquals("4.5kg", MainDrawerTest.text(records.getChildAt(0), R.id.tv_home_record_weight));

        // Leaving must finish with RESULT_OK and return the saved baby under the OBJECT extra.
        slowClick(a, R.id.iv_common_title_bar_exit);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        MyUserData.BabysBean returned = shadowOf(a).getResultIntent().getParcelableExtra("com.raldevex.OBJECT");
        assertEquals(saved.getId(), returned.getId());
    }

    @Test
    public void babyFormChecksEachFieldBeforeSaving() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), HomeBabyInfoActivity.class)
                .putExtra("com.raldevex.TYPE", "com.raldevex.HOME_BABY_TYPE_ADD");
        HomeBabyInfoActivity a = Robolectric.buildActivity(HomeBabyInfoActivity.class, start).setup().get();
        // Each press of save must show the toast for the first field still missing, in order:
        // nickname, gender, birthday, weight, height.
        assertRefused(a, R.string.home_baby_enter_baby_nickname);
        ((EditText) a.findViewById(R.id.et_home_baby_info_nickname)).setText("米米");
        assertRefused(a, R.string.home_baby_select_gender);
        slowClick(a, R.id.tv_home_baby_info_gender);
        pick();
        assertRefused(a, R.string.home_baby_select_birthday);
        slowClick(a, R.id.tv_home_baby_info_birthday);
        pick();
        assertRefused(a, R.string.home_baby_select_weight);
        slowClick(a, R.id.tv_home_baby_info_weight);
        // A weight of 0 on both wheels is rejected with its own toast and leaves the field unset,
        // so save still asks for a weight.
        pick(0, 0);
        assertEquals(a.getString(R.string.home_baby_select_weight_error), TestSupport.latestToast());
        assertRefused(a, R.string.home_baby_select_weight);
        slowClick(a, R.id.tv_home_baby_info_weight);
        pick();
        slowClick(a, R.id.tv_home_baby_info_height);
        // The same applies to a height of 0.
        pick(0, 0);
        assertEquals(a.getString(R.string.home_baby_select_height_error), TestSupport.latestToast());
        assertRefused(a, R.string.home_baby_select_height);
        // No failed save reached the server.
        assertEquals(0, serverBabies().size());
    }

    @Test
    public void vaccinePlanOpensDetailsAndRecordsThenCancelsADate() {
        // A baby born today, so the plan opens on the birth tab.
        addBaby("豆豆", LocalDate.now().format(CN));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), VaccineListActivity.class).putExtra("com.raldevex.OBJECT", 0);
        VaccineListActivity a = Robolectric.buildActivity(VaccineListActivity.class, start).setup().get();
        // The visible VaccineFragment's root view is the RecyclerView of rows.
        RecyclerView rows = (RecyclerView) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VaccineFragment && f.isVisible()).findFirst().get().getView();
        // The birth tab holds two vaccines.
        TestSupport.idleUntil("birth tab rows", () -> rows.getChildCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the screen's delayed jump to the baby's tab
        // The plan has 15 age tabs.
        assertEquals(15, ((com.google.android.material.tabs.TabLayout) a.findViewById(R.id.tl_vaccine_tab)).getTabCount());
        View first = rows.getChildAt(0);
        assertEquals("乙肝疫苗（第1剂）", text(first, R.id.tv_item_vaccine_title));
        assertEquals("免费", text(first, R.id.tv_item_vaccine_type));
        // Only the first row carries the type label.
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.tv_item_vaccine_type).getVisibility());

        // Tapping a row must open HomeTipsInfoActivity of type VACCINE_INFO with that vaccine as
        // its OBJECT.
        first.performClick();
        TestSupport.idleUntil("detail", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeTipsInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.raldevex.VACCINE_INFO", detail.getStringExtra("com.raldevex.TYPE"));
        assertEquals("乙肝疫苗（第1剂）", detail.<Tips.ListBean>getParcelableExtra("com.raldevex.OBJECT").getTitle());

        // The time button opens a date picker; confirming it as opened records today.
        click(first, R.id.btn_item_vaccine_time);
        pick();
        TestSupport.idleUntil("recorded", () -> "登记接种成功".equals(TestSupport.latestToast()));
        TestSupport.idleUntil("row shows the date", () -> ("接种时间：" + LocalDate.now()).equals(text(rows.getChildAt(0), R.id.tv_item_vaccine_time)));
        assertEquals(LocalDate.now().toString(), serverVaccines().get(0).getFree().get(0).getRecordDate());

        // Pressing the button again cancels the record, which the server stores as an empty date.
        click(rows.getChildAt(0), R.id.btn_item_vaccine_time);
        TestSupport.idleUntil("cancelled", () -> "取消接种成功".equals(TestSupport.latestToast()));
        TestSupport.idleUntil("row shows the plan", () -> "接种时间".equals(text(rows.getChildAt(0), R.id.btn_item_vaccine_time)));
        assertEquals("", serverVaccines().get(0).getFree().get(0).getRecordDate());
    }

    // ---------------------------------------------------------------- steps

    private static void assertRefused(HomeBabyInfoActivity a, int toast) {
        // Presses save and expects the given toast with the screen still open.
        slowClick(a, R.id.btn_common_title_bar_text);
        assertEquals(a.getString(toast), TestSupport.latestToast());
        assertFalse(a.isFinishing());
    }

    /** Confirms the picker dialog on top, after turning its wheels to the given items (none: as it opened). */
    private static void pick(int... items) {
        // Wheels are gathered depth-first in layout order and item i goes to wheel i; extra wheels
        // keep their position, and more items than wheels throws IndexOutOfBoundsException.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<WheelView> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < items.length; i++) wheels.get(i).setCurrentItem(items[i]);
        // The positive button applies the choice; idle lets the screen update before the next
        // step.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void collect(View view, List<WheelView> out) {
        // Walks the whole view tree, so nested wheels are found too.
        if (view instanceof WheelView) out.add((WheelView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Answers the image picker that the screen started with one image file. */
    private static void pickImage(Activity a) throws Exception {
        // A unique file name per call; it holds only a four-byte PNG header.
        File png = new File(a.getCacheDir(), "baby_" + System.nanoTime() + ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        // Answers the most recent for-result request with the file's Uri.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idle();
    }

    private static void popupItem(HomeFragment h, int id) {
        // Opens the title-bar popup and clicks one entry; the popup must be showing before and
        // dismissed after.
        click(h.getView(), R.id.ib_home_more);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView(), id);
        assertFalse(popup.isShowing());
    }

    private static Intent fromPopup(MainActivity a, HomeFragment h, int id) {
        popupItem(h, id);
        // Returns the activity started by the popup entry.
        return shadowOf(a).getNextStartedActivity();
    }

    private static List<VaccineList> serverVaccines() {
        // The vaccine list call is signed with no extra parameters.
        Map<String, Object> param = sign("childcaremilestones/listVaccinationAll");
        return TestSupport.await(cb -> RxNet.request(RetrofitFactory.getInstance().getVaccineList("childcaremilestones/listVaccinationAll", param), cb));
    }

    /** The push registration id the server stand-in holds for this user (read from its store). */
    private String serverRegistrationId() {
        try {
            // Reads the users map held in the "store" of this property's object and returns the
            // regId of the entry whose phone matches; null if none does.
            Object server = System.getProperties().get("raldevex.stub.server");
            Map<?, ?> users = (Map<?, ?>) field(field(server, "store"), "users");
            for (Object user : users.values()) {
                if (phone.equals(field(user, "phone"))) return (String) field(user, "regId");
            }
            return null;
        } catch (ReflectiveOperationException e) {
            // A missing field or failed reflective access fails the test instead of returning
            // null.
            throw new AssertionError(e);
        }
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the runtime class, so a field declared in a superclass
        // throws NoSuchFieldException.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
