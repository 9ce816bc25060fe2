/*
 * Shows a baby's feeding records for three feed types, coded 0, 1 and 2, and lets the user add
 * them, edit them and set a feeding alarm. initView builds two tab pagers, the placeholder pie
 * chart and the edit panel, and opens the preferences. initData then loads the baby and the
 * presenter and requests data. The presenter calls back into showPieChartData, showAddResult and
 * showEditResult. EventBus messages arrive at the three onMessage handlers, and this class posts
 * WheelViewMsg, RefreshBarMsg and FinishEditRecord in turn. The latest record for each type is
 * held in curBreast, curBottle and curMilk, which both server data and posted records overwrite.
 */
package com.raldevex.module.nurse;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.base.BaseFragment;
import com.raldevex.common.CommonHintDialogBuilder;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.module.nurse.adapter.TabAndViewPageAdapter;
import com.raldevex.module.nurse.entity.FinishEditRecord;
import com.raldevex.module.nurse.entity.NurseDetailsItem;
import com.raldevex.module.nurse.entity.NurseRecord;
import com.raldevex.module.nurse.entity.NurserData;
import com.raldevex.module.nurse.entity.RecordType;
import com.raldevex.module.nurse.entity.RefreshBarMsg;
import com.raldevex.module.nurse.entity.RefreshPieMsg;
import com.raldevex.module.nurse.entity.ShowEditView;
import com.raldevex.module.nurse.entity.WheelViewMsg;
import com.raldevex.module.nurse.presenter.NurserPresenter;
import com.raldevex.utils.DateUtil;
import com.raldevex.utils.MyTimeUtils;
import com.raldevex.utils.MyUiUtils;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.contrarywind.view.WheelView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.android.material.tabs.TabLayout;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 喂奶记录页面
 */
public class NurseRecordFragment extends BaseFragment implements NurserContract.View {

    /**
     * Shows the last feed amount with "ml" appended, set in showPieChartData.
     */
    @BindView(R.id.tv_nurse_feed_num_last)
    TextView tvLast;
    /**
     * Shows today's total feed amount with "ml" appended.
     */
    @BindView(R.id.tv_nurse_feed_num_today)
    TextView tvToday;

    @BindView(R.id.tl_nurse_detail)
    TabLayout tlNurseDetail;
    /**
     * Pager holding one TabDetailFragment per feed type, with tab index equal to the type code.
     */
    @BindView(R.id.vp_nurse_detail)
    ViewPager vpNurseDetail;

    /**
     * Visible once an alarm is set. A click opens the dialog that leads to the system alarm
     * screen.
     */
    @BindView(R.id.img_delete)
    ImageView imgDelete;
    @BindView(R.id.tv_nurse_alarm_setting)
    TextView tvAlarmSetting;

    @BindView(R.id.pc_nurse)
    PieChart pcNurse;
    // 用于记录最后一条数据的时间和数量
    private NurseRecord lastData = new NurseRecord();

    /**
     * Stays null when no baby can be parsed in initData, so every handler that uses it checks for
     * null first.
     */
    private NurserPresenter presenter;

    /**
     * The entry list handed to dataSet, which pieData wraps. showPieChartData clears and refills
     * this same list and redraws the chart, without building new data objects.
     */
    private List<PieEntry> pies = new ArrayList<>();
    private PieDataSet dataSet = new PieDataSet(pies, "");
    private PieData pieData = new PieData(dataSet);
    /**
     * One color per pie entry, in entry order. setPieChartColors appends to it and
     * dataSet.setColors reapplies it.
     */
    private ArrayList<Integer> colors = new ArrayList<>();
    /**
     * Counts slices already colored in the 0–6 hour band. Each extra slice in the band gets a
     * lower alpha. Reset at the start of every showPieChartData.
     */
    private int earlyCount = 0;
    private int dayCount = 0;
    private int nightCount = 0;

    /**
     * Overlay panel for editing an existing record, wired up in initEditLayout and shown by the
     * ShowEditView message.
     */
    @BindView(R.id.layout_nurser_edit)
    View vEdit;

    /**
     * Pages of the add-record dialog, one WheelViewFragment per feed type, at index 0, 1 and 2.
     */
    private ArrayList<Fragment> wheelFragments = new ArrayList<>();
    private ArrayList<Fragment> tabDetailFragments = new ArrayList<>();

    @BindView(R.id.tv_nurse_alarm)
    TextView tvAlarm;

    /**
     * Add-record overlay, opened by the three feed-type rows and hidden again after an add or edit
     * result.
     */
    @BindView(R.id.dialog_nurse)
    View dialog;

    @BindView(R.id.dialog_record_detail)
    View dialogRecordDetail;
    @BindView(R.id.tl_nurse)
    TabLayout tlNurse;
    @BindView(R.id.vp_nurse)
    ViewPager vpNurse;

    @BindView(R.id.tv_nurse_breast_time)
    TextView tvBreast;
    @BindView(R.id.tv_nurse_bottle_time)
    TextView tvBottle;
    @BindView(R.id.tv_nurse_milk_time)
    TextView tvMilk;

    /**
     * Parsed from the current user's JSON. All presenter calls pass its id.
     */
    private MyUserData.BabysBean babyInfo;
    private NurserData.LastAnyWayBean curBreast; // 新增时用于存储当前显示“亲喂”数据
    private NurserData.LastAnyWayBean curBottle; // 新增时用于存储当前显示“瓶喂母乳”数据
    private NurserData.LastAnyWayBean curMilk;  // 新增时用于存储当前显示“奶粉”数据

    private String beginDate;
    private String endDate;
    private String todayDate;

    private WheelView wvEdit;

    /**
     * Pads to at least two digits, for example 7 becomes "07", for the alarm time text.
     */
    private DecimalFormat format = new DecimalFormat("#00");
    private TextView editTitle;
    private TextView editTime;
    private TextView editUnit;
    private int curType;
    /**
     * Holds the stored alarm time text, written by showAlarmDialog and read by checkTime.
     */
    private SharedPreferences sp;
    /**
     * Values offered by the edit wheel. editPos is an index into this list, and the confirm button
     * sends the value at that index.
     */
    private List<Integer> editNumData = new ArrayList<>();
    private int editPos;
    /**
     * Record currently open in the edit panel. If it is null, confirming only closes the panel.
     */
    private NurseDetailsItem editObj;
    /**
     * Set by getEditTitle just before setWheelViewData, which reads it to choose the value range
     * and unit.
     */
    private int curFeedType;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_nurse_record;
    }

    @Override
    protected void initView(View contentView) {

        tvAlarm.setText(Html.fromHtml(getString(R.string.nurse_alarm_setting)));

        // initEditLayout assigns editTitle, editTime, editUnit and wvEdit. It must run before any
        // ShowEditView message, which writes to those views.
        initTab();
        initDetailTab();
        initPieChart();
        initEditLayout();

        // Assigned here because checkTime, called from initData, reads it.
        sp = getActivity().getSharedPreferences(getString(R.string.sp_name), Context.MODE_PRIVATE);
    }

    private void initTab() {
        List<String> tabs = new ArrayList<>();
        tabs.add("亲喂");
        tabs.add("瓶喂母乳");
        tabs.add("奶粉");

        for (String tab : tabs) {
            tlNurse.addTab(tlNurse.newTab().setText(tab));
        }
        // The number passed to each page matches its tab index and the feed type code, so
        // selecting tab n in onViewClicked shows the page for type n.
        wheelFragments.add(new WheelViewFragment(0));
        wheelFragments.add(new WheelViewFragment(1));
        wheelFragments.add(new WheelViewFragment(2));

        vpNurse.setAdapter(new TabAndViewPageAdapter(getChildFragmentManager(), tabs, wheelFragments));
        // A limit of 3 keeps every other page of the three alive, so each wheel fragment is kept
        // rather than destroyed when the user swipes away.
        vpNurse.setOffscreenPageLimit(3);
        tlNurse.setupWithViewPager(vpNurse);
    }

    private void initDetailTab() {
        List<String> tabs = new ArrayList<>();
        tabs.add("亲喂");
        tabs.add("瓶喂母乳");
        tabs.add("奶粉");

        for (String tab : tabs) {
            tlNurseDetail.addTab(tlNurseDetail.newTab().setText(tab));
        }
        tabDetailFragments.add(TabDetailFragment.newInstance(0));
        tabDetailFragments.add(TabDetailFragment.newInstance(1));
        tabDetailFragments.add(TabDetailFragment.newInstance(2));

        vpNurseDetail.setAdapter(new TabAndViewPageAdapter(getChildFragmentManager(), tabs, tabDetailFragments));
        vpNurseDetail.setOffscreenPageLimit(3);
        tlNurseDetail.setupWithViewPager(vpNurseDetail);
    }

    private void initPieChart() {
        // A single placeholder slice of 100 with the no-data label and grey color, so the chart
        // draws a full ring before any data arrives.
        pies.add(new PieEntry(100, "今日未有上传数据"));
        colors.add(getResources().getColor(R.color.nurse_pie_chart_not_data));

        dataSet.setColors(colors);
        // Values stay hidden for the placeholder so "100" is not drawn. showPieChartData turns
        // them on once real entries exist.
        dataSet.setDrawValues(false);
        dataSet.setValueTextSize(12);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        // Built with the chart, so slice labels get the "ml" suffix.
        dataSet.setValueFormatter(new MyValueFormatter(pcNurse));
        dataSet.setSliceSpace(2f);

        pcNurse.setExtraLeftOffset(0);
        pcNurse.setExtraTopOffset(10);   // 顶部空出10dp的位置
        pcNurse.setExtraRightOffset(0);
        pcNurse.setExtraBottomOffset(10);
        pcNurse.setEntryLabelColor(getResources().getColor(R.color.common_text_color));
        pcNurse.setNoDataText("今日未有上传数据");
        pcNurse.setTransparentCircleColor(getResources().getColor(R.color.nurse_pie_chart_not_data));

        pcNurse.setHighlightPerTapEnabled(false);
        // 去掉描述和图例
        pcNurse.getDescription().setEnabled(false);
        pcNurse.getLegend().setEnabled(false);

        pcNurse.setData(pieData);
        pcNurse.invalidate();
    }

    /**
     * Formats slice values with thousands grouping. getPieLabel appends "ml" only when a chart was
     * passed in. For example, 1234.6 becomes "1,235ml", rounded by DecimalFormat.
     */
    static class MyValueFormatter extends ValueFormatter {

        public DecimalFormat mFormat;
        private PieChart pieChart;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("###,###,###");
        }

        public MyValueFormatter(PieChart pieChart) {
            this();
            this.pieChart = pieChart;
        }


        @Override
        public String getFormattedValue(float value) {
            return mFormat.format(value) + "ml";
        }


        @Override
        public String getPieLabel(float value, PieEntry pieEntry) {

            if (pieChart != null) {
                return getFormattedValue(value);
            }

            return mFormat.format(value);
        }
    }

    @Override
    protected void initData(View contentView) {
        // Registered before the baby check, so messages are still delivered when no baby exists.
        // Each handler then stops at the null presenter.
        EventBus.getDefault().register(this);

        String babyStr = MyApplication.getCurrentUser().getBabys();
        babyInfo = GsonUtils.getGson().fromJson(babyStr, MyUserData.BabysBean.class);

        // When the JSON is missing or parses to null, the fragment keeps its placeholder views and
        // never creates the presenter.
        if (babyInfo == null) {
            return;
        }

        presenter = new NurserPresenter(getActivity(), this);
        presenter.getData(babyInfo.getId());

        // Runs only after sp has been assigned in initView.
        checkTime();

        todayDate = MyTimeUtils.millis2String(System.currentTimeMillis(),
                MyTimeUtils.DatePattern.CHINESE_ONLY_DAY);
        beginDate = MyTimeUtils.replace(todayDate);
        // endDate is one calendar day after beginDate.
        Calendar cal = MyTimeUtils.createCalendar(beginDate);
        cal.add(Calendar.DATE, 1);
        endDate = MyTimeUtils.millis2String(cal.getTimeInMillis(), MyTimeUtils.DatePattern.ONLY_DAY);
        // The current time formatted with the NURSER_STAT_TODAY pattern selects the day for the
        // statistics request.
        presenter.getStatDataToToday(babyInfo.getId(),
                MyTimeUtils.millis2String(System.currentTimeMillis(), MyTimeUtils.DatePattern.NURSER_STAT_TODAY));
    }

    private void checkTime() {
        // An empty string means no alarm has been stored.
        String timeStr = sp.getString(getString(R.string.sp_nurse_alarm_time), "");

        if (!TextUtils.isEmpty(timeStr)) {
            long gap = MyTimeUtils.calculateTimeGap(timeStr, MyTimeUtils.DatePattern.ONLY_MINUTE, new Date());
            // When the gap between the stored time and now is positive, the default alarm hint
            // stays in place. Otherwise the delete icon and the stored hour and minute are shown.
            if (gap > 0) {
               return;
            }
            imgDelete.setVisibility(View.VISIBLE);

            tvAlarm.setText("下一次喂奶闹钟 " + MyTimeUtils.timeStringConver(timeStr, MyTimeUtils.DatePattern.ONLY_MINUTE,
                    MyTimeUtils.DatePattern.ONLY_HOUR_MINUTE));
        }
    }

    @Subscribe
    public void onMessage(NurseRecord nurse) {
        // 将选中tab的类型、时间、数量记录下来
        curType = nurse.getFeedType();
        // Copies the posted time and value into lastData.
        lastData.setTime(nurse.getTime());
        lastData.setValue(nurse.getValue());


        // Caches the posted value in the bean for its feed type, creating the bean if needed, so
        // the next showPieChartData starts from it. Types outside 0–2 are not cached but are still
        // sent to the presenter.
        switch (nurse.getFeedType()) {
            case 0:
                // 亲喂
                if (curBreast == null) {
                    curBreast = new NurserData.LastAnyWayBean();
                }
                curBreast.setRecordDate(nurse.getTime());
                curBreast.setAmount(nurse.getValue());
                break;
            case 1:
                // 瓶喂母乳
                if (curBottle == null) {
                    curBottle = new NurserData.LastAnyWayBean();
                }
                curBottle.setRecordDate(nurse.getTime());
                curBottle.setAmount(nurse.getValue());
                break;
            case 2:
                // 奶粉
                if (curMilk == null) {
                    curMilk = new NurserData.LastAnyWayBean();
                }
                curMilk.setRecordDate(nurse.getTime());
                curMilk.setAmount(nurse.getValue());
                break;
        }

        // Also guards babyInfo, which is null whenever the presenter is.
        if (presenter == null) {
            return;
        }
        // A record counts as new when its type is 0 or it has no id (0). For example, id 0 with
        // type 1 is still added, not edited.
        if (nurse.getType() == 0 || nurse.getId() == 0) {
            // 新增数据
            presenter.addRecord(nurse.getValue(), babyInfo.getId(), nurse.getFeedType(),
                    MyTimeUtils.millis2String(nurse.getTime(), MyTimeUtils.DatePattern.NURSER_RECORD_DATE));
        } else {
            // 编辑原有数据
            presenter.editRecord(nurse.getId(), nurse.getValue(), babyInfo.getId(), nurse.getFeedType(),
                    MyTimeUtils.millis2String(nurse.getTime(), MyTimeUtils.DatePattern.NURSER_RECORD_DATE));
        }
    }

    /**
     * 刷新饼图数据
     */
    @Subscribe
    public void onMessage(RefreshPieMsg msg) {
        if (presenter == null) {
            return;
        }
        presenter.getData(babyInfo.getId());
    }

    /**
     * 展示编辑页面
     */
    @Subscribe
    public void onMessage(ShowEditView view) {
        // The label must keep the full-width colon "：". The confirm button and editTime's click
        // handler both cut the text after it and parse the rest with the ONLY_MINUTE pattern.
        editObj = view.getItem();
        String time = "开始时间：" + editObj.getRecordDate() + " " + editObj.getRecordTime();
        editTime.setText(time);

        // getEditTitle also fills and positions the wheel for this record, so it must run before
        // the panel becomes visible.
        editTitle.setText(getEditTitle(editObj));
        vEdit.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btn_nurse_record, R.id.tv_nurse_alarm, R.id.iv_nurse_close,
            R.id.iv_nurse_close_detail, R.id.nurse_bg, R.id.nurse_bg_detail,
            R.id.ll_nurse_breast, R.id.ll_nurse_bottle, R.id.ll_nurse_milk, R.id.img_delete, R.id.tv_nurse_alarm_setting})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_nurse_record:
                dialogRecordDetail.setVisibility(View.VISIBLE);
                break;
            case R.id.img_delete:
            case R.id.tv_nurse_alarm_setting:
                new CommonHintDialogBuilder(getActivity())
                        .setMessage("由于系统限制，我们将进入闹钟设置页面，由您自己取消或删除闹钟，是否进行跳转？")
                        .setRightBtnText("跳转")
                        .setRightClickListener(v -> MyTimeUtils.jumpToAlarm(getActivity()))
                        .show();
                break;
            case R.id.tv_nurse_alarm:
                showAlarmDialog();
                break;
            case R.id.ll_nurse_breast:
                // Tab index equals the feed type, so this row opens the add dialog on the type 0
                // page.
                tlNurse.getTabAt(0).select();
                dialog.setVisibility(View.VISIBLE);

                // All three feed rows post the same RecordType(0) after choosing their tab.
                EventBus.getDefault().post(new RecordType(0));
                break;
            case R.id.ll_nurse_bottle:
                tlNurse.getTabAt(1).select();
                dialog.setVisibility(View.VISIBLE);

                EventBus.getDefault().post(new RecordType(0));
                break;
            case R.id.ll_nurse_milk:
                tlNurse.getTabAt(2).select();
                dialog.setVisibility(View.VISIBLE);

                EventBus.getDefault().post(new RecordType(0));
                break;
            case R.id.nurse_bg:
            case R.id.iv_nurse_close:
                // The background and close icon only hide the add dialog. Nothing already chosen
                // is sent.
                if (dialog.getVisibility() == View.VISIBLE) {
                    dialog.setVisibility(View.GONE);
                }
                break;
            case R.id.nurse_bg_detail:
            case R.id.iv_nurse_close_detail:
                if (dialogRecordDetail.getVisibility() == View.VISIBLE) {
                    dialogRecordDetail.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Picks a base color by hour band: 0–6, 7–18 or 19–23. Alpha drops by 13 for each earlier
     * slice in the band, or by 18 for night. For example, the third day slice has alpha 255 - 2*13
     * = 229. From the 20th early or day slice (255 - 260 = -5), or the 15th night slice (255 - 270
     * = -15), the method returns without adding a color. Hours outside 0–23 also add nothing.
     */
    private void setPieChartColors(int colorHour) {
        if (colorHour >= 0 && colorHour <= 6) {
            // 0点~6点
            int alpha = 255 - earlyCount * 13;

            if (alpha <= 0) {
                return;
            }

            // The first slice in each band is fully opaque, which equals the alpha formula at
            // count 0.
            if (earlyCount == 0) {
                colors.add(Color.argb(255, 4, 102, 229));
            } else {
                colors.add(Color.argb(alpha, 4, 102, 229));
            }

            earlyCount++;
        } else if (colorHour >= 7 && colorHour <= 18) {
            // 7点~18点
            int alpha = 255 - dayCount * 13;

            if (alpha <= 0) {
                return;
            }

            if (dayCount == 0) {
                colors.add(Color.argb(255, 255, 103, 30));
            } else {
                colors.add(Color.argb(alpha, 255, 103, 30));
            }

            dayCount++;
        } else if (colorHour >= 19 && colorHour <= 23) {
            // 19点~23点
            int alpha = 255 - nightCount * 18;

            if (alpha <= 0) {
                return;
            }

            if (nightCount == 0) {
                colors.add(Color.argb(255, 227, 5, 118));
            } else {
                colors.add(Color.argb(alpha, 227, 5, 118));
            }

            nightCount++;
        }
    }

    @Override
    public void showPieChartData(NurserData data) {
        // 初始化基础数据
        nightCount = 0;
        dayCount = 0;
        earlyCount = 0;

        tvLast.setText(data.getLastFeedAmount() + "ml");
        tvToday.setText(data.getTodayFeedAmount() + "ml");

        List<NurserData.LastAnyWayBean> anyway = data.getLastAnyWay();

        String day;
        // Used only for beans that DateUtil.isThisTime rejects. Those show month and day, and the
        // rest show "今".
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        for (NurserData.LastAnyWayBean bean : anyway) {
            if (DateUtil.isThisTime(bean.getRecordDate())) {
                day = "今";
            } else {
                day = format.format(new Date(bean.getRecordDate()));
            }
            switch (bean.getFeedType()) {
                case 0:
                    // 亲喂
                    curBreast = bean;
                    // Type 0 amounts are shown in minutes. The other two types are in ml.
                    tvBreast.setText(day + " " + bean.getRecordTime() + " " + bean.getAmount() + "分钟");
                    break;
                case 1:
                    // 瓶喂母乳
                    curBottle = bean;
                    tvBottle.setText(day + " " + bean.getRecordTime() + " " + bean.getAmount() + "ml");
                    break;
                case 2:
                    // 奶粉
                    curMilk = bean;
                    tvMilk.setText(day + " " + bean.getRecordTime() + " " + bean.getAmount() + "ml");
                    break;
            }
        }

        // 初始化滚动组件
        if (curBreast != null) {
            // 亲喂数据
            EventBus.getDefault().post(new WheelViewMsg(curBreast.getId(), 0,
                    curBreast.getRecordDate(), curBreast.getAmount().intValue()));
        }
        if (curBottle != null) {
            // 瓶喂母乳数据
            EventBus.getDefault().post(new WheelViewMsg(curBottle.getId(), 1,
                    curBottle.getRecordDate(), curBottle.getAmount().intValue()));
        }
        if (curMilk != null) {
            // 奶粉数据
            EventBus.getDefault().post(new WheelViewMsg(curMilk.getId(), 2,
                    curMilk.getRecordDate(), curMilk.getAmount().intValue()));
        }

        List<NurserData.CricleDataListBean> beans = data.getCricleDataList();
        // With no slice data the method returns early, and the chart keeps whatever it last
        // showed: the placeholder or earlier data.
        if (beans == null || beans.isEmpty()) {
            return;
        }

        // 显示数值
        pies.clear();
        colors.clear();
        dataSet.setDrawValues(true);

        for (NurserData.CricleDataListBean bean : beans) {
            // Each entry's label is its record time.
            pies.add(new PieEntry(bean.getAmount().intValue(), bean.getRecordTime()));
            // The hour comes from converting the ONLY_HOUR_MINUTE time to the NURSER_ONLY_HOUR
            // pattern and parsing it. Text that is not an integer throws NumberFormatException.
            setPieChartColors(Integer.parseInt(MyTimeUtils.timeStringConver(bean.getRecordTime(),
                    MyTimeUtils.DatePattern.ONLY_HOUR_MINUTE, MyTimeUtils.DatePattern.NURSER_ONLY_HOUR)));
        }

        // Reapplied because colors was cleared and refilled. pies is already the data set's list.
        dataSet.setColors(colors);
        pcNurse.setData(pieData);
        pcNurse.invalidate();
    }

    /**
     * 喂奶新增完成
     */
    @Override
    public void showAddResult() {
        // Runs as a presenter callback, so presenter is set here. The reload refreshes the totals,
        // pie and wheel positions.
        dialog.setVisibility(View.GONE);
        // 数据更新
        presenter.getData(babyInfo.getId());
        EventBus.getDefault().post(new RefreshBarMsg());
        // 今日详情列表也刷新
        EventBus.getDefault().post(new FinishEditRecord());
    }

    @Override
    public void showEditResult() {
        // Edits from the edit panel land here too. That panel has already hidden itself in its
        // confirm handler.
        dialog.setVisibility(View.GONE);

        presenter.getData(babyInfo.getId());
        EventBus.getDefault().post(new RefreshBarMsg());
        // 完成
        EventBus.getDefault().post(new FinishEditRecord());
    }

    /**
     * 获取页面title
     */
    private String getEditTitle(NurseDetailsItem item) {
        // Stored first because setWheelViewData reads curFeedType to build its list.
        curFeedType = item.getFeedType();
        switch (item.getFeedType()) {
            case 0:
                // Type 0 wheel values are 1..59, so m minutes sit at index m - 1. For example, 15
                // gives 14.
                setWheelViewData(item.getAmount() - 1);
                return "编辑亲喂";

            case 1:
                // ml wheel values are 10, 20, …, 330, so amount a sits at index a/10 - 1. For
                // example, 120 gives 11, and 125 also gives 11 by integer division.
                setWheelViewData(item.getAmount() / 10 - 1);
                return "编辑瓶喂母乳";

            case 2:
                setWheelViewData(item.getAmount() / 10 - 1);
                return "编辑奶粉";
            // Unknown types leave the wheel and unit unchanged and get an empty title.
            default:
                return "";
        }
    }

    private void showAlarmDialog() {
        MyUiUtils.showFeedInterval(getActivity(), "请设置好间隔时间", new MyUiUtils.IFeedTimeListener() {
            @Override
            public void onReturn(int fellBeforeRange, int feedInterval) {
                String ret;

                Date date = MyTimeUtils.millis2Date(System.currentTimeMillis());
                int hour = date.getHours() + fellBeforeRange;
                int minutes = date.getMinutes() + feedInterval;

                // 分钟进位到小时，小时按24小时制回绕
                if (minutes >= 60) {
                    hour += minutes / 60;
                    minutes %= 60;
                }
                if (hour >= 24) {
                    hour %= 24;
                    // 跨过零点：闹钟在明天
                    date.setDate(date.getDate() + 1);
                }

                // The alarm is set by hour and minute only. The date change affects only the
                // stored text.
                MyTimeUtils.setAlarm(getActivity(), hour, minutes, "喂奶时间到");

                // "#00" pads both parts, so hour 0 and minute 5 display as "00:05".
                ret = "下一次喂奶闹钟 " + format.format(hour) + ":" + format.format(minutes);

                tvAlarm.setText(ret);

                ToastUtils.showShort("喂奶时间设置成功");
                // Swaps the set-alarm link for the delete icon, both of which lead to the system
                // alarm screen.
                tvAlarmSetting.setVisibility(View.GONE);
                imgDelete.setVisibility(View.VISIBLE);
                // The hour and minute replace those of the alarm's day (tomorrow after a wrap past
                // midnight). The stored text is what checkTime reads back on the next start.
                date.setHours(hour);
                date.setMinutes(minutes);

                sp.edit().putString(getString(R.string.sp_nurse_alarm_time),
                        MyTimeUtils.date2String(date, MyTimeUtils.DatePattern.ONLY_MINUTE)).apply();
            }
        });
    }

    private void setWheelViewData(int defaultPos) {
        editNumData.clear();

        switch (curFeedType) {
            case 0:
                // 59 values, from 1 to 59 minutes.
                for (int i = 1; i < 60; i++) {
                    editNumData.add(i);
                }
                editUnit.setText("分钟");
                break;
            case 1:
            case 2:
                // 33 values, the multiples of 10 from 10 to 330 ml. Other types leave the list
                // empty.
                for (int i = 10; i < 331; i++) {
                    if (i % 10 == 0) {
                        editNumData.add(i);
                    }
                }
                editUnit.setText("ml");
                break;
        }

        wvEdit.setIsOptions(true);
        wvEdit.setDividerColor(Color.parseColor("#FFFFFF"));
        // A new adapter over the refilled list, so the wheel shows the values for this feed type.
        ArrayWheelAdapter wheelAdapter = new ArrayWheelAdapter(editNumData);
        wvEdit.setAdapter(wheelAdapter);
        wvEdit.setCurrentItem(defaultPos);
        // setCurrentItem does not call the listener, so editPos starts at the record's own value;
        // scrolling the wheel then updates it. It indexes editNumData on confirm.
        editPos = defaultPos;
        wvEdit.setOnItemSelectedListener(index -> {
            editPos = index;
        });
    }

    /**
     * 编辑页面初始化
     */
    private void initEditLayout() {
        // Tapping the background or the close icon hides the panel without saving.
        vEdit.findViewById(R.id.nurse_edit_bg)
                .setOnClickListener(v -> {
                    vEdit.setVisibility(View.GONE);
                });
        vEdit.findViewById(R.id.nurse_edit_close)
                .setOnClickListener(v -> {
                    vEdit.setVisibility(View.GONE);
                });
        editTitle = vEdit.findViewById(R.id.tv_nurse_edit_title);
        editTime = vEdit.findViewById(R.id.tv_nurse_edit_time);
        editUnit = vEdit.findViewById(R.id.tv_nurse_edit_unit);
        wvEdit = vEdit.findViewById(R.id.wv_nurse_edit);
        vEdit.findViewById(R.id.btn_nurse_edit_dialog_record)
                .setOnClickListener(v -> {
                    String time = editTime.getText().toString();
                    // Strips the "开始时间：" label, leaving date and time in the ONLY_MINUTE pattern
                    // for conversion to NURSER_RECORD_DATE.
                    time = time.substring(time.indexOf("：") + 1);

                    if (editObj != null) {
                        // Sends the wheel's current value, looked up by editPos, with the record's
                        // own id, baby id and feed type. The presenter answers through
                        // showEditResult.
                        presenter.editRecord(editObj.getId(), editNumData.get(editPos),
                                editObj.getBabyId(), editObj.getFeedType(),
                                MyTimeUtils.timeStringConver(time, MyTimeUtils.DatePattern.ONLY_MINUTE,
                                        MyTimeUtils.DatePattern.NURSER_RECORD_DATE));
                    }

                    vEdit.setVisibility(View.GONE);
                });

        editTime.setOnClickListener(v -> {

            String time = editTime.getText().toString();
            time = time.substring(time.indexOf("：") + 1);

            // The second calendar given to the selector is built from the baby's birthday.
            Calendar end = MyTimeUtils.createCalendar(MyTimeUtils.replace(babyInfo.getBabyBirthday()));

            long gap = MyTimeUtils.calculateTimeGap(time, MyTimeUtils.DatePattern.ONLY_MINUTE, new Date());
            Calendar now;

            // When the gap between the shown time and now is not positive, the selector starts at
            // the current time. Otherwise it starts at the time shown.
            if (gap <= 0) {
                now = MyTimeUtils.createCalendar(System.currentTimeMillis());
            } else {
                now = MyTimeUtils.createCalendarWithPattern(time, MyTimeUtils.DatePattern.ONLY_MINUTE);
            }

            MyUiUtils.showTimeSelector3(getActivity(), "请选择时间", now, end, (date, v1) -> {
                // Rewrites the text with the same label and full-width colon, so the confirm
                // handler can still strip it. Locale.CHINA fixes the formatting locale.
                editTime.setText("开始时间：" + MyTimeUtils.date2String(date, new SimpleDateFormat(MyTimeUtils.DatePattern.ONLY_MINUTE.getValue(), Locale.CHINA)));
            });
        });
    }
}
