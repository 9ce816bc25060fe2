/*
 * Runs the device tab of MainActivity under Robolectric and checks scanning, binding, spoken
 * weights, reconnection, unbinding, voice commands, the Bluetooth-off prompts and the paged
 * guide-video list. The tests drive the hardware side through Ble.advertise, Ble.notifyValue,
 * Ble.powerOff and SpeechEngine.speak, then read results from list rows, toasts, the last
 * TextToSpeech, values written to the scale, the server and the BLEDeviceUtils store. setUp logs
 * in a freshly registered user so each test starts with an empty device list. openFacilityTab must
 * run before view(), allowPermissions or explain(), because they read the main and my fields it
 * sets.
 */
package com.raldevex.facility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baidu.speech.SpeechEngine;
import com.raldevex.R;
import com.raldevex.TestSupport;
import com.raldevex.bdtts.TtsManager;
import com.raldevex.bdvoice.BDVoiceManager;
import com.raldevex.common.CommonPermissionActivity;
import com.raldevex.db.BLEDevice;
import com.raldevex.db.BLEDeviceUtils;
import com.raldevex.module.facility.FacilityExplainFragment;
import com.raldevex.module.facility.FacilityExplainInfoActivity;
import com.raldevex.module.facility.FacilityFragment;
import com.raldevex.module.facility.FacilityMyFragment;
import com.raldevex.module.facility.adapter.ExplainAdapter;
import com.raldevex.module.facility.adapter.ExplainImgDefaultAdapter;
import com.raldevex.module.facility.adapter.ExplainImgUrlAdapter;
import com.raldevex.module.facility.entity.BleDeviceFormUrl;
import com.raldevex.module.main.MainActivity;
import com.raldevex.url.NetUtils;
import com.raldevex.url.RetrofitFactory;
import com.raldevex.utils.InitializationUtil;
import com.raldevex.view.MyJzvStd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.com.heaton.blelibrary.ble.Ble;

/** Issue 9: the device tab (pair, bind, weight spoken, reconnect, unbind) and voice commands, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class FacilityTest {
    /**
     * The one scale address used throughout: it is advertised, bound on the server and compared
     * against list rows and stored rows.
     */
    private static final String SCALE = "C4:7F:51:00:00:01";
    /** Flags, then the manufacturer data whose last three bytes are "MKD". */
    private static final byte[] SCALE_AD = {2, 1, 6, 10, (byte) 0xFF, 1, 2, 3, 4, 5, 6, 0x4D, 0x4B, 0x44};

    /**
     * Application context, used for resource strings, shared preferences and permission grants.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Null until openFacilityTab builds the activity; tearDown uses it to drive the activity
     * through to destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * The first child page of FacilityFragment; view() searches only this fragment's view.
     */
    private FacilityMyFragment my;

    @Before
    public void setUp() {
        // Ble, TtsManager and BDVoiceManager are process-wide and outlive a single test, so they
        // are reset or released before each one.
        Ble.reset();
        TtsManager.getInstance(app).release();
        BDVoiceManager.getInstance(app).release();
        // Marks the first start as done and the guide as seen before any activity is built;
        // commit() writes synchronously, so MainActivity reads these values on its first launch.
        app.getSharedPreferences(app.getString(R.string.sp_name), Context.MODE_PRIVATE).edit()
           .putBoolean(app.getString(R.string.sp_first_start), false)
           .putBoolean(app.getString(R.string.sp_guide_showed), true).commit();
        // Registers a new number each run: "136" plus the last eight digits of nanoTime, so
        // nanoTime 123456789012 gives "13656789012"; floorMod keeps the digits non-negative even
        // if nanoTime is negative.
        TestSupport.registerAndLogin(String.format("136%08d", Math.floorMod(System.nanoTime(), 100_000_000L)), "123456");
    }

    @After
    public void tearDown() {
        // Guards the case where a test failed before openFacilityTab ran.
        if (controller != null) {
            // Runs the remaining lifecycle steps in order so the activity is destroyed before the
            // next test starts.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void scanAcceptsOnlyTheScaleBindsItAndSpeaksItsWeight() {
        Ble.setBluetoothEnabled(true);
        openFacilityTab();
        // Permissions were not granted beforehand in this test, so the tab first shows a hint
        // dialog; its right button leads on to the permission screen that allowPermissions
        // answers.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_common_hint_dialog_right).performClick();
        allowPermissions();

        // An advertisement without the trailing marker bytes; the usable list must stay at one
        // row, so this device is filtered out.
        Ble.advertise("Headset", "11:22:33:44:55:66", -40, new byte[] {2, 1, 6, 5, (byte) 0xFF, 1, 2, 3, 4});
        Ble.advertise("MKD", SCALE, -50, SCALE_AD);
        ListView usable = view(R.id.lv_facility_usable);
        TestSupport.idleUntil("scale found", () -> usable.getAdapter().getCount() == 1);
        assertEquals(SCALE, rowText(usable, 0, R.id.tv_facility_item_address));

        // click waits first, because rows ignore a tap that comes too soon after the previous one.
        click(() -> usable.performItemClick(usable.getChildAt(0), 0, 0));
        // The bind toast marks the end of binding. By then the scale must have moved from the
        // usable list to the paired list as connected, and be present both on the server and in
        // the local store.
        TestSupport.idleUntil("bound", () -> app.getString(R.string.facility_ble_add).equals(TestSupport.latestToast()));
        assertEquals(0, usable.getAdapter().getCount());
        assertEquals(app.getString(R.string.facility_ble_connected), rowText(view(R.id.lv_facility_paired), 0, R.id.tv_facility_item_connect));
        assertEquals(SCALE, serverDevices().get(0).getMacAddress());
        List<BLEDevice> stored = BLEDeviceUtils.queryAllData();
        assertEquals(1, stored.size());
        assertEquals(SCALE, stored.get(0).getAddress());

        // Readings are only sent once the post-connect setup has reached wake-word listening.
        awaitWakeUpListening();
        Ble.notifyValue(SCALE, new byte[] {0x01, 0x5E});
        // The last TextToSpeech instance created is the one the app speaks through.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // One two-byte notification must be spoken twice: as a value in 斤 and as the full sentence
        // in 千克 checked next.
        TestSupport.idleUntil("weight spoken", () -> tts.getSpokenTextList().contains("7.0斤"));
        assertTrue(tts.getSpokenTextList().contains("您的宝宝体重是：3.5千克"));
        // A three-byte notification checks that a weight with five digits is spoken in full.
        Ble.notifyValue(SCALE, new byte[] {0x30, 0x39, 0x00});
        TestSupport.idleUntil("five digits", () -> tts.getSpokenTextList().contains("您的宝宝体重是：123.45千克"));
    }

    @Test
    public void pairedScaleReconnectsAfterPowerOffAndUnbindsOnlyWhenConfirmed() {
        Ble.setBluetoothEnabled(true);
        // Binding on the server before opening the tab makes the paired list load from the server.
        // The row shows the "united" text until the scale is seen advertising.
        bindOnServer();
        grantPermissions();
        openFacilityTab();
        allowPermissions();
        ListView paired = view(R.id.lv_facility_paired);
        TestSupport.idleUntil("paired from server", () -> paired.getAdapter().getCount() == 1);
        assertEquals(app.getString(R.string.facility_ble_united), rowText(paired, 0, R.id.tv_facility_item_connect));

        // Advertising a paired scale reconnects it without any tap.
        Ble.advertise("MKD", SCALE, -50, SCALE_AD);
        awaitConnected(paired, true);
        // After power-off the row falls back to the "united" text; the next advertisement is
        // followed by a tap on the row, which reconnects it.
        Ble.powerOff(SCALE);
        awaitConnected(paired, false);
        Ble.advertise("MKD", SCALE, -50, SCALE_AD);
        click(() -> paired.performItemClick(paired.getChildAt(0), 0, 0));
        awaitConnected(paired, true);

        paired.getChildAt(0).findViewById(R.id.iv_facility_item_unbind).performClick();
        // The left button cancels, so the device must remain in the list and on the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_common_hint_dialog_lift).performClick();
        assertEquals(1, paired.getAdapter().getCount());
        assertEquals(1, serverDevices().size());

        paired.getChildAt(0).findViewById(R.id.iv_facility_item_unbind).performClick();
        // The right button confirms; the delete toast signals that the device is gone from the
        // list, the server and the local store.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_common_hint_dialog_right).performClick();
        TestSupport.idleUntil("unbound", () -> app.getString(R.string.facility_ble_del).equals(TestSupport.latestToast()));
        assertEquals(0, paired.getAdapter().getCount());
        assertTrue(serverDevices().isEmpty());
        assertTrue(BLEDeviceUtils.queryAllData().isEmpty());
    }

    @Test
    public void voiceCommandsWriteToTheConnectedScale() {
        Ble.setBluetoothEnabled(true);
        bindOnServer();
        grantPermissions();
        openFacilityTab();
        allowPermissions();
        Ble.advertise("MKD", SCALE, -50, SCALE_AD);
        awaitConnected(view(R.id.lv_facility_paired), true);

        awaitWakeUpListening();
        // The lambda returns speak's result, so the phrase is repeated on each poll until speak
        // reports true.
        TestSupport.idleUntil("recognition listening", () -> SpeechEngine.speak("开始称重吧"));
        // The first command must write the single byte 0x02 to the scale.
        TestSupport.idleUntil("start written", () -> Ble.getLastWritten(SCALE) != null);
        assertArrayEquals(new byte[] {0x02}, Ble.getLastWritten(SCALE));

        // The wake word is awaited again before the second command.
        awaitWakeUpListening();
        TestSupport.idleUntil("recognition listening", () -> SpeechEngine.speak("宝宝洗好了"));
        // The second command must write a value whose first byte is 0x01.
        TestSupport.idleUntil("end written", () -> Ble.getLastWritten(SCALE)[0] == 0x01);
    }

    @Test
    public void bluetoothOffAsksToSwitchItOnAndTellsWhenRefused() {
        Ble.setBluetoothEnabled(false);
        grantPermissions();
        openFacilityTab();
        allowPermissions();
        // With Bluetooth off, opening the tab must ask the system to enable it.
        ShadowActivity.IntentForResult enable = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());
        // Refusing that request must show the "not open" toast.
        shadowOf(main).receiveResult(enable.intent, Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(R.string.facility_ble_not_open), TestSupport.latestToast());

        Ble.setBluetoothEnabled(true);
        // Pressing the find button starts a scan, and the button stays disabled while the scan
        // runs.
        click(() -> view(R.id.ll_facility_my_find).performClick());
        assertFalse("scanning", view(R.id.ll_facility_my_find).isEnabled());
        // Switching Bluetooth off during the scan must show the "closed" toast.
        Ble.setBluetoothEnabled(false);
        TestSupport.idleUntil("switched off", () -> app.getString(R.string.facility_ble_close).equals(TestSupport.latestToast()));
    }

    @Test
    public void guideVideosLoadPageByPageAndRefresh() throws Exception {
        openFacilityTab();
        // Switches to the guide page of the device tab.
        main.findViewById(R.id.rb_facility_explain).performClick();
        SwipeRefreshLayout refresh = explain().getView().findViewById(R.id.srl_facility_explain);
        RecyclerView list = refresh.findViewById(R.id.rv_facility_explain);
        ExplainAdapter adapter = (ExplainAdapter) list.getAdapter();
        // The first page holds 10 rows.
        TestSupport.idleUntil("first page", () -> adapter.getData().size() == 10);
        assertEquals("开箱与安装", adapter.getData().get(0).getTitle());

        // Scrolling to the last row loads the next page. The total becomes 11, so the second page
        // adds a single row.
        list.scrollToPosition(adapter.getItemCount() - 1);
        TestSupport.idleUntil("second page", () -> adapter.getData().size() == 11);
        assertEquals("扫码激活", adapter.getData().get(10).getTitle());

        // The list is brought back to the top and the main looper drained before the pull, as a
        // user would pull from the top of the list.
        list.scrollToPosition(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pullDown(refresh);
        // After a refresh the list must hold only the first page again (10, not 21) and the
        // spinner must have stopped.
        TestSupport.idleUntil("refreshed", () -> adapter.getData().size() == 10 && !refresh.isRefreshing());

        // A one-element array lets the anonymous observer count onChanged calls.
        int[] changes = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.raldevex.MsgEvent(18824)); // the network is back
        TestSupport.idleUntil("reloaded", () -> changes[0] > 0);
        assertEquals("the first page again, nothing twice", 10, adapter.getData().size());
    }

    @Test
    public void guideVideoShowsItsImagesOrTheBundledOnes() {
        openFacilityTab();
        main.findViewById(R.id.rb_facility_explain).performClick();
        RecyclerView list = explain().getView().findViewById(R.id.rv_facility_explain);
        // More than three rows means rows 1 and 2, opened below, exist.
        TestSupport.idleUntil("first page", () -> list.getAdapter().getItemCount() > 3);

        // Row 1 has its own images: two URL entries shown through ExplainImgUrlAdapter, plus its
        // video URL.
        FacilityExplainInfoActivity withImages = openGuide(list, 1);
        assertEquals("蓝牙连接设备", ((TextView) withImages.findViewById(R.id.tv_common_title_bar_text)).getText().toString());
        MyJzvStd video = withImages.findViewById(R.id.video_explain_info);
        assertTrue(video.jzDataSource.getCurrentUrl().toString().endsWith("video/connect.mp4"));
        ListView images = withImages.findViewById(R.id.lv_explain);
        assertTrue(images.getAdapter() instanceof ExplainImgUrlAdapter);
        assertTrue(images.getAdapter().getItem(1).toString().endsWith("img/explain_connect_2.png"));
        assertEquals(2, images.getAdapter().getCount());

        // Row 2 has no images of its own, so the screen falls back to ExplainImgDefaultAdapter
        // with 7 bundled entries.
        ListView bundled = openGuide(list, 2).findViewById(R.id.lv_explain);
        assertTrue(bundled.getAdapter() instanceof ExplainImgDefaultAdapter);
        assertEquals(7, bundled.getAdapter().getCount());
    }

    /** Shows the device tab of a freshly started MainActivity, as the bottom button does. */
    private void openFacilityTab() {
        // setup() runs create, start, resume and makes the activity visible, so views and
        // fragments exist right after.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The facility page is found by type among the activity's fragments; its first child must
        // be FacilityMyFragment, otherwise the cast fails.
        main.findViewById(R.id.rb_main_bottom_btn_facility).performClick();
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof FacilityFragment) {
                my = (FacilityMyFragment) page.getChildFragmentManager().getFragments().get(0);
            }
        }
        // Drains the main looper so work the tab posted on opening has run before the test
        // continues.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The user grants location and audio on the permission screen the tab opened. */
    private void allowPermissions() {
        // The tab must have started CommonPermissionActivity for a result. Granting the
        // permissions before building that screen lets it finish at once, and its result code is
        // fed back to MainActivity.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CommonPermissionActivity.class.getName(), request.intent.getComponent().getClassName());
        grantPermissions();
        CommonPermissionActivity screen = Robolectric.buildActivity(CommonPermissionActivity.class, request.intent).setup().get();
        assertTrue(screen.isFinishing());
        shadowOf(main).receiveResult(request.intent, shadowOf(screen).getResultCode(), null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void grantPermissions() {
        // Grants the location and audio set at the application level; Robolectric permission
        // checks read from this.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(InitializationUtil.locationAndAudioPermissions);
    }

    /** After connecting, the app reads the voice characteristic and then listens for the wake word. */
    private void awaitWakeUpListening() {
        TestSupport.idleUntil("wake-up listening", () -> SpeechEngine.speak("小宝小宝"));
    }

    private void awaitConnected(ListView paired, boolean connected) {
        // "connected" expects the connected text; false expects the "united" text of a paired but
        // unconnected row. Only row 0 is read.
        String status = app.getString(connected ? R.string.facility_ble_connected : R.string.facility_ble_united);
        TestSupport.idleUntil("connection " + connected, () -> status.equals(rowText(paired, 0, R.id.tv_facility_item_connect)));
    }

    /** List rows react to the first tap only half a second after the previous one. */
    private static void click(Runnable tap) {
        try {
            // Sleeps 600 ms of real time, more than the half-second gap; if interrupted, the
            // interrupt flag is set again rather than lost.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        tap.run();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // The unchecked cast means a wrong target type fails with ClassCastException at the
        // caller's assignment.
        return (T) my.getView().findViewById(id);
    }

    private static String rowText(ListView list, int row, int id) {
        // Builds a fresh row from the adapter with no recycled view, so the text reflects the
        // adapter's current data even if the ListView has not laid out its children.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    private FacilityExplainFragment explain() {
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof FacilityFragment) {
                // The guide page is taken as the second child of the facility page; a different
                // child order breaks the cast.
                return (FacilityExplainFragment) page.getChildFragmentManager().getFragments().get(1);
            }
        }
        // Reached only if no FacilityFragment is attached.
        throw new AssertionError("no device tab");
    }

    /** Taps a guide row and opens the screen it starts. */
    private FacilityExplainInfoActivity openGuide(RecyclerView list, int row) {
        // Scrolls and drains the looper so the row is bound; otherwise
        // findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(row);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Robolectric does not start the next activity, so it is built by hand from the recorded
        // intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(FacilityExplainInfoActivity.class, intent).setup().get();
    }

    /**
     * The user pulls the list down: the widget shows its spinner and, once the spinner's animation ends (which
     * does not run here), hands the refresh to the screen's listener.
     */
    private static void pullDown(SwipeRefreshLayout refresh) throws ReflectiveOperationException {
        // The refresh listener is private, so it is read by reflection; setRefreshing(true) shows
        // the spinner, then the listener is called directly in place of the animation end.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    private void bindOnServer() {
        Map<String, Object> params = new HashMap<>();
        params.put(app.getString(R.string.url_ble_key_address), SCALE);
        params.put(app.getString(R.string.url_ble_key_name), app.getString(R.string.facility_ble_name));
        // blockingFirst waits for the server reply, so the scale is bound before the tab opens.
        RetrofitFactory.getInstance().bleDeviceBaseUrlRequest("device/add", signed("device/add", params)).blockingFirst();
    }

    private List<BleDeviceFormUrl> serverDevices() {
        // Reads the current user's devices back from the server, synchronously.
        return RetrofitFactory.getInstance().bleDeviceList("device/list", signed("device/list", new HashMap<>())).blockingFirst().getData();
    }

    private Map<String, Object> signed(String path, Map<String, Object> params) {
        // Adds the timestamp and the session token to the caller's map, which is changed in place.
        // NetUtils.getBaseParam then builds the map that is sent for this path.
        params.put(app.getString(R.string.url_base_key_timestamp), System.currentTimeMillis());
        params.put(app.getString(R.string.url_base_key_token), com.raldevex.MyApplication.getToken());
        return NetUtils.getBaseParam(app, path, params);
    }
}
