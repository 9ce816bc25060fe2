/*
 * Exercises the analyze tab of MainActivity under Robolectric and supplies the helpers
 * AnalyzeScreensTest reuses. Each test registers a new user with a phone number drawn from
 * System.nanoTime and adds one baby born six months and five days back. It then opens the tab and
 * finds its curve and history fragments by the page-type argument each one carries. Interaction
 * goes through static drag, tap and click helpers, which dispatch events and then run the main
 * looper. Server state is read back through latest and monthRecord, and each request these helpers
 * make is built by sign, which adds a timestamp and the login token before NetUtils.getBaseParam.
 */
package com.raldevex.analyze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.contrarywind.view.WheelView;
import com.github.mikephil.charting.data.LineDataSet;
import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.TestSupport;
import com.raldevex.module.analyze.AnalyzeChildFragment;
import com.raldevex.module.analyze.AnalyzeShareActivity;
import com.raldevex.module.analyze.HistoryChildFragment;
import com.raldevex.module.analyze.entity.AnalyzeShareBg;
import com.raldevex.module.analyze.entity.BabyHistoryData;
import com.raldevex.module.analyze.model.AnalyzeModel;
import com.raldevex.module.home.model.HomeModel;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.module.main.MainActivity;
import com.raldevex.module.main.model.MainModel;
import com.raldevex.module.webview.WebActivity;
import com.raldevex.url.NetUtils;
import com.raldevex.url.RetrofitFactory;
import com.raldevex.url.RxNet;
import com.raldevex.utils.BaseUtils;
import com.raldevex.view.LineChartInViewPager;
import com.raldevex.view.SlidingRuleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/** Issue 7: the analyze tab of MainActivity, its curve pages (save, interval, comment, share) and history pages. */
@RunWith(RobolectricTestRunner.class)
public class AnalyzeTabTest {
    /** Six months and five days ago: the age in months is 6 whatever the day of the month. */
    static final LocalDate BIRTH = LocalDate.now().minusMonths(6).minusDays(5);
    private MyUserData.BabysBean baby;

    @Before
    public void logInWithABabyOfSixMonths() {
        // The number is "137" plus eight digits. floorMod keeps the remainder in 0..99,999,999
        // even for a negative nanoTime, so for a remainder of 123 the result is "13700000123".
        TestSupport.registerAndLogin(String.format("137%08d", Math.floorMod(System.nanoTime(), 100_000_000L)), "123456");
        baby = addBaby(BIRTH);
    }

    @Test
    public void savedHeightGetsIntervalCommentAndShareBackground() {
        MainActivity a = analyzeTab();
        // The fragment is picked by its page-type argument 1293 rather than by position.
        AnalyzeChildFragment height = page(a, AnalyzeChildFragment.class, 1293);
        View v = height.getView();
        // The stored birth height, 50.0, is plotted as the single baby point at x 6, the age in
        // months.
        assertEquals("stored height at month 6", "[6.0, 50.0]", point(v, R.id.analyze_child_line_chart));
        assertTrue(labels(v).contains("97th"));

        // 16.5 units on top of 50.0 gives 66.5, shown with its unit.
        drag(v.findViewById(R.id.analyze_child_rule_view), 16.5f);
        assertEquals("66.5cm", text(v, R.id.tv_analyze_child_rule));
        click(v, R.id.btn_analyze_child_save);
        // The comment view becomes visible only after the save's response comes back, so the test
        // polls for it.
        TestSupport.idleUntil("comment", () -> v.findViewById(R.id.tv_analyze_child_comment).getVisibility() == View.VISIBLE);
        assertTrue(text(v, R.id.tv_analyze_child_comment).length() > 0);
        assertEquals(66.5, latest(1).getBabyHeight(), 0);
        // After the save the chart's baby point moves to the new value without reopening the page.
        assertEquals("[6.0, 66.5]", point(v, R.id.analyze_child_line_chart));

        click(v, R.id.iv_analyze_child_top_btn);
        // The top button loads a share background before starting the share activity, so the
        // started intent is polled for.
        TestSupport.idleUntil("share page", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(AnalyzeShareActivity.class.getName(), share.getComponent().getClassName());
        AnalyzeShareBg bg = share.getParcelableExtra("com.raldevex.OBJECT");
        assertTrue(bg.getPath().startsWith(TestSupport.serverUrl()));
        // The percent is formatted with one decimal digit and a percent sign, for example "42.5%".
        assertTrue(bg.getPrecentStr(), bg.getPrecentStr().matches("\\d+\\.\\d%"));
    }

    @Test
    public void latestValuesComeFromTheNewestRecordAndBirthValuesFromTheMonthOfBirth() {
        String monthAgo = LocalDate.now().minusMonths(1).toString();
        addRecord(monthAgo, "weight", 7.5);
        addRecord(monthAgo, "height", 65.0);
        // Newest values come from the records added a month ago, not from the baby's birth values.
        MyUserData.BabysBean latest = TestSupport.await(cb -> new MainModel().getLatestBabyValue(sign("baby/babyDataAndRecord", "babyId", baby.getId()), cb));
        assertEquals(7.5, latest.getBabyWeight(), 0);
        assertEquals(65.0, latest.getBabyHeight(), 0);
        // Month 0 still holds the weight 3.2 given when the baby was added.
        assertEquals(3.2, monthRecord(0, 2).getBabyWeight(), 0);
    }

    @Test
    public void changeButtonSwitchesWhoAndChinaCurves() {
        MainActivity a = analyzeTab();
        // Both a curve page (type 1294) and a history page (type 1297) are fetched so one toggle
        // can be checked on both.
        View weight = page(a, AnalyzeChildFragment.class, 1294).getView();
        View history = page(a, HistoryChildFragment.class, 1297).getView();
        assertTrue(labels(weight).contains("50th"));

        click(a.getWindow().getDecorView(), R.id.ib_analyze_change);
        // The toggle stores its state as 1 in shared preferences.
        assertEquals(1, a.getSharedPreferences(a.getString(R.string.sp_name), Context.MODE_PRIVATE).getInt(a.getString(R.string.sp_chart_status), 0));
        for (View v : new View[]{weight, history}) {
            assertTrue(labels(v).contains("中位数"));
            assertTrue(!labels(v).contains("50th"));
            // With the toggle on, the SD lines replace the percentile lines, and their highest
            // points keep their order.
            assertTrue("-3SD below the median below +3SD", top(v, "-3SD") < top(v, "中位数") && top(v, "中位数") < top(v, "+3SD"));
        }
        // A second tap returns to the percentile curves.
        click(a.getWindow().getDecorView(), R.id.ib_analyze_change);
        assertTrue(labels(weight).contains("50th"));
        assertTrue(!labels(weight).contains("中位数"));
    }

    @Test
    public void valueOutsideTheCurvesAsksBeforeSaving() {
        MainActivity a = analyzeTab();
        View v = page(a, AnalyzeChildFragment.class, 1293).getView();
        // Forty units from 50.0 gives 90.0, a value off the drawn curves.
        drag(v.findViewById(R.id.analyze_child_rule_view), 40f);
        click(v, R.id.btn_analyze_child_save);
        TestSupport.idleUntil("confirm dialog", () -> hintDialog() != null);
        String message = ((TextView) hintDialog().findViewById(R.id.tv_common_hint_dialog_message)).getText().toString();
        // Saving such a value asks first, with the analyze_value_error_second message.
        assertEquals(a.getString(R.string.analyze_value_error_second), message);
        // Nothing is saved while the dialog waits; the server's latest height is still 50.0.
        assertEquals(50.0, latest(1).getBabyHeight(), 0);

        click(hintDialog().getWindow().getDecorView(), R.id.btn_common_hint_dialog_right);
        // The right button confirms, and the server then holds 90.0.
        TestSupport.idleUntil("saved anyway", () -> latest(1).getBabyHeight() == 90.0);
    }

    @Test
    public void noAnalysisPermissionIsShownAndBlocksSharing() {
        MainActivity a = analyzeTab();
        AnalyzeChildFragment head = page(a, AnalyzeChildFragment.class, 1295);
        // Calls the fragment's error callback directly with this code and message instead of
        // waiting for a server reply.
        head.onError(40038, "没有分析权限");
        View hint = head.getView().findViewById(R.id.tv_analyze_child_permission);
        assertEquals(View.VISIBLE, hint.getVisibility());
        click(head.getView(), R.id.iv_analyze_child_top_btn);
        // Without permission the top button shows a toast instead of opening the share page.
        assertEquals(a.getString(R.string.analyze_share_not_permission), TestSupport.latestToast());
    }

    @Test
    public void historyListsMonthsEditsDownloadsAndExports() {
        String early = LocalDate.now().minusMonths(4).toString();
        addRecord(early, "height", 58.0);
        MainActivity a = analyzeTab();
        click(a.getWindow().getDecorView(), R.id.rb_analyze_history);
        HistoryChildFragment height = page(a, HistoryChildFragment.class, 1296);
        View v = height.getView();
        ListView list = v.findViewById(R.id.lv_analyze_child_second);
        // The history page lists two month rows once both loads finish.
        TestSupport.idleUntil("two months", () -> list.getAdapter().getCount() == 2);
        assertEquals(a.getString(R.string.analyze_history_data), text(v, R.id.tv_analyze_child_second_title));

        // a tap on the left of the chart picks the earliest month: its records alone are listed
        LineChartInViewPager chart = v.findViewById(R.id.analyze_child_line_chart);
        // The tap lands at 10% of the chart's width, level with its middle.
        tap(chart, chart.getWidth() * 0.1f, chart.getHeight() / 2f);
        TestSupport.idleUntil("month list", () -> list.getAdapter().getCount() == 1);
        // The title switches from the general history text to the picked month.
        assertEquals("第2月", text(v, R.id.tv_analyze_child_second_title));
        // Builds the first row from the adapter to read its date and value.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(early, text(row, R.id.tv_analyze_item_time));
        assertEquals("58.0cm", text(row, R.id.tv_analyze_item_value));

        // edit that record to 60.5 cm with the height picker
        row.findViewById(R.id.iv_analyze_item_edit).performClick();
        AlertDialog picker = (AlertDialog) shown(AlertDialog.class);
        List<WheelView> wheels = new ArrayList<>();
        collectWheels(picker.getWindow().getDecorView(), wheels);
        // The first wheel's items start at 30 cm, so index 60 - 30 = 30 selects 60, and index 5 on
        // the second wheel adds 0.5, giving 60.5.
        wheels.get(0).setCurrentItem(60 - 30);
        wheels.get(1).setCurrentItem(5);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The "添加成功" toast marks the edit as stored.
        TestSupport.idleUntil("added", () -> "添加成功".equals(TestSupport.latestToast()));
        // The edited value is read back from month 2, the month the tap picked.
        assertEquals(60.5, monthRecord(2, 1).getBabyHeight(), 0);

        click(v, R.id.iv_analyze_child_top_btn);
        // On the history page the top button saves the chart as an image and confirms it with a
        // toast.
        TestSupport.idleUntil("image saved", () -> a.getString(R.string.common_save_img_succeed).equals(TestSupport.latestToast()));

        click(v, R.id.btn_export_record);
        TestSupport.idleUntil("report page", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The report URL is the server's doctorAdvice path plus one word of letters, digits or
        // underscores, ending in a slash.
        assertTrue(web.getStringExtra("webView"), web.getStringExtra("webView").matches(TestSupport.serverUrl() + "doctorAdvice/\\w+/"));
        assertTrue(web.getIntExtra("doctorAdviceId", 0) > 0);
    }

    // ---------------------------------------------------------------- steps

    private static MainActivity analyzeTab() {
        // setup() brings MainActivity to resumed, and the bottom button then shows the analyze
        // tab's fragments.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(a.getWindow().getDecorView(), R.id.rb_main_bottom_btn_analyze);
        return a;
    }

    private static <T extends Fragment> T page(Activity a, Class<T> type, int pageType) {
        for (Fragment f : ((MainActivity) a).getSupportFragmentManager().getFragments()) {
            // Both the class and the page-type argument must match, because several fragments of
            // one class share the tab.
            if (type.isInstance(f) && f.getArguments().getInt("com.raldevex.ANALYZE_PAGE_TYPE") == pageType) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + pageType);
    }

    /** A user's drag of the ruler by this many units (one unit is 10 ticks of 10 dp), released slowly. */
    static void drag(SlidingRuleView rule, float units) {
        // Each unit is 100 dp. At a density of 2.0, ten units move the finger 10 × 100 × 2 = 2000
        // px.
        float px = units * 100 * rule.getResources().getDisplayMetrics().density;
        float x = rule.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        rule.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        // Moving the finger left by that distance raises the ruler's value, as the drag tests show
        // going from 50 to 60.
        rule.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x - px, 5, 0));
        rule.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, x - px, 5, 0));
        // Runs what the touch events posted so the displayed value is current when read.
        idle();
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A 50 ms press and release with no move counts as a tap at that point.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The single point of the baby's series as [x, y]. */
    private static String point(View root, int chartId) {
        LineChartInViewPager chart = root.findViewById(chartId);
        LineDataSet set = chart.getLineData().getDataSetByLabel("baby数据", false);
        // Fails right away when the series has more or fewer than one entry.
        assertEquals(1, set.getEntryCount());
        return "[" + set.getEntryForIndex(0).getX() + ", " + set.getEntryForIndex(0).getY() + "]";
    }

    /** The highest value of the line with this label. */
    private static float top(View root, String label) {
        LineChartInViewPager chart = root.findViewById(R.id.analyze_child_line_chart);
        // Compares whole curves by their highest y, which keeps the check independent of how many
        // points each curve has.
        return chart.getLineData().getDataSetByLabel(label, false).getYMax();
    }

    private static List<String> labels(View root) {
        LineChartInViewPager chart = root.findViewById(R.id.analyze_child_line_chart);
        List<String> labels = new ArrayList<>();
        for (LineDataSet set : chart.getLineData().getDataSets()) {
            // Every data set on the chart contributes its label, the baby series included.
            labels.add(set.getLabel());
        }
        return labels;
    }

    private static Dialog hintDialog() {
        Dialog d = shown(Dialog.class);
        // A dialog counts as the hint dialog only if it contains the hint message view. Otherwise
        // this returns null, so polling continues.
        return d != null && d.findViewById(R.id.tv_common_hint_dialog_message) != null ? d : null;
    }

    /** The latest showing dialog of this type, or null. */
    static Dialog shown(Class<? extends Dialog> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks the shown dialogs from newest to oldest and skips those already dismissed, so the
        // latest visible match wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && type.isInstance(dialogs.get(i))) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    static void collectWheels(View view, List<WheelView> out) {
        // A WheelView is added without searching its children; other views are searched only when
        // they are ViewGroups.
        if (view instanceof WheelView) {
            out.add((WheelView) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectWheels(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Adds a boy with weight 3.2 and height 50 born on that day, and makes him the stored current baby. */
    static MyUserData.BabysBean addBaby(LocalDate birthday) {
        Map<String, RequestBody> parts = new HashMap<>();
        // The birthday is sent as "yyyy年MM月dd日", and gender, weight and height become the baby's
        // first record.
        Object[] kv = {"name", "小宝", "birthday", birthday.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")), "gender", 0,
                "role", "爸爸", "weight", 3.2, "height", 50.0};
        // Each signed value is turned into a multipart body through its toString form.
        sign("user/bindBaby", kv).forEach((k, val) -> parts.put(k, NetUtils.toRequestBody(val.toString())));
        MyUserData.BabysBean b = TestSupport.await(cb -> new HomeModel().addBabyData(parts, null, cb));
        MyUserData user = new MyUserData();
        user.setBabys(b);
        user.setBabyNum(1);
        // Storing the user with this baby as its only baby lets screens opened afterwards load it.
        BaseUtils.saveOrUpdateUserDataToDB(user);
        return b;
    }

    void addRecord(String date, String key, double value) {
        // The key names the stored field, such as "height" or "weight", and date is an ISO
        // yyyy-MM-dd string.
        TestSupport.<BaseEntity>await(cb -> RxNet.request(RetrofitFactory.getInstance().babyBaseUrlRequest("baby/history/add",
                sign("baby/history/add", "babyId", baby.getId(), "historyDate", date, key, value)), cb));
    }

    /** The latest record of the newest month on the server (type 1 height, 2 weight, 3 head). */
    BabyHistoryData.ListBean latest(int type) {
        List<BabyHistoryData.ListBean> list = TestSupport.<BabyHistoryData>await(cb -> new AnalyzeModel().getBabyHistoryData(
                sign("baby/record/type_month/list", "babyId", baby.getId(), "page", 1, "type", type), cb)).getList();
        // The last element of the returned list is taken as the latest. An empty list throws.
        return list.get(list.size() - 1);
    }

    BabyHistoryData.ListBean monthRecord(int month, int type) {
        // Returns the first record of that month and type, with months counted from birth, so
        // month 0 holds the addBaby values.
        return TestSupport.<BabyHistoryData>await(cb -> new AnalyzeModel().getDayData(sign("baby/record/type_monthNum/list",
                "babyId", baby.getId(), "page", 1, "monthNum", month, "type", type), cb)).getList().get(0);
    }

    public static Map<String, Object> sign(String path, Object... kv) {
        Map<String, Object> map = new HashMap<>();
        // The timestamp and token go in before the caller's pairs, so a pair with the same key
        // replaces them.
        map.put("timestamp", System.currentTimeMillis());
        map.put("token", MyApplication.getToken());
        for (int i = 0; i < kv.length; i += 2) {
            // Pairs are read as alternating key and value; an odd count throws
            // ArrayIndexOutOfBoundsException on the last key.
            map.put((String) kv[i], kv[i + 1]);
        }
        return NetUtils.getBaseParam(RuntimeEnvironment.getApplication(), path, map);
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(View root, int id) {
        View view = root.findViewById(id);
        // Fails with a clear message when the view is not in the tree, instead of a
        // NullPointerException.
        assertNotNull(view);
        view.performClick();
        // Idling after the click lets any handler work it posted finish before the caller asserts.
        idle();
    }

    static void idle() {
        // Runs only tasks that are already due on the main looper. Delayed ones need idleFor,
        // which is why the record pages wait 200 ms explicitly.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
