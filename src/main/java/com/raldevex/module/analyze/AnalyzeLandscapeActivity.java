/*
 * Shows one baby measurement full screen in landscape against reference curves, in one of two
 * chart modes read from SharedPreferences. initView takes the baby's points and the page type from
 * the Intent and sets up the chart, legend, marker and year/month switch. initData depends on
 * those values: it draws the curves and the baby's points, parses the baby from the current user,
 * creates the presenter and collects the points' x values into timeList for the month picker.
 * Month clicks send a request through the presenter, and the presenter answers through
 * showBabyDayHistoryData, which plots days within the month; onError restores the label.
 */
package com.raldevex.module.analyze;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldevex.constants.IntentFlag;
import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.base.BaseActivity;
import com.raldevex.db.User;
import com.raldevex.module.analyze.contract.AnalyzeContract;
import com.raldevex.module.analyze.entity.BabyHistoryData;
import com.raldevex.module.analyze.entity.LineChartData;
import com.raldevex.module.analyze.presenter.AnalyzePresenter;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.url.NetUtils;
import com.raldevex.utils.LineChartUtils;
import com.raldevex.utils.MyTimeUtils;
import com.raldevex.utils.MyUiUtils;
import com.raldevex.view.LineChartInViewPager;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CustomAdapt;

public class AnalyzeLandscapeActivity extends BaseActivity implements CustomAdapt, AnalyzeContract.View {

    @BindView(R.id.analyze_landscape_line_chart)
    LineChartInViewPager lineChart;
    @BindView(R.id.tv_analyze_child_unit)
    TextView tvAnalyzeChildUnit;
    @BindView(R.id.tv_analyze_landscape_time)
    TextView tvAnalyzeLandscapeTime;
    @BindView(R.id.rg_analyze_landscape_time)
    RadioGroup rgAnalyzeLandscapeTime;
    @BindView(R.id.iv_analyze_landscape_logo)
    ImageView ivLogo;

    /**
     * Filled again on every month response and then plotted; it is kept apart from lineChartData
     * so that the year view can redraw the original points.
     */
    private List<LineChartData> monthLineChartData = new ArrayList<>();
    /**
     * Comes from the Intent and may be null; every use checks for null or empty first.
     */
    private List<LineChartData> lineChartData;
    /**
     * Set to -1 when the Intent has no type, which matches no case in the switches or request
     * mapping.
     */
    private int pageType;
    private MyUserData.BabysBean info;
    /**
     * Holds the x value of each passed point, in order; its indices are the options shown in the
     * month selector.
     */
    private List<Integer> timeList = new ArrayList<>();
    private AnalyzePresenter presenter;
    /**
     * Last month requested, used to rebuild the month button label after a response or an error.
     */
    private int monthNum;
    /**
     * Index into timeList of the month currently chosen in the selector.
     */
    private int curOptions;
    @BindView(R.id.rb_analyze_landscape_month)
    RadioButton rbAnalyzeLandscapeMonth;
    @BindView(R.id.rb_analyze_landscape_year)
    RadioButton rbAnalyzeLandscapeYear;
    /**
     * 0=白人曲线,1=中国曲线
     */
    private int chartStatus;
    private SharedPreferences sp;

    @Override
    protected void initView() {
        // The window is made immersive and the insets are adjusted before any chart setup.
        MyUiUtils.fullScreenImmersive(AnalyzeLandscapeActivity.this, true);
        setWindow();
        sp = this.getSharedPreferences(getString(R.string.sp_name), Context.MODE_PRIVATE);
        if (sp != null) {
            chartStatus = sp.getInt(getString(R.string.sp_chart_status), 0);
        }
        Intent intent = getIntent();
        lineChartData = intent.getParcelableArrayListExtra(IntentFlag.OBJECT);
        // pageType must be read before the chart and marker are set up, because both take it as
        // input.
        pageType = intent.getIntExtra(IntentFlag.TYPE, -1);

        // Chart status 0 gets the base logo and setup; any other value gets the China variant.
        // initData uses the same choice of curves.
        if (chartStatus == 0) {
            ivLogo.setImageResource(R.mipmap.analyze_graph_logo_portrait);
            LineChartUtils.initLineChart(lineChart, pageType);
        } else {
            ivLogo.setImageResource(R.mipmap.analyze_chain_logo);
            LineChartUtils.initChinaLineChart(lineChart, pageType);
        }
        LineChartUtils.setLegend(lineChart);
        // Marker mode 0 is the default; the year button restores it and the month button switches
        // to mode 1.
        LineChartUtils.setMarker(getContext(), lineChart, pageType,0);
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
            }

            @Override
            public void onNothingSelected() {

            }

        });
        // Choosing year changes the label and, only if points were passed, restores marker 0 and
        // redraws those points. Choosing month only switches the marker and label; month data is
        // loaded from the month button's click listener.
        rgAnalyzeLandscapeTime.setOnCheckedChangeListener((group, checkedId) -> {

            switch (checkedId) {
                case R.id.rb_analyze_landscape_year:
                    tvAnalyzeLandscapeTime.setText(getString(R.string.analyze_age_month));
                    if (lineChartData == null || lineChartData.size() <= 0) {
                        return;
                    }
                    LineChartUtils.setMarker(getContext(), lineChart, pageType, 0);
                    LineChartUtils.refreshDataLine(lineChart, lineChartData, "baby数据",
                            ContextCompat.getColor(getApplicationContext(), R.color.analyze_line_chart_baby_data));
                    break;
                case R.id.rb_analyze_landscape_month:
                    LineChartUtils.setMarker(getContext(), lineChart, pageType, 1);
                    tvAnalyzeLandscapeTime.setText(getString(R.string.analyze_age_day));
                    break;
            }
        });
    }

    @Override
    protected void initData() {
        if (chartStatus == 0) {
            showBaseLineChart();
        } else {
            showChinaLineChart();
        }
        // With no current user, info and presenter stay null and the month button never gets a
        // listener.
        User user = MyApplication.getCurrentUser();
        if (user == null) {
            return;
        }
        info = GsonUtils.getGson().fromJson(user.getBabys(), MyUserData.BabysBean.class);
        presenter = new AnalyzePresenter(this);

        // timeList is filled once, here. If no points were passed, timeClickListener installs
        // nothing.
        if (lineChartData != null) {
            for (LineChartData data : lineChartData) {
                timeList.add(data.getX());
            }
        }
        timeClickListener();
    }

    @Override
    protected void onNetworkAvailable() {

    }

    @Override
    public void onError(int i, String msg) {
        super.onError(i, msg);
        // Replaces the pending label that getCurrentMonth set, so the button does not stay stuck
        // while waiting.
        rbAnalyzeLandscapeMonth.setText(monthNum + "月大");
    }

    @OnClick(R.id.iv_analyze_landscape_exit)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showBabyDayHistoryData(BabyHistoryData data) {
        // The label is restored first, so it recovers even when the response list is empty; an
        // empty list leaves the chart as it was.
        rbAnalyzeLandscapeMonth.setText(monthNum + "月大");
        List<BabyHistoryData.ListBean> list = data.getList();
        if (list == null || list.size() == 0) {
            return;
        }
        //循环加入时间
        monthLineChartData.clear();
        for (BabyHistoryData.ListBean bean : list) {
            // Age is the gap in days from the birthday to the record date, and day is its position
            // within a 30-day block. For example, an age of 95 gives day 5. Page types outside
            // 1296–1299 add no points.
            int age = MyTimeUtils.calculateTimeGapDay(MyTimeUtils.replace(info.getBabyBirthday()), bean.getRecordeDate());
            int day = age % 30;

            if (1296 == pageType) {
                monthLineChartData.add(new LineChartData(day, bean.getBabyHeight()));
            } else if (1297 == pageType) {
                monthLineChartData.add(new LineChartData(day, bean.getBabyWeight()));
            } else if (1298 == pageType) {
                monthLineChartData.add(new LineChartData(day, bean.getBabyHeadSize()));
            } else if (1299 == pageType) {
                monthLineChartData.add(new LineChartData(day, bean.getBMI()));
            }
        }
        // The chart is redrawn only when at least one point was collected; otherwise the previous
        // line stays.
        if (monthLineChartData != null && monthLineChartData.size() > 0) {
            LineChartUtils.refreshDataLine(lineChart, monthLineChartData, "baby数据",
                    ContextCompat.getColor(getApplicationContext(), R.color.analyze_line_chart_baby_data));
        }
        MyUiUtils.fullScreenImmersive(AnalyzeLandscapeActivity.this, true);
    }

    /**
     * Draws the base reference curves chosen by pageType and sets the unit label. It returns early
     * if there is no user or the baby JSON parses to null. Types 1296–1299 also show the
     * year/month switch, and 1299 hides the unit label. Afterwards it overlays the passed baby
     * points, if there are any.
     */
    private void showBaseLineChart() {
        User user = MyApplication.getCurrentUser();
        if (user == null) {
            return;
        }
        MyUserData.BabysBean bean = GsonUtils.getGson().fromJson(user.getBabys(), MyUserData.BabysBean.class);
        if (bean == null) {
            return;
        }
        switch (pageType) {
            case 1293:
                tvAnalyzeChildUnit.setText(R.string.analyze_unit_cm);
                LineChartUtils.showHeightLineChart(this, lineChart, bean, false);
                break;
            case 1294:
                tvAnalyzeChildUnit.setText(R.string.analyze_unit_kg);
                LineChartUtils.showWeightLineChart(this, lineChart, bean, false);
                break;
            case 1295:
                tvAnalyzeChildUnit.setText(R.string.analyze_unit_cm);
                LineChartUtils.showHeadCircleLineChart(this, lineChart, bean, false);
                break;
            case 1296:
                tvAnalyzeChildUnit.setText(R.string.analyze_unit_cm);
                rgAnalyzeLandscapeTime.setVisibility(View.VISIBLE);
                LineChartUtils.showHeightLineChart(this, lineChart, bean, false);
                break;
            case 1297:
                tvAnalyzeChildUnit.setText(R.string.analyze_unit_kg);
                rgAnalyzeLandscapeTime.setVisibility(View.VISIBLE);
                LineChartUtils.showWeightLineChart(this, lineChart, bean, false);
                break;
            case 1298:
                tvAnalyzeChildUnit.setText(R.string.analyze_unit_cm);
                rgAnalyzeLandscapeTime.setVisibility(View.VISIBLE);
                LineChartUtils.showHeadCircleLineChart(this, lineChart, bean, false);
                break;
            case 1299:
                tvAnalyzeChildUnit.setVisibility(View.INVISIBLE);
                rgAnalyzeLandscapeTime.setVisibility(View.VISIBLE);
                LineChartUtils.showBMILineChart(this, lineChart, bean, false);
                break;
        }
        if (lineChartData == null || lineChartData.size() <= 0) {
            return;
        }
        LineChartUtils.refreshDataLine(lineChart, lineChartData, "baby数据",
                ContextCompat.getColor(getApplicationContext(), R.color.analyze_line_chart_baby_data));
    }

    /**
     * 中国曲线
     */
    void showChinaLineChart() {
        // Has the same structure and early returns as showBaseLineChart, but calls the China curve
        // drawers, which take no boolean flag.
        User user = MyApplication.getCurrentUser();
        if (user == null) {
            return;
        }
        MyUserData.BabysBean bean = GsonUtils.getGson().fromJson(user.getBabys(), MyUserData.BabysBean.class);
        if (bean == null) {
            return;
        }
        switch (pageType) {
            case 1293:
                tvAnalyzeChildUnit.setText(R.string.analyze_unit_cm);
                LineChartUtils.showChinaHeightLineChart(this, lineChart, bean);
                break;
            case 1294:
                tvAnalyzeChildUnit.setText(R.string.analyze_unit_kg);
                LineChartUtils.showChinaWeightLineChart(this, lineChart, bean);
                break;
            case 1295:
                tvAnalyzeChildUnit.setText(R.string.analyze_unit_cm);
                LineChartUtils.showChinaHeadCircleLineChart(this, lineChart, bean);
                break;
            case 1296:
                tvAnalyzeChildUnit.setText(R.string.analyze_unit_cm);
                rgAnalyzeLandscapeTime.setVisibility(View.VISIBLE);
                LineChartUtils.showChinaHeightLineChart(this, lineChart, bean);
                break;
            case 1297:
                tvAnalyzeChildUnit.setText(R.string.analyze_unit_kg);
                rgAnalyzeLandscapeTime.setVisibility(View.VISIBLE);
                LineChartUtils.showChinaWeightLineChart(this, lineChart, bean);
                break;
            case 1298:
                tvAnalyzeChildUnit.setText(R.string.analyze_unit_cm);
                rgAnalyzeLandscapeTime.setVisibility(View.VISIBLE);
                LineChartUtils.showChinaHeadCircleLineChart(this, lineChart, bean);
                break;
            case 1299:
                tvAnalyzeChildUnit.setVisibility(View.INVISIBLE);
                rgAnalyzeLandscapeTime.setVisibility(View.VISIBLE);
                LineChartUtils.showChinaBmiLineChart(this, lineChart, bean);
                break;
        }
        if (lineChartData == null || lineChartData.size() <= 0) {
            return;
        }
        LineChartUtils.refreshDataLine(lineChart, lineChartData, "baby数据",
                ContextCompat.getColor(getApplicationContext(), R.color.analyze_line_chart_baby_data));
    }

    /**
     * 获取BMI , 身高 , 体重,头围的月数据
     *
     * @param num
     */
    private void getCurrentMonth(int num) {
        // The month button shows a pending label until showBabyDayHistoryData or onError replaces
        // it. Page types 1296–1299 send request types 1–4; any other type sends no type key. The
        // parameters go to NetUtils.getBaseParam with the endpoint path, and the presenter runs
        // the request.
        rbAnalyzeLandscapeMonth.setText("请求中...");
        monthNum = num;
        Map<String, Object> map = new HashMap<>();
        map.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
        map.put(getString(R.string.url_base_key_token), MyApplication.getToken());
        map.put(getString(R.string.url_base_key_page), 1);
        map.put(getString(R.string.url_baby_info_key_id), info.getId());
        map.put(getString(R.string.url_analyze_key_monthNum), num);
        if (1296 == pageType) {
            map.put(getString(R.string.url_base_key_type), 1);
        } else if (1297 == pageType) {
            map.put(getString(R.string.url_base_key_type), 2);
        } else if (1298 == pageType) {
            map.put(getString(R.string.url_base_key_type), 3);
        } else if (1299 == pageType) {
            map.put(getString(R.string.url_base_key_type), 4);
        }
        Map<String, Object> params = NetUtils.getBaseParam(getApplicationContext(), "baby/record/type_monthNum/list", map);
        presenter.getDayData(params);
    }

    private void timeClickListener() {
        if (timeList.size() == 0) {
            return;
        }
        // The listener is set on the month button only, so it runs whether or not the RadioGroup
        // check changes.
        rbAnalyzeLandscapeMonth.setOnClickListener(view -> {
            // Labels are rebuilt on each click from timeList, in the same order, so selector index
            // i maps to timeList.get(i).
            List<String> timeStringList = new ArrayList<>();
            for (Integer i : timeList) {
                String item = i + "月大";
                timeStringList.add(item);
            }
            // Uses the view's selected flag, not the RadioGroup's checked state. The first click
            // loads data straight away, and later clicks open the selector.
            if (!rbAnalyzeLandscapeMonth.isSelected()) {
                rbAnalyzeLandscapeMonth.setSelected(true);
                // curOptions is the selector index, so select the last month
                curOptions = timeList.size() - 1;
                getCurrentMonth(timeList.get(curOptions));
            } else {
                // The selector opens at the current index. Picking an option stores it and
                // requests that month.
                MyUiUtils.showOneSelector(AnalyzeLandscapeActivity.this, timeStringList, "查询宝宝的月龄", curOptions,
                        (options1, option2, options3, v) -> {
                            curOptions = options1;
                            getCurrentMonth(timeList.get(curOptions));
                            monthNum = timeList.get(options1);
                        });
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_analyze_landscape;
    }

    @Override
    public float getSizeInDp() {
        return 414;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    /**
     * Offsets the chart and unit label by the status bar height, with the label 15 dp further in.
     * On API 28 and above, it also lets the window draw into display cutout areas on the short
     * edges.
     */
    private void setWindow() {
        int statusBarHeight = MyUiUtils.getStatusBarHeight(this);
        Logger.e("statusBarHeight = " + statusBarHeight);
        // When the status bar height is 0, the layout margins are left as they are.
        if (statusBarHeight != 0) {
            FrameLayout.LayoutParams chartParams = (FrameLayout.LayoutParams) lineChart.getLayoutParams();
            chartParams.setMargins(statusBarHeight, SizeUtils.dp2px(7), 0, 0);

            FrameLayout.LayoutParams unitParams = (FrameLayout.LayoutParams) tvAnalyzeChildUnit.getLayoutParams();
            unitParams.setMargins(statusBarHeight + SizeUtils.dp2px(15), 0, 0, 0);
        }
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
            final View decorView = getWindow().getDecorView();
            // The listener returns the insets unchanged, so views still receive them as usual.
            decorView.findViewById(android.R.id.content).getRootView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    DisplayCutout displayCutout = insets.getDisplayCutout();
                    if (displayCutout != null) {
                        List<Rect> rects = displayCutout.getBoundingRects();
                        if (rects != null) {
                            rects.size();
                        }
                    }
                    return insets;
                }
            });
        }
    }
}
