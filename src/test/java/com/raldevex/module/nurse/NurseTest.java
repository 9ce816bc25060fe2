/*
 * Drives the feeding screens of NurseActivity under Robolectric for a logged-in user with one
 * bound baby. Feeding records are written and read through the same Retrofit interfaces the app
 * uses. Each test seeds records with seed and opens the activity with open, which waits for the
 * first load of today's circle. It then clicks through the record or statistics page and waits
 * with TestSupport.idleUntil for the asynchronous refresh. Assertions are made on views or,
 * through serverDetails, on what the server now stores. Every opened controller is kept in opened
 * so that closeScreens can tear it down after the test.
 */
package com.raldevex.module.nurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.AlarmClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.contrarywind.view.WheelView;
import com.github.mikephil.charting.charts.BarChart;
import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.TestSupport;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.module.nurse.adapter.NurseDetailsAdapter;
import com.raldevex.module.nurse.entity.NurseDetailsItem;
import com.raldevex.module.nurse.entity.NurserDetails;
import com.raldevex.module.nurse.entity.RefreshBarMsg;
import com.raldevex.url.NetUtils;
import com.raldevex.url.NurserUrl;
import com.raldevex.url.RetrofitFactory;
import com.raldevex.utils.BaseUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/** Issue 8: the feeding screens (record, edit, delete, today's details, reminder, statistics) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NurseTest {

    /**
     * Date and time joined by "~", the recordDate format that seed sends; 21:00 on the day before
     * today formats as that day's date followed by "~21:00".
     */
    private static final DateTimeFormatter REC = DateTimeFormatter.ofPattern("yyyy-MM-dd~HH:mm");
    /**
     * Full date label that the statistics cards show; the same format is sent as the birthday to
     * bindBaby.
     */
    private static final DateTimeFormatter CN = DateTimeFormatter.ofPattern("yyyy年MM月dd日");
    /**
     * Start of today; records seeded relative to it fall on either side of the day boundary, e.g.
     * midnight.minusHours(3) is 21:00 yesterday.
     */
    private final LocalDateTime midnight = LocalDate.now().atStartOfDay();
    /**
     * 100 days back puts today in month 3 of age (3 months are about 90 to 92 days, 4 months about
     * 120 to 123), which is why the month view expects birth plus 3 months to birth plus 4 months
     * minus one day.
     */
    private final LocalDate birth = LocalDate.now().minusDays(100);

    /**
     * Controllers of every activity opened by open, in order; opened.get(0) is the first screen,
     * the one recreated in addsFeedingsWithTheWheelDialog.
     */
    private final List<ActivityController<NurseActivity>> opened = new ArrayList<>();
    /**
     * Baby returned by bindBaby; its id goes with every seeded record and every server query.
     */
    private MyUserData.BabysBean baby;

    @Before
    public void loginWithBaby() {
        // 15000000000 plus nanoTime mod 10^9 stays between 15000000000 and 15999999999, still
        // eleven digits, so each test gets its own account and earlier tests' records do not add
        // to its totals.
        TestSupport.registerAndLogin(String.valueOf(15000000000L + System.nanoTime() % 1000000000L), "pass1234");
        Map<String, RequestBody> parts = new HashMap<>();
        // Each signed value is wrapped as a RequestBody part for the multipart addBaby call.
        sign("user/bindBaby", "name", "豆豆", "birthday", birth.format(CN))
                .forEach((k, v) -> parts.put(k, NetUtils.toRequestBody(v.toString())));
        baby = RetrofitFactory.getInstance().addBaby("user/bindBaby", parts, null).blockingFirst().getData();
        // The screens read the baby from the locally stored user data, so it is saved before any
        // activity opens.
        MyUserData user = new MyUserData();
        user.setBabys(baby);
        BaseUtils.saveOrUpdateUserDataToDB(user);
    }

    @After
    public void closeScreens() {
        // the fragments stay on the EventBus until their views are destroyed
        for (ActivityController<NurseActivity> c : opened) c.pause().stop().destroy();
    }

    @Test
    public void bottomButtonsSwitchPagesAndTitle() {
        // The bottom radio buttons move the outer pager to page 1 (statistics) and back to 0
        // (record), and the title text follows; the exit icon finishes the activity.
        NurseActivity a = open();
        a.findViewById(R.id.rb_nurse_bottom_btn_stat).performClick();
        assertEquals(1, a.vpNurser.getCurrentItem());
        assertEquals("统计", a.tvTitle.getText().toString());
        a.findViewById(R.id.rb_nurse_bottom_btn_record).performClick();
        assertEquals(0, a.vpNurser.getCurrentItem());
        assertEquals("今日喂奶记录", a.tvTitle.getText().toString());
        click(a.findViewById(R.id.iv_common_title_bar_exit));
        assertTrue(a.isFinishing());
    }

    @Test
    public void recordPageShowsTodaysCircleAndLastFeedings() {
        // Only the 30 ml bottle at 00:00 and the 50 ml formula at 00:01 fall today, so the total
        // is 80ml, the last feeding is 50ml and the circle has 2 entries. The 15 minute breast
        // feeding at 21:00 yesterday is shown with its month-day instead of the today prefix. The
        // 120 ml formula before midnight is left out of today's figures.
        seed(0, 15, midnight.minusHours(3));
        seed(1, 30, midnight);
        seed(2, 120, midnight.minusHours(2));
        seed(2, 50, midnight.plusMinutes(1));
        NurseRecordFragment rec = record(open());
        assertEquals("80ml", rec.tvToday.getText().toString());
        assertEquals("50ml", rec.tvLast.getText().toString());
        assertEquals(midnight.minusHours(3).format(DateTimeFormatter.ofPattern("MM-dd")) + " 21:00 15分钟", rec.tvBreast.getText().toString());
        assertEquals("今 00:00 30ml", rec.tvBottle.getText().toString());
        assertEquals("今 00:01 50ml", rec.tvMilk.getText().toString());
        assertEquals(2, rec.pcNurse.getData().getEntryCount());
    }

    @Test
    public void addsFeedingsWithTheWheelDialog() {
        NurseActivity a = open();
        NurseRecordFragment rec = record(a);
        assertEquals("0ml", rec.tvToday.getText().toString());
        // Page 1 of the lower detail pager lists bottle records; before any record it shows the
        // single empty-state row that emptyText reads.
        TabDetailFragment bottleDetails = (TabDetailFragment) page(rec.vpNurseDetail, 1);
        TestSupport.idleUntil("empty view", () -> "暂无喂养记录".equals(emptyText(bottleDetails)));

        for (int n = 1; n <= 2; n++) {
            // Each round opens the wheel dialog from the bottle entry, which selects wheel page 1,
            // and records the preset value; the totals 10ml then 20ml show that value is 10.
            click(rec.getView().findViewById(R.id.ll_nurse_bottle));
            assertEquals(View.VISIBLE, rec.dialog.getVisibility());
            assertEquals(1, rec.vpNurse.getCurrentItem());
            click(page(rec.vpNurse, 1).getView().findViewById(R.id.btn_nurse_dialog_record));
            // each press adds a record; the second does not overwrite the first
            String total = n * 10 + "ml";
            TestSupport.idleUntil("today's total " + total, () -> total.equals(rec.tvToday.getText().toString()));
            assertEquals(View.GONE, rec.dialog.getVisibility());
        }
        TestSupport.idleUntil("today's bottle list", () -> details(bottleDetails).size() == 2);
        // Row 1 carries the bottle type and the 10 ml amount.
        assertEquals("瓶喂母乳 10", titleOfRow(bottleDetails, 1));
        // the statistics page refreshes its chart but keeps its details panel closed
        NurseStatFragment stat = stat(a);
        // The statistics page is updated although it is not shown: its bottle card reaches 20
        // while its details panel stays closed.
        TestSupport.idleUntil("bottle statistics", () -> "20".equals(text(stat.vBottle, R.id.tv_nurse_stat_num)));
        assertEquals(View.GONE, stat.vDetails.getVisibility());

        // a screen that the system rebuilds keeps the feed type of each wheel page
        NurseRecordFragment again = (NurseRecordFragment) opened.get(0).recreate().get().getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof NurseRecordFragment).findFirst().get();
        click(again.getView().findViewById(R.id.ll_nurse_bottle));
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so this finds the restored bottle wheel page; its record button adds a third 10
        // ml, giving 30ml.
        Fragment bottle = again.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_nurse + ":1");
        click(bottle.getView().findViewById(R.id.btn_nurse_dialog_record));
        TestSupport.idleUntil("today's total 30ml", () -> "30ml".equals(again.tvToday.getText().toString()));
    }

    @Test
    public void editsAFeedingFromTodaysDetails() {
        // The id is kept to prove the edit moved this record rather than creating a new one.
        long id = seed(2, 40, midnight);
        NurseRecordFragment rec = record(open());
        click(rec.getView().findViewById(R.id.btn_nurse_record));
        TabDetailFragment milk = (TabDetailFragment) page(rec.vpNurseDetail, 2);
        TestSupport.idleUntil("formula list", () -> details(milk).size() == 1);
        // The edit link of the only row opens the edit panel with the formula title and today's
        // 00:00 start time.
        rowView(milk, 0, R.id.tv_nurse_details_edit).performClick();
        assertEquals(View.VISIBLE, rec.vEdit.getVisibility());
        assertEquals("编辑奶粉", text(rec.vEdit, R.id.tv_nurse_edit_title));
        assertEquals("开始时间：" + LocalDate.now() + " 00:00", text(rec.vEdit, R.id.tv_nurse_edit_time));

        // only the time changes (yesterday 23:30); the amount stays where the wheel was put
        rec.vEdit.findViewById(R.id.tv_nurse_edit_time).performClick();
        List<WheelView> wheels = pickerWheels();
        // One step back on wheel 0 is the previous day; wheel 1 is indexed by minute of the day,
        // so 23 * 60 + 30 = 1410 selects 23:30.
        wheels.get(0).setCurrentItem(wheels.get(0).getCurrentItem() - 1);
        wheels.get(1).setCurrentItem(23 * 60 + 30);
        confirmPicker();
        assertEquals("开始时间：" + LocalDate.now().minusDays(1) + " 23:30", text(rec.vEdit, R.id.tv_nurse_edit_time));
        rec.vEdit.findViewById(R.id.btn_nurse_edit_dialog_record).performClick();

        // The record now belongs to yesterday, so today's formula list empties and the server
        // query for yesterday returns it with the same id and 40 ml.
        TestSupport.idleUntil("moved out of today's list", () -> details(milk).isEmpty());
        NurserDetails.RecordListBean moved = serverDetails(2, LocalDate.now().minusDays(1)).get(0);
        assertEquals(id, moved.getId().longValue());
        assertEquals(40, moved.getAmount().intValue());
        assertEquals("23:30", moved.getRecordTime());
    }

    @Test
    public void deletesAFeedingFromTodaysDetails() {
        // Two breast records at the same minute; the dialog text below shows row 0 is the 10
        // minute one.
        seed(0, 10, midnight);
        seed(0, 20, midnight);
        NurseRecordFragment rec = record(open());
        TabDetailFragment breast = (TabDetailFragment) page(rec.vpNurseDetail, 0);
        TestSupport.idleUntil("breast list", () -> details(breast).size() == 2);
        assertEquals(2, rec.pcNurse.getData().getEntryCount());
        rowView(breast, 0, R.id.tv_nurse_details_del).performClick();
        assertEquals("是否删除[ 00:00亲喂 10 分钟]？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_common_hint_dialog_message));
        // The right button confirms; the list drops to one row, the circle to one entry and the
        // server to one record.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_common_hint_dialog_right).performClick();
        TestSupport.idleUntil("row removed", () -> details(breast).size() == 1);
        assertEquals("亲喂 20", titleOfRow(breast, 0));
        TestSupport.idleUntil("circle refreshed", () -> rec.pcNurse.getData().getEntryCount() == 1);
        assertEquals(1, serverDetails(0, LocalDate.now()).size());
    }

    @Test
    public void deleteRefusedByTheServerKeepsTheRow() {
        long id = seed(1, 60, midnight);
        NurseRecordFragment rec = record(open());
        TabDetailFragment bottle = (TabDetailFragment) page(rec.vpNurseDetail, 1);
        TestSupport.idleUntil("bottle list", () -> details(bottle).size() == 1);
        // removed meanwhile (e.g. from another phone): the server answers false
        assertTrue(nurser().delDetail("feedMilk/feed-milk-record/remove", sign("feedMilk/feed-milk-record/remove", "id", id)).blockingFirst().getData());
        rowView(bottle, 0, R.id.tv_nurse_details_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_common_hint_dialog_right).performClick();
        TestSupport.idleUntil("refusal toast", () -> "删除失败".equals(TestSupport.latestToast()));
        assertEquals(1, details(bottle).size());
    }

    @Test
    public void feedingReminderSetsTheAlarmAndIsShownAgain() {
        // Registers an activity for ACTION_SET_ALARM so the alarm intent resolves and the shadow
        // activity records it as started.
        ResolveInfo clock = new ResolveInfo();
        clock.activityInfo = new ActivityInfo();
        clock.activityInfo.packageName = "clock";
        clock.activityInfo.name = "clock.SetAlarm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(AlarmClock.ACTION_SET_ALARM), clock);
        NurseActivity a = open();
        NurseRecordFragment rec = record(a);
        click(rec.tvAlarm);
        List<WheelView> wheels = pickerWheels();
        // The wheels are hours then minutes: 12 and 59 ask for an alarm 12 h 59 min from now, and
        // expected is cut to the whole minute.
        wheels.get(0).setCurrentItem(12);
        wheels.get(1).setCurrentItem(59);
        LocalDateTime expected = LocalDateTime.now().plusHours(12).plusMinutes(59).withSecond(0).withNano(0);
        confirmPicker();

        Intent alarm = shadowOf(a).getNextStartedActivity();
        assertEquals(AlarmClock.ACTION_SET_ALARM, alarm.getAction());
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences(a.getString(R.string.sp_name), 0)
                .getString(a.getString(R.string.sp_nurse_alarm_time), "");
        // Stored as "yyyy-MM-dd HH:mm"; the two-minute window below allows for the clock moving on
        // between computing expected and confirming.
        LocalDateTime at = LocalDateTime.parse(stored, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        // the stored time is the alarm's real time, tomorrow when it passes midnight
        assertTrue(stored, !at.isBefore(expected) && at.isBefore(expected.plusMinutes(2)));
        assertEquals(at.getHour(), alarm.getIntExtra(AlarmClock.EXTRA_HOUR, -1));
        assertEquals(at.getMinute(), alarm.getIntExtra(AlarmClock.EXTRA_MINUTES, -1));
        // substring(11) skips the 11 characters of "yyyy-MM-dd " and leaves "HH:mm".
        assertEquals("下一次喂奶闹钟 " + stored.substring(11), rec.tvAlarm.getText().toString());
        assertEquals("喂奶时间设置成功", TestSupport.latestToast());

        // A new screen reads the stored time back and shows the delete icon next to it.
        NurseRecordFragment again = record(open());
        assertEquals("下一次喂奶闹钟 " + stored.substring(11), again.tvAlarm.getText().toString());
        assertEquals(View.VISIBLE, again.imgDelete.getVisibility());
    }

    @Test
    public void statisticsForDayWeekMonthAndYear() {
        // Breast 15, bottle 60, formula 90 + 30 = 120, all today; the day view has one bar per
        // record, so the formula card has 2 bars.
        seed(0, 15, midnight);
        seed(1, 60, midnight);
        seed(2, 90, midnight);
        seed(2, 30, midnight.plusMinutes(1));
        NurseStatFragment stat = openStat();
        assertEquals(LocalDate.now().format(CN), text(stat.vMilk, R.id.tv_nurse_stat_time));
        assertCard(stat.vBreast, "15", 1);
        assertCard(stat.vBottle, "60", 1);
        assertCard(stat.vMilk, "120", 2);

        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        // Week runs Monday to Sunday with 7 bars, month of age runs from birth plus 3 months to
        // the day before birth plus 4 months with one bar per day, and year of age has 12 bars.
        checkPeriod(stat, R.id.rb_nurse_week, monday.format(CN) + "-" + monday.plusDays(6).format(CN), 7);
        checkPeriod(stat, R.id.rb_nurse_month, birth.plusMonths(3).format(CN) + "-" + birth.plusMonths(4).minusDays(1).format(CN),
                days(birth.plusMonths(3), birth.plusMonths(4)));
        checkPeriod(stat, R.id.rb_nurse_year, birth.format(CN) + "-" + birth.plusYears(1).minusDays(1).format(CN), 12);
        // After the year view the formula card's details button is hidden; it is pressed below
        // once the week view is back.
        assertEquals(View.GONE, stat.vMilk.findViewById(R.id.btn_nurse_stat_details).getVisibility());

        // the details of a period list its records
        stat.getView().findViewById(R.id.rb_nurse_week).performClick();
        TestSupport.idleUntil("week", () -> text(stat.vMilk, R.id.tv_nurse_stat_time).startsWith(monday.format(CN)));
        stat.vMilk.findViewById(R.id.btn_nurse_stat_details).performClick();
        assertEquals(View.VISIBLE, stat.vDetails.getVisibility());
        RecyclerView rows = stat.vDetails.findViewById(R.id.rv_nurse_details);
        // The details list holds the week's two formula records.
        TestSupport.idleUntil("formula details", () -> rows.getAdapter().getItemCount() == 2);
    }

    @Test
    public void dateAndRangeSelectorsIncludingAnEmptyDay() {
        seed(2, 90, midnight);
        NurseStatFragment stat = openStat();
        // an earlier day without records: every card is empty
        stat.vMilk.findViewById(R.id.view_nurse_stat).performClick();
        WheelView day = pickerWheels().get(0);
        day.setCurrentItem(day.getCurrentItem() - 1);
        confirmPicker();
        String yesterday = LocalDate.now().minusDays(1).format(CN);
        TestSupport.idleUntil("yesterday", () -> yesterday.equals(text(stat.vMilk, R.id.tv_nurse_stat_time)));
        assertCard(stat.vBreast, "0", 0);
        assertCard(stat.vMilk, "0", 0);
        // back to "day" after another period: today again
        stat.getView().findViewById(R.id.rb_nurse_week).performClick();
        TestSupport.idleUntil("week", () -> text(stat.vMilk, R.id.tv_nurse_stat_time).contains("-"));
        stat.getView().findViewById(R.id.rb_nurse_today).performClick();
        // the week's result also reads 90: wait for today's own chart, its one bar, before the next click
        TestSupport.idleUntil("today", () -> "90".equals(text(stat.vMilk, R.id.tv_nurse_stat_num))
                && bars(stat.vMilk) == 1);
        assertEquals(LocalDate.now().format(CN), text(stat.vMilk, R.id.tv_nurse_stat_time));

        // week of a picked day
        stat.getView().findViewById(R.id.rb_nurse_week).performClick();
        TestSupport.idleUntil("this week", () -> text(stat.vMilk, R.id.tv_nurse_stat_time).contains("-"));
        stat.vMilk.findViewById(R.id.view_nurse_stat).performClick();
        day = pickerWheels().get(0);
        // Seven steps back on the day wheel picks a day last week; the card then covers that week
        // from its Monday, with 7 empty bars.
        day.setCurrentItem(day.getCurrentItem() - 7);
        confirmPicker();
        LocalDate lastMonday = LocalDate.now().minusDays(7).with(DayOfWeek.MONDAY);
        TestSupport.idleUntil("last week", () -> text(stat.vMilk, R.id.tv_nurse_stat_time).startsWith(lastMonday.format(CN)));
        assertCard(stat.vMilk, "0", 7);
        // a feeding added for that week refreshes the picked week, not this one
        seed(2, 40, lastMonday.atTime(12, 0));
        EventBus.getDefault().post(new RefreshBarMsg());
        TestSupport.idleUntil("last week refreshed", () -> "40".equals(text(stat.vMilk, R.id.tv_nurse_stat_num)));
        assertTrue(text(stat.vMilk, R.id.tv_nurse_stat_time).startsWith(lastMonday.format(CN)));

        // month of age picked from the list ("1个月大")
        stat.getView().findViewById(R.id.rb_nurse_month).performClick();
        TestSupport.idleUntil("this month", () -> "90".equals(text(stat.vMilk, R.id.tv_nurse_stat_num)));
        stat.vMilk.findViewById(R.id.view_nurse_stat).performClick();
        // Item 0 of the month list is month 1 of age, birth plus 1 month to the day before birth
        // plus 2 months, with one empty bar per day.
        pickerWheels().get(0).setCurrentItem(0);
        confirmPicker();
        TestSupport.idleUntil("month 1 of age", () -> text(stat.vMilk, R.id.tv_nurse_stat_time).startsWith(birth.plusMonths(1).format(CN)));
        assertCard(stat.vMilk, "0", days(birth.plusMonths(1), birth.plusMonths(2)));
    }

    // ---------------------------------------------------------------- steps

    private NurseActivity open() {
        // setup() creates, starts, resumes and shows the activity; tvToday reads "--" until the
        // first load has finished.
        ActivityController<NurseActivity> c = Robolectric.buildActivity(NurseActivity.class).setup();
        opened.add(c);
        NurseRecordFragment rec = record(c.get());
        TestSupport.idleUntil("today's circle", () -> !"--".equals(rec.tvToday.getText().toString()));
        return c.get();
    }

    private NurseStatFragment openStat() {
        NurseActivity a = open();
        a.findViewById(R.id.rb_nurse_bottom_btn_stat).performClick();
        NurseStatFragment stat = stat(a);
        // The date label stays empty until today's statistics have arrived.
        TestSupport.idleUntil("today's statistics", () -> !text(stat.vMilk, R.id.tv_nurse_stat_time).isEmpty());
        return stat;
    }

    private static NurseRecordFragment record(NurseActivity a) {
        return (NurseRecordFragment) page(a.vpNurser, 0);
    }

    private static NurseStatFragment stat(NurseActivity a) {
        return (NurseStatFragment) page(a.vpNurser, 1);
    }

    /**
     * Asks the pager's FragmentPagerAdapter for the fragment at a position; in the outer pager 0
     * is the record page and 1 the statistics page.
     */
    private static Fragment page(ViewPager pager, int position) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    /** A ButterKnife click; its debouncer lets the next one through only after the main looper ran. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Whole days from the first date inclusive to the second exclusive, e.g. Jan 10 to Feb 10
     * gives 31, the bar count of a month-of-age period.
     */
    private static int days(LocalDate from, LocalDate to) {
        return (int) (to.toEpochDay() - from.toEpochDay());
    }

    /**
     * Every seeded record is today and so falls inside each period, which is why all three cards
     * keep the same totals and only the bar count changes.
     */
    private static void checkPeriod(NurseStatFragment stat, int radio, String label, int bars) {
        stat.getView().findViewById(radio).performClick();
        TestSupport.idleUntil(label, () -> label.equals(text(stat.vMilk, R.id.tv_nurse_stat_time)));
        assertCard(stat.vBreast, "15", bars);
        assertCard(stat.vBottle, "60", bars);
        assertCard(stat.vMilk, "120", bars);
    }

    private static void assertCard(View card, String total, int bars) {
        assertEquals(total, text(card, R.id.tv_nurse_stat_num));
        assertEquals(bars, bars(card));
    }

    private static int bars(View card) {
        return ((BarChart) card.findViewById(R.id.bc_nurse_stat)).getData().getEntryCount();
    }

    private static List<NurseDetailsItem> details(TabDetailFragment tab) {
        return ((NurseDetailsAdapter) tab.rvDetails.getAdapter()).getData();
    }

    private static View rowView(TabDetailFragment tab, int row, int id) {
        // A row's holder exists only after a layout pass, so this waits for it before reading the
        // view.
        TestSupport.idleUntil("row laid out", () -> tab.rvDetails.findViewHolderForAdapterPosition(row) != null);
        return tab.rvDetails.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private static String titleOfRow(TabDetailFragment tab, int row) {
        return ((TextView) rowView(tab, row, R.id.tv_nurse_details_title)).getText().toString();
    }

    private static String emptyText(TabDetailFragment tab) {
        // A label is returned only when the adapter has no data and the list shows exactly one
        // child, the empty-state view, whose first child is a TextView. Otherwise the result is
        // null and the waiting condition stays false.
        View row = details(tab).isEmpty() && tab.rvDetails.getChildCount() == 1 ? tab.rvDetails.getChildAt(0) : null;
        View text = row instanceof ViewGroup ? ((ViewGroup) row).getChildAt(0) : null;
        return text instanceof TextView ? ((TextView) text).getText().toString() : null;
    }

    /** The wheels of the picker dialog that is showing (MyUiUtils). */
    private static List<WheelView> pickerWheels() {
        List<WheelView> wheels = new ArrayList<>();
        // Walks the dialog depth-first in child order, so wheels are listed in layout order and
        // index 0 is the first wheel.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        return wheels;
    }

    private static void collect(View view, List<WheelView> out) {
        if (view instanceof WheelView) out.add((WheelView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static void confirmPicker() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---------------------------------------------------------------- server

    private long seed(int feedType, int amount, LocalDateTime at) {
        // The record date is sent in the REC format, and the server's data for the new record is
        // its id as a string.
        return Long.parseLong(nurser().addRecord("feedMilk/feed-milk-record/add", sign("feedMilk/feed-milk-record/add",
                "babyId", baby.getId(), "feedType", feedType, "amount", amount, "recordDate", at.format(REC))).blockingFirst().getData());
    }

    private List<NurserDetails.RecordListBean> serverDetails(int feedType, LocalDate day) {
        Map<String, List<NurserDetails.RecordListBean>> byDay = nurser().getDetailsForToday("feedMilk/feed-milk-record/listByRecordDateInterval",
                sign("feedMilk/feed-milk-record/listByRecordDateInterval", "babyId", baby.getId(), "feedType", feedType,
                        "beginDate", day.toString(), "endDate", day.plusDays(1).toString())).blockingFirst().getData().getRecordList();
        // Queries the interval from day to the next day; the result is keyed by the day's ISO
        // string, and an empty map gives an empty list.
        return byDay.isEmpty() ? new ArrayList<>() : byDay.get(day.toString());
    }

    private static NurserUrl nurser() {
        // Builds the NurserUrl interface on RetrofitFactory's shared Retrofit instance.
        return RetrofitFactory.getRetrofit().create(NurserUrl.class);
    }

    /**
     * kv alternates keys and values, and an odd count fails on kv[i + 1]. A pair whose key is
     * timestamp or token replaces the value set first. The finished map goes to
     * NetUtils.getBaseParam together with the path.
     */
    private static Map<String, Object> sign(String path, Object... kv) {
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", System.currentTimeMillis());
        map.put("token", MyApplication.getToken());
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return NetUtils.getBaseParam(RuntimeEnvironment.getApplication(), path, map);
    }
}
