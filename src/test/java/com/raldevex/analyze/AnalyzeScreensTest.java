/*
 * Drives three analyze screens under Robolectric: AddRecordActivity's height and weight pages,
 * AnalyzeLandscapeActivity's year and month chart, and AnalyzeShareActivity's comment picker and
 * share buttons. Each test logs in with a fresh user and a baby born six months and five days back
 * through an AnalyzeTabTest instance. That instance also adds records to the server and reads them
 * back. The tests reuse AnalyzeTabTest's static click, idle, text, drag, shown and collectWheels
 * helpers. They act by clicking views, dragging rulers and turning the first WheelView of a shown
 * AlertDialog, then poll with TestSupport.idleUntil until asynchronous loads settle before
 * asserting on view text, chart entries and server records.
 */
package com.raldevex.analyze;

import static com.raldevex.analyze.AnalyzeTabTest.click;
import static com.raldevex.analyze.AnalyzeTabTest.idle;
import static com.raldevex.analyze.AnalyzeTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.contrarywind.view.WheelView;
import com.github.mikephil.charting.data.LineDataSet;
import com.raldevex.R;
import com.raldevex.TestSupport;
import com.raldevex.module.analyze.AddRecordActivity;
import com.raldevex.module.analyze.AddRecordHeightFragment;
import com.raldevex.module.analyze.AddRecordWeightFragment;
import com.raldevex.module.analyze.AnalyzeCommentDialog;
import com.raldevex.module.analyze.AnalyzeLandscapeActivity;
import com.raldevex.module.analyze.AnalyzeShareActivity;
import com.raldevex.module.analyze.entity.AnalyzeShareBg;
import com.raldevex.module.analyze.entity.LineChartData;
import com.raldevex.view.LineChartInViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/** Issue 7: AddRecordActivity, the landscape chart with its month selector, and the share page with its comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AnalyzeScreensTest {
    /**
     * The same birth date AnalyzeTabTest registers, so expected dates and day offsets here are
     * computed from the baby's real birthday.
     */
    private final LocalDate birth = AnalyzeTabTest.BIRTH;
    /**
     * Used only for its instance state and helpers. After logInWithABabyOfSixMonths it holds the
     * added baby, which addRecord and monthRecord need for their babyId.
     */
    private final AnalyzeTabTest server = new AnalyzeTabTest();

    @Before
    public void logInWithABabyOfSixMonths() {
        // Delegating means every test here starts with a newly registered user, so records saved
        // by one test never show up in another's counts.
        server.logInWithABabyOfSixMonths();
    }

    @Test
    public void addRecordSavesTheHeightOfThePickedDay() {
        // setup() drives the activity through create, start and resume, so its fragments are
        // attached before any view lookup.
        AddRecordActivity a = Robolectric.buildActivity(AddRecordActivity.class).setup().get();
        // The title embeds the baby name "小宝" that addBaby registers.
        assertEquals("添加“小宝”记录", text(a.getWindow().getDecorView(), R.id.tv_add_record_title));
        click(a.getWindow().getDecorView(), R.id.rb_add_record_height);
        // The fragment is found by class in the activity's fragment manager after the height radio
        // button has been clicked.
        View page = page(a, AddRecordHeightFragment.class).getView();
        // The header reads "1个" once the single record from addBaby has loaded. count returns null
        // until the header exists, so the poll keeps waiting instead of failing.
        TestSupport.idleUntil("one record listed", () -> "1个".equals(count(page)));
        // the page moves its ruler to the stored height 200 ms after it opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Ten ruler units from the stored 50.0 cm lands on 50 + 10 = 60.0, which the height radio
        // button then shows.
        AnalyzeTabTest.drag(page.findViewById(R.id.analyze_child_rule_view), 10f);
        assertEquals("60.0", text(a.getWindow().getDecorView(), R.id.rb_add_record_height_value));

        click(a.getWindow().getDecorView(), R.id.cv_add_record_time);
        AlertDialog picker = (AlertDialog) AnalyzeTabTest.shown(AlertDialog.class);
        // Wheel item 40 is the 40th day after birth, as the next assertion on the time field
        // confirms.
        firstWheel(picker.getWindow().getDecorView()).setCurrentItem(40);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the picker's confirm callback so the time field is updated before it is read.
        idle();
        String day = birth.plusDays(40).toString();
        assertEquals(day, text(a.getWindow().getDecorView(), R.id.tv_add_record_time));

        // The title-bar text button saves the record, and the page reloads its list afterwards.
        click(a.getWindow().getDecorView(), R.id.btn_common_title_bar_text);
        // The header moving from "1个" to "2个" is the sign that the save finished and the list
        // reloaded.
        TestSupport.idleUntil("saved and reloaded", () -> "2个".equals(count(page)));
        // Reads the first height record (type 1) of month 1, the month that holds the picked day.
        assertEquals(60.0, server.monthRecord(1, 1).getBabyHeight(), 0);
        assertEquals(day, server.monthRecord(1, 1).getRecordeDate());
        // A hint dialog follows the save; its left button closes the activity.
        click(AnalyzeTabTest.shown(android.app.Dialog.class).getWindow().getDecorView(), R.id.btn_common_hint_dialog_lift);
        assertTrue(a.isFinishing());
    }

    @Test
    public void addRecordWeightPageHandsOnItsRulerValueOnceShown() {
        AddRecordActivity a = Robolectric.buildActivity(AddRecordActivity.class).setup().get();
        click(a.getWindow().getDecorView(), R.id.rb_add_record_weight);
        View page = page(a, AddRecordWeightFragment.class).getView();
        TestSupport.idleUntil("one record listed", () -> "1个".equals(count(page)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Read after the 200 ms delay, so the page has already moved its ruler to the stored
        // weight.
        String before = text(a.getWindow().getDecorView(), R.id.rb_add_record_weight_value);
        AnalyzeTabTest.drag(page.findViewById(R.id.analyze_child_rule_view), 10f);
        String weight = text(a.getWindow().getDecorView(), R.id.rb_add_record_weight_value);
        // If the weight page only passed its ruler value on before being shown, the drag would
        // leave the radio button's value unchanged.
        assertNotEquals("the page only hands on its value while shown", before, weight);

        click(a.getWindow().getDecorView(), R.id.cv_add_record_time);
        AlertDialog picker = (AlertDialog) AnalyzeTabTest.shown(AlertDialog.class);
        firstWheel(picker.getWindow().getDecorView()).setCurrentItem(40);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        click(a.getWindow().getDecorView(), R.id.btn_common_title_bar_text);
        TestSupport.idleUntil("saved and reloaded", () -> "2个".equals(count(page)));
        // The saved type 2 (weight) record must equal the number the radio button displayed.
        assertEquals(Double.parseDouble(weight), server.monthRecord(1, 2).getBabyWeight(), 0);
    }

    @Test
    public void landscapeShowsTheDaysOfAPickedMonth() {
        // Two records in the baby's third month, 3 and 12 days into it, give the month view two
        // points.
        LocalDate d1 = birth.plusMonths(2).plusDays(3);
        LocalDate d2 = birth.plusMonths(2).plusDays(12);
        server.addRecord(d1.toString(), "height", 57.0);
        server.addRecord(d2.toString(), "height", 58.0);
        // Today's record falls in the last month of the list, so it alone appears when that month
        // is shown.
        server.addRecord(LocalDate.now().toString(), "height", 50.0);
        // The year view plots these month points as given: x is the month and y the value.
        ArrayList<LineChartData> months = new ArrayList<>();
        months.add(new LineChartData(2, 58.0));
        months.add(new LineChartData(6, 50.0));
        // The activity reads its page type and the month points from these two extras.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AnalyzeLandscapeActivity.class)
                .putExtra("com.raldevex.TYPE", 1296).putParcelableArrayListExtra("com.raldevex.OBJECT", months);
        AnalyzeLandscapeActivity a = Robolectric.buildActivity(AnalyzeLandscapeActivity.class, start).setup().get();
        View root = a.getWindow().getDecorView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.rg_analyze_landscape_time).getVisibility());
        // The year view is shown first, with one x per month point.
        assertEquals("[2.0, 6.0]", xs(root));

        // the first tap on the month button shows the last month, the next one opens the month selector
        click(root, R.id.rb_analyze_landscape_month);
        TestSupport.idleUntil("last month", () -> "6月大".equals(text(root, R.id.rb_analyze_landscape_month)));
        assertEquals(a.getString(R.string.analyze_age_day), text(root, R.id.tv_analyze_landscape_time));
        // In the day view x is the age in days modulo 30. For example, 187 days since birth gives
        // 187 % 30 = 7, so the expected list is [7.0].
        assertEquals("[" + (float) (ChronoUnit.DAYS.between(birth, LocalDate.now()) % 30) + "]", xs(root));
        click(root, R.id.rb_analyze_landscape_month);
        AlertDialog picker = (AlertDialog) AnalyzeTabTest.shown(AlertDialog.class);
        // Item 0 is the first month in the list, month 2.
        firstWheel(picker.getWindow().getDecorView()).setCurrentItem(0);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil("month 2", () -> "2月大".equals(text(root, R.id.rb_analyze_landscape_month)));
        // Both records of month 2 are plotted, each at its own day offset modulo 30.
        assertEquals("[" + (float) (ChronoUnit.DAYS.between(birth, d1) % 30) + ", " + (float) (ChronoUnit.DAYS.between(birth, d2) % 30) + "]", xs(root));

        // Switching back to the year view restores the two month points without a reload.
        click(root, R.id.rb_analyze_landscape_year);
        assertEquals("[2.0, 6.0]", xs(root));
        // The exit image finishes the activity.
        click(root, R.id.iv_analyze_landscape_exit);
        assertTrue(a.isFinishing());
    }

    @Test
    public void sharePageNeedsACommentThenSharesOrSavesTheScreen() {
        AnalyzeShareActivity a = openShare("42.5%");
        View root = a.getWindow().getDecorView();
        // Sharing before a comment is picked only shows a toast.
        click(root, R.id.iv_analyze_share_wechat);
        assertEquals(a.getString(R.string.analyze_share_not_selected_comment), TestSupport.latestToast());

        // 42.5 % picks the comments of the 15th to 50th percentile
        click(root, R.id.ll_analyze_share_comment);
        // The comment picker is a dialog fragment added under the tag "ShareDialog".
        AnalyzeCommentDialog dialog = (AnalyzeCommentDialog) a.getSupportFragmentManager().findFragmentByTag("ShareDialog");
        ListView list = dialog.getView().findViewById(R.id.lv_analyze_comment_list);
        // The adapter's items are drawable resource ids, and the first one belongs to the
        // 15th–50th band.
        assertEquals(R.mipmap.analyze_comment_15th_50th_1, list.getAdapter().getItem(0));
        assertEquals(3, list.getAdapter().getCount());
        // Passing a real row view to performItemClick triggers the list's item listener for
        // position 1, so the second comment is chosen.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        idle();
        // The chosen comment image now appears on the share page.
        assertNotNull(((android.widget.ImageView) root.findViewById(R.id.iv_analyze_share_comment)).getDrawable());

        // With the Wechat client marked valid the tap goes on to share instead of stopping.
        Platform.setClientValid(Wechat.NAME, true);
        click(root, R.id.iv_analyze_share_wechat);
        // The button row is hidden right after the tap and shown again once the "分享成功" toast
        // appears.
        assertEquals(View.GONE, root.findViewById(R.id.ll_analyze_share_btn).getVisibility());
        TestSupport.idleUntil("shared", () -> "分享成功".equals(TestSupport.latestToast()));
        // The Wechat share carries the screen as a Bitmap under "imageData".
        assertTrue(Platform.getLastShareParams(Wechat.NAME).get("imageData") instanceof Bitmap);
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_analyze_share_btn).getVisibility());

        Platform.setClientValid(QQ.NAME, true);
        click(root, R.id.iv_analyze_share_qq);
        TestSupport.idleUntil("shared to QQ", () -> Platform.getLastShareParams(QQ.NAME) != null);
        // The QQ share carries a path instead, and that file must exist on disk.
        assertTrue("saved image", new File((String) Platform.getLastShareParams(QQ.NAME).get("imagePath")).isFile());

        // 90 % picks those of the 85th to 97th
        AnalyzeShareActivity high = openShare("90%");
        click(high.getWindow().getDecorView(), R.id.ll_analyze_share_comment);
        dialog = (AnalyzeCommentDialog) high.getSupportFragmentManager().findFragmentByTag("ShareDialog");
        list = dialog.getView().findViewById(R.id.lv_analyze_comment_list);
        // A 90% share page offers the 85th–97th band's comments first.
        assertEquals(R.mipmap.analyze_comment_85th_97th_1, list.getAdapter().getItem(0));
    }

    private static AnalyzeShareActivity openShare(String percent) {
        // Writes the fields in the order AnalyzeShareBg.CREATOR reads them: background path first,
        // then the percent string.
        Parcel p = Parcel.obtain();
        p.writeString(TestSupport.serverUrl() + "img/share_1_3.png");
        p.writeString(percent);
        // Rewinds the parcel, since createFromParcel reads from the current position, which is at
        // the end after the writes.
        p.setDataPosition(0);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AnalyzeShareActivity.class)
                .putExtra("com.raldevex.OBJECT", AnalyzeShareBg.CREATOR.createFromParcel(p));
        // A new share activity is built for each call, so the second call in the share test gets
        // its own fragment manager.
        return Robolectric.buildActivity(AnalyzeShareActivity.class, start).setup().get();
    }

    // ---------------------------------------------------------------- steps

    private static <T extends Fragment> T page(AddRecordActivity a, Class<T> type) {
        // Returns the first attached fragment of that class. If none is attached it fails with an
        // AssertionError naming the type.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The record count in the list header, once the list has laid it out. */
    private static String count(View page) {
        // Returning null rather than throwing while the header has not been laid out lets
        // idleUntil keep polling.
        return page.findViewById(R.id.tv_record_num) == null ? null : text(page, R.id.tv_record_num);
    }

    private static String xs(View root) {
        // Only the series labelled "baby数据" is read; the false argument makes the label match
        // case-sensitive.
        LineChartInViewPager chart = root.findViewById(R.id.analyze_landscape_line_chart);
        LineDataSet set = chart.getLineData().getDataSetByLabel("baby数据", false);
        ArrayList<Float> xs = new ArrayList<>();
        // Collects the x of every entry in order, so the string form reads like "[2.0, 6.0]".
        for (int i = 0; i < set.getEntryCount(); i++) {
            xs.add(set.getEntryForIndex(i).getX());
        }
        return xs.toString();
    }

    private static WheelView firstWheel(View view) {
        ArrayList<WheelView> wheels = new ArrayList<>();
        // Wheels are gathered depth-first, so index 0 is the first wheel in the dialog's view
        // tree. An empty list makes get(0) throw.
        AnalyzeTabTest.collectWheels(view, wheels);
        return wheels.get(0);
    }
}
