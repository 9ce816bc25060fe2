/*
 * Sets up MPAndroidChart line charts and fills them with reference curves from
 * BaseBabyDataLineChart plus one series of a child's own points. initLineChart and
 * initChinaLineChart call a BaseBabyDataLineChart JSON loader and fix the axes, with the y range
 * chosen by an integer id. The show methods pick boy or girl curves from getBabyGender() and hand
 * each list, with a label and a color, to addLineChart or refreshDataLine. Series live in the
 * chart's LineData and are told apart only by label: addLineChart appends, while refreshDataLine
 * and delLineChartByName find a set by label, ignoring case, and replace or remove it. The label
 * baby数据 marks the one series drawn with point circles and allowed to highlight, and setMarker
 * must install the MyMarkerView before refreshMarker feeds it a point.
 */
package com.raldevex.utils;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.raldevex.R;
import com.raldevex.module.analyze.entity.LineChartData;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.view.MyMarkerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * LineChartUtils
 */


public class LineChartUtils {
    /**
     * TAG
     */
    private static final String TAG = "MKD_LineChartUtils";

    /**
     * 初始化折线图
     *
     * @param chart chart
     * @param id    id
     */
    public static void initLineChart(LineChart chart, int id) {
        // Configures a chart to show the data handed to the loader as who_line_chart_data.json:
        // fixed look, touch and drag, an x-axis at the bottom starting at 0, and a y range picked
        // by id. A null chart is only logged, and nothing else runs, including the JSON load.
        if (null == chart) {
            Logger.t(TAG).e("对象为空，请检查");
            return;
        }
        // The loader is invoked on every call to this method, not only the first, and it runs
        // before any axis is touched.
        BaseBabyDataLineChart.readLocalJson(chart.getContext(), "who_line_chart_data.json");

        //背景色
        chart.setDrawGridBackground(false);
        //显示边界
        chart.setDrawBorders(true);
        //设置可以拖动
        chart.setDragEnabled(true);
        //可以点击
        chart.setTouchEnabled(true);
        //设置背景色
        chart.setBackgroundColor(Color.TRANSPARENT);

        // The left and right y-axes receive identical settings below, so the labels on both sides
        // of the chart line up.
        XAxis xAxis = chart.getXAxis();
        YAxis yAxis = chart.getAxisLeft();
        YAxis yAxis2 = chart.getAxisRight();

        // Forcing six labels spreads them evenly from axis minimum to maximum in five equal steps;
        // for the 45 to 119 range the step is 14.8, giving 45, 59.8, 74.6, 89.4, 104.2 and 119.
        yAxis.setLabelCount(6, true);
        yAxis2.setLabelCount(6, true);

        //底部显示
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        //x轴从0开始
        xAxis.setAxisMinimum(0f);
        //坐标轴最小间隔
        xAxis.setGranularity(1f);

        //根据不同类型设置最小最大值
        switch (id) {
            // Ids come in pairs that share one fixed y range; 45+0.0f is simply the float 45. An
            // id not listed in any case sets no bounds here, so both y-axes keep whatever minimum
            // and maximum they already had.
            case 1293:
            case 1296:
                //y轴最小值
                yAxis.setAxisMinimum(45+0.0f);
                yAxis2.setAxisMinimum(45+0.0f);
                //y轴的最大值
                yAxis.setAxisMaximum(119f);
                yAxis2.setAxisMaximum(119f);
                break;
            // With 0 to 25 and six forced labels the step is 5: 0, 5, 10, 15, 20, 25.
            case 1294:
            case 1297:
                //y轴最小值
                yAxis.setAxisMinimum(0+0.0f);
                yAxis2.setAxisMinimum(0+0.0f);
                //y轴的最大值
                yAxis.setAxisMaximum(25f);
                yAxis2.setAxisMaximum(25f);
                break;
            // With 30 to 55 the labels fall every 5: 30, 35, 40, 45, 50, 55.
            case 1295:
            case 1298:
                //y轴最小值
                yAxis.setAxisMinimum(30+0.0f);
                yAxis2.setAxisMinimum(30+0.0f);
                //y轴的最大值
                yAxis.setAxisMaximum(55f);
                yAxis2.setAxisMaximum(55f);
                break;
            // 1299 has no partner id; 10 to 25 yields labels every 3: 10, 13, 16, 19, 22, 25.
            case 1299:
                //y轴最小值
                yAxis.setAxisMinimum(10+0.0f);
                yAxis2.setAxisMinimum(10+0.0f);
                //y轴的最大值
                yAxis.setAxisMaximum(25f);
                yAxis2.setAxisMaximum(25f);
                break;
        }
        // Hides the chart's description text; this runs for every id, listed or not.
        chart.getDescription().setEnabled(false);
    }

    /**
     * 初始化折线图-China
     *
     * @param chart chart
     * @param id    id
     */
    public static void initChinaLineChart(LineChart chart, int id) {
        // Same setup as initLineChart, but the loader is readChainLocalJson with
        // chain_line_chart_data.json, and three of the four id ranges are wider; only 1299 keeps
        // 10 to 25.
        if (null == chart) {
            Logger.t(TAG).e("对象为空，请检查");
            return;
        }
        // As in initLineChart, this load happens on each call and only after the null check has
        // passed.
        BaseBabyDataLineChart.readChainLocalJson(chart.getContext(), "chain_line_chart_data.json");

        //背景色
        chart.setDrawGridBackground(false);
        //显示边界
        chart.setDrawBorders(true);
        //设置可以拖动
        chart.setDragEnabled(true);
        //可以点击
        chart.setTouchEnabled(true);
        //设置背景色
        chart.setBackgroundColor(Color.TRANSPARENT);

        XAxis xAxis = chart.getXAxis();
        YAxis yAxis = chart.getAxisLeft();
        YAxis yAxis2 = chart.getAxisRight();

        yAxis.setLabelCount(6, true);
        yAxis2.setLabelCount(6, true);

        //底部显示
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        //x轴从0开始
        xAxis.setAxisMinimum(0f);
        //坐标轴最小间隔
        xAxis.setGranularity(1f);

        //根据不同类型设置最小最大值
        switch (id) {
            // With 45 to 140 the six forced labels step by 19: 45, 64, 83, 102, 121, 140.
            case 1293:
            case 1296:
                //y轴最小值
                yAxis.setAxisMinimum(45+0.0f);
                yAxis2.setAxisMinimum(45+0.0f);
                //y轴的最大值
                yAxis.setAxisMaximum(140f);
                yAxis2.setAxisMaximum(140f);
                break;
            // 0 to 38 steps by 7.6: 0, 7.6, 15.2, 22.8, 30.4, 38.
            case 1294:
            case 1297:
                //y轴最小值
                yAxis.setAxisMinimum(0+0.0f);
                yAxis2.setAxisMinimum(0+0.0f);
                //y轴的最大值
                yAxis.setAxisMaximum(38f);
                yAxis2.setAxisMaximum(38f);
                break;
            // 30 to 60 steps by 6: 30, 36, 42, 48, 54, 60.
            case 1295:
            case 1298:
                //y轴最小值
                yAxis.setAxisMinimum(30+0.0f);
                yAxis2.setAxisMinimum(30+0.0f);
                //y轴的最大值
                yAxis.setAxisMaximum(60f);
                yAxis2.setAxisMaximum(60f);
                break;
            // This range and its label steps match case 1299 in initLineChart exactly.
            case 1299:
                //y轴最小值
                yAxis.setAxisMinimum(10+0.0f);
                yAxis2.setAxisMinimum(10+0.0f);
                //y轴的最大值
                yAxis.setAxisMaximum(25f);
                yAxis2.setAxisMaximum(25f);
                break;
        }
        chart.getDescription().setEnabled(false);
    }

    /**
     * 设置legend
     *
     * @param chart chart
     */
    public static void setLegend(LineChart chart) {
        // Styles the legend as circles in a horizontal row at the bottom left that wraps onto new
        // lines and sits 8 units up from the edge. There is no null check here, so the chart must
        // be non-null.
        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setFormSize(10f);
        l.setFormSize(9f);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setWordWrapEnabled(true);
        l.setYOffset(8f);
        // resetCustom drops entries pinned by setCustom, as done in showBabyHistoryData, so the
        // legend is again rebuilt from the data sets when the chart next recomputes.
        l.resetCustom();
    }

    /**
     * 清除ChainLineChart-Data
     *
     * @param chart chart
     */
    public static void clearChainLineChartData(LineChart chart) {
        // A null chart is only logged. Otherwise every series goes, not just the China ones the
        // name refers to.
        if (null == chart) {
            Logger.t(TAG).e("对象为空，请检查");
            return;
        }
        // clear() drops the chart's LineData, so the next addLineChart finds none and creates a
        // fresh one; calling this before re-running an append-only China method keeps it from
        // stacking a second copy of each labeled series.
        chart.clear();
    }

    /**
     * 初始化折线数据集
     *
     * @param set set
     */
    private static void initLineDataSet(LineDataSet set, int color, boolean isBabyData) {
        // Applies the shared style to one data set, and the flag decides whether point circles are
        // drawn. A null set is logged and left alone.
        if (null == set) {
            Logger.t(TAG).e("对象为空，请检查");
            return;
        }
        // Line and circles share one color, so a series and its points always match.
        set.setColor(color);
        set.setCircleColor(color);
        //线宽
        set.setLineWidth(1);
        //点的半径
        set.setCircleRadius(5);
        //不绘制空心点
        set.setDrawCircleHole(false);

        //不显示数值，仅baby数据显示点
        set.setDrawValues(false);
        // Only a set labeled baby数据 gets true here, so reference curves are bare lines while the
        // child's points show as solid dots of radius 5.
        set.setDrawCircles(isBabyData);
        set.setDrawFilled(false);
        //圆滑的曲线
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
    }


    /**
     * setMarker
     *
     * @param context context
     */
    public static void setMarker(Context context, LineChart chart, int x, int y) {
        // Builds a MyMarkerView from the analyze_marker layout, passing x and y straight to its
        // constructor, binds it to the chart and installs it as the chart's marker. If context or
        // chart is null, the call is only logged.
        if (null == context || null == chart) {
            Logger.t(TAG).e("对象为空，请检查");
            return;
        }
        MyMarkerView markerView = new MyMarkerView(context, R.layout.analyze_marker, x, y);
        // The weak reference is read back at once while the local markerView still holds the
        // object, so both get() calls below return it.
        WeakReference<MyMarkerView> markerViewWeakReference = new WeakReference<>(markerView);
        // setChartView links the marker to this chart before the chart adopts it.
        markerViewWeakReference.get().setChartView(chart);
        chart.setMarker(markerViewWeakReference.get());
        // Redraws so the newly installed marker takes effect on the next frame.
        chart.invalidate();
    }

    /**
     * refreshMarker
     *
     * @param chart chart
     * @param data  data
     */
    public static void refreshMarker(LineChart chart, LineChartData data) {

        // Pushes one point into the installed marker without highlighting anything in the chart.
        // setMarker must have run on this chart first, because the chart's marker is cast to
        // MyMarkerView and used directly.
        if (null == chart || null == data) {
            Logger.t(TAG).e("对象为空，请检查");
            return;
        }

        // The cast assumes the marker installed on the chart is a MyMarkerView, which setMarker
        // guarantees.
        MyMarkerView markerView = (MyMarkerView) chart.getMarker();
        WeakReference<MyMarkerView> markerViewWeakReference = new WeakReference<>(markerView);
        // The marker shows data itself: its x and y are chart values, and y is narrowed to float.
        Entry entry = new Entry(data.getX(), (float) data.getY());
        // The Highlight names data set index 0 at the same x and y as the entry, and
        // refreshContent receives both.
        Highlight highlight = new Highlight(data.getX(), (float) data.getY(), 0);
        markerViewWeakReference.get().refreshContent(entry, highlight);
    }

    /**
     * add to
     *
     * @param chart              chart
     * @param chartLineDataList  chartLineDataList
     * @param chartLineDataLabel chartLineDataLabel
     * @param setColor           setColor
     */
    private static void addLineChart(LineChart chart, List<LineChartData> chartLineDataList,
                                     String chartLineDataLabel, int setColor) {
        // Turns a list of points into one new data set carrying the given label and color, and
        // appends it to the chart. A null chart or list, or an empty label, is only logged. An
        // empty list still yields an empty data set, and no check for an existing set with the
        // same label is made, so repeated calls stack duplicates.
        if (null == chart || null == chartLineDataList || MyStringUtils.isEmpty(chartLineDataLabel)) {
            Logger.t(TAG).e("对象为空，请检查");
            return;
        }

        // Entries are built in list order; MPAndroidChart expects them ascending by x, so the list
        // should already be sorted that way.
        List<Entry> entryList = new ArrayList<>();

        // Each point keeps its x and has its y narrowed to float.
        for (int i = 0; i < chartLineDataList.size(); i++) {
            LineChartData lineChartData = chartLineDataList.get(i);
            entryList.add(new Entry(lineChartData.getX(), (float) lineChartData.getY()));
        }

        // The label given here is what refreshDataLine and delLineChartByName later search for.
        LineDataSet lineDataSet = new LineDataSet(entryList, chartLineDataLabel);
        // Styling is chosen by exact, case-sensitive equality with baby数据; every other label
        // becomes a plain curve that cannot be highlighted.
        initLineDataSet(lineDataSet, setColor, chartLineDataLabel.equals("baby数据"));
        lineDataSet.setHighlightEnabled(chartLineDataLabel.equals("baby数据"));
        // An existing LineData means earlier series are present, and the new set joins them rather
        // than replacing them.
        LineData lineData = chart.getLineData();

        if (null == lineData) {
            // For the first series a new LineData is built around it and handed to the chart.
            lineData = new LineData(lineDataSet);
            chart.setData(lineData);
        } else {
            // Later sets go to the end of the list, so they are drawn above earlier ones, and
            // invalidate redraws with the added set.
            lineData.addDataSet(lineDataSet);
            chart.invalidate();
        }
    }

    /**
     * 刷新 data
     *
     * @param chart              chart
     * @param chartLineDataList  chartLineDataList
     * @param chartLineDataLabel chartLineDataLabel
     * @param setColor           setColor
     */
    public static void refreshDataLine(LineChart chart, final List<LineChartData> chartLineDataList,
                                       String chartLineDataLabel, int setColor) {

        // Replaces the series carrying this label with one rebuilt from the list. It acts only
        // when the chart already holds LineData; on an empty or cleared chart it does nothing, so
        // the first load must use addLineChart.
        if (null == chart || null == chartLineDataList || MyStringUtils.isEmpty(chartLineDataLabel)) {
            Logger.t(TAG).e("对象为空，请检查");
            return;
        }

        // The same null-label and null-list guard as addLineChart has passed; an empty list
        // therefore gives an empty replacement set.
        LineData lineData = chart.getLineData();

        if (null != lineData) {

            // The lookup ignores case and returns the first matching set; if earlier adds
            // duplicated a label, only that first copy is removed here.
            LineDataSet lineDataSet = (LineDataSet) lineData.getDataSetByLabel(chartLineDataLabel, true);

            // When no set carries the label, nothing is removed and the new set is simply added,
            // so refresh also works as an add on a chart that has data.
            if (null != lineDataSet) {
                lineData.removeDataSet(lineDataSet);
            }

            // A data set built from null starts with an empty entry list and is then filled point
            // by point.
            lineDataSet = new LineDataSet(null, chartLineDataLabel);
            initLineDataSet(lineDataSet, setColor, chartLineDataLabel.equals("baby数据"));
            // Points are appended in list order, x kept and y narrowed to float, as in
            // addLineChart.
            for (LineChartData lineChartData : chartLineDataList) {
                lineDataSet.addEntry(new Entry(lineChartData.getX(), (float) lineChartData.getY()));
            }
            // Highlighting follows the same exact-label rule as the styling above.
            lineDataSet.setHighlightEnabled(chartLineDataLabel.equals("baby数据"));
            // The new set lands at the end of the list, so after a refresh it draws on top, and
            // refreshing several series in turn leaves them in the order they were refreshed.
            chart.getLineData().addDataSet(lineDataSet);
            chart.invalidate();
        }
    }

    /**
     * 清除指定的线
     *
     * @param chart chart
     * @param name  name
     */
    public static void delLineChartByName(LineChart chart, String name) {

        // Removes the first data set whose label matches name, ignoring case. A null chart or
        // empty name is only logged.
        if (null == chart || MyStringUtils.isEmpty(name)) {
            Logger.t(TAG).e("对象为空，请检查");
            return;
        }

        // A chart without data, or without a set of that label, is left untouched.
        LineData lineData = chart.getLineData();
        if (null != lineData) {
            LineDataSet lineDataSet = (LineDataSet) lineData.getDataSetByLabel(name, true);
            if (null != lineDataSet) {
                // Only an actual removal triggers a redraw.
                lineData.removeDataSet(lineDataSet);
                chart.invalidate();
            }
        }
    }


    /**
     * 身高对比折线图 - 加载
     *
     * @param chart           chart
     * @param isInitialMethod isInitialMethod
     */
    public static void showHeightLineChart(Context context, LineChart chart,
                                           MyUserData.BabysBean babysBean, boolean isInitialMethod) {

        // Draws five reference curves for the child's gender: a getBabyGender() of 0 selects the
        // Boys getters, any other value the Girls ones. With isInitialMethod false each curve is
        // appended via addLineChart; with true each same-labeled curve is replaced via
        // refreshDataLine, which needs data already on the chart.
        if (null == chart || null == context || null == babysBean) {
            Logger.t(TAG).e("对象为空，请检查");
            return;
        }

        //折线 50th
        if (!isInitialMethod) {
            // 50th goes first, so on a fresh chart it creates the LineData the other curves then
            // join.
            addLineChart(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getHeightForBoys50thLineChart() :
                            BaseBabyDataLineChart.getHeightForGirls50thLineChart(),
                    "50th", ContextCompat.getColor(context, R.color.analyze_line_chart_50th));
        } else {
            // Because refresh matches by label alone, this also swaps a height 50th over a 50th
            // left by another five-curve method, such as the weight one.
            refreshDataLine(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getHeightForBoys50thLineChart() :
                            BaseBabyDataLineChart.getHeightForGirls50thLineChart(),
                    "50th", ContextCompat.getColor(context, R.color.analyze_line_chart_50th));
        }

        //折线 15th、85th
        if (!isInitialMethod) {
            // 15th and 85th share one color, as do 3rd and 97th below, so each symmetric pair
            // reads as a band around the 50th.
            addLineChart(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getHeightForBoys15thLineChart() :
                            BaseBabyDataLineChart.getHeightForGirls15thLineChart(),
                    "15th", ContextCompat.getColor(context, R.color.analyze_line_chart_15th_or_85th));
            // 85th is appended right after 15th, giving the add order 50th, 15th, 85th, 3rd, 97th.
            addLineChart(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getHeightForBoys85thLineChart() :
                            BaseBabyDataLineChart.getHeightForGirls85thLineChart(),
                    "85th", ContextCompat.getColor(context, R.color.analyze_line_chart_15th_or_85th));
        } else {
            // In refresh mode each curve is removed and re-appended, so after all five calls the
            // set order is again 50th, 15th, 85th, 3rd, 97th, following any other sets already
            // present.
            refreshDataLine(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getHeightForBoys15thLineChart() :
                            BaseBabyDataLineChart.getHeightForGirls15thLineChart(),
                    "15th", ContextCompat.getColor(context, R.color.analyze_line_chart_15th_or_85th));
            refreshDataLine(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getHeightForBoys85thLineChart() :
                            BaseBabyDataLineChart.getHeightForGirls85thLineChart(),
                    "85th", ContextCompat.getColor(context, R.color.analyze_line_chart_15th_or_85th));
        }

        //折线 3rd、97th
        if (!isInitialMethod) {
            addLineChart(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getHeightForBoys3rdLineChart() :
                            BaseBabyDataLineChart.getHeightForGirls3rdLineChart(),
                    "3rd", ContextCompat.getColor(context, R.color.analyze_line_chart_3rd_or_97th));
            // 97th is the last reference curve added, so it draws above the others until a later
            // series, such as the baby data, is appended.
            addLineChart(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getHeightForBoys97thLineChart() :
                            BaseBabyDataLineChart.getHeightForGirls97thLineChart(),
                    "97th", ContextCompat.getColor(context, R.color.analyze_line_chart_3rd_or_97th));
        } else {
            refreshDataLine(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getHeightForBoys3rdLineChart() :
                            BaseBabyDataLineChart.getHeightForGirls3rdLineChart(),
                    "3rd", ContextCompat.getColor(context, R.color.analyze_line_chart_3rd_or_97th));
            refreshDataLine(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getHeightForBoys97thLineChart() :
                            BaseBabyDataLineChart.getHeightForGirls97thLineChart(),
                    "97th", ContextCompat.getColor(context, R.color.analyze_line_chart_3rd_or_97th));
        }
    }

    /**
     * 身高对比折线图 - 加载 - China
     *
     * @param chart chart
     */
    public static void showChinaHeightLineChart(Context context, LineChart chart, MyUserData.BabysBean babysBean) {

        // Appends seven curves, -3SD through the median 中位数 to +3SD, with gender chosen as in
        // showHeightLineChart. There is no refresh mode: every call appends, so a chart already
        // holding these labels should be cleared first, for example with clearChainLineChartData.
        // Mirrored pairs share colors: -3SD and +3SD, -2SD and +2SD, -1SD and +1SD.
        if (null == chart || null == context || null == babysBean) {
            Logger.t(TAG).e("对象为空，请检查");
            return;
        }

        //第1条折线 -3SD
        addLineChart(chart, babysBean.getBabyGender() == 0 ?
                        BaseBabyDataLineChart.getChinaHeightForBoysA3SDLineChart() :
                        BaseBabyDataLineChart.getChinaHeightForGirlsA3SDLineChart(),
                "-3SD", ContextCompat.getColor(context, R.color.analyze_line_chart_3sd));
        //第2条折线 -2SD
        addLineChart(chart, babysBean.getBabyGender() == 0 ?
                        BaseBabyDataLineChart.getChinaHeightForBoysA2SDLineChart() :
                        BaseBabyDataLineChart.getChinaHeightForGirlsA2SDLineChart(),
                "-2SD", ContextCompat.getColor(context, R.color.analyze_line_chart_2sd));
        //第3条折线 -1SD
        addLineChart(chart, babysBean.getBabyGender() == 0 ?
                        BaseBabyDataLineChart.getChinaHeightForBoysA1SDLineChart() :
                        BaseBabyDataLineChart.getChinaHeightForGirlsA1SDLineChart(),
                "-1SD", ContextCompat.getColor(context, R.color.analyze_line_chart_1sd));
        //第4条折线 中位数
        addLineChart(chart, babysBean.getBabyGender() == 0 ?
                        BaseBabyDataLineChart.getChinaHeightForBoysMedianLineChart() :
                        BaseBabyDataLineChart.getChinaHeightForGirlsMedianLineChart(),
                "中位数", ContextCompat.getColor(context, R.color.analyze_line_chart_median));
        //第5条折线 +1SD
        addLineChart(chart, babysBean.getBabyGender() == 0 ?
                        BaseBabyDataLineChart.getChinaHeightForBoysB1SDLineChart() :
                        BaseBabyDataLineChart.getChinaHeightForGirlsB1SDLineChart(),
                "+1SD", ContextCompat.getColor(context, R.color.analyze_line_chart_1sd));
        //第6条折线 +2SD
        addLineChart(chart, babysBean.getBabyGender() == 0 ?
                        BaseBabyDataLineChart.getChinaHeightForBoysB2SDLineChart() :
                        BaseBabyDataLineChart.getChinaHeightForGirlsB2SDLineChart(),
                "+2SD", ContextCompat.getColor(context, R.color.analyze_line_chart_2sd));
        //第7条折线 +3SD
        addLineChart(chart, babysBean.getBabyGender() == 0 ?
                        BaseBabyDataLineChart.getChinaHeightForBoysB3SDLineChart() :
                        BaseBabyDataLineChart.getChinaHeightForGirlsB3SDLineChart(),
                "+3SD", ContextCompat.getColor(context, R.color.analyze_line_chart_3sd));
    }

    /**
     * 体重对比折线图 - 加载
     *
     * @param chart           chart
     * @param isInitialMethod isInitialMethod
     */
    public static void showWeightLineChart(Context context, LineChart chart,
                                           MyUserData.BabysBean babysBean, boolean isInitialMethod) {

        // Same five-curve pattern and add-or-refresh split as showHeightLineChart, using the
        // weight getters; any of the three arguments being null stops the method.
        if (null == context || null == chart || null == babysBean) {
            Logger.t(TAG).e("对象为空，请检查");
            return;
        }

        //折线 50th
        if (!isInitialMethod) {
            // On a chart with no data this first add creates the LineData; in refresh mode the
            // 50th call below would find none and do nothing.
            addLineChart(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getWeightForBoys50thLineChart() :
                            BaseBabyDataLineChart.getWeightForGirls50thLineChart(),
                    "50th", ContextCompat.getColor(context, R.color.analyze_line_chart_50th));
        } else {
            refreshDataLine(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getWeightForBoys50thLineChart() :
                            BaseBabyDataLineChart.getWeightForGirls50thLineChart(),
                    "50th", ContextCompat.getColor(context, R.color.analyze_line_chart_50th));
        }

        //折线 15th、85th
        if (!isInitialMethod) {
            addLineChart(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getWeightForBoys15thLineChart() :
                            BaseBabyDataLineChart.getWeightForGirls15thLineChart(),
                    "15th", ContextCompat.getColor(context, R.color.analyze_line_chart_15th_or_85th));
            addLineChart(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getWeightForBoys85thLineChart() :
                            BaseBabyDataLineChart.getWeightForGirls85thLineChart(),
                    "85th", ContextCompat.getColor(context, R.color.analyze_line_chart_15th_or_85th));
        } else {
            // Refreshing replaces by label, so the 15th and 85th drawn by any earlier five-curve
            // method are swapped for the weight ones.
            refreshDataLine(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getWeightForBoys15thLineChart() :
                            BaseBabyDataLineChart.getWeightForGirls15thLineChart(),
                    "15th", ContextCompat.getColor(context, R.color.analyze_line_chart_15th_or_85th));
            refreshDataLine(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getWeightForBoys85thLineChart() :
                            BaseBabyDataLineChart.getWeightForGirls85thLineChart(),
                    "85th", ContextCompat.getColor(context, R.color.analyze_line_chart_15th_or_85th));
        }

        //折线 3rd、97th
        if (!isInitialMethod) {
            addLineChart(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getWeightForBoys3rdLineChart() :
                            BaseBabyDataLineChart.getWeightForGirls3rdLineChart(),
                    "3rd", ContextCompat.getColor(context, R.color.analyze_line_chart_3rd_or_97th));
            addLineChart(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getWeightForBoys97thLineChart() :
                            BaseBabyDataLineChart.getWeightForGirls97thLineChart(),
                    "97th", ContextCompat.getColor(context, R.color.analyze_line_chart_3rd_or_97th));
        } else {
            refreshDataLine(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getWeightForBoys3rdLineChart() :
                            BaseBabyDataLineChart.getWeightForGirls3rdLineChart(),
                    "3rd", ContextCompat.getColor(context, R.color.analyze_line_chart_3rd_or_97th));
            refreshDataLine(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getWeightForBoys97thLineChart() :
                            BaseBabyDataLineChart.getWeightForGirls97thLineChart(),
                    "97th", ContextCompat.getColor(context, R.color.analyze_line_chart_3rd_or_97th));
        }
    }

    /**
     * 体重对比折线图 - 加载 - China
     *
     * @param chart chart
     */
    public static void showChinaWeightLineChart(Context context, LineChart chart, MyUserData.BabysBean babysBean) {

        // Seven weight curves appended from -3SD to +3SD with the China weight getters and the
        // same color pairing as the China height method; it too only appends.
        if (null == chart || null == context || null == babysBean) {
            Logger.t(TAG).e("对象为空，请检查");
            return;
        }

        //第1条折线 -3SD
        addLineChart(chart, babysBean.getBabyGender() == 0 ?
                        BaseBabyDataLineChart.getChinaWeightForBoysA3SDLineChart() :
                        BaseBabyDataLineChart.getChinaWeightForGirlsA3SDLineChart(),
                "-3SD", ContextCompat.getColor(context, R.color.analyze_line_chart_3sd));
        //第2条折线 -2SD
        addLineChart(chart, babysBean.getBabyGender() == 0 ?
                        BaseBabyDataLineChart.getChinaWeightForBoysA2SDLineChart() :
                        BaseBabyDataLineChart.getChinaWeightForGirlsA2SDLineChart(),
                "-2SD", ContextCompat.getColor(context, R.color.analyze_line_chart_2sd));
        //第3条折线 -1SD
        addLineChart(chart, babysBean.getBabyGender() == 0 ?
                        BaseBabyDataLineChart.getChinaWeightForBoysA1SDLineChart() :
                        BaseBabyDataLineChart.getChinaWeightForGirlsA1SDLineChart(),
                "-1SD", ContextCompat.getColor(context, R.color.analyze_line_chart_1sd));
        //第4条折线 中位数
        addLineChart(chart, babysBean.getBabyGender() == 0 ?
                        BaseBabyDataLineChart.getChinaWeightForBoysMedianLineChart() :
                        BaseBabyDataLineChart.getChinaWeightForGirlsMedianLineChart(),
                "中位数", ContextCompat.getColor(context, R.color.analyze_line_chart_median));
        //第5条折线 +1SD
        addLineChart(chart, babysBean.getBabyGender() == 0 ?
                        BaseBabyDataLineChart.getChinaWeightForBoysB1SDLineChart() :
                        BaseBabyDataLineChart.getChinaWeightForGirlsB1SDLineChart(),
                "+1SD", ContextCompat.getColor(context, R.color.analyze_line_chart_1sd));
        //第6条折线 +2SD
        addLineChart(chart, babysBean.getBabyGender() == 0 ?
                        BaseBabyDataLineChart.getChinaWeightForBoysB2SDLineChart() :
                        BaseBabyDataLineChart.getChinaWeightForGirlsB2SDLineChart(),
                "+2SD", ContextCompat.getColor(context, R.color.analyze_line_chart_2sd));
        //第7条折线 +3SD
        addLineChart(chart, babysBean.getBabyGender() == 0 ?
                        BaseBabyDataLineChart.getChinaWeightForBoysB3SDLineChart() :
                        BaseBabyDataLineChart.getChinaWeightForGirlsB3SDLineChart(),
                "+3SD", ContextCompat.getColor(context, R.color.analyze_line_chart_3sd));
    }

    /**
     * BMI - 加载 - CHINA
     *
     * @param chart chart
     */
    public static void showChinaBmiLineChart(Context context, LineChart chart, MyUserData.BabysBean babysBean) {

        // Unlike the other China methods, the gender value goes to getChinaBmiLineChart unchanged
        // along with an index, instead of being tested against 0 here. Indexes pair with labels as
        // written: -3SD 3, -2SD 2, -1SD 1, 中位数 0, +1SD 4, +2SD 5, +3SD 6; what each index selects
        // is decided inside getChinaBmiLineChart. Every call appends.
        if (null == chart || null == context || null == babysBean) {
            Logger.t(TAG).e("对象为空，请检查");
            return;
        }

        //第1条折线 -3SD
        addLineChart(chart, BaseBabyDataLineChart.getChinaBmiLineChart(babysBean.getBabyGender(), 3),
                "-3SD", ContextCompat.getColor(context, R.color.analyze_line_chart_3sd));
        //第2条折线 -2SD
        addLineChart(chart, BaseBabyDataLineChart.getChinaBmiLineChart(babysBean.getBabyGender(), 2),
                "-2SD", ContextCompat.getColor(context, R.color.analyze_line_chart_2sd));
        //第3条折线 -1SD
        addLineChart(chart, BaseBabyDataLineChart.getChinaBmiLineChart(babysBean.getBabyGender(), 1),
                "-1SD", ContextCompat.getColor(context, R.color.analyze_line_chart_1sd));
        //第4条折线 中位数
        addLineChart(chart, BaseBabyDataLineChart.getChinaBmiLineChart(babysBean.getBabyGender(), 0),
                "中位数", ContextCompat.getColor(context, R.color.analyze_line_chart_median));
        //第5条折线 +1SD
        addLineChart(chart, BaseBabyDataLineChart.getChinaBmiLineChart(babysBean.getBabyGender(), 4),
                "+1SD", ContextCompat.getColor(context, R.color.analyze_line_chart_1sd));
        //第6条折线 +2SD
        addLineChart(chart, BaseBabyDataLineChart.getChinaBmiLineChart(babysBean.getBabyGender(), 5),
                "+2SD", ContextCompat.getColor(context, R.color.analyze_line_chart_2sd));
        //第7条折线 +3SD
        addLineChart(chart, BaseBabyDataLineChart.getChinaBmiLineChart(babysBean.getBabyGender(), 6),
                "+3SD", ContextCompat.getColor(context, R.color.analyze_line_chart_3sd));

    }

    /**
     * 头围对比折线图 - 加载
     *
     * @param chart           chart
     * @param isInitialMethod isInitialMethod
     */
    public static void showHeadCircleLineChart(Context context, LineChart chart,
                                               MyUserData.BabysBean babysBean, boolean isInitialMethod) {
        // Five head-circle curves, in the same order and with the same add-or-refresh split as
        // showHeightLineChart.
        if (null == context || null == chart || null == babysBean) {
            Logger.t(TAG).e("对象为空，请检查");
            return;
        }

        //折线 50th
        if (!isInitialMethod) {
            // Gender 0 takes the Boys head-circle curve; every other value takes the Girls one.
            addLineChart(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getHeadCircleForBoys50thLineChart() :
                            BaseBabyDataLineChart.getHeadCircleForGirls50thLineChart(),
                    "50th", ContextCompat.getColor(context, R.color.analyze_line_chart_50th));
        } else {
            refreshDataLine(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getHeadCircleForBoys50thLineChart() :
                            BaseBabyDataLineChart.getHeadCircleForGirls50thLineChart(),
                    "50th", ContextCompat.getColor(context, R.color.analyze_line_chart_50th));
        }

        //折线 15th、85th
        if (!isInitialMethod) {
            addLineChart(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getHeadCircleForBoys15thLineChart() :
                            BaseBabyDataLineChart.getHeadCircleForGirls15thLineChart(),
                    "15th", ContextCompat.getColor(context, R.color.analyze_line_chart_15th_or_85th));
            addLineChart(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getHeadCircleForBoys85thLineChart() :
                            BaseBabyDataLineChart.getHeadCircleForGirls85thLineChart(),
                    "85th", ContextCompat.getColor(context, R.color.analyze_line_chart_15th_or_85th));
        } else {
            refreshDataLine(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getHeadCircleForBoys15thLineChart() :
                            BaseBabyDataLineChart.getHeadCircleForGirls15thLineChart(),
                    "15th", ContextCompat.getColor(context, R.color.analyze_line_chart_15th_or_85th));
            refreshDataLine(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getHeadCircleForBoys85thLineChart() :
                            BaseBabyDataLineChart.getHeadCircleForGirls85thLineChart(),
                    "85th", ContextCompat.getColor(context, R.color.analyze_line_chart_15th_or_85th));
        }

        //折线 3rd、97th
        if (!isInitialMethod) {
            addLineChart(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getHeadCircleForBoys3rdLineChart() :
                            BaseBabyDataLineChart.getHeadCircleForGirls3rdLineChart(),
                    "3rd", ContextCompat.getColor(context, R.color.analyze_line_chart_3rd_or_97th));
            addLineChart(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getHeadCircleForBoys97thLineChart() :
                            BaseBabyDataLineChart.getHeadCircleForGirls97thLineChart(),
                    "97th", ContextCompat.getColor(context, R.color.analyze_line_chart_3rd_or_97th));
        } else {
            refreshDataLine(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getHeadCircleForBoys3rdLineChart() :
                            BaseBabyDataLineChart.getHeadCircleForGirls3rdLineChart(),
                    "3rd", ContextCompat.getColor(context, R.color.analyze_line_chart_3rd_or_97th));
            refreshDataLine(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getHeadCircleForBoys97thLineChart() :
                            BaseBabyDataLineChart.getHeadCircleForGirls97thLineChart(),
                    "97th", ContextCompat.getColor(context, R.color.analyze_line_chart_3rd_or_97th));
        }
    }

    /**
     * 头围对比折线图 - 加载 - China
     *
     * @param chart chart
     */
    public static void showChinaHeadCircleLineChart(Context context, LineChart chart, MyUserData.BabysBean babysBean) {

        // Seven head-circle curves appended from -3SD to +3SD using the China head-circle getters,
        // gender chosen by comparison with 0; like the other China methods it never refreshes.
        if (null == chart || null == context || null == babysBean) {
            Logger.t(TAG).e("对象为空，请检查");
            return;
        }

        //第1条折线 -3SD
        addLineChart(chart, babysBean.getBabyGender() == 0 ?
                        BaseBabyDataLineChart.getChinaHeadCircleForBoysA3SDLineChart() :
                        BaseBabyDataLineChart.getChinaHeadCircleForGirlsA3SDLineChart(),
                "-3SD", ContextCompat.getColor(context, R.color.analyze_line_chart_3sd));
        //第2条折线 -2SD
        addLineChart(chart, babysBean.getBabyGender() == 0 ?
                        BaseBabyDataLineChart.getChinaHeadCircleForBoysA2SDLineChart() :
                        BaseBabyDataLineChart.getChinaHeadCircleForGirlsA2SDLineChart(),
                "-2SD", ContextCompat.getColor(context, R.color.analyze_line_chart_2sd));
        //第3条折线 -1SD
        addLineChart(chart, babysBean.getBabyGender() == 0 ?
                        BaseBabyDataLineChart.getChinaHeadCircleForBoysA1SDLineChart() :
                        BaseBabyDataLineChart.getChinaHeadCircleForGirlsA1SDLineChart(),
                "-1SD", ContextCompat.getColor(context, R.color.analyze_line_chart_1sd));
        //第4条折线 中位数
        addLineChart(chart, babysBean.getBabyGender() == 0 ?
                        BaseBabyDataLineChart.getChinaHeadCircleForBoysMedianLineChart() :
                        BaseBabyDataLineChart.getChinaHeadCircleForGirlsMedianLineChart(),
                "中位数", ContextCompat.getColor(context, R.color.analyze_line_chart_median));
        //第5条折线 +1SD
        addLineChart(chart, babysBean.getBabyGender() == 0 ?
                        BaseBabyDataLineChart.getChinaHeadCircleForBoysB1SDLineChart() :
                        BaseBabyDataLineChart.getChinaHeadCircleForGirlsB1SDLineChart(),
                "+1SD", ContextCompat.getColor(context, R.color.analyze_line_chart_1sd));
        //第6条折线 +2SD
        addLineChart(chart, babysBean.getBabyGender() == 0 ?
                        BaseBabyDataLineChart.getChinaHeadCircleForBoysB2SDLineChart() :
                        BaseBabyDataLineChart.getChinaHeadCircleForGirlsB2SDLineChart(),
                "+2SD", ContextCompat.getColor(context, R.color.analyze_line_chart_2sd));
        //第7条折线 +3SD
        addLineChart(chart, babysBean.getBabyGender() == 0 ?
                        BaseBabyDataLineChart.getChinaHeadCircleForBoysB3SDLineChart() :
                        BaseBabyDataLineChart.getChinaHeadCircleForGirlsB3SDLineChart(),
                "+3SD", ContextCompat.getColor(context, R.color.analyze_line_chart_3sd));

    }

    /**
     * BMI折线图 - 加载
     *
     * @param chart           chart
     * @param isInitialMethod isInitialMethod
     */
    public static void showBMILineChart(Context context, LineChart chart,
                                        MyUserData.BabysBean babysBean, boolean isInitialMethod) {
        // Five BMI curves with the same labels as the other five-curve methods, so refresh mode
        // can replace curves those methods left on the chart.
        if (null == context|| null == chart || null == babysBean) {
            Logger.t(TAG).e("对象为空，请检查");
            return;
        }

        //折线 50th
        if (!isInitialMethod) {
            // The 50th curve is added first, so it creates the LineData on an empty chart.
            addLineChart(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getBMIForBoys50thLineChart() :
                            BaseBabyDataLineChart.getBMIForGirls50thLineChart(),
                    "50th", ContextCompat.getColor(context, R.color.analyze_line_chart_50th));
        } else {
            refreshDataLine(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getBMIForBoys50thLineChart() :
                            BaseBabyDataLineChart.getBMIForGirls50thLineChart(),
                    "50th", ContextCompat.getColor(context, R.color.analyze_line_chart_50th));
        }

        //折线 15th、85th
        if (!isInitialMethod) {
            addLineChart(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getBMIForBoys15thLineChart() :
                            BaseBabyDataLineChart.getBMIForGirls15thLineChart(),
                    "15th", ContextCompat.getColor(context, R.color.analyze_line_chart_15th_or_85th));
            addLineChart(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getBMIForBoys85thLineChart() :
                            BaseBabyDataLineChart.getBMIForGirls85thLineChart(),
                    "85th", ContextCompat.getColor(context, R.color.analyze_line_chart_15th_or_85th));
        } else {
            refreshDataLine(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getBMIForBoys15thLineChart() :
                            BaseBabyDataLineChart.getBMIForGirls15thLineChart(),
                    "15th", ContextCompat.getColor(context, R.color.analyze_line_chart_15th_or_85th));
            refreshDataLine(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getBMIForBoys85thLineChart() :
                            BaseBabyDataLineChart.getBMIForGirls85thLineChart(),
                    "85th", ContextCompat.getColor(context, R.color.analyze_line_chart_15th_or_85th));
        }

        //折线 3rd、97th
        if (!isInitialMethod) {
            addLineChart(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getBMIForBoys3rdLineChart() :
                            BaseBabyDataLineChart.getBMIForGirls3rdLineChart(),
                    "3rd", ContextCompat.getColor(context, R.color.analyze_line_chart_3rd_or_97th));
            addLineChart(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getBMIForBoys97thLineChart() :
                            BaseBabyDataLineChart.getBMIForGirls97thLineChart(),
                    "97th", ContextCompat.getColor(context, R.color.analyze_line_chart_3rd_or_97th));
        } else {
            refreshDataLine(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getBMIForBoys3rdLineChart() :
                            BaseBabyDataLineChart.getBMIForGirls3rdLineChart(),
                    "3rd", ContextCompat.getColor(context, R.color.analyze_line_chart_3rd_or_97th));
            refreshDataLine(chart, babysBean.getBabyGender() == 0 ?
                            BaseBabyDataLineChart.getBMIForBoys97thLineChart() :
                            BaseBabyDataLineChart.getBMIForGirls97thLineChart(),
                    "97th", ContextCompat.getColor(context, R.color.analyze_line_chart_3rd_or_97th));
        }
    }

    /**
     * 孩子历史数据折线图 - 加载
     *
     * @param chart          chart
     * @param isInitialMetho isInitialMetho
     */
    public static void showBabyHistoryData(Context context, LineChart chart,
                                           List<LineChartData> chartDataList,
                                           String lineChartTitle, boolean isInitialMetho) {

        // Shows the child's own points as the baby数据 series and adds lineChartTitle as an extra
        // legend item in the baby color. chartDataList is dereferenced without a null check, so
        // callers must pass a list, possibly empty.
        if (null == context || null == chart || MyStringUtils.isEmpty(lineChartTitle)) {
            Logger.t(TAG).e("对象为空，请检查");
            return;
        }

        if (chartDataList.size() > 0) {

            Legend legend = chart.getLegend();
            // setExtra adds one legend entry, the baby color with the given title, after those
            // computed from the data sets; it has to come before notifyDataSetChanged so the
            // recompute includes it.
            legend.setExtra(new int[]{ContextCompat.getColor(context, R.color.analyze_line_chart_baby_data)},
                    new String[]{lineChartTitle});
            // Recomputes the chart from its current data sets, which rebuilds the legend entries
            // together with the extra.
            chart.notifyDataSetChanged();
            // Pins that computed list as custom entries, so later recomputes keep it rather than
            // rebuild it from the data sets; setLegend's resetCustom releases it. On a first load
            // the list is taken before the baby series exists, so the legend shows the title
            // entry, not a separate baby数据 item.
            legend.setCustom(legend.getEntries());

            // The flag chooses append for a first load and replace for later updates, as in the
            // five-curve methods.
            if (!isInitialMetho) {
                addLineChart(chart, chartDataList,
                        "baby数据", ContextCompat.getColor(context, R.color.analyze_line_chart_baby_data));
            } else {
                // Replacing needs data already on the chart; if the chart has none,
                // refreshDataLine adds nothing.
                refreshDataLine(chart, chartDataList, "baby数据",
                        ContextCompat.getColor(context, R.color.analyze_line_chart_baby_data));
            }
        } else {
            // With an empty list the baby series drawn before is removed, and the legend is left as
            // it was.
            delLineChartByName(chart, "baby数据");
        }
    }
}
