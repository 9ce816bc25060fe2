/*
 * Tests three home features under Robolectric: doctor-advice reports, AR height measuring and QR
 * code binding. The report test creates a baby and two reports over the network, opens
 * RecordActivity with the server's unread summary, and follows one report into WebActivity before
 * deleting the other. The AR tests tap points on MyArFragment's planes and read the "height" that
 * ArPointActivity hands back after its confirm dialog. The scan test decodes a new code and then
 * the same code again, checking the success dialog and that scanning resumes. The request helpers
 * build their keys from string resources and block on the Retrofit observables.
 */
package com.raldevex.homecontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.TestSupport;
import com.raldevex.module.home.ArPointActivity;
import com.raldevex.module.home.MyArFragment;
import com.raldevex.module.home.RecordActivity;
import com.raldevex.module.home.entity.RecordMsg;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.module.scan.ScanQRCodeActivity;
import com.raldevex.module.webview.WebActivity;
import com.raldevex.url.NetUtils;
import com.raldevex.url.RetrofitFactory;
import com.raldevex.utils.BaseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/** Issue 6: doctor-advice reports (open, delete), AR height measuring and the QR scan, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ReportArScanTest {
    /**
     * The application context is used both to resolve the request keys and to build intents.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void reportOpensMarkedReadInWebPageAndDeletes() throws Exception {
        login();
        MyUserData.BabysBean baby = addBaby("小明");
        addReport(baby.getId());
        addReport(baby.getId());
        // RecordActivity is given the unread summary up front, as the home screen hands it over. A
        // fetch right after adding two reports shows a count of 2.
        Intent intent = new Intent(app, RecordActivity.class).putExtra("com.raldevex.OBJECT", reportCounts());
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
        TestSupport.idleUntil("report rows", () -> rows(activity) != null && rows(activity).getAdapter().getItemCount() == 2);
        TextView count = activity.findViewById(R.id.tv_tab_count);
        assertEquals("2", count.getText().toString());

        row(rows(activity), 0).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Opening a report marks it read on the server, so the unread count drops from 2 to 1 and
        // row 0's status becomes 已读.
        TestSupport.idleUntil("marked read", () -> "1".equals(count.getText().toString()));
        assertEquals("已读", ((TextView) row(rows(activity), 0).findViewById(R.id.tvItemRecordStatus)).getText().toString());
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        // The page title is the baby's name followed by the report name.
        assertEquals("小明 MY生长曲线报告", ((TextView) page.findViewById(R.id.tv_common_title_bar_text)).getText().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The page URL is fetched directly, to check that the loaded page really holds the report.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("生长曲线报告"));
        }

        row(rows(activity), 1).findViewById(R.id.btnItemRecordDel).performClick();
        // The latest dialog is the delete confirmation, and its right button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_common_hint_dialog_right).performClick();
        TestSupport.idleUntil("deleted", () -> rows(activity).getAdapter().getItemCount() == 1);
        // Report 0 was read and report 1 deleted, so no unread report remains: the count view is
        // hidden and the server's total is 0.
        assertEquals(View.GONE, count.getVisibility());
        assertEquals(0, reportCounts().getTotalNum());
    }

    @Test
    public void arTapsOnPlanesReturnTheMeasuredHeight() {
        ArPointActivity activity = Robolectric.buildActivity(ArPointActivity.class).setup().get();
        MyArFragment ar = (MyArFragment) activity.getSupportFragmentManager().findFragmentById(R.id.UI_ArSceneView);
        // Two taps 0.5 apart on the y axis give "50.0", the distance multiplied by 100.
        ar.tapPlane(0f, 0f, 0f);
        ar.tapPlane(0f, 0.5f, 0f);
        assertEquals("50.0", post(activity));
    }

    @Test
    public void arUndoOfTheOnlySegmentMeasuresAgain() {
        ArPointActivity activity = Robolectric.buildActivity(ArPointActivity.class).setup().get();
        MyArFragment ar = (MyArFragment) activity.getSupportFragmentManager().findFragmentById(R.id.UI_ArSceneView);
        ar.tapPlane(0f, 0f, 0f);
        ar.tapPlane(0f, 0.3f, 0f);
        // The condition is always true, so this call only does whatever looper idling idleUntil
        // does before its first check.
        TestSupport.idleUntil("drawn", () -> true);
        // UI_Last undoes the second point only. The next tap at 0.6 is measured from the first
        // point at 0, which gives "60.0".
        activity.findViewById(R.id.UI_Last).performClick();
        ar.tapPlane(0f, 0.6f, 0f);
        assertEquals("60.0", post(activity));
    }

    @Test
    public void scanBindsANewCodeAndResumesScanningWhenBoundAlready() {
        login();
        // The nanosecond clock makes the code new, so the first scan binds it.
        String code = "RDX-" + System.nanoTime();
        ScanQRCodeActivity first = Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();
        assertTrue(((QRCodeReaderView) first.findViewById(R.id.qr_view)).decode(code));
        TestSupport.idleUntil("success dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog success = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("激活成功!", shadowOf(success).getTitle().toString());
        success.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the success dialog closes the scan screen.
        TestSupport.idleUntil("scan screen closed", first::isFinishing);

        // The last alert is cleared so the null check below only sees dialogs from the second
        // screen.
        ShadowAlertDialog.reset();
        ScanQRCodeActivity again = Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();
        QRCodeReaderView camera = again.findViewById(R.id.qr_view);
        // Scanning the already-bound code shows no success dialog. The scanner is expected to
        // accept a new code again afterwards.
        assertTrue(camera.decode(code));
        String other = code + "-2";
        TestSupport.idleUntil("scanning resumed", () -> camera.decode(other));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The second, new code is then bound and brings up the success dialog.
        TestSupport.idleUntil("second code bound", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    private void login() {
        // 13000000000 plus the clock modulo 10^9 gives each call its own 11-digit account.
        TestSupport.registerAndLogin(String.valueOf(13000000000L + System.nanoTime() % 1000000000L), "pass1234");
    }

    /** Confirms the measurement and returns the "height" handed back to the caller. */
    private static String post(ArPointActivity activity) {
        // The confirm dialog is the latest dialog. Its right button accepts, and only then does
        // the activity set RESULT_OK and finish.
        TestSupport.idleUntil("drawn", () -> true);
        activity.findViewById(R.id.UI_Post).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_common_hint_dialog_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getResultIntent().getStringExtra("height");
    }

    private static RecyclerView rows(RecordActivity activity) {
        return activity.findViewById(R.id.rv_record_fragment);
    }

    private static View row(RecyclerView list, int position) {
        TestSupport.idleUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Map<String, Object> signed(String path, Object... extra) {
        Map<String, Object> map = new HashMap<>();
        map.put(app.getString(R.string.url_base_key_timestamp), System.currentTimeMillis());
        map.put(app.getString(R.string.url_base_key_token), MyApplication.getToken());
        for (int i = 0; i < extra.length; i += 2) {
            // Keys are string resource ids resolved through getString. extra must alternate
            // Integer ids and values, or the cast fails.
            map.put(app.getString((Integer) extra[i]), extra[i + 1]);
        }
        return NetUtils.getBaseParam(app, path, map);
    }

    /** The unread-report summary the home screen loads and hands to RecordActivity. */
    private RecordMsg reportCounts() {
        String path = "doctorAdvice/queryDoctorAdviceByBabyList";
        // blockingFirst waits for the first response, so the summary is current when it is
        // returned.
        return RetrofitFactory.getInstance().loadRecordMsg(path, signed(path)).blockingFirst().getData();
    }

    /** Binds a baby on the server and stores it as the user's current baby, as the baby screen does. */
    private MyUserData.BabysBean addBaby(String name) {
        Map<String, RequestBody> parts = new HashMap<>();
        // Only the name and birthday are sent along with the signed timestamp and token.
        signed("user/bindBaby", R.string.url_baby_info_key_name, name, R.string.url_baby_info_key_birthday, "2023年01月02日")
                .forEach((k, v) -> parts.put(k, NetUtils.toRequestBody(String.valueOf(v))));
        MyUserData.BabysBean baby = RetrofitFactory.getInstance().addBaby("user/bindBaby", parts, null).blockingFirst().getData();
        MyUserData user = new MyUserData();
        user.setBabys(baby);
        // The count is fixed at 1 because each test that calls this registers a new user and adds
        // a single baby.
        user.setBabyNum(1);
        BaseUtils.saveOrUpdateUserDataToDB(user);
        return baby;
    }

    private void addReport(int babyId) {
        // Blocks until the server answers, so the report exists before RecordActivity loads.
        RetrofitFactory.getInstance().exportRecord("doctorAdvice/addAdivce",
                signed("doctorAdvice/addAdivce", R.string.url_baby_info_key_id, babyId)).blockingFirst();
    }
}
