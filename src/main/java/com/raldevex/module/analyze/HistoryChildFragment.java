/*
 * Shows one baby's growth history for a single measure (height, weight, head size or BMI, chosen
 * by pageType) as a line chart over age in months, with a list of dated records under it. Loading
 * starts in initData, which draws reference curves in one of two styles picked by chartStatus,
 * then asks AnalyzePresenter for the history; the presenter answers through the show* callbacks,
 * which fill babyData (chart points) and babyDayData (list rows). Tapping a point on the baby
 * series asks for that month's records, and editing a row posts the new value and moves the
 * matching chart point. EventBus messages reload the data or switch the chart style, and the
 * sibling HistoryFragment's refresh flag is read before each load.
 */
package com.raldevex.module.analyze;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldevex.constants.IntentFlag;
import com.raldevex.constants.EventCode;
import com.raldevex.MsgEvent;
import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.db.User;
import com.raldevex.module.analyze.adapter.BabyDayAdapter;
import com.raldevex.module.analyze.entity.BabyDayData;
import com.raldevex.module.analyze.entity.BabyHistoryData;
import com.raldevex.module.analyze.entity.ChangeData;
import com.raldevex.module.analyze.entity.ExportRecord;
import com.raldevex.module.analyze.entity.LineChartData;
import com.raldevex.module.analyze.presenter.AnalyzePresenter;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.module.webview.WebActivity;
import com.raldevex.url.NetUtils;
import com.raldevex.url.UrlService;
import com.raldevex.utils.ImgDownloadListener;
import com.raldevex.utils.LineChartUtils;
import com.raldevex.utils.MyImageUtils;
import com.raldevex.utils.MyStringUtils;
import com.raldevex.utils.MyTimeUtils;
import com.raldevex.utils.MyUiUtils;
import com.raldevex.view.LineChartInViewPager;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for AnalyzePresenter: each request method here hands a parameter map built by
 * NetUtils.getBaseParam to the presenter, and the results come back through the overridden show*
 * methods.
 */
public class HistoryChildFragment extends AnalyzeView {
    @BindView(R.id.analyze_child_line_chart)
    LineChartInViewPager lineChart;
    @BindView(R.id.iv_analyze_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_analyze_child_comment)
    TextView tvComment;
    @BindView(R.id.tv_analyze_child_unit)
    TextView tvUnit;
    @BindView(R.id.ll_analyze_child_rule)
    LinearLayout llRule;
    @BindView(R.id.btn_analyze_child_save)
    Button btnSave;
    @BindView(R.id.sv_analyze_child)
    ScrollView svChild;
    @BindView(R.id.ll_analyze_child_second_data)
    LinearLayout llSecondData;
    @BindView(R.id.tv_analyze_child_second_title)
    TextView tvSecondTitle;
    @BindView(R.id.iv_analyze_child_top_btn)
    ImageView ivTopBtn;
    @BindView(R.id.lv_analyze_child_second)
    ListView lvSecond;

    /**
     * Baby profile parsed from the current user's stored JSON; it is set only by loadHistoryData
     * and loadChinaHistoryData, so the handlers that read info.getId() depend on one of those
     * having run.
     */
    private MyUserData.BabysBean info;
    private AnalyzePresenter presenter;
    /**
     * Flag passed to the LineChartUtils drawing calls; it is copied from HistoryFragment before
     * each load and forced to true by a refresh event.
     */
    private boolean isRefresh;
    private SharedPreferences sp;
    /**
     * Chart style: 0 selects the initLineChart style, and any other value selects the
     * initChinaLineChart style. The initial value is read from SharedPreferences, and ChangeData
     * events change it later.
     */
    private int chartStatus;
    /**
     * Measure shown by this page, taken from the fragment arguments: 1296 height, 1297 weight,
     * 1298 head size, 1299 BMI, as the value getters used for each code show.
     */
    private int pageType;
    /**
     * Rows of the list below the chart. The same list instance is given to BabyDayAdapter, so the
     * code changes it in place and then calls notifyDataSetChanged.
     */
    private List<BabyDayData> babyDayData;
    /**
     * Points of the baby series (x = age in months, y = value), kept so edits can move a point and
     * the landscape screen can receive them.
     */
    private List<LineChartData> babyData;
    private BabyDayAdapter adapter;
    /**
     * Set when a chart point is tapped; it tells showBabyDayHistoryData to clear the list before
     * adding that month's rows.
     */
    private boolean isRefreshData;
    /**
     * Month of the last tapped point; showBabyDayHistoryData keeps only records with this month
     * number.
     */
    private int curMonth;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_analyze_child;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // pageType must be read before super inflates the view, because initView passes it to the
        // chart setup. With no arguments it stays 0, and no pageType branch below matches.
        Bundle bundle = getArguments();
        if (bundle != null) {
            pageType = bundle.getInt("com.raldevex.ANALYZE_PAGE_TYPE");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        // Registered here and unregistered in onDestroyView, so events only reach the fragment
        // while its views exist.
        EventBus.getDefault().register(this);
        //设置scrollView背景
        svChild.setBackgroundColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()),
                R.color.common_page_bg));
        //参数为存储节点的文件的名称
        sp = getActivity().getSharedPreferences(getString(R.string.sp_name), Context.MODE_PRIVATE);
        // With no stored value, chartStatus defaults to 0 and the initLineChart style is used;
        // initData branches on the value read here.
        if (sp != null) {
            //读取图表状态
            chartStatus = sp.getInt(getString(R.string.sp_chart_status), 0);
        }
        if (chartStatus == 0) {
            //初始化图表样式
            LineChartUtils.initLineChart(lineChart, pageType);
            ivLogo.setImageResource(R.mipmap.analyze_graph_logo_portrait);
        } else {
            LineChartUtils.initChinaLineChart(lineChart, pageType);
            ivLogo.setImageResource(R.mipmap.analyze_chain_logo);
        }
        LineChartUtils.setLegend(lineChart);
        LineChartUtils.setMarker(getContext(), lineChart, pageType, 0);
        /*点击点后的响应*/
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Only the four known page types react to a tap; any other pageType ignores it.
                if (pageType == 1297 ||
                        pageType == 1296 ||
                        pageType == 1298 ||
                        pageType == 1299) {
                    LineData lineData = lineChart.getData();
                    String label = lineData.getDataSetByIndex(h.getDataSetIndex()).getLabel();
                    // Points on any data set other than the baby series are ignored, so only
                    // tapping the baby's own values opens a month's records.
                    boolean showData = label.equals("baby数据");
                    if (!showData) {
                        return;
                    }
                    isRefreshData = true;
                    // The x value is the age in months and is cut to an int, so a point at x = 6.0
                    // gives curMonth 6 and the title reads the two age strings around 6.
                    curMonth = (int) e.getX();
                    String title = getString(R.string.analyze_age_first) + curMonth + getString(R.string.analyze_age_second);
                    tvSecondTitle.setText(title);
                    Map<String, Object> param = new HashMap<>();
                    param.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
                    param.put(getString(R.string.url_base_key_token), MyApplication.getToken());
                    param.put(getString(R.string.url_base_key_page), 1);
                    param.put(getString(R.string.url_baby_info_key_id), info.getId());
                    param.put(getString(R.string.url_analyze_key_monthNum), curMonth);
                    // The request type maps 1296 to 1, 1297 to 2, 1298 to 3 and 1299 to 4, the
                    // same mapping the load methods use.
                    if (pageType == 1296) {
                        param.put(getString(R.string.url_base_key_type), 1);
                    } else if (pageType == 1297) {
                        param.put(getString(R.string.url_base_key_type), 2);
                    } else if (pageType == 1298) {
                        param.put(getString(R.string.url_base_key_type), 3);
                    } else if (pageType == 1299) {
                        param.put(getString(R.string.url_base_key_type), 4);
                    }
                    Map<String, Object> params = NetUtils.getBaseParam(getActivity(), "baby/record/type_monthNum/list", param);
                    presenter.getDayData(params);
                    llSecondData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected() {
                // Clearing the selection hides the month panel and reloads the full history, which
                // rebuilds the list with every record.
                llSecondData.setVisibility(View.GONE);
                loadHistoryData();
            }
        });
        //隐藏规则
        llRule.setVisibility(View.GONE);
        // The save button is hidden and the top button shows the download image; its click asks
        // for the picture download in onViewClicked.
        btnSave.setVisibility(View.GONE);
        ivTopBtn.setImageResource(R.mipmap.analyze_download);
        initListView();
    }

    private void initListView() {
        babyDayData = new ArrayList<>();
        // The adapter shares babyDayData, so later clear/add calls on that list show up after
        // notifyDataSetChanged.
        adapter = new BabyDayAdapter(getActivity(), babyDayData);
        adapter.setPageType(pageType);
        lvSecond.setAdapter(adapter);
        adapter.setOnEditBtnClickListener((position, data) -> {
            // The row value carries a two-character unit suffix, which is cut off before parsing:
            // "85.5cm" becomes 85.5, which is then passed with 2 to MyStringUtils.double2String as
            // the selector's starting value.
            String formatValue = MyStringUtils.double2String(Double.parseDouble(data.getValue().substring(0, data.getValue().length() - 2)), 2);
            if (1296 == pageType) {
                String title = "修改" + data.getTime() + "身高";
                MyUiUtils.showHeightSelector(getActivity(), formatValue, title, height -> {
                    // Heights from 45 to 119 are accepted, ends included; 120 shows the error
                    // toast and leaves the row, server and chart unchanged.
                    if (height < 45 || height > 119) {
                        ToastUtils.showShort(getString(R.string.home_baby_select_height_error));
                        return;
                    }
                    // The row is updated locally first, then posted to the server, and then the
                    // matching chart point is moved, so the screen changes without waiting for the
                    // response.
                    data.setValue(height + "cm");
                    adapter.notifyDataSetChanged();
                    addRecord(data.getTime(), height);
                    refreshLine(data.getTime(), height);
                });
            } else if (1297 == pageType) {
                String title = "修改" + data.getTime() + "体重";
                MyUiUtils.showWeightSelector(getActivity(), formatValue, title, weight -> {
                    // Weights above 0 and up to 25 are accepted, so 0 and 25.1 are rejected.
                    if (weight <= 0 || weight > 25) {
                        ToastUtils.showShort(getString(R.string.home_baby_select_weight_error));
                        return;
                    }
                    data.setValue(weight + "Kg");
                    adapter.notifyDataSetChanged();
                    addRecord(data.getTime(), weight);
                    refreshLine(data.getTime(), weight);
                });
            } else if (1298 == pageType) {
                String title = "修改" + data.getTime() + "头围";
                MyUiUtils.showHeadSizeSelector(getActivity(), formatValue, title, headSize -> {
                    // Head sizes from 30 to 55 are accepted, ends included.
                    if (headSize < 30 || headSize > 55) {
                        ToastUtils.showShort(getString(R.string.home_baby_select_head_size_error));
                        return;
                    }
                    data.setValue(headSize + "cm");
                    adapter.notifyDataSetChanged();
                    addRecord(data.getTime(), headSize);
                    refreshLine(data.getTime(), headSize);
                });
            }
        });
    }

    /**
     * Moves the chart point for an edited record. The record date and the birthday give an age in
     * months, the point with that x gets the new y, and the baby series is redrawn with the
     * refresh flag set to true.
     */
    private void refreshLine(String currentDate, double value) {
        // With no points loaded there is nothing to move, so nothing is redrawn.
        if (babyData.isEmpty()) {
            return;
        }
        // For example, a date that gives age 8 updates only the point at x = 8. If no point has
        // that month, the loop finds nothing and the chart stays as it was.
        int month = MyTimeUtils.countBabyAgeForTime(info.getBabyBirthday(), currentDate, MyTimeUtils.DatePattern.ONLY_DAY);
        for (LineChartData data : babyData) {
            if (data.getX() == month) {
                data.setY(value);
                LineChartUtils.showBabyHistoryData(getActivity(), lineChart, babyData, "baby数据", true);
                // Only the first point with a matching month is changed.
                break;
            }
        }
    }

    /**
     * 添加一条历史
     *
     * @param time 时间
     * @param data 数据
     */
    private void addRecord(String time, double data) {
        Map<String, Object> param = new HashMap<>();
        param.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
        param.put(getString(R.string.url_base_key_token), MyApplication.getToken());
        param.put(getString(R.string.url_baby_info_key_history_date), time);
        param.put(getString(R.string.url_baby_info_key_id), info.getId());
        // Only one value key is added, chosen by pageType. For BMI or an unknown type the request
        // carries just the date and baby id.
        switch (pageType) {
            case 1296:
                param.put(getString(R.string.url_baby_info_key_edit_height), data);
                break;
            case 1297:
                param.put(getString(R.string.url_baby_info_key_edit_weight), data);
                break;
            case 1298:
                param.put(getString(R.string.url_baby_info_key_head_size), data);
                break;
            default:
                break;
        }
        // Uses the application context rather than the activity for building the base parameters.
        Map<String, Object> baseParams = NetUtils.getBaseParam(getActivity().getApplicationContext(), "baby/history/add", param);
        presenter.addRecord(baseParams);
    }

    @Override
    protected void initData(View view) {
        // The presenter and babyData must exist before the loads below, because the load methods
        // call presenter.getBabyHistoryData and the responses write into babyData.
        presenter = new AnalyzePresenter(this);
        babyData = new ArrayList<>();
        // Expects chartStatus to have been read in initView, so the first load matches the chart
        // style that was set up there.
        if (chartStatus == 0) {
            showBaseLineChart();
        } else {
            showChinaLineChart();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgEvent msgEvent) {
        // Either event rebuilds the chart in its current style and then reloads the history with
        // isRefresh forced to true.
        if (msgEvent.getMsgCode() == EventCode.REFRESH_HISTORY_DATA ||
                msgEvent.getMsgCode() == EventCode.CHANGE_BABY_SUCCEED) {
            /*刷新UI*/
            isRefresh = true;
            // changeBaseLine itself ends in a load after copying HistoryFragment's flag, and the
            // call below loads again with isRefresh set back to true.
            changeBaseLine();
            loadHistoryData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeData data) {
        // Type 528 switches to the initChinaLineChart style and type 529 back to the initLineChart
        // style. The old curves are cleared and the chart is set up again before its data is
        // reloaded. Other types are ignored.
        if (528 == data.getType()) {
            // Only the in-memory status changes here; the stored SharedPreferences value read in
            // initView is not written.
            chartStatus = 1;
            ivLogo.setImageResource(R.mipmap.analyze_chain_logo);
            LineChartUtils.clearChainLineChartData(lineChart);
            LineChartUtils.initChinaLineChart(lineChart, pageType);
            LineChartUtils.setLegend(lineChart);
            showChinaLineChart();
        } else if (529 == data.getType()) {
            chartStatus = 0;
            ivLogo.setImageResource(R.mipmap.analyze_graph_logo_portrait);
            // HistoryFragment's refresh flag is cleared before showBaseLineChart copies it, so
            // this redraw runs with isRefresh false.
            cleanRefresh();
            LineChartUtils.clearChainLineChartData(lineChart);
            LineChartUtils.initLineChart(lineChart, pageType);
            LineChartUtils.setLegend(lineChart);
            showBaseLineChart();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @OnClick({R.id.iv_analyze_child_top_btn, R.id.btn_export_record, R.id.btn_analyze_child_screen})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_analyze_child_top_btn:
                // The picture type uses the same mapping as the history type: 1296 to 1, 1297 to
                // 2, 1298 to 3, 1299 to 4.
                Map<String, Object> param = new HashMap<>();
                param.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
                param.put(getString(R.string.url_base_key_token), MyApplication.getToken());
                param.put(getString(R.string.url_baby_info_key_id), info.getId());
                if (1296 == pageType) {
                    param.put(getString(R.string.url_analyze_key_pdf_type), 1);
                } else if (1297 == pageType) {
                    param.put(getString(R.string.url_analyze_key_pdf_type), 2);
                } else if (1298 == pageType) {
                    param.put(getString(R.string.url_analyze_key_pdf_type), 3);
                } else if (1299 == pageType) {
                    param.put(getString(R.string.url_analyze_key_pdf_type), 4);
                }
                Map<String, Object> baseParam = NetUtils.getBaseParam(getActivity(), "doctorAdvice/downLoadPic", param);
                presenter.downloadBabyHistoryData(baseParam);
                break;
            case R.id.btn_export_record:
                Map<String, Object> params = new HashMap<>();
                params.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
                params.put(getString(R.string.url_base_key_token), MyApplication.getToken());
                params.put(getString(R.string.url_baby_info_key_id), info.getId());
                Map<String, Object> baseParams = NetUtils.getBaseParam(getActivity(), "doctorAdvice/addAdivce", params);
                presenter.exportRecord(baseParams);
                break;
            case R.id.btn_analyze_child_screen:
                // Opens the landscape chart with the page type and the current baby points.
                Intent intent = new Intent(getActivity(), AnalyzeLandscapeActivity.class);
                intent.putExtra(IntentFlag.TYPE, pageType);
                // The cast holds because initData creates babyData as an ArrayList; the elements
                // must be Parcelable to go into the intent.
                intent.putParcelableArrayListExtra(IntentFlag.OBJECT, (ArrayList<? extends Parcelable>) babyData);
                jumpToActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void showBabyHistoryData(BabyHistoryData data) {
        /*清除旧的数据*/
        babyData.clear();
        babyDayData.clear();
        LineChartUtils.delLineChartByName(lineChart, "baby数据");

        List<BabyHistoryData.ListBean> list = data.getList();
        if (list != null && list.size() > 0) {
            List<LineChartData> dataList = new ArrayList<>();
            for (BabyHistoryData.ListBean value : list) {
                if (1296 == pageType) {
                    // Each record adds one chart point and one list row. For example, a height of
                    // 72.5 at month 8 gives the point (8, 72.5) and the row text "72.5cm". BMI
                    // rows get no unit.
                    dataList.add(new LineChartData(value.getMonthNum(), value.getBabyHeight()));
                    babyDayData.add(new BabyDayData(value.getRecordeDate(), value.getBabyHeight() + "cm"));
                } else if (1297 == pageType) {
                    dataList.add(new LineChartData(value.getMonthNum(), value.getBabyWeight()));
                    babyDayData.add(new BabyDayData(value.getRecordeDate(), value.getBabyWeight() + "kg"));
                } else if (1298 == pageType) {
                    dataList.add(new LineChartData(value.getMonthNum(), value.getBabyHeadSize()));
                    babyDayData.add(new BabyDayData(value.getRecordeDate(), value.getBabyHeadSize() + "cm"));
                } else if (1299 == pageType) {
                    dataList.add(new LineChartData(value.getMonthNum(), value.getBMI()));
                    babyDayData.add(new BabyDayData(value.getRecordeDate(), String.valueOf(value.getBMI())));
                }
            }
            // The points are kept for edits and for the landscape screen before the series is
            // drawn with the refresh flag false.
            babyData.addAll(dataList);
            LineChartUtils.showBabyHistoryData(getActivity(), lineChart, dataList, "baby数据", false);
            tvSecondTitle.setText(getString(R.string.analyze_history_data));
            llSecondData.setVisibility(View.VISIBLE);
        } else {
            // With no records, a single point at (0, 0.0) is drawn using isRefresh and then
            // removed again by its label. The chart is left without a baby series and the list
            // panel is hidden.
            List<LineChartData> dataList = new ArrayList<>();
            dataList.add(new LineChartData(0, 0.0));
            LineChartUtils.showBabyHistoryData(getActivity(), lineChart, dataList, "baby数据", isRefresh);
            LineChartUtils.delLineChartByName(lineChart, "baby数据");
            llSecondData.setVisibility(View.GONE);
        }
        // Runs in both branches, so an empty response also empties the visible list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showBabyDayHistoryData(BabyHistoryData data) {
        /*清除旧的数据*/
        if (isRefreshData) {
            babyDayData.clear();
        }
        List<BabyHistoryData.ListBean> list = data.getList();
        if (list != null && list.size() > 0) {
            for (BabyHistoryData.ListBean value : list) {
                // Keeps only records of the tapped month: tapping x = 6 keeps records with monthNum 6.
                if (curMonth == value.getMonthNum()) {
                    if (1296 == pageType) {
                        babyDayData.add(new BabyDayData(value.getRecordeDate(), value.getBabyHeight() + "cm"));
                    } else if (1297 == pageType) {
                        babyDayData.add(new BabyDayData(value.getRecordeDate(), value.getBabyWeight() + "kg"));
                    } else if (1298 == pageType) {
                        babyDayData.add(new BabyDayData(value.getRecordeDate(), value.getBabyHeadSize() + "cm"));
                    } else if (1299 == pageType) {
                        babyDayData.add(new BabyDayData(value.getRecordeDate(), String.valueOf(value.getBMI())));
                    }
                }
            }
        }
        // An empty or null list still notifies the adapter, so after a tap with no records for
        // that month the cleared list shows as empty.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDownloadBabyHistoryData(String url) {
        // An empty URL does nothing. Otherwise a loading dialog stays up until the image download
        // reports success or failure.
        if (!MyStringUtils.isEmpty(url)) {
            showLoadingDialog();
            MyImageUtils.downloadImg(getActivity(), url, new ImgDownloadListener() {
                @Override
                public void onSuccess() {
                    closeLoadingDialog();
                }

                @Override
                public void onFailed() {
                    closeLoadingDialog();
                }
            });
        }
    }

    @Override
    public void showExportRecord(ExportRecord result) {
        String url = result.getShareUrl();
        // With no share URL a toast is shown and no page is opened.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("获取记录失败，请重试");
            return;
        }
        Intent intent = new Intent(getActivity(), WebActivity.class);
        // The first character of the share URL is dropped before it is appended to the base URL,
        // so "/a/b" becomes "a/b".
        url = url.substring(1);
        intent.putExtra("webView", UrlService.getUrl() + url);
        intent.putExtra("babyName", info.getBabyName());
        // The subtitle runs from the baby's birthday to today, with today formatted with the
        // CHINESE_ONLY_DAY pattern and the China locale.
        SimpleDateFormat format = new SimpleDateFormat(MyTimeUtils.DatePattern.CHINESE_ONLY_DAY.getValue(), Locale.CHINA);
        String date = MyTimeUtils.millis2String(System.currentTimeMillis(), format);
        intent.putExtra("content", info.getBabyBirthday() + " - " + date);

        intent.putExtra("doctorAdviceId", result.getDoctorAdviceId());
        jumpToActivity(intent);
    }

    @Override
    public void showAddRecordResult(BaseEntity result) {
        ToastUtils.showShort("添加成功");
    }


    /**
     * Rebuilds the chart in the style given by chartStatus: it sets the logo, clears the old
     * curves, sets the chart up again and adds the legend, then loads data through the matching
     * show method.
     */
    private void changeBaseLine() {
        if (chartStatus == 0) {
            ivLogo.setImageResource(R.mipmap.analyze_graph_logo_portrait);
            // Only the initLineChart style clears HistoryFragment's refresh flag first, so
            // showBaseLineChart then loads with isRefresh false.
            cleanRefresh();
            LineChartUtils.clearChainLineChartData(lineChart);
            LineChartUtils.initLineChart(lineChart, pageType);
            LineChartUtils.setLegend(lineChart);
            /*显示*/
            showBaseLineChart();
        } else {
            ivLogo.setImageResource(R.mipmap.analyze_chain_logo);
            LineChartUtils.clearChainLineChartData(lineChart);
            LineChartUtils.initChinaLineChart(lineChart, pageType);
            LineChartUtils.setLegend(lineChart);
            /*显示*/
            showChinaLineChart();
        }
    }


    /**
     * Copies the refresh flag from the first HistoryFragment held by the same FragmentManager and
     * then loads the reference curves and history. Without a fragment manager or a
     * HistoryFragment, nothing is loaded.
     */
    void showBaseLineChart() {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        List<Fragment> fragments = fm.getFragments();
        HistoryFragment analyzeFragment = null;
        for (Fragment fragment : fragments) {
            if (fragment instanceof HistoryFragment) {
                analyzeFragment = (HistoryFragment) fragment;
                break;
            }
        }
        if (analyzeFragment == null) {
            return;
        }
        isRefresh = analyzeFragment.isRefresh();
        //显示图表的数据
        loadHistoryData();
    }

    /**
     * Same lookup as showBaseLineChart, but it loads the initChinaLineChart-style curves. It also
     * does nothing when no HistoryFragment is found.
     */
    void showChinaLineChart() {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        List<Fragment> fragments = fm.getFragments();
        HistoryFragment analyzeFragment = null;
        for (Fragment fragment : fragments) {
            if (fragment instanceof HistoryFragment) {
                analyzeFragment = (HistoryFragment) fragment;
                break;
            }
        }
        if (analyzeFragment == null) {
            return;
        }
        isRefresh = analyzeFragment.isRefresh();
        //显示图表的数据
        loadChinaHistoryData();
    }

    /**
     * 加载中国标准图表的数据
     */
    private void loadChinaHistoryData() {
        // Returns without drawing or requesting anything when the fragment is detached, when no
        // user is logged in, or when the stored baby JSON parses to null.
        if (getActivity() == null) {
            return;
        }
        User user_2 = MyApplication.getCurrentUser();
        if (user_2 == null) {
            return;
        }
        String infoJson = user_2.getBabys();
        // info is parsed again on every load, so a change of the current user's baby shows up on
        // the next load.
        info = GsonUtils.getGson().fromJson(infoJson, MyUserData.BabysBean.class);
        if (info == null) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put(getActivity().getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
        param.put(getActivity().getString(R.string.url_base_key_token), MyApplication.getToken());
        param.put(getActivity().getString(R.string.url_baby_info_key_id), info.getId());
        param.put(getActivity().getString(R.string.url_base_key_page), 1);
        // The unit label defaults to cm; weight switches it to kg, and BMI hides it with
        // INVISIBLE, which keeps its layout space.
        tvUnit.setVisibility(View.VISIBLE);
        tvUnit.setText(getActivity().getString(R.string.analyze_unit_cm));
        switch (pageType) {
            case 1296:
                // The reference curves are redrawn on every call in this style. The history
                // request is only sent when the baby id is positive, so an id of 0 shows the
                // curves alone.
                LineChartUtils.showChinaHeightLineChart(getActivity(), lineChart, info);
                param.put(getActivity().getString(R.string.url_base_key_type), 1);
                if (info.getId() > 0) {
                    Map<String, Object> baseParam = NetUtils.getBaseParam(getActivity(), "baby/record/type_month/list", param);
                    presenter.getBabyHistoryData(baseParam);
                }
                break;
            case 1297:
                tvUnit.setText(getActivity().getString(R.string.analyze_unit_kg));
                LineChartUtils.showChinaWeightLineChart(getActivity(), lineChart, info);
                param.put(getActivity().getString(R.string.url_base_key_type), 2);
                if (info.getId() > 0) {
                    Map<String, Object> baseParam = NetUtils.getBaseParam(getActivity(), "baby/record/type_month/list", param);
                    presenter.getBabyHistoryData(baseParam);
                }
                break;
            case 1298:
                LineChartUtils.showChinaHeadCircleLineChart(getActivity(), lineChart, info);
                param.put(getActivity().getString(R.string.url_base_key_type), 3);
                if (info.getId() > 0) {
                    Map<String, Object> baseParam = NetUtils.getBaseParam(getActivity(), "baby/record/type_month/list", param);
                    presenter.getBabyHistoryData(baseParam);
                }
                break;
            case 1299:
                LineChartUtils.showChinaBmiLineChart(getActivity(), lineChart, info);
                tvUnit.setVisibility(View.INVISIBLE);
                param.put(getActivity().getString(R.string.url_base_key_type), 4);
                if (info.getId() > 0) {
                    Map<String, Object> baseParam = NetUtils.getBaseParam(getActivity(), "baby/record/type_month/list", param);
                    presenter.getBabyHistoryData(baseParam);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 加载数据
     */
    private void loadHistoryData() {
        // Same guards and info parsing as loadChinaHistoryData.
        if (getActivity() == null) {
            return;
        }
        User user = MyApplication.getCurrentUser();
        if (user == null) {
            return;
        }
        String babysBean = user.getBabys();
        info = GsonUtils.getGson().fromJson(babysBean, MyUserData.BabysBean.class);
        if (info == null) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put(getActivity().getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
        param.put(getActivity().getString(R.string.url_base_key_token), MyApplication.getToken());
        param.put(getActivity().getString(R.string.url_baby_info_key_id), info.getId());
        param.put(getActivity().getString(R.string.url_base_key_page), 1);
        tvUnit.setVisibility(View.VISIBLE);
        tvUnit.setText(getActivity().getString(R.string.analyze_unit_cm));
        // The reference curves are drawn only when the chart has no data yet, so repeated loads
        // keep the existing curves and only the baby series is replaced when the response arrives.
        LineData data = lineChart.getLineData();
        switch (pageType) {
            case 1296:
                if (data == null) {
                    LineChartUtils.showHeightLineChart(getActivity(), lineChart, info, isRefresh);
                }
                param.put(getActivity().getString(R.string.url_base_key_type), 1);
                // The history request is only sent for a positive baby id; with id 0 no response
                // arrives and the list keeps its old rows.
                if (info.getId() > 0) {
                    Map<String, Object> baseParam = NetUtils.getBaseParam(getActivity(), "baby/record/type_month/list", param);
                    presenter.getBabyHistoryData(baseParam);
                }
                break;
            case 1297:
                if (data == null) {
                    LineChartUtils.showWeightLineChart(getActivity(), lineChart, info, isRefresh);
                }
                tvUnit.setText(getActivity().getString(R.string.analyze_unit_kg));
                param.put(getActivity().getString(R.string.url_base_key_type), 2);
                if (info.getId() > 0) {
                    Map<String, Object> baseParam = NetUtils.getBaseParam(getActivity(), "baby/record/type_month/list", param);
                    presenter.getBabyHistoryData(baseParam);
                }
                break;
            case 1298:
                if (data == null) {
                    LineChartUtils.showHeadCircleLineChart(getActivity(), lineChart, info, isRefresh);
                }
                param.put(getActivity().getString(R.string.url_base_key_type), 3);
                if (info.getId() > 0) {
                    Map<String, Object> baseParam = NetUtils.getBaseParam(getActivity(), "baby/record/type_month/list", param);
                    presenter.getBabyHistoryData(baseParam);
                }
                break;
            case 1299:
                if (data == null) {
                    LineChartUtils.showBMILineChart(getActivity(), lineChart, info, isRefresh);
                }
                // BMI has no unit, so the label is hidden but keeps its space.
                tvUnit.setVisibility(View.INVISIBLE);
                param.put(getActivity().getString(R.string.url_base_key_type), 4);
                if (info.getId() > 0) {
                    Map<String, Object> baseParam = NetUtils.getBaseParam(getActivity(), "baby/record/type_month/list", param);
                    presenter.getBabyHistoryData(baseParam);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears the refresh flag on every HistoryFragment in the same FragmentManager, not just the
     * first one that the show methods read.
     */
    private void cleanRefresh() {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        List<Fragment> fragments = fm.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof HistoryFragment) {
                HistoryFragment analyzeFragment = (HistoryFragment) fragment;
                analyzeFragment.setRefresh(false);
            }
        }
    }
}
