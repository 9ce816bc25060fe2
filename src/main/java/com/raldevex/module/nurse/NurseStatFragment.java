/*
 * Shows a baby's feeding totals as three bar charts (direct breastfeeding in minutes, bottled
 * breast milk and formula in ml) for a day, a week, a month of age or a year of age. Records
 * behind a chart can be listed, edited or deleted. initData asks the presenter for today's
 * numbers, and the showStatData2* callbacks fill all three charts and store the beginDate/endDate
 * window that detail queries reuse. The radio group and each chart's stat area choose the period,
 * and getData opens the details panel for one feed type. After an edit, a delete or a
 * RefreshBarMsg, refreshData re-queries the stored period.
 */
package com.raldevex.module.nurse;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.base.BaseFragment;
import com.raldevex.common.CommonHintDialogBuilder;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.module.nurse.adapter.NurseDetailsAdapter;
import com.raldevex.module.nurse.entity.FinishEditRecord;
import com.raldevex.module.nurse.entity.NurseDetailsItem;
import com.raldevex.module.nurse.entity.NurseStatData;
import com.raldevex.module.nurse.entity.NurserDetails;
import com.raldevex.module.nurse.entity.RefreshBarMsg;
import com.raldevex.module.nurse.entity.RefreshPieMsg;
import com.raldevex.module.nurse.presenter.NurserPresenter;
import com.raldevex.utils.MyTimeUtils;
import com.raldevex.utils.MyUiUtils;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.contrarywind.view.WheelView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功  能：育儿统计
 */
public class NurseStatFragment extends BaseFragment implements NurserContract.View, View.OnClickListener {

    /** 统计时间 */
    @BindView(R.id.rg_nurse_stat_time) RadioGroup rgTime;
    /** 母乳统计视图 */
    @BindView(R.id.layout_nurser_breast) View vBreast;
    /** 奶瓶统计视图 */
    @BindView(R.id.layout_nurser_bottle) View vBottle;
    /** 奶粉统计视图 */
    @BindView(R.id.layout_nurser_milk) View vMilk;
    /** 详情视图 */
    @BindView(R.id.layout_nurser_details) View vDetails;
    /** 详情列表 */
    private RecyclerView rvDetails;
    /** 详情标题 */
    private TextView tvDetailsTitle;
    /** 编辑视图 */
    @BindView(R.id.layout_nurser_edit) View vEdit;
    /** 编辑标题 */
    private TextView editTitle;
    /** 编辑时间 */
    private TextView editTime;
    /** 编辑单位 */
    private TextView editUnit;
    /** 编辑滚轮 */
    private WheelView wvEdit;

    /** 当前宝宝信息 */
    private MyUserData.BabysBean babyInfo;

    /** 当前月龄 */
    private int month;
    /** 默认月龄索引 */
    private int defaultMonth;
    /** 当前年龄 */
    private int yearAge;
    /** 默认年龄索引 */
    private int defaultYear;
    /** 当前日期 */
    private String todayDate;
    /**
     * Day last chosen in the today picker; once set, it replaces "now" as the picker's initial
     * selection, and switching radio buttons does not clear it.
     */
    private Calendar defaultToday;
    /** 查询的开始时间 */
    private String beginDate;
    /** 查询的结束时间 */
    private String endDate;
    /**
     * Day last chosen in the week picker; once set, it replaces the start of the current week
     * window as the picker's initial selection.
     */
    private Calendar defaultWeek;
    /** 当前查询的周日期 */
    private String weekDay;
    /** 当前查询的月龄 */
    private int queryMonth;
    /** 当前喂养方式 */
    private int curFeedType;

    /** 详情列表的适配器 */
    private NurseDetailsAdapter detailsAdapter;
    /** 详情列表数据源 */
    private List<NurseDetailsItem> detailsList = new ArrayList<>();

    /** 母乳统计 */
    private TextView tvBreastNum;
    /** 母乳时间 */
    private TextView breastTime;
    /** 母乳图表 */
    private BarChart breastBar;
    /** 母乳统计的按钮 */
    private Button btnBreast;
    /** 母乳数据源 */
    private List<BarEntry> breastList = new ArrayList<>();

    /** 奶瓶统计 */
    private TextView tvBottleNum;
    /** 奶瓶时间 */
    private TextView bottleTime;
    /** 奶瓶图表 */
    private BarChart bottleBar;
    /** 奶瓶统计的按钮 */
    private Button btnBottle;
    /** 奶瓶数据源 */
    private List<BarEntry> bottleList = new ArrayList<>();

    /** 奶粉统计 */
    private TextView tvMilkNum;
    /** 奶粉时间 */
    private TextView milkTime;
    /** 奶粉图表 */
    private BarChart milkBar;
    /** 奶粉统计的按钮 */
    private Button btnMilk;
    /** 奶粉数据源 */
    private List<BarEntry> milkList = new ArrayList<>();

    /** 统计记录的编辑仓库层 */
    private NurserPresenter presenter;
    /** 编辑数据源 */
    private List<Integer> editNumData = new ArrayList<>();
    /** 编辑后的 position */
    private int editPos;
    /** 当前编辑的对象 */
    private NurseDetailsItem editObj;
    /** 删除某条详情 position */
    private int delPos;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_nurse_stat;
    }

    @Override
    protected void initView(View view) {
        // The radio listener and the panel click handlers use detailsAdapter, the buttons and the
        // presenter, but they only run on user input, which comes after initView and initData have
        // created them.
        initRadioGroup();
        initBreastLayout();
        initBottleLayout();
        initMilkLayout();
        initDetailsLayout();
        initEditLayout();
    }

    /**
     * 初始化统计按钮
     */
    private void initRadioGroup() {
        // Fires only when the checked button changes. Each branch reads babyInfo, so it depends on
        // initData having parsed a non-null baby.
        rgTime.setOnCheckedChangeListener((group, checkedId) -> {
            // 统计的时候清除列表的日期限制
            detailsAdapter.setRecordDate("");
            // 默认都显示按钮
            btnBreast.setVisibility(View.VISIBLE);
            btnBottle.setVisibility(View.VISIBLE);
            btnMilk.setVisibility(View.VISIBLE);

            switch (checkedId) {
                case R.id.rb_nurse_today: // 查询今天
                    // Today: the request key uses the NURSER_STAT_TODAY pattern, while the chart
                    // headers show the CHINESE_ONLY_DAY form of the same day.
                    presenter.getStatDataToToday(babyInfo.getId(),
                            MyTimeUtils.millis2String(System.currentTimeMillis(),
                                    MyTimeUtils.DatePattern.NURSER_STAT_TODAY));
                    // 设置时间
                    String currentDate1 = MyTimeUtils.millis2String(System.currentTimeMillis(),
                            MyTimeUtils.DatePattern.CHINESE_ONLY_DAY);
                    // todayDate is assigned after the request is issued. showStatData2Today reads
                    // it when the response arrives, to derive beginDate and endDate for the
                    // details list.
                    todayDate = currentDate1;
                    breastTime.setText(currentDate1);
                    bottleTime.setText(currentDate1);
                    milkTime.setText(currentDate1);
                    break;
                case R.id.rb_nurse_week: // 查询本周
                    // Week: today's date in ONLY_DAY form is sent as the week key and kept in
                    // weekDay so refreshData can repeat the same query.
                    String monday = MyTimeUtils.millis2String(System.currentTimeMillis(),
                            MyTimeUtils.DatePattern.ONLY_DAY);
                    weekDay = monday;
                    presenter.getStatDataToWeek(babyInfo.getId(), monday);
                    break;
                case R.id.rb_nurse_month: // 查询月份
                    String currentMonth = MyTimeUtils.millis2String(System.currentTimeMillis(),
                            MyTimeUtils.DatePattern.ONLY_DAY);
                    // Month: the baby's current age in months becomes the query and is kept in
                    // queryMonth for refreshData.
                    int countBabyMonth = MyTimeUtils.countBabyAgeForTime(babyInfo.getBabyBirthday(),
                            currentMonth, MyTimeUtils.DatePattern.ONLY_DAY);
                    queryMonth = countBabyMonth;
                    presenter.getStatDataToMonth(babyInfo.getId(), countBabyMonth);
                    break;
                case R.id.rb_nurse_year: // 查询年份
                    String currentYear = MyTimeUtils.millis2String(System.currentTimeMillis(),
                            MyTimeUtils.DatePattern.ONLY_DAY);
                    // Year: the age in years is computed from the birthday to today. The year
                    // response sets no beginDate/endDate, which is why the details buttons are
                    // hidden below and getData skips this mode.
                    int countBabyYear = MyTimeUtils.countBabyAgeForYear(babyInfo.getBabyBirthday(),
                            currentYear, MyTimeUtils.DatePattern.ONLY_DAY);
                    presenter.getStatDataToYear(babyInfo.getId(), countBabyYear);
                    // 隐藏详情按钮
                    btnBreast.setVisibility(View.GONE);
                    btnBottle.setVisibility(View.GONE);
                    btnMilk.setVisibility(View.GONE);
                    break;
            }
        });
    }

    /**
     * 初始化编辑的布局
     */
    private void initEditLayout() {
        // 空白处关闭
        vEdit.findViewById(R.id.nurse_edit_bg).setOnClickListener(v -> vEdit.setVisibility(View.GONE));
        // 关闭编辑
        vEdit.findViewById(R.id.nurse_edit_close).setOnClickListener(v -> vEdit.setVisibility(View.GONE));

        editTitle = vEdit.findViewById(R.id.tv_nurse_edit_title);
        editTime = vEdit.findViewById(R.id.tv_nurse_edit_time);
        editUnit = vEdit.findViewById(R.id.tv_nurse_edit_unit);
        wvEdit = vEdit.findViewById(R.id.wv_nurse_edit);

        // 进行编辑操作
        vEdit.findViewById(R.id.btn_nurse_edit_dialog_record).setOnClickListener(v -> {
            // 获取选择的开始时间
            String editTimeStr = editTime.getText().toString();
            // The label is "开始时间：" followed by the time, so the text after the full-width colon is
            // the time in ONLY_MINUTE form. If the colon is missing, indexOf gives -1 and the
            // whole text is kept.
            editTimeStr = editTimeStr.substring(editTimeStr.indexOf("：") + 1);
            // editObj is only set by tapping an item's edit action, so without one the panel just
            // closes.
            if (editObj != null) {
                // The new amount is the wheel value at editPos, not an index. For example, editPos
                // 11 on the ml wheel sends 120. The time is converted to NURSER_RECORD_DATE for
                // the request.
                presenter.editRecord(editObj.getId(), editNumData.get(editPos),
                        editObj.getBabyId(), editObj.getFeedType(), MyTimeUtils.timeStringConver(editTimeStr,
                                MyTimeUtils.DatePattern.ONLY_MINUTE, MyTimeUtils.DatePattern.NURSER_RECORD_DATE));
            }
            // The panel closes at once; the charts and list are refreshed later in showEditResult
            // when the presenter reports success.
            vEdit.setVisibility(View.GONE);
        });

        // 设置编辑时间
        editTime.setOnClickListener(view -> {
            String editDate = editTime.getText().toString();
            // Uses the same full-width-colon split as the save button, so both read the time the
            // label currently shows.
            editDate = editDate.substring(editDate.indexOf("：") + 1);
            // 宝宝出生日期
            Calendar startCalendar = MyTimeUtils.createCalendar(MyTimeUtils.replace(babyInfo.getBabyBirthday()));
            // 时间差不大于 0 时取当前时间，否则取编辑的时间
            boolean isCurrDate = MyTimeUtils.calculateTimeGap(editDate,
                    MyTimeUtils.DatePattern.ONLY_MINUTE, new Date()) <= 0;
            // The picker's initial time is either now or the time being edited, as chosen by the
            // gap check; the baby's birthday is the other bound passed to the picker.
            Calendar endCalendar = isCurrDate
                    ? MyTimeUtils.createCalendar(System.currentTimeMillis())
                    : MyTimeUtils.createCalendarWithPattern(editDate, MyTimeUtils.DatePattern.ONLY_MINUTE);
            MyUiUtils.showTimeSelector3(getActivity(), "请选择时间",
                    endCalendar, startCalendar, (date, v) -> {
                        // The chosen time is written back in the same "开始时间：" + ONLY_MINUTE form
                        // that the save button parses.
                        String currDate = MyTimeUtils.date2String(date, new SimpleDateFormat(
                                MyTimeUtils.DatePattern.ONLY_MINUTE.getValue(), Locale.CHINA));
                        editTime.setText("开始时间：" + currDate);
                    });
        });
    }

    /**
     * 初始化详情的布局
     */
    private void initDetailsLayout() {
        // 空白处关闭
        vDetails.findViewById(R.id.nurse_details_bg).setOnClickListener(v -> vDetails.setVisibility(View.GONE));
        // 关闭详情
        vDetails.findViewById(R.id.nurser_details_close).setOnClickListener(v -> vDetails.setVisibility(View.GONE));
        // 详情标题
        tvDetailsTitle = vDetails.findViewById(R.id.tv_nurse_details_title);
        // 详情列表
        rvDetails = vDetails.findViewById(R.id.rv_nurse_details);
        // Runs after rvDetails is looked up, because initRecyclerView returns early when the list
        // view is null.
        initRecyclerView();
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        // If the view is missing, detailsAdapter is never created.
        if (rvDetails == null)
            return;
        rvDetails.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        // The adapter holds the same detailsList instance, so showStatDetailsForToday and
        // showDelResult change the list in place and then only notify.
        detailsAdapter = new NurseDetailsAdapter(detailsList);
        rvDetails.setAdapter(detailsAdapter);

        // 编辑
        detailsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Position indexes detailsList directly, and delPos stores it for every child click,
            // edit included. showDelResult later removes by that index.
            NurseDetailsItem obj = detailsList.get(position);
            delPos = position;
            switch (view.getId()) {
                case R.id.tv_nurse_details_edit: // 编辑
                    editObj = obj;
                    // 设置开始时间
                    String editDate = obj.getRecordDate();
                    // Record date and time are joined with a space after the label prefix, giving
                    // the ONLY_MINUTE text that the save button and time picker parse back.
                    editTime.setText("开始时间：" + editDate + " " + obj.getRecordTime());
                    // 设置标题以及默认的喂养量
                    String title = getEditTitle(obj);
                    editTitle.setText(title);
                    vEdit.setVisibility(View.VISIBLE);
                    break;
                case R.id.tv_nurse_details_del: // 删除
                    // Only feed types 0, 1 and 2 have a message; any other type leaves the
                    // confirmation text empty.
                    String hint = "";
                    switch (obj.getFeedType()) {
                        case 0:
                            String recordTime = obj.getRecordTime();
                            hint = "是否删除[ " + recordTime + "亲喂 " + obj.getAmount() + " 分钟]？";
                            break;
                        case 1:
                            hint = "是否删除[ " + obj.getRecordTime() + "瓶喂母乳 " + obj.getAmount() + " ml]？";
                            break;
                        case 2:
                            hint = "是否删除[ " + obj.getRecordTime() + "奶粉 " + obj.getAmount() + " ml]？";
                            break;
                    }
                    // 是否删除
                    CommonHintDialogBuilder dialogBuilder = new CommonHintDialogBuilder(getActivity());
                    // The record id is sent to the presenter only when the right button is
                    // pressed; the list entry is removed in showDelResult after success.
                    dialogBuilder.setMessage(hint).setRightBtnText("删除")
                            .setRightClickListener(v1 -> presenter.delDetail(obj.getId())).show();
                    break;
            }
        });
    }

    /**
     * 初始化母乳的布局
     */
    private void initBreastLayout() {
        // 点击统计区域选择查询时间
        vBreast.findViewById(R.id.view_nurse_stat).setOnClickListener(this);
        // The three panels include the same child layout, so each lookup is scoped to its panel
        // view to reach the right chart, button and text views.
        btnBreast = vBreast.findViewById(R.id.btn_nurse_stat_details);
        breastBar = vBreast.findViewById(R.id.bc_nurse_stat);
        tvBreastNum = vBreast.findViewById(R.id.tv_nurse_stat_num);
        breastTime = vBreast.findViewById(R.id.tv_nurse_stat_time);
        TextView tvHint = vBreast.findViewById(R.id.tv_nurse_stat_hint);
        tvHint.setText("亲喂");
        TextView tvUnit = vBreast.findViewById(R.id.tv_nurse_stat_unit);
        tvUnit.setText("分钟");
        initBarChart(breastBar);
        // The details list queries the period window stored by the last stat response, with feed
        // type 0 for this panel.
        btnBreast.setOnClickListener((v) -> {
            // 统计的时候清除列表的日期限制
            detailsAdapter.setRecordDate("");
            // 根据时间展示详情列表
            getData(0);
        });
    }

    /**
     * 初始化奶瓶布局
     */
    private void initBottleLayout() {
        // Tapping any panel's stat area goes to onClick, which picks a new time for the checked
        // period and reloads all three charts, not just this one.
        vBottle.findViewById(R.id.view_nurse_stat).setOnClickListener(this);
        btnBottle = vBottle.findViewById(R.id.btn_nurse_stat_details);
        // Bottle and formula panels only swap the button background and labels; chart setup is
        // shared through initBarChart.
        btnBottle.setBackgroundResource(R.drawable.nurse_stat_bottle_btn_bg);
        bottleBar = vBottle.findViewById(R.id.bc_nurse_stat);
        tvBottleNum = vBottle.findViewById(R.id.tv_nurse_stat_num);
        bottleTime = vBottle.findViewById(R.id.tv_nurse_stat_time);
        TextView tvHint = vBottle.findViewById(R.id.tv_nurse_stat_hint);
        tvHint.setText("瓶喂母乳");
        TextView tvUnit = vBottle.findViewById(R.id.tv_nurse_stat_unit);
        tvUnit.setText("ml");
        initBarChart(bottleBar);
        btnBottle.setOnClickListener((v) -> {
            // 统计的时候清除列表的日期限制
            detailsAdapter.setRecordDate("");
            // 根据时间展示详情列表
            getData(1);
        });
    }

    /**
     * 初始化奶粉布局
     */
    private void initMilkLayout() {
        vMilk.findViewById(R.id.view_nurse_stat).setOnClickListener(this);
        btnMilk = vMilk.findViewById(R.id.btn_nurse_stat_details);
        // Formula uses feed type 2 in getData and ml units like the bottle panel.
        btnMilk.setBackgroundResource(R.drawable.nurse_stat_milk_btn_bg);
        milkBar = vMilk.findViewById(R.id.bc_nurse_stat);
        tvMilkNum = vMilk.findViewById(R.id.tv_nurse_stat_num);
        milkTime = vMilk.findViewById(R.id.tv_nurse_stat_time);
        TextView tvHint = vMilk.findViewById(R.id.tv_nurse_stat_hint);
        tvHint.setText("奶粉");
        TextView tvUnit = vMilk.findViewById(R.id.tv_nurse_stat_unit);
        tvUnit.setText("ml");
        initBarChart(milkBar);
        btnMilk.setOnClickListener((v) -> {
            // 统计的时候清除列表的日期限制
            detailsAdapter.setRecordDate("");
            // 根据时间展示详情列表
            getData(2);
        });
    }

    /**
     * 初始化柱状图
     */
    private void initBarChart(BarChart chart) {
        // Shared chart style; data and axis labels are set later by showDataBar and
        // setBarChartLabel on every stat response.
        if (chart == null)
            return;
        // 不绘制柱子阴影
        chart.setDrawBarShadow(false);

        // 不设置边框线
        chart.setDrawBorders(false);
        chart.getXAxis().setDrawGridLines(false);
        chart.setExtraBottomOffset(10);
        XAxis xAxis = chart.getXAxis();
        xAxis.removeAllLimitLines();
        xAxis.setTextSize(4);
        xAxis.setLabelRotationAngle(-30); // 设置标签显示角度
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // 隐藏左边栏的线
        chart.getAxisLeft().setDrawGridLines(false);
        // 隐藏右边栏的线
        chart.getAxisRight().setDrawGridLines(false);
        // 隐藏左轴和右轴的标注
        chart.getAxisLeft().setEnabled(false);
        chart.getAxisRight().setEnabled(false);

        chart.setDragEnabled(true); // 启用拖动功能
        // With touch disabled, MPAndroidChart ignores all gestures on the chart.
        chart.setTouchEnabled(false); // 设置是否可以触摸
        // Color value 0 is fully transparent, letting the panel background show through.
        chart.setBackgroundColor(0); // 不设置背景颜色

        chart.setDrawValueAboveBar(true); // 设置是否在上方绘制值

        //取消表格右下角的说明
        chart.getDescription().setEnabled(false);
        //取消底部的说明
        chart.getLegend().setEnabled(false);
    }

    @Override
    protected void initData(View view) {
        // Registers for RefreshBarMsg handled in onMessage.
        EventBus.getDefault().register(this);
        // 创建presenter
        presenter = new NurserPresenter(getActivity(), this);
        String babyInfoStr = MyApplication.getCurrentUser().getBabys();
        // The current user's baby is stored as a JSON string and parsed with Gson into BabysBean;
        // its id and birthday drive every query.
        babyInfo = GsonUtils.getGson().fromJson(babyInfoStr,
                MyUserData.BabysBean.class);
        // Returning here skips the age fields and the first request, so month and yearAge stay 0
        // and the month and year pickers get empty lists.
        if (babyInfo == null) {
            ToastUtils.showShort("宝宝数据为空");
            return;
        }

        String currentDate = MyTimeUtils.millis2String(System.currentTimeMillis(),
                MyTimeUtils.DatePattern.ONLY_DAY);
        // 月龄
        int countBabyMonth = MyTimeUtils.countBabyAgeForTime(babyInfo.getBabyBirthday(),
                currentDate, MyTimeUtils.DatePattern.ONLY_DAY);
        month = countBabyMonth;
        // Converts the age in months to a zero-based picker index. For example, age 5 gives index
        // 4, which is "5个月大" in onClick's list, and age 0 gives index 0.
        defaultMonth = Math.max(0, month - 1);
        // 年龄
        int countBabyYear = MyTimeUtils.countBabyAgeForYear(babyInfo.getBabyBirthday(),
                currentDate, MyTimeUtils.DatePattern.ONLY_DAY);
        yearAge = countBabyYear;
        // Same conversion for years: age 2 gives index 1, which is "2岁".
        defaultYear = Math.max(0, yearAge - 1);
        // 年月日
        todayDate = MyTimeUtils.millis2String(System.currentTimeMillis(),
                MyTimeUtils.DatePattern.CHINESE_ONLY_DAY);
        // 获取今天的统计数据
        String calendarStr = MyTimeUtils.millis2String(System.currentTimeMillis(),
                MyTimeUtils.DatePattern.NURSER_STAT_TODAY);
        // Today is the initial period; the response fills the charts and sets the first
        // beginDate/endDate window.
        presenter.getStatDataToToday(babyInfo.getId(), calendarStr);
    }

    /**
     * 刷新图表
     */
    @Subscribe
    public void onMessage(RefreshBarMsg msg) {
        // 刷新图表和列表的数据（详情面板只在已打开时刷新，getData 会打开它）
        if (vDetails.getVisibility() == View.VISIBLE) {
            getData(curFeedType);
        }
        // Reloads the chart totals for whichever period is checked, using the stored query keys.
        refreshData();
    }

    /**
     * 修改记录成功
     */
    @Override
    public void showEditResult() {
        // 刷新图表和列表的数据
        getData(curFeedType);
        // getData above re-queries the details and makes the panel visible. This call reloads the
        // charts.
        refreshData();
        // The two events notify other subscribers; this fragment itself only subscribes to
        // RefreshBarMsg.
        EventBus.getDefault().post(new RefreshPieMsg());
        EventBus.getDefault().post(new FinishEditRecord());
    }

    /**
     * 删除记录成功
     */
    @Override
    public void showDelResult() {
        // 刷新图表和列表的数据
        detailsList.remove(delPos);
        // The deleted row is removed locally by delPos instead of re-querying the details, while
        // the chart totals are re-queried.
        detailsAdapter.notifyDataSetChanged();
        refreshData();
        EventBus.getDefault().post(new RefreshPieMsg());
        EventBus.getDefault().post(new FinishEditRecord());
    }

    /**
     * 获取今天的统计数据
     * @param data
     */
    @Override
    public void showStatData2Today(NurseStatData data) {
        // 获取今天统计需要添加beginDate和endDate,方便详情列表的查询
        beginDate = MyTimeUtils.replace(todayDate);
        // 获取明天的日期
        Calendar calendar = MyTimeUtils.createCalendar(beginDate);
        // The window ends at the next day, so the details query spans one whole day; Calendar.add
        // carries over month and year ends.
        calendar.add(Calendar.DATE, 1);
        endDate = MyTimeUtils.millis2String(calendar.getTimeInMillis(),
                MyTimeUtils.DatePattern.ONLY_DAY);
        // Today's header uses todayDate, while week, month and year use the date text returned by
        // the server.
        setBarChartData(data, todayDate);
    }

    /**
     * 获取本周的统计数据
     * @param data
     */
    @Override
    public void showStatData2Week(NurseStatData data) {
        setBarChartData(data, data.getDateStr());
        String beginEndDate = data.getDateArrStr();
        // dateArrStr holds the window as two dates joined by "~". For example, "a~b" sets
        // beginDate a and endDate b for getData.
        String[] split = beginEndDate.split("~");
        beginDate = split[0];
        endDate = split[1];
    }

    /**
     * 获取本月的统计数据
     * @param data
     */
    @Override
    public void showStatData2Month(NurseStatData data) {
        // Month responses carry their own window in the same "~" form, so details for a chosen
        // month age use that range.
        setBarChartData(data, data.getDateStr());
        String beginEndDate = data.getDateArrStr();
        String[] split = beginEndDate.split("~");
        beginDate = split[0];
        endDate = split[1];
    }

    /**
     * 获取年龄的统计数据
     * @param data
     */
    @Override
    public void showStatData2Year(NurseStatData data) {
        // No window is stored for years; getData does not query details in year mode.
        setBarChartData(data, data.getDateStr());
    }

    /**
     * 详情列表
     */
    @Override
    public void showStatDetailsForToday(NurserDetails details) {
        // Rebuilds the whole list from the response, dropping earlier rows.
        detailsList.clear();
        // Records arrive grouped in a map of lists; the groups are flattened into one list in the
        // map's iteration order.
        for (Map.Entry<String, List<NurserDetails.RecordListBean>> entry : details.getRecordList().entrySet()) {
            List<NurserDetails.RecordListBean> listBeans = entry.getValue();
            // Empty groups add no rows.
            if (listBeans.isEmpty())
                continue;
            for (NurserDetails.RecordListBean record : listBeans) {
                NurseDetailsItem detailsItem = new NurseDetailsItem(
                        record.getAmount(),
                        record.getId(),
                        record.getRecordDate(),
                        record.getFeedType(),
                        record.getRecordTime(),
                        record.getBabyId());
                detailsList.add(detailsItem);
            }
        }
        detailsAdapter.notifyDataSetChanged();
        // Returns to the top so a new query does not keep the previous scroll position.
        rvDetails.scrollToPosition(0);
    }

    /**
     * Fills all three charts from one response: each series becomes bars at x = 0, 1, 2…, with
     * labels from getLabel and a header total. A null or empty series gives an empty chart and a
     * total of 0.
     */
    private void setBarChartData(NurseStatData data, String time) {
        breastTime.setText(time);
        bottleTime.setText(time);
        milkTime.setText(time);

        breastList.clear();
        bottleList.clear();
        milkList.clear();

        List<String> breastLabelList = new ArrayList<>();
        List<NurseStatData.ListBean> selfFeedList = data.getSelfFeedList();
        int breastNum = 0;
        if (selfFeedList != null && selfFeedList.size() > 0) {
            for (int i = 0; i < selfFeedList.size(); i++) {
                NurseStatData.ListBean item = selfFeedList.get(i);
                // Amounts are truncated to int for both the bar and the total. For example,
                // amounts 10.7 and 20.2 draw bars of 10 and 20 and a total of 30.
                breastList.add(new BarEntry(i, item.getAmount().intValue()));
                breastLabelList.add(getLabel(item));
                breastNum += item.getAmount().intValue();
            }
        }
        // The header shows the truncated sum of this series.
        tvBreastNum.setText(String.valueOf(breastNum));
        // A fresh data set replaces the chart's data each time; the name is only the data set
        // label, and the legend is disabled.
        showDataBar(breastList, "breast", R.color.nurse_stat_breast, breastBar);
        setBarChartLabel(breastLabelList, breastBar);

        List<String> bottleLabelList = new ArrayList<>();
        List<NurseStatData.ListBean> bottleFeedList = data.getBottleFeedList();
        int bottleFeedNum = 0;
        if (bottleFeedList != null && bottleFeedList.size() > 0) {
            for (int i = 0; i < bottleFeedList.size(); i++) {
                NurseStatData.ListBean item = bottleFeedList.get(i);
                bottleList.add(new BarEntry(i, item.getAmount().intValue()));
                bottleLabelList.add(getLabel(item));
                bottleFeedNum += item.getAmount().intValue();
            }
        }
        tvBottleNum.setText(String.valueOf(bottleFeedNum));
        showDataBar(bottleList, "bottle", R.color.nurse_stat_bottle, bottleBar);
        setBarChartLabel(bottleLabelList, bottleBar);

        List<String> milkLabelList = new ArrayList<>();
        List<NurseStatData.ListBean> milkPowderList = data.getMilkPowderList();
        int milkPowerNum = 0;
        if (milkPowderList != null && milkPowderList.size() > 0) {
            for (int i = 0; i < milkPowderList.size(); i++) {
                NurseStatData.ListBean item = milkPowderList.get(i);
                milkList.add(new BarEntry(i, item.getAmount().intValue()));
                milkLabelList.add(getLabel(item));
                milkPowerNum += item.getAmount().intValue();
            }
        }
        tvMilkNum.setText(String.valueOf(milkPowerNum));
        showDataBar(milkList, "milk", R.color.nurse_stat_milk, milkBar);
        setBarChartLabel(milkLabelList, milkBar);
    }

    /**
     * 设置柱状图的数据图
     * @param dataList
     */
    private void showDataBar(List<BarEntry> dataList, String dataName,
                             int colorId, BarChart chart) {
        // 设置数据
        BarDataSet barDataSet = new BarDataSet(dataList, dataName);
        // The color id is resolved through the fragment's resources, so it needs the fragment to
        // be attached.
        barDataSet.setColor(getResources().getColor(colorId));
        // invalidate redraws with the new data immediately.
        chart.setData(new BarData(barDataSet));
        chart.invalidate();
    }

    /**
     * 设置柱状图的底部 label
     * @param labelList
     */
    private void setBarChartLabel(List<String> labelList, BarChart chart) {
        // Labels are matched to bars by index, because bar i was created at x = i in
        // setBarChartData.
        XAxisValueFormatter formatter = new XAxisValueFormatter(labelList.toArray(new String[labelList.size()]));
        chart.getXAxis().setValueFormatter(formatter);
        // One label per bar is requested, so each bar can show its own time, day or age.
        chart.getXAxis().setLabelCount(labelList.size());
    }

    /**
     * Maps an x-axis position to the label of the bar at that index.
     */
    static class XAxisValueFormatter extends ValueFormatter {
        private final String[] mLabels;

        XAxisValueFormatter(String[] labels) {
            mLabels = labels;
        }

        @Override
        public String getFormattedValue(float v) {
            try {
                // The float position is cast to int and wrapped by the label count. For example,
                // with 3 labels, 4.0 gives index 1.
                return mLabels[(int) v % mLabels.length];
            } catch (Exception e) {
                // An empty label array causes division by zero, and a negative position gives a
                // negative index; both are caught here and yield no label.
                return null;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // 获取统计的时间点
        int checkedRadioId = rgTime.getCheckedRadioButtonId();
        // What the stat-area click offers depends on the checked period: a day picker, a week-day
        // picker, or a list of month or year ages.
        switch (checkedRadioId) {
            case R.id.rb_nurse_today: {
                // The picker bounds are now and the birthday; the previously chosen day, if any,
                // is preselected.
                Calendar startCalendar = MyTimeUtils.createCalendar(System.currentTimeMillis());
                Calendar endCalendar = MyTimeUtils.createCalendar(
                        MyTimeUtils.replace(babyInfo.getBabyBirthday()));
                MyUiUtils.showTimeSelector2(view.getContext(), "请选择查询时间",
                        defaultToday != null ? defaultToday : startCalendar, endCalendar,
                        (date, v) -> {
                            // 转成字符串
                            todayDate = MyTimeUtils.date2String(date, new SimpleDateFormat(
                                    MyTimeUtils.DatePattern.CHINESE_ONLY_DAY.getValue(), Locale.CHINA));
                            // todayDate is updated before the request so showStatData2Today and
                            // refreshData use the newly chosen day.
                            defaultToday = MyTimeUtils.createCalendar(date);
                            String calendarStr = MyTimeUtils.date2String(date, new SimpleDateFormat(
                                    MyTimeUtils.DatePattern.NURSER_STAT_TODAY.getValue(), Locale.CHINA));
                            presenter.getStatDataToToday(babyInfo.getId(), calendarStr);
                        });
                break;
            }
            case R.id.rb_nurse_week: {
                // Defaults to the start of the current week window, which comes from the last week
                // response.
                Calendar startCalendar = MyTimeUtils.createCalendar(beginDate);
                Calendar endCalendar = MyTimeUtils.createCalendar(
                        MyTimeUtils.replace(babyInfo.getBabyBirthday()));
                MyUiUtils.showTimeSelector2(view.getContext(), "请选择查询时间",
                        defaultWeek != null ? defaultWeek : startCalendar, endCalendar,
                        (date, v) -> {
                            // The chosen day becomes the new week key; the server's response
                            // supplies the actual window.
                            defaultWeek = MyTimeUtils.createCalendar(date);
                            String monday = MyTimeUtils.date2String(date, new SimpleDateFormat(
                                    MyTimeUtils.DatePattern.ONLY_DAY.getValue(), Locale.CHINA));
                            weekDay = monday;
                            presenter.getStatDataToWeek(babyInfo.getId(), monday);
                        });
                break;
            }
            case R.id.rb_nurse_month: {
                List<String> monthList = new ArrayList<>();
                // Entries run from "1个月大" to "<month>个月大", so list index i means age i + 1. With
                // month 0 the list is empty.
                for (int i = 0; i < month; i++) {
                    monthList.add(i + 1 + "个月大");
                }
                MyUiUtils.showOneSelector(view.getContext(), monthList, "请选择查询宝宝月龄大小",
                        defaultMonth, (selectMonth, option2, option3, v) -> {
                            defaultMonth = selectMonth;
                            // Index back to age: index 4 queries month 5. queryMonth keeps it so
                            // refreshData repeats this month.
                            queryMonth = defaultMonth + 1;
                            presenter.getStatDataToMonth(babyInfo.getId(), defaultMonth + 1);
                        });
                break;
            }
            case R.id.rb_nurse_year: {
                List<String> yearList = new ArrayList<>();
                // Same index-to-age mapping for years: entries run from "1岁" to "<yearAge>岁".
                for (int i = 0; i < yearAge; i++) {
                    yearList.add(i + 1 + "岁");
                }
                MyUiUtils.showOneSelector(view.getContext(), yearList, "请选择查询宝宝年龄大小",
                        defaultYear, (selectYear, option2, option3, v) -> {
                            defaultYear = selectYear;
                            // The chosen year is not stored, so refreshData and the radio listener
                            // compute the year from today instead.
                            presenter.getStatDataToYear(babyInfo.getId(), defaultYear + 1);
                        });
                break;
            }
        }
    }

    /**
     * 获取当前统计对应的详情
     * @param feedType
     */
    private void getData(int feedType) {
        // curFeedType also selects the edit wheel's range in setWheelViewData and is reused by
        // showEditResult and onMessage.
        curFeedType = feedType;
        int id = rgTime.getCheckedRadioButtonId();
        // Year mode has no beginDate/endDate, so no details are requested and the panel opens with
        // the current list.
        switch (id) {
            case R.id.rb_nurse_month:
            case R.id.rb_nurse_today:
            case R.id.rb_nurse_week: {
                // 根据时间获取列表和设置标签
                presenter.getStatDetails(babyInfo.getId(), feedType, beginDate, endDate);
                break;
            }
        }
        // Shown for every period, before the presenter's response arrives.
        vDetails.setVisibility(View.VISIBLE);
    }

    /**
     * 修改和删除之后刷新统计数据
     */
    private void refreshData() {
        // Repeats the last query of the checked period from stored keys: queryMonth, todayDate
        // converted back to the request pattern, and weekDay.
        int id = rgTime.getCheckedRadioButtonId();
        switch (id) {
            // Year recomputes its query from the current time, not from the value picked in onClick.
            case R.id.rb_nurse_month: {
                // 根据时间获取列表和设置标签
                presenter.getStatDataToMonth(babyInfo.getId(), queryMonth);
                break;
            }
            // todayDate is stored for display in CHINESE_ONLY_DAY, so it is converted to
            // NURSER_STAT_TODAY before the query.
            case R.id.rb_nurse_today: {
                // 根据时间获取列表和设置标签
                String calendarStr = MyTimeUtils.timeStringConver(todayDate,
                        MyTimeUtils.DatePattern.CHINESE_ONLY_DAY,
                        MyTimeUtils.DatePattern.NURSER_STAT_TODAY);
                presenter.getStatDataToToday(babyInfo.getId(), calendarStr);
                break;
            }
            case R.id.rb_nurse_week: {
                // 根据时间获取列表和设置标签
                presenter.getStatDataToWeek(babyInfo.getId(), weekDay);
                break;
            }
            case R.id.rb_nurse_year: {
                String currentYear = MyTimeUtils.millis2String(System.currentTimeMillis(),
                        MyTimeUtils.DatePattern.ONLY_DAY);
                int countBabyYear = MyTimeUtils.countBabyAgeForYear(babyInfo.getBabyBirthday(),
                        currentYear, MyTimeUtils.DatePattern.ONLY_DAY);
                presenter.getStatDataToYear(babyInfo.getId(), countBabyYear);
                break;
            }
        }
    }

    /**
     * 根据数据类型设置编辑滚轮数据源和单位
     * @param defaultPos
     */
    private void setWheelViewData(int defaultPos) {
        // 清空所有的数据
        editNumData.clear();
        // 根据数据类型转换为不同的数据源
        switch (curFeedType) {
            // Minutes 1 to 59, so index = minutes - 1. For example, index 14 holds 15.
            case 0: // 亲喂
                // 1 ~ 59 分钟
                for (int i = 1; i < 60; i++)
                    editNumData.add(i);
                editUnit.setText("分钟");
                break;
            case 1: // 瓶喂母乳
            case 2: // 奶粉
                // 喂养量定义从 10ml ~ 330ml, 步长为 10ml
                for (int i = 10; i < 331; i++) {
                    // Keeps multiples of 10 from 10 to 330, which gives 33 values with index = ml
                    // / 10 - 1. For example, index 11 holds 120.
                    if (i % 10 == 0) {
                        editNumData.add(i); // 10ml起步，10的倍数
                    }
                }
                editUnit.setText("ml");
                break;
        }

        // The adapter and its listener are replaced on each call, so the wheel always matches the
        // latest editNumData.
        wvEdit.setIsOptions(true);
        // White divider lines on the wheel.
        wvEdit.setDividerColor(Color.parseColor("#FFFFFF"));
        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(editNumData);
        wvEdit.setAdapter(arrayWheelAdapter);
        // 设置当前选中数据的 position
        wvEdit.setCurrentItem(defaultPos);
        // setCurrentItem does not call the listener
        editPos = defaultPos;
        // editPos follows the user's scrolling and is read by the save button to pick the new
        // amount.
        wvEdit.setOnItemSelectedListener(integer -> {
            editPos = integer;
        });
    }

    /**
     * 根据类型获取标题内容
     * @param obj
     * @return
     */
    private String getEditTitle(NurseDetailsItem obj) {
        // The starting index comes from the item's own feed type, while the wheel's range comes
        // from curFeedType, which is the type of the details panel that is open.
        switch (obj.getFeedType()) {
            case 0:
                // Minutes map to index amount - 1. For example, 15 minutes selects index 14.
                setWheelViewData(obj.getAmount() - 1);
                return "编辑亲喂";
            case 1:
                // ml maps to amount / 10 - 1 using integer division. For example, 125 ml gives
                // index 11, which shows 120.
                setWheelViewData(obj.getAmount() / 10 - 1);
                return "编辑瓶喂母乳";
            case 2:
                setWheelViewData(obj.getAmount() / 10 - 1);
                return "编辑奶粉";
        }
        // An unknown feed type leaves the wheel unchanged and the title empty.
        return "";
    }

    /**
     * 设置时间轴的标签
     * @param listBean
     * @return
     */
    private String getLabel(NurseStatData.ListBean listBean) {
        // Reads the checked period when the response is processed, so labels follow the mode that
        // is active at that moment.
        int id = rgTime.getCheckedRadioButtonId();
        String label = "";
        switch (id) {
            // Today's bars are labeled with their record time.
            case R.id.rb_nurse_today: {
                // 设置时分
                label = listBean.getRecordTime();
                break;
            }
            // Week and month bars are labeled with the day number.
            case R.id.rb_nurse_month:
            case R.id.rb_nurse_week: {
                // 设置日
                label = String.valueOf(listBean.getDay());
                break;
            }
            // Year bars are labeled with the month age.
            case R.id.rb_nurse_year: {
                // 设置月龄
                label = String.valueOf(listBean.getMonthAge());
                break;
            }
        }
        return label;
    }
}
