/*
 * Loads two growth-reference datasets from JSON files in the app's assets into static fields. It
 * then turns each stored series into a list of LineChartData points for charting. readLocalJson
 * fills the data field (BaseData), and readChainLocalJson fills chinaData (ChinaLineData); each
 * getter reads one of those fields, so the matching loader must run first or the getter
 * dereferences null. A getter walks sex, then measure (height, weight, head size or BMI), then one
 * percentile or SD list, and copies each element's x and y into a new LineChartData in source
 * order. The single-series getters return null for a missing or empty series, while
 * getChinaBmiLineChart picks a series from its arguments and returns an empty list instead.
 */
package com.raldevex.utils;

import android.content.Context;
import android.text.TextUtils;

import com.raldevex.module.analyze.entity.BaseData;
import com.raldevex.module.analyze.entity.ChinaLineData;
import com.raldevex.module.analyze.entity.LineChartData;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static and nothing here creates an instance, so the two parsed datasets are
 * shared by all callers in the process and stay until a loader replaces them.
 */
public class BaseBabyDataLineChart {

    /**
     * Set only by readLocalJson and read by every getter whose name lacks the China prefix. It
     * stays null until a load succeeds with non-empty text, and a later failed or empty load keeps
     * the previous value.
     */
    private static BaseData data;
    /**
     * Filled by readChainLocalJson and read by every getChina method, including
     * getChinaBmiLineChart. The same rules hold: it is null until loaded, and a failed load keeps
     * the old value.
     */
    private static ChinaLineData chinaData;

    /**
     * Reads the asset at path into one buffer, decodes it as GB2312 and parses it with Gson into
     * data. Any exception inside the try, such as a missing asset or malformed JSON, is printed
     * and swallowed, so the caller gets no failure signal and data keeps what it held before.
     */
    public static void readLocalJson(Context context, String path){
        // Declared outside the try so the finally block can reach it; it stays null if open
        // throws, which is why the close below is guarded.
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().getAssets().open(path);
            // The buffer is sized from available() and filled by the single read call below; the
            // bytes are then decoded as a whole.
            int available = inputStream.available();

            byte[] buffer = new byte[available];
            inputStream.read(buffer);
            // Decodes with the named GB2312 charset rather than the platform default, so non-ASCII
            // text in the asset must be stored in that encoding to come through intact. If the
            // runtime lacks the charset, the exception is caught by the catch below.
            String json = new String(buffer,"GB2312");

            // An empty decode, as from a zero-length asset, skips parsing and leaves data
            // unchanged.
            if (!TextUtils.isEmpty(json)){
                // A new Gson instance is made on each call, and the JSON keys must match the field
                // layout of BaseData. The parsed tree replaces the previous one in a single
                // assignment, so getters never see a half-filled mix of old and new.
                data = new Gson().fromJson(json,BaseData.class);
            }

        } catch (Exception e) {
            // Only printed; without a rethrow, later getters see either the old data or null.
            e.printStackTrace();
        } finally {
            // Runs on both success and failure so the asset stream is released; a close error is
            // printed and ignored.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same read, decode and parse steps as readLocalJson, but the result goes into
     * chinaData as a ChinaLineData. The two loaders are independent, so running one never clears
     * or fills the other, and each set of getters needs its own loader to have run.
     */
    public static void readChainLocalJson(Context context, String path){
        InputStream inputStream = null;
        try {
            // path is relative to the assets root; the caller chooses which file, and only the
            // target type differs from readLocalJson.
            inputStream = context.getResources().getAssets().open(path);
            int available = inputStream.available();

            byte[] buffer = new byte[available];
            inputStream.read(buffer);
            // Both loaders decode as GB2312, so both asset files need that encoding.
            String json = new String(buffer,"GB2312");

            // An empty file is skipped, and chinaData keeps its prior value.
            if (!TextUtils.isEmpty(json)){
                // Gson fills ChinaLineData from the JSON keys; fields absent from the file stay at
                // their Java defaults.
                chinaData = new Gson().fromJson(json,ChinaLineData.class);
            }

        } catch (Exception e) {
            // Printed and swallowed as in readLocalJson, so callers cannot tell a failed load from
            // a successful one.
            e.printStackTrace();
        } finally {
            // Closes the stream whether parsing succeeded or not.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 男宝的身高3rd
     */

    public static List<LineChartData> getHeightForBoys3rdLineChart(){
        // Logged under a fixed tag on each call. The height getters log here, while the weight,
        // head-size and BMI getters below do not.
        LogUtils.d("曲线","获取WHO源数据->男孩身高，3rd");
        // A fresh list is built on every call, so callers may change it without affecting later
        // calls; it is thrown away when the series turns out empty.
        List<LineChartData> lineChartDataList = new ArrayList<>();

        // Requires readLocalJson to have loaded data first; with data still null this line throws
        // NullPointerException before any check runs.
        List<BaseData.BoysBean.HeightBean.W3rdBean> w_3rd = data.getBoys().getHeight().getW_3rd();

        // A null series and an empty series both lead to null, never to an empty list, so callers
        // must null-check the result.
        if (w_3rd!=null && w_3rd.size() > 0){

            // Points keep the source order; a series of three elements gives three LineChartData,
            // first element first.
            for (BaseData.BoysBean.HeightBean.W3rdBean w3rdBean : w_3rd) {

                // Only x and y are copied; no other field of the element reaches the chart data.
                LineChartData lineChartData = new LineChartData(w3rdBean.getX(), w3rdBean.getY());
                lineChartDataList.add(lineChartData);

            }

            return lineChartDataList;

        }else {

            // Signals that the 3rd list is absent or empty in the loaded data.
            return null;

        }

    }

    /**
     * Same conversion as the 3rd series, reading the boys' height 15th list from data. The result
     * is a new list of points in source order, or null if that list is null or empty.
     */
    public static List<LineChartData> getHeightForBoys15thLineChart(){
        LogUtils.d("曲线","获取WHO源数据->男孩身高，15th");
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Throws NullPointerException if readLocalJson has not yet stored data, since nothing
        // checks the field first.
        List<BaseData.BoysBean.HeightBean.W15thBean> w_15th = data.getBoys().getHeight().getW_15th();

        if (w_15th!=null && w_15th.size() > 0){


            for (BaseData.BoysBean.HeightBean.W15thBean w15thBean : w_15th) {

                LineChartData lineChartData = new LineChartData(w15thBean.getX(), w15thBean.getY());
                lineChartDataList.add(lineChartData);
            }

            // Returned only after at least one point was added, so a non-null result is never
            // empty.
            return lineChartDataList;

        }else {

            return null;

        }

    }

    /**
     * Boys' height 50th curve from data, with the same null-for-missing-or-empty rule as the other
     * boys' height getters.
     */
    public static List<LineChartData> getHeightForBoys50thLineChart(){
        LogUtils.d("曲线","获取WHO源数据->男孩身高，50th");
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Walks the boys branch, then height, then the 50th list.
        List<BaseData.BoysBean.HeightBean.W50thBean> w_50th = data.getBoys().getHeight().getW_50th();

        if (w_50th!=null && w_50th.size() > 0){


            for (BaseData.BoysBean.HeightBean.W50thBean w50thBean : w_50th) {

                LineChartData lineChartData = new LineChartData(w50thBean.getX(), w50thBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            // A caller drawing several curves must check each one, because one series can be null
            // while the others load.
            return null;

        }
    }

    /**
     * Boys' height 85th curve; it reads data, so readLocalJson must have run.
     */
    public static List<LineChartData> getHeightForBoys85thLineChart(){
        LogUtils.d("曲线","获取WHO源数据->男孩身高，85th");
        List<LineChartData> lineChartDataList = new ArrayList<>();
        List<BaseData.BoysBean.HeightBean.W85thBean> w_85th = data.getBoys().getHeight().getW_85th();

        // Example: a list of 0 elements fails size() > 0 and returns null, and a list of 5
        // elements returns 5 points.
        if (w_85th!=null && w_85th.size() > 0){


            for (BaseData.BoysBean.HeightBean.W85thBean w85thBean : w_85th) {

                LineChartData lineChartData = new LineChartData(w85thBean.getX(), w85thBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Boys' height 97th curve, the last of the boys' percentile height getters.
     */
    public static List<LineChartData> getHeightForBoys97thLineChart(){
        LogUtils.d("曲线","获取WHO源数据->男孩身高，97th");
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // The loop below only reads from this list, taking x and y from each element.
        List<BaseData.BoysBean.HeightBean.W97thBean> w_97th = data.getBoys().getHeight().getW_97th();

        if (w_97th!=null && w_97th.size() > 0){


            for (BaseData.BoysBean.HeightBean.W97thBean w97thBean : w_97th) {

                LineChartData lineChartData = new LineChartData(w97thBean.getX(), w97thBean.getY());
                lineChartDataList.add(lineChartData);
            }

            // The list returned is the newly built one, not the parsed list, so changing it leaves
            // data untouched.
            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * First of the China-source height getters. It reads chinaData, which readChainLocalJson
     * fills, not data, so calling it after only readLocalJson throws NullPointerException.
     */
    public static List<LineChartData> getChinaHeightForBoysA3SDLineChart(){
        LogUtils.d("曲线","获取China源数据->男孩身高，-3SD");
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // A3SD list of the boys' height branch; the local is named w_3_sd but holds A3SD elements.
        List<ChinaLineData.BoysBean.HeightBean.A3SDBean> w_3_sd = chinaData.getBoys().getHeight().getA3SD();
        // A null or empty A3SD list gives a null result, the same rule as the percentile getters.
        if (w_3_sd!=null && w_3_sd.size() > 0){


            for (ChinaLineData.BoysBean.HeightBean.A3SDBean a3SDBean : w_3_sd) {

                LineChartData lineChartData = new LineChartData(a3SDBean.getX(), a3SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Boys' height A2SD curve from chinaData.
     */
    public static List<LineChartData> getChinaHeightForBoysA2SDLineChart(){
        LogUtils.d("曲线","获取China源数据->男孩身高，-2SD");
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // The iteration order of this list becomes the point order in the returned chart data.
        List<ChinaLineData.BoysBean.HeightBean.A2SDBean> w_2_sd = chinaData.getBoys().getHeight().getA2SD();
        if (w_2_sd!=null && w_2_sd.size() > 0){


            for (ChinaLineData.BoysBean.HeightBean.A2SDBean a2SDBean : w_2_sd) {

                LineChartData lineChartData = new LineChartData(a2SDBean.getX(), a2SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            // null again for a missing or empty A2SD list.
            return null;

        }
    }

    /**
     * Boys' height A1SD curve from chinaData. The log call runs before any data access, so a log
     * line appears even when the call then throws.
     */
    public static List<LineChartData> getChinaHeightForBoysA1SDLineChart(){
        LogUtils.d("曲线","获取China源数据->男孩身高，-1SD");
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // The China height getters differ only in this accessor call; the loop and the return
        // rules are the same in each.
        List<ChinaLineData.BoysBean.HeightBean.A1SDBean> w_1_sd = chinaData.getBoys().getHeight().getA1SD();
        if (w_1_sd!=null && w_1_sd.size() > 0){


            for (ChinaLineData.BoysBean.HeightBean.A1SDBean a1SDBean : w_1_sd) {

                LineChartData lineChartData = new LineChartData(a1SDBean.getX(), a1SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Boys' height median curve from chinaData.
     */
    public static List<LineChartData> getChinaHeightForBoysMedianLineChart(){
        LogUtils.d("曲线","获取China源数据->男孩身高，中位数");
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // MedianBean elements supply x and y in the same way as the SD beans.
        List<ChinaLineData.BoysBean.HeightBean.MedianBean> median = chinaData.getBoys().getHeight().getMedian();
        if (median!=null && median.size() > 0){


            for (ChinaLineData.BoysBean.HeightBean.MedianBean medianBean : median) {

                LineChartData lineChartData = new LineChartData(medianBean.getX(), medianBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Boys' height B1SD curve; the B-prefixed getters read the lists their log text marks with a
     * plus sign, +1SD here.
     */
    public static List<LineChartData> getChinaHeightForBoysB1SDLineChart(){
        LogUtils.d("曲线","获取China源数据->男孩身高，+1SD");
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Needs readChainLocalJson to have stored chinaData; otherwise this chain throws.
        List<ChinaLineData.BoysBean.HeightBean.B1SDBean> b1_sd = chinaData.getBoys().getHeight().getB1SD();
        if (b1_sd!=null && b1_sd.size() > 0){


            for (ChinaLineData.BoysBean.HeightBean.B1SDBean b1SDBean : b1_sd) {

                LineChartData lineChartData = new LineChartData(b1SDBean.getX(), b1SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Boys' height B2SD curve from chinaData.
     */
    public static List<LineChartData> getChinaHeightForBoysB2SDLineChart(){
        LogUtils.d("曲线","获取China源数据->男孩身高，+2SD");
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Example: if B2SD holds two elements, the result holds two LineChartData whose x and y
        // equal theirs, in the same order.
        List<ChinaLineData.BoysBean.HeightBean.B2SDBean> b2_sd = chinaData.getBoys().getHeight().getB2SD();
        if (b2_sd!=null && b2_sd.size() > 0){


            for (ChinaLineData.BoysBean.HeightBean.B2SDBean b2SDBean : b2_sd) {

                LineChartData lineChartData = new LineChartData(b2SDBean.getX(), b2SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Boys' height B3SD curve, the last of the China boys' height getters.
     */
    public static List<LineChartData> getChinaHeightForBoysB3SDLineChart(){
        LogUtils.d("曲线","获取China源数据->男孩身高，+3SD");
        List<LineChartData> lineChartDataList = new ArrayList<>();
        List<ChinaLineData.BoysBean.HeightBean.B3SDBean> b3_sd = chinaData.getBoys().getHeight().getB3SD();
        if (b3_sd!=null && b3_sd.size() > 0){


            for (ChinaLineData.BoysBean.HeightBean.B3SDBean b3SDBean : b3_sd) {

                LineChartData lineChartData = new LineChartData(b3SDBean.getX(), b3SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            // Returns null rather than an empty list, as every single-series getter in this class
            // does.
            return null;

        }
    }

    /**
     * 女宝的身高数据
     */

    public static List<LineChartData> getHeightForGirls3rdLineChart(){
        // Girls' height 3rd curve from data, read through the girls branch instead of the boys
        // branch.
        LogUtils.d("曲线","获取WHO源数据->女孩身高，3rd");
        List<LineChartData> lineChartDataList = new ArrayList<>();

        // getGirls().getHeight() yields the HeightBeanX type, a different nested class from the
        // boys' HeightBean, with X-suffixed element types.
        List<BaseData.GirlsBean.HeightBeanX.W3rdBeanXXXX> w_3rd = data.getGirls().getHeight().getW_3rd();

        // A missing or empty girls' list returns null and has no effect on the boys' curves, which
        // read other lists.
        if (w_3rd!=null && w_3rd.size() > 0){

            for (BaseData.GirlsBean.HeightBeanX.W3rdBeanXXXX w3rdBean : w_3rd) {

                LineChartData lineChartData = new LineChartData(w3rdBean.getX(),w3rdBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }

    }

    /**
     * Girls' height 15th curve; readLocalJson must run before this.
     */
    public static List<LineChartData> getHeightForGirls15thLineChart(){
        LogUtils.d("曲线","获取WHO源数据->女孩身高，15th");
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // NullPointerException here if data is still null, as in every data-backed getter.
        List<BaseData.GirlsBean.HeightBeanX.W15thBeanXXXX> w_15th = data.getGirls().getHeight().getW_15th();

        if (w_15th!=null && w_15th.size() > 0){


            for (BaseData.GirlsBean.HeightBeanX.W15thBeanXXXX w15thBean : w_15th) {

                LineChartData lineChartData = new LineChartData(w15thBean.getX(), w15thBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }

    }

    /**
     * Girls' height 50th curve from data.
     */
    public static List<LineChartData> getHeightForGirls50thLineChart(){
        LogUtils.d("曲线","获取WHO源数据->女孩身高，50th");
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Each call walks the chain again, so a later readLocalJson that replaces data changes
        // what the next call returns.
        List<BaseData.GirlsBean.HeightBeanX.W50thBeanXXXX> w_50th = data.getGirls().getHeight().getW_50th();

        if (w_50th!=null && w_50th.size() > 0){


            for (BaseData.GirlsBean.HeightBeanX.W50thBeanXXXX w50thBean : w_50th) {

                LineChartData lineChartData = new LineChartData(w50thBean.getX(), w50thBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Girls' height 85th curve from data.
     */
    public static List<LineChartData> getHeightForGirls85thLineChart(){
        LogUtils.d("曲线","获取WHO源数据->女孩身高，85th");
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Empty or null gives null; otherwise one point is made per element.
        List<BaseData.GirlsBean.HeightBeanX.W85thBeanXXXX> w_85th = data.getGirls().getHeight().getW_85th();

        if (w_85th!=null && w_85th.size() > 0){


            for (BaseData.GirlsBean.HeightBeanX.W85thBeanXXXX w85thBean : w_85th) {

                LineChartData lineChartData = new LineChartData(w85thBean.getX(), w85thBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Girls' height 97th curve, the last of the girls' percentile height getters.
     */
    public static List<LineChartData> getHeightForGirls97thLineChart(){
        LogUtils.d("曲线","获取WHO源数据->女孩身高，97th");
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // The elements are read in list order, and each x/y pair becomes one point.
        List<BaseData.GirlsBean.HeightBeanX.W97thBeanXXXX> w_97th = data.getGirls().getHeight().getW_97th();

        if (w_97th!=null && w_97th.size() > 0){


            for (BaseData.GirlsBean.HeightBeanX.W97thBeanXXXX w97thBean : w_97th) {

                LineChartData lineChartData = new LineChartData(w97thBean.getX(), w97thBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Girls' height A3SD curve; it reads chinaData through the girls branch.
     */
    public static List<LineChartData> getChinaHeightForGirlsA3SDLineChart(){
        LogUtils.d("曲线","获取China源数据->女孩身高，-3SD");
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Like the boys' version, the local w_3_sd holds the A3SD list.
        List<ChinaLineData.GirlsBean.HeightBean.A3SDBean> w_3_sd = chinaData.getGirls().getHeight().getA3SD();
        if (w_3_sd!=null && w_3_sd.size() > 0){


            for (ChinaLineData.GirlsBean.HeightBean.A3SDBean a3SDBean : w_3_sd) {

                LineChartData lineChartData = new LineChartData(a3SDBean.getX(), a3SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Girls' height A2SD curve from chinaData.
     */
    public static List<LineChartData> getChinaHeightForGirlsA2SDLineChart(){
        LogUtils.d("曲线","获取China源数据->女孩身高，-2SD");
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // A missing A2SD list gives null.
        List<ChinaLineData.GirlsBean.HeightBean.A2SDBean> w_2_sd = chinaData.getGirls().getHeight().getA2SD();
        if (w_2_sd!=null && w_2_sd.size() > 0){


            for (ChinaLineData.GirlsBean.HeightBean.A2SDBean a2SDBean : w_2_sd) {

                LineChartData lineChartData = new LineChartData(a2SDBean.getX(), a2SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Girls' height A1SD curve from chinaData.
     */
    public static List<LineChartData> getChinaHeightForGirlsA1SDLineChart(){
        LogUtils.d("曲线","获取China源数据->女孩身高，-1SD");
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Requires readChainLocalJson to have succeeded at least once.
        List<ChinaLineData.GirlsBean.HeightBean.A1SDBean> w_1_sd = chinaData.getGirls().getHeight().getA1SD();
        if (w_1_sd!=null && w_1_sd.size() > 0){


            for (ChinaLineData.GirlsBean.HeightBean.A1SDBean a1SDBean : w_1_sd) {

                LineChartData lineChartData = new LineChartData(a1SDBean.getX(), a1SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Girls' height median curve from chinaData.
     */
    public static List<LineChartData> getChinaHeightForGirlsMedianLineChart(){
        LogUtils.d("曲线","获取China源数据->女孩身高，中位数");
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Source order is kept, so the points come out in whatever x order the file lists them.
        List<ChinaLineData.GirlsBean.HeightBean.MedianBean> median = chinaData.getGirls().getHeight().getMedian();
        if (median!=null && median.size() > 0){


            for (ChinaLineData.GirlsBean.HeightBean.MedianBean medianBean : median) {

                LineChartData lineChartData = new LineChartData(medianBean.getX(), medianBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Girls' height B1SD curve from chinaData.
     */
    public static List<LineChartData> getChinaHeightForGirlsB1SDLineChart(){
        LogUtils.d("曲线","获取China源数据->女孩身高，+1SD");
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Null or empty gives null.
        List<ChinaLineData.GirlsBean.HeightBean.B1SDBean> b1_sd = chinaData.getGirls().getHeight().getB1SD();
        if (b1_sd!=null && b1_sd.size() > 0){


            for (ChinaLineData.GirlsBean.HeightBean.B1SDBean b1SDBean : b1_sd) {

                LineChartData lineChartData = new LineChartData(b1SDBean.getX(), b1SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Girls' height B2SD curve from chinaData.
     */
    public static List<LineChartData> getChinaHeightForGirlsB2SDLineChart(){
        LogUtils.d("曲线","获取China源数据->女孩身高，+2SD");
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Example: three B2SD elements give a three-point list with the same x and y values.
        List<ChinaLineData.GirlsBean.HeightBean.B2SDBean> b2_sd = chinaData.getGirls().getHeight().getB2SD();
        if (b2_sd!=null && b2_sd.size() > 0){


            for (ChinaLineData.GirlsBean.HeightBean.B2SDBean b2SDBean : b2_sd) {

                LineChartData lineChartData = new LineChartData(b2SDBean.getX(), b2SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Girls' height B3SD curve, the last of the China girls' height getters.
     */
    public static List<LineChartData> getChinaHeightForGirlsB3SDLineChart(){
        LogUtils.d("曲线","获取China源数据->女孩身高，+3SD");
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Reads the girls' height B3SD list from chinaData.
        List<ChinaLineData.GirlsBean.HeightBean.B3SDBean> b3_sd = chinaData.getGirls().getHeight().getB3SD();
        if (b3_sd!=null && b3_sd.size() > 0){


            for (ChinaLineData.GirlsBean.HeightBean.B3SDBean b3SDBean : b3_sd) {

                LineChartData lineChartData = new LineChartData(b3SDBean.getX(), b3SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            // null result for a missing or empty B3SD list.
            return null;

        }
    }


    /**
     * 体重
     * 男宝的体重3rd
     */

    public static List<LineChartData> getWeightForBoys3rdLineChart(){
        // The weight getters make no log call, so nothing is logged before the list is built.
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Boys' weight 3rd list via getWeight(); throws NullPointerException if data is still
        // null.
        List<BaseData.BoysBean.WeightBean.W3rdBeanX> w_3rd = data.getBoys().getWeight().getW_3rd();

        // The same guard as the height getters: at least one element is needed to get a non-null
        // result.
        if (w_3rd!=null && w_3rd.size() > 0){

            for (BaseData.BoysBean.WeightBean.W3rdBeanX w3rdBean : w_3rd) {

                LineChartData lineChartData = new LineChartData(w3rdBean.getX(),w3rdBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            // null for a missing or empty weight 3rd list.
            return null;

        }

    }

    /**
     * Boys' weight 15th curve from data.
     */
    public static List<LineChartData> getWeightForBoys15thLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // The element type W15thBeanX belongs to the boys' WeightBean, separate from the height
        // W15thBean.
        List<BaseData.BoysBean.WeightBean.W15thBeanX> w_15th = data.getBoys().getWeight().getW_15th();

        if (w_15th!=null && w_15th.size() > 0){


            for (BaseData.BoysBean.WeightBean.W15thBeanX w15thBean : w_15th) {

                LineChartData lineChartData = new LineChartData(w15thBean.getX(), w15thBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }

    }

    /**
     * Boys' weight 50th curve from data.
     */
    public static List<LineChartData> getWeightForBoys50thLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // The new list is returned only if this list has elements.
        List<BaseData.BoysBean.WeightBean.W50thBeanX> w_50th = data.getBoys().getWeight().getW_50th();

        if (w_50th!=null && w_50th.size() > 0){


            for (BaseData.BoysBean.WeightBean.W50thBeanX w50thBean : w_50th) {

                LineChartData lineChartData = new LineChartData(w50thBean.getX(), w50thBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Boys' weight 85th curve from data.
     */
    public static List<LineChartData> getWeightForBoys85thLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Reads data, so readLocalJson must have stored a dataset first.
        List<BaseData.BoysBean.WeightBean.W85thBeanX> w_85th = data.getBoys().getWeight().getW_85th();

        if (w_85th!=null && w_85th.size() > 0){


            for (BaseData.BoysBean.WeightBean.W85thBeanX w85thBean : w_85th) {

                LineChartData lineChartData = new LineChartData(w85thBean.getX(), w85thBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Boys' weight 97th curve from data.
     */
    public static List<LineChartData> getWeightForBoys97thLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Example: a two-element 97th list gives two points in list order.
        List<BaseData.BoysBean.WeightBean.W97thBeanX> w_97th = data.getBoys().getWeight().getW_97th();

        if (w_97th!=null && w_97th.size() > 0){


            for (BaseData.BoysBean.WeightBean.W97thBeanX w97thBean : w_97th) {

                LineChartData lineChartData = new LineChartData(w97thBean.getX(), w97thBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Boys' weight A3SD curve from chinaData; readChainLocalJson must run first.
     */
    public static List<LineChartData> getChinaWeightForBoysA3SDLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Reads the boys' weight branch of chinaData rather than the height branch.
        List<ChinaLineData.BoysBean.WeightBean.A3SDBean> w_3_sd = chinaData.getBoys().getWeight().getA3SD();
        if (w_3_sd!=null && w_3_sd.size() > 0){


            for (ChinaLineData.BoysBean.WeightBean.A3SDBean a3SDBean : w_3_sd) {

                LineChartData lineChartData = new LineChartData(a3SDBean.getX(), a3SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Boys' weight A2SD curve from chinaData.
     */
    public static List<LineChartData> getChinaWeightForBoysA2SDLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Null or empty gives null.
        List<ChinaLineData.BoysBean.WeightBean.A2SDBean> w_2_sd = chinaData.getBoys().getWeight().getA2SD();
        if (w_2_sd!=null && w_2_sd.size() > 0){


            for (ChinaLineData.BoysBean.WeightBean.A2SDBean a2SDBean : w_2_sd) {

                LineChartData lineChartData = new LineChartData(a2SDBean.getX(), a2SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Boys' weight A1SD curve from chinaData.
     */
    public static List<LineChartData> getChinaWeightForBoysA1SDLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // One point per element, in order.
        List<ChinaLineData.BoysBean.WeightBean.A1SDBean> w_1_sd = chinaData.getBoys().getWeight().getA1SD();
        if (w_1_sd!=null && w_1_sd.size() > 0){


            for (ChinaLineData.BoysBean.WeightBean.A1SDBean a1SDBean : w_1_sd) {

                LineChartData lineChartData = new LineChartData(a1SDBean.getX(), a1SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Boys' weight median curve from chinaData.
     */
    public static List<LineChartData> getChinaWeightForBoysMedianLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // The median list goes through the same copy loop as the SD lists.
        List<ChinaLineData.BoysBean.WeightBean.MedianBean> median = chinaData.getBoys().getWeight().getMedian();
        if (median!=null && median.size() > 0){


            for (ChinaLineData.BoysBean.WeightBean.MedianBean medianBean : median) {

                LineChartData lineChartData = new LineChartData(medianBean.getX(), medianBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Boys' weight B1SD curve from chinaData.
     */
    public static List<LineChartData> getChinaWeightForBoysB1SDLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Throws if chinaData was never loaded.
        List<ChinaLineData.BoysBean.WeightBean.B1SDBean> b1_sd = chinaData.getBoys().getWeight().getB1SD();
        if (b1_sd!=null && b1_sd.size() > 0){


            for (ChinaLineData.BoysBean.WeightBean.B1SDBean b1SDBean : b1_sd) {

                LineChartData lineChartData = new LineChartData(b1SDBean.getX(), b1SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Boys' weight B2SD curve from chinaData.
     */
    public static List<LineChartData> getChinaWeightForBoysB2SDLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // A missing list gives a null result, not an empty list.
        List<ChinaLineData.BoysBean.WeightBean.B2SDBean> b2_sd = chinaData.getBoys().getWeight().getB2SD();
        if (b2_sd!=null && b2_sd.size() > 0){


            for (ChinaLineData.BoysBean.WeightBean.B2SDBean b2SDBean : b2_sd) {

                LineChartData lineChartData = new LineChartData(b2SDBean.getX(), b2SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Boys' weight B3SD curve, the last boys' weight getter.
     */
    public static List<LineChartData> getChinaWeightForBoysB3SDLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Reads the boys' weight B3SD list from chinaData.
        List<ChinaLineData.BoysBean.WeightBean.B3SDBean> b3_sd = chinaData.getBoys().getWeight().getB3SD();
        if (b3_sd!=null && b3_sd.size() > 0){


            for (ChinaLineData.BoysBean.WeightBean.B3SDBean b3SDBean : b3_sd) {

                LineChartData lineChartData = new LineChartData(b3SDBean.getX(), b3SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            // null when B3SD is missing or empty.
            return null;

        }
    }

    /**
     * BMI
     *
     */

    public static List<LineChartData> getChinaBmiLineChart(int sex,int type){
        // Unlike the single-series getters, this method returns the list on every path, so an
        // unknown type or a missing series gives an empty list rather than null.
        List<LineChartData> lineChartDataList = new ArrayList<>();

        // sex:0 = 男；1 = 女
         if (sex == 0){        //男

            // Only sex 0 selects boys; any other value, such as 1, 2 or -1, goes to the girls
            // branch. type picks the curve: 0 is the median, 1 to 3 are A1SD to A3SD, and 4 to 6
            // are B1SD to B3SD.
            switch (type){

                // Example: getChinaBmiLineChart(0, 0) lands here and copies the boys' BMI median
                // points.
                case 0: // 中位数

                        // chinaData must already be loaded by readChainLocalJson. The chain is
                        // only dereferenced inside a matching case, so a type outside 0 to 6 never
                        // touches the data.
                        List<ChinaLineData.BoysBean.BmiBean.MedianBean> median = chinaData.getBoys().getBmi().getMedian();

                        // A null or empty series skips the loop and leaves the list empty.
                        if (median!=null && median.size() > 0){

                            for (ChinaLineData.BoysBean.BmiBean.MedianBean medianBean : median) {
                                LineChartData lineChartData = new LineChartData(medianBean.getX(),medianBean.getY());
                                lineChartDataList.add(lineChartData);
                            }
                        }

                        // break stops the fall into case 1, which would append the -1SD points
                        // after the median points in the same list.
                        break;

                // 1 maps to A1SD; the minus side is numbered outward from the median, so 3 is
                // A3SD.
                case 1: //-1SD

                        // These locals are scoped to this switch block, so the girls' switch
                        // reuses the same names without a clash.
                        List<ChinaLineData.BoysBean.BmiBean.A1SDBean> a1SD = chinaData.getBoys().getBmi().getA1SD();

                        if (a1SD!=null && a1SD.size() > 0){

                            for (ChinaLineData.BoysBean.BmiBean.A1SDBean a1SDBean : a1SD) {
                                LineChartData lineChartData = new LineChartData(a1SDBean.getX(),a1SDBean.getY());
                                lineChartDataList.add(lineChartData);
                            }
                        }

                        break;

                // Example: sex 0 with type 2 returns the boys' A2SD points.
                case 2: // -2SD

                        List<ChinaLineData.BoysBean.BmiBean.A2SDBean> a2SD = chinaData.getBoys().getBmi().getA2SD();

                        if (a2SD!=null && a2SD.size() > 0){

                            for (ChinaLineData.BoysBean.BmiBean.A2SDBean a2SDBean : a2SD) {
                                LineChartData lineChartData = new LineChartData(a2SDBean.getX(),a2SDBean.getY());
                                lineChartDataList.add(lineChartData);
                            }
                        }

                        break;

                // Type 3 is the farthest minus curve, A3SD.
                case 3: // -3SD

                        List<ChinaLineData.BoysBean.BmiBean.A3SDBean> a3SD = chinaData.getBoys().getBmi().getA3SD();

                        if (a3SD!=null && a3SD.size() > 0){

                            for (ChinaLineData.BoysBean.BmiBean.A3SDBean a3SDBean : a3SD) {
                                LineChartData lineChartData = new LineChartData(a3SDBean.getX(),a3SDBean.getY());
                                lineChartDataList.add(lineChartData);
                            }
                        }

                        break;

                // The plus side starts at 4, which is B1SD.
                case 4: // +1SD

                        List<ChinaLineData.BoysBean.BmiBean.B1SDBean> b1SD = chinaData.getBoys().getBmi().getB1SD();

                        if (b1SD!=null && b1SD.size() > 0){

                            for (ChinaLineData.BoysBean.BmiBean.B1SDBean b1SDBean : b1SD) {
                                LineChartData lineChartData = new LineChartData(b1SDBean.getX(),b1SDBean.getY());
                                lineChartDataList.add(lineChartData);
                            }
                        }

                        break;


                // Type 5 reads B2SD.
                case 5: // +2SD

                        List<ChinaLineData.BoysBean.BmiBean.B2SDBean> b2SD = chinaData.getBoys().getBmi().getB2SD();

                        if (b2SD!=null && b2SD.size() > 0){

                            for (ChinaLineData.BoysBean.BmiBean.B2SDBean b2SDBean : b2SD) {
                                LineChartData lineChartData = new LineChartData(b2SDBean.getX(),b2SDBean.getY());
                                lineChartDataList.add(lineChartData);
                            }
                        }

                        break;

                // 6 is the last handled type, B3SD; 7 or more matches no case and returns the
                // empty list.
                case 6: // +3SD

                        List<ChinaLineData.BoysBean.BmiBean.B3SDBean> b3SD = chinaData.getBoys().getBmi().getB3SD();

                        if (b3SD!=null && b3SD.size() > 0){

                            for (ChinaLineData.BoysBean.BmiBean.B3SDBean b3SDBean : b3SD) {
                                LineChartData lineChartData = new LineChartData(b3SDBean.getX(),b3SDBean.getY());
                                lineChartDataList.add(lineChartData);
                            }
                        }
                        break;


            }

        }else { //女

                // Girls use the same type numbering as boys, without the inline labels; for
                // example (1, 4) returns the girls' B1SD points.
                switch (type){

                    case 0:

                        // Reads the girls' BMI median from chinaData; NullPointerException if it
                        // was never loaded.
                        List<ChinaLineData.GirlsBean.BmiBean.MedianBean> median = chinaData.getGirls().getBmi().getMedian();

                        // As in the boys' cases, a null or empty series leaves the list empty
                        // instead of returning null.
                        if (median!=null && median.size() > 0){

                            for (ChinaLineData.GirlsBean.BmiBean.MedianBean medianBean : median) {
                                LineChartData lineChartData = new LineChartData(medianBean.getX(),medianBean.getY());
                                lineChartDataList.add(lineChartData);
                            }
                        }

                        break;

                    // Type 1 is the girls' A1SD list.
                    case 1:

                        List<ChinaLineData.GirlsBean.BmiBean.A1SDBean> a1SD = chinaData.getGirls().getBmi().getA1SD();

                        if (a1SD!=null && a1SD.size() > 0){

                            for (ChinaLineData.GirlsBean.BmiBean.A1SDBean a1SDBean : a1SD) {
                                LineChartData lineChartData = new LineChartData(a1SDBean.getX(),a1SDBean.getY());
                                lineChartDataList.add(lineChartData);
                            }
                        }

                        break;

                    // Type 2 is the girls' A2SD list.
                    case 2:

                        List<ChinaLineData.GirlsBean.BmiBean.A2SDBean> a2SD = chinaData.getGirls().getBmi().getA2SD();

                        if (a2SD!=null && a2SD.size() > 0){

                            for (ChinaLineData.GirlsBean.BmiBean.A2SDBean a2SDBean : a2SD) {
                                LineChartData lineChartData = new LineChartData(a2SDBean.getX(),a2SDBean.getY());
                                lineChartDataList.add(lineChartData);
                            }
                        }

                        break;

                    // Type 3 is the girls' A3SD list.
                    case 3:

                        List<ChinaLineData.GirlsBean.BmiBean.A3SDBean> a3SD = chinaData.getGirls().getBmi().getA3SD();

                        if (a3SD!=null && a3SD.size() > 0){

                            for (ChinaLineData.GirlsBean.BmiBean.A3SDBean a3SDBean : a3SD) {
                                LineChartData lineChartData = new LineChartData(a3SDBean.getX(),a3SDBean.getY());
                                lineChartDataList.add(lineChartData);
                            }
                        }

                        break;

                    // Type 4 is the girls' B1SD list.
                    case 4:

                        List<ChinaLineData.GirlsBean.BmiBean.B1SDBean> b1SD = chinaData.getGirls().getBmi().getB1SD();

                        if (b1SD!=null && b1SD.size() > 0){

                            for (ChinaLineData.GirlsBean.BmiBean.B1SDBean b1SDBean : b1SD) {
                                LineChartData lineChartData = new LineChartData(b1SDBean.getX(),b1SDBean.getY());
                                lineChartDataList.add(lineChartData);
                            }
                        }

                        break;


                    // Type 5 is the girls' B2SD list.
                    case 5:

                        List<ChinaLineData.GirlsBean.BmiBean.B2SDBean> b2SD = chinaData.getGirls().getBmi().getB2SD();

                        if (b2SD!=null && b2SD.size() > 0){

                            for (ChinaLineData.GirlsBean.BmiBean.B2SDBean b2SDBean : b2SD) {
                                LineChartData lineChartData = new LineChartData(b2SDBean.getX(),b2SDBean.getY());
                                lineChartDataList.add(lineChartData);
                            }
                        }

                        break;

                    // Type 6 is the girls' B3SD list, the last case.
                    case 6:

                        List<ChinaLineData.GirlsBean.BmiBean.B3SDBean> b3SD = chinaData.getGirls().getBmi().getB3SD();

                        if (b3SD!=null && b3SD.size() > 0){

                            for (ChinaLineData.GirlsBean.BmiBean.B3SDBean b3SDBean : b3SD) {
                                LineChartData lineChartData = new LineChartData(b3SDBean.getX(),b3SDBean.getY());
                                lineChartDataList.add(lineChartData);
                            }
                        }
                        break;

                }
         }

        // Every path reaches this return, including an unmatched sex and type pair, so the caller
        // always gets a list, possibly empty.
        return lineChartDataList;
    }

    /**
     * 女宝的体重3rd
     */

    public static List<LineChartData> getWeightForGirls3rdLineChart(){
        // Girls' weight 3rd curve from data, built with the same copy-or-null steps as the boys'
        // version.
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // getGirls().getWeight() returns the WeightBeanX type, whose elements carry the XXXXX
        // suffix.
        List<BaseData.GirlsBean.WeightBeanX.W3rdBeanXXXXX> w_3rd = data.getGirls().getWeight().getW_3rd();

        if (w_3rd!=null && w_3rd.size() > 0){

            for (BaseData.GirlsBean.WeightBeanX.W3rdBeanXXXXX w3rdBean : w_3rd) {

                LineChartData lineChartData = new LineChartData(w3rdBean.getX(),w3rdBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            // null for a missing or empty girls' weight 3rd list.
            return null;

        }

    }

    /**
     * Girls' weight 15th curve from data.
     */
    public static List<LineChartData> getWeightForGirls15thLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Throws NullPointerException when data is null.
        List<BaseData.GirlsBean.WeightBeanX.W15thBeanXXXXX> w_15th = data.getGirls().getWeight().getW_15th();

        if (w_15th!=null && w_15th.size() > 0){


            for (BaseData.GirlsBean.WeightBeanX.W15thBeanXXXXX w15thBean : w_15th) {

                LineChartData lineChartData = new LineChartData(w15thBean.getX(), w15thBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }

    }

    /**
     * Girls' weight 50th curve from data.
     */
    public static List<LineChartData> getWeightForGirls50thLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Only a non-empty list produces points.
        List<BaseData.GirlsBean.WeightBeanX.W50thBeanXXXXX> w_50th = data.getGirls().getWeight().getW_50th();

        if (w_50th!=null && w_50th.size() > 0){


            for (BaseData.GirlsBean.WeightBeanX.W50thBeanXXXXX w50thBean : w_50th) {

                LineChartData lineChartData = new LineChartData(w50thBean.getX(), w50thBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Girls' weight 85th curve from data.
     */
    public static List<LineChartData> getWeightForGirls85thLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Reads the girls' weight 85th list; source order is kept.
        List<BaseData.GirlsBean.WeightBeanX.W85thBeanXXXXX> w_85th = data.getGirls().getWeight().getW_85th();

        if (w_85th!=null && w_85th.size() > 0){


            for (BaseData.GirlsBean.WeightBeanX.W85thBeanXXXXX w85thBean : w_85th) {

                LineChartData lineChartData = new LineChartData(w85thBean.getX(), w85thBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Girls' weight 97th curve from data.
     */
    public static List<LineChartData> getWeightForGirls97thLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Example: four elements give four points, in the same order.
        List<BaseData.GirlsBean.WeightBeanX.W97thBeanXXXXX> w_97th = data.getGirls().getWeight().getW_97th();

        if (w_97th!=null && w_97th.size() > 0){


            for (BaseData.GirlsBean.WeightBeanX.W97thBeanXXXXX w97thBean : w_97th) {

                LineChartData lineChartData = new LineChartData(w97thBean.getX(), w97thBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Girls' weight A3SD curve from chinaData.
     */
    public static List<LineChartData> getChinaWeightForGirlsA3SDLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Requires readChainLocalJson to have run first.
        List<ChinaLineData.GirlsBean.WeightBean.A3SDBean> w_3_sd = chinaData.getGirls().getWeight().getA3SD();
        if (w_3_sd!=null && w_3_sd.size() > 0){


            for (ChinaLineData.GirlsBean.WeightBean.A3SDBean a3SDBean : w_3_sd) {

                LineChartData lineChartData = new LineChartData(a3SDBean.getX(), a3SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Girls' weight A2SD curve from chinaData.
     */
    public static List<LineChartData> getChinaWeightForGirlsA2SDLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Null or empty gives null.
        List<ChinaLineData.GirlsBean.WeightBean.A2SDBean> w_2_sd = chinaData.getGirls().getWeight().getA2SD();
        if (w_2_sd!=null && w_2_sd.size() > 0){


            for (ChinaLineData.GirlsBean.WeightBean.A2SDBean a2SDBean : w_2_sd) {

                LineChartData lineChartData = new LineChartData(a2SDBean.getX(), a2SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Girls' weight A1SD curve from chinaData.
     */
    public static List<LineChartData> getChinaWeightForGirlsA1SDLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // One LineChartData is made per element.
        List<ChinaLineData.GirlsBean.WeightBean.A1SDBean> w_1_sd = chinaData.getGirls().getWeight().getA1SD();
        if (w_1_sd!=null && w_1_sd.size() > 0){


            for (ChinaLineData.GirlsBean.WeightBean.A1SDBean a1SDBean : w_1_sd) {

                LineChartData lineChartData = new LineChartData(a1SDBean.getX(), a1SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Girls' weight median curve from chinaData.
     */
    public static List<LineChartData> getChinaWeightForGirlsMedianLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Reads the girls' weight median list.
        List<ChinaLineData.GirlsBean.WeightBean.MedianBean> median = chinaData.getGirls().getWeight().getMedian();
        if (median!=null && median.size() > 0){


            for (ChinaLineData.GirlsBean.WeightBean.MedianBean medianBean : median) {

                LineChartData lineChartData = new LineChartData(medianBean.getX(), medianBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Girls' weight B1SD curve from chinaData.
     */
    public static List<LineChartData> getChinaWeightForGirlsB1SDLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // A missing list gives null.
        List<ChinaLineData.GirlsBean.WeightBean.B1SDBean> b1_sd = chinaData.getGirls().getWeight().getB1SD();
        if (b1_sd!=null && b1_sd.size() > 0){


            for (ChinaLineData.GirlsBean.WeightBean.B1SDBean b1SDBean : b1_sd) {

                LineChartData lineChartData = new LineChartData(b1SDBean.getX(), b1SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Girls' weight B2SD curve from chinaData.
     */
    public static List<LineChartData> getChinaWeightForGirlsB2SDLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Order is preserved from the parsed list.
        List<ChinaLineData.GirlsBean.WeightBean.B2SDBean> b2_sd = chinaData.getGirls().getWeight().getB2SD();
        if (b2_sd!=null && b2_sd.size() > 0){


            for (ChinaLineData.GirlsBean.WeightBean.B2SDBean b2SDBean : b2_sd) {

                LineChartData lineChartData = new LineChartData(b2SDBean.getX(), b2SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Girls' weight B3SD curve, the last weight getter.
     */
    public static List<LineChartData> getChinaWeightForGirlsB3SDLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Reads the girls' weight B3SD list from chinaData.
        List<ChinaLineData.GirlsBean.WeightBean.B3SDBean> b3_sd = chinaData.getGirls().getWeight().getB3SD();
        if (b3_sd!=null && b3_sd.size() > 0){


            for (ChinaLineData.GirlsBean.WeightBean.B3SDBean b3SDBean : b3_sd) {

                LineChartData lineChartData = new LineChartData(b3SDBean.getX(), b3SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            // null when B3SD is missing or empty.
            return null;

        }
    }

    /**
     * 头围
     * 男宝的头围3rd
     */

    public static List<LineChartData> getHeadCircleForBoys3rdLineChart(){
        // The head-size getters read the head_size branch through getHead_size() and otherwise
        // follow the same copy-or-null steps.
        List<LineChartData> lineChartDataList = new ArrayList<>();

        // Boys' head-size 3rd list from data; throws if data was never loaded.
        List<BaseData.BoysBean.HeadSizeBean.W3rdBeanXX> w_3rd = data.getBoys().getHead_size().getW_3rd();

        if (w_3rd!=null && w_3rd.size() > 0){

            for (BaseData.BoysBean.HeadSizeBean.W3rdBeanXX w3rdBean : w_3rd) {

                LineChartData lineChartData = new LineChartData(w3rdBean.getX(),w3rdBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            // null for a missing or empty head-size 3rd list.
            return null;

        }

    }

    /**
     * Boys' head-size 15th curve from data.
     */
    public static List<LineChartData> getHeadCircleForBoys15thLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // The element type W15thBeanXX is specific to the boys' HeadSizeBean.
        List<BaseData.BoysBean.HeadSizeBean.W15thBeanXX> w_15th = data.getBoys().getHead_size().getW_15th();

        if (w_15th!=null && w_15th.size() > 0){


            for (BaseData.BoysBean.HeadSizeBean.W15thBeanXX w15thBean : w_15th) {

                LineChartData lineChartData = new LineChartData(w15thBean.getX(), w15thBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }

    }

    /**
     * Boys' head-size 50th curve from data.
     */
    public static List<LineChartData> getHeadCircleForBoys50thLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Only a non-empty list yields points.
        List<BaseData.BoysBean.HeadSizeBean.W50thBeanXX> w_50th = data.getBoys().getHead_size().getW_50th();

        if (w_50th!=null && w_50th.size() > 0){


            for (BaseData.BoysBean.HeadSizeBean.W50thBeanXX w50thBean : w_50th) {

                LineChartData lineChartData = new LineChartData(w50thBean.getX(), w50thBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Boys' head-size 85th curve from data.
     */
    public static List<LineChartData> getHeadCircleForBoys85thLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Example: a one-element list gives a one-point result.
        List<BaseData.BoysBean.HeadSizeBean.W85thBeanXX> w_85th = data.getBoys().getHead_size().getW_85th();

        if (w_85th!=null && w_85th.size() > 0){


            for (BaseData.BoysBean.HeadSizeBean.W85thBeanXX w85thBean : w_85th) {

                LineChartData lineChartData = new LineChartData(w85thBean.getX(), w85thBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Boys' head-size 97th curve from data.
     */
    public static List<LineChartData> getHeadCircleForBoys97thLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Reads the boys' head-size 97th list.
        List<BaseData.BoysBean.HeadSizeBean.W97thBeanXX> w_97th = data.getBoys().getHead_size().getW_97th();

        if (w_97th!=null && w_97th.size() > 0){


            for (BaseData.BoysBean.HeadSizeBean.W97thBeanXX w97thBean : w_97th) {

                LineChartData lineChartData = new LineChartData(w97thBean.getX(), w97thBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Boys' head-size A3SD curve from chinaData; readChainLocalJson must run first.
     */
    public static List<LineChartData> getChinaHeadCircleForBoysA3SDLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Here the A3SD elements have type A3SDBeanX, unlike the A3SDBean of the height and weight
        // branches.
        List<ChinaLineData.BoysBean.HeadSizeBean.A3SDBeanX> w_3_sd = chinaData.getBoys().getHead_size().getA3SD();
        if (w_3_sd!=null && w_3_sd.size() > 0){


            for (ChinaLineData.BoysBean.HeadSizeBean.A3SDBeanX a3SDBean : w_3_sd) {

                LineChartData lineChartData = new LineChartData(a3SDBean.getX(), a3SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Boys' head-size A2SD curve from chinaData.
     */
    public static List<LineChartData> getChinaHeadCircleForBoysA2SDLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // This list's element type is A2SDBean, without the X suffix its head-size neighbours
        // carry, so the loop variable type must match what getA2SD declares.
        List<ChinaLineData.BoysBean.HeadSizeBean.A2SDBean> w_2_sd = chinaData.getBoys().getHead_size().getA2SD();
        if (w_2_sd!=null && w_2_sd.size() > 0){


            for (ChinaLineData.BoysBean.HeadSizeBean.A2SDBean a2SDBean : w_2_sd) {

                LineChartData lineChartData = new LineChartData(a2SDBean.getX(), a2SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Boys' head-size A1SD curve from chinaData.
     */
    public static List<LineChartData> getChinaHeadCircleForBoysA1SDLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Null or empty gives null.
        List<ChinaLineData.BoysBean.HeadSizeBean.A1SDBeanX> w_1_sd = chinaData.getBoys().getHead_size().getA1SD();
        if (w_1_sd!=null && w_1_sd.size() > 0){


            for (ChinaLineData.BoysBean.HeadSizeBean.A1SDBeanX a1SDBean : w_1_sd) {

                LineChartData lineChartData = new LineChartData(a1SDBean.getX(), a1SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Boys' head-size median curve from chinaData.
     */
    public static List<LineChartData> getChinaHeadCircleForBoysMedianLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Reads the boys' head-size median list, with MedianBeanX elements.
        List<ChinaLineData.BoysBean.HeadSizeBean.MedianBeanX> median = chinaData.getBoys().getHead_size().getMedian();
        if (median!=null && median.size() > 0){


            for (ChinaLineData.BoysBean.HeadSizeBean.MedianBeanX medianBean : median) {

                LineChartData lineChartData = new LineChartData(medianBean.getX(), medianBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Boys' head-size B1SD curve from chinaData.
     */
    public static List<LineChartData> getChinaHeadCircleForBoysB1SDLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // One point per element, in order.
        List<ChinaLineData.BoysBean.HeadSizeBean.B1SDBeanX> b1_sd = chinaData.getBoys().getHead_size().getB1SD();
        if (b1_sd!=null && b1_sd.size() > 0){


            for (ChinaLineData.BoysBean.HeadSizeBean.B1SDBeanX b1SDBean : b1_sd) {

                LineChartData lineChartData = new LineChartData(b1SDBean.getX(), b1SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Boys' head-size B2SD curve from chinaData.
     */
    public static List<LineChartData> getChinaHeadCircleForBoysB2SDLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // A missing list gives null.
        List<ChinaLineData.BoysBean.HeadSizeBean.B2SDBeanX> b2_sd = chinaData.getBoys().getHead_size().getB2SD();
        if (b2_sd!=null && b2_sd.size() > 0){


            for (ChinaLineData.BoysBean.HeadSizeBean.B2SDBeanX b2SDBean : b2_sd) {

                LineChartData lineChartData = new LineChartData(b2SDBean.getX(), b2SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Boys' head-size B3SD curve, the last boys' head-size getter.
     */
    public static List<LineChartData> getChinaHeadCircleForBoysB3SDLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Reads the boys' head-size B3SD list.
        List<ChinaLineData.BoysBean.HeadSizeBean.B3SDBeanX> b3_sd = chinaData.getBoys().getHead_size().getB3SD();
        if (b3_sd!=null && b3_sd.size() > 0){


            for (ChinaLineData.BoysBean.HeadSizeBean.B3SDBeanX b3SDBean : b3_sd) {

                LineChartData lineChartData = new LineChartData(b3SDBean.getX(), b3SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * 女宝的头围3rd
     */

    public static List<LineChartData> getHeadCircleForGirls3rdLineChart(){
        // Girls' head-size 3rd curve from data, through the girls' HeadSizeBeanX.
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // NullPointerException here if data is still null.
        List<BaseData.GirlsBean.HeadSizeBeanX.W3rdBeanXXXXXX> w_3rd = data.getGirls().getHead_size().getW_3rd();

        if (w_3rd!=null && w_3rd.size() > 0){

            for (BaseData.GirlsBean.HeadSizeBeanX.W3rdBeanXXXXXX w3rdBean : w_3rd) {

                LineChartData lineChartData = new LineChartData(w3rdBean.getX(),w3rdBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            // null for a missing or empty girls' head-size 3rd list.
            return null;

        }

    }

    /**
     * Girls' head-size 15th curve from data.
     */
    public static List<LineChartData> getHeadCircleForGirls15thLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Reads the girls' head-size 15th list.
        List<BaseData.GirlsBean.HeadSizeBeanX.W15thBeanXXXXXX> w_15th = data.getGirls().getHead_size().getW_15th();

        if (w_15th!=null && w_15th.size() > 0){


            for (BaseData.GirlsBean.HeadSizeBeanX.W15thBeanXXXXXX w15thBean : w_15th) {

                LineChartData lineChartData = new LineChartData(w15thBean.getX(), w15thBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }

    }

    /**
     * Girls' head-size 50th curve from data.
     */
    public static List<LineChartData> getHeadCircleForGirls50thLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Only a non-empty list gives points.
        List<BaseData.GirlsBean.HeadSizeBeanX.W50thBeanXXXXXX> w_50th = data.getGirls().getHead_size().getW_50th();

        if (w_50th!=null && w_50th.size() > 0){


            for (BaseData.GirlsBean.HeadSizeBeanX.W50thBeanXXXXXX w50thBean : w_50th) {

                LineChartData lineChartData = new LineChartData(w50thBean.getX(), w50thBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Girls' head-size 85th curve from data.
     */
    public static List<LineChartData> getHeadCircleForGirls85thLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Source order becomes point order.
        List<BaseData.GirlsBean.HeadSizeBeanX.W85thBeanXXXXXX> w_85th = data.getGirls().getHead_size().getW_85th();

        if (w_85th!=null && w_85th.size() > 0){


            for (BaseData.GirlsBean.HeadSizeBeanX.W85thBeanXXXXXX w85thBean : w_85th) {

                LineChartData lineChartData = new LineChartData(w85thBean.getX(), w85thBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Girls' head-size 97th curve from data.
     */
    public static List<LineChartData> getHeadCircleForGirls97thLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Example: six elements give six points.
        List<BaseData.GirlsBean.HeadSizeBeanX.W97thBeanXXXXXX> w_97th = data.getGirls().getHead_size().getW_97th();

        if (w_97th!=null && w_97th.size() > 0){


            for (BaseData.GirlsBean.HeadSizeBeanX.W97thBeanXXXXXX w97thBean : w_97th) {

                LineChartData lineChartData = new LineChartData(w97thBean.getX(), w97thBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Girls' head-size A3SD curve from chinaData.
     */
    public static List<LineChartData> getChinaHeadCircleForGirlsA3SDLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Requires readChainLocalJson to have run.
        List<ChinaLineData.GirlsBean.HeadSizeBean.A3SDBeanX> w_3_sd = chinaData.getGirls().getHead_size().getA3SD();
        if (w_3_sd!=null && w_3_sd.size() > 0){


            for (ChinaLineData.GirlsBean.HeadSizeBean.A3SDBeanX a3SDBean : w_3_sd) {

                LineChartData lineChartData = new LineChartData(a3SDBean.getX(), a3SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Girls' head-size A2SD curve from chinaData.
     */
    public static List<LineChartData> getChinaHeadCircleForGirlsA2SDLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // As with the boys, the element type here is A2SDBean without the X suffix.
        List<ChinaLineData.GirlsBean.HeadSizeBean.A2SDBean> w_2_sd = chinaData.getGirls().getHead_size().getA2SD();
        if (w_2_sd!=null && w_2_sd.size() > 0){


            for (ChinaLineData.GirlsBean.HeadSizeBean.A2SDBean a2SDBean : w_2_sd) {

                LineChartData lineChartData = new LineChartData(a2SDBean.getX(), a2SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Girls' head-size A1SD curve from chinaData.
     */
    public static List<LineChartData> getChinaHeadCircleForGirlsA1SDLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Null or empty gives null.
        List<ChinaLineData.GirlsBean.HeadSizeBean.A1SDBeanX> w_1_sd = chinaData.getGirls().getHead_size().getA1SD();
        if (w_1_sd!=null && w_1_sd.size() > 0){


            for (ChinaLineData.GirlsBean.HeadSizeBean.A1SDBeanX a1SDBean : w_1_sd) {

                LineChartData lineChartData = new LineChartData(a1SDBean.getX(), a1SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Girls' head-size median curve from chinaData.
     */
    public static List<LineChartData> getChinaHeadCircleForGirlsMedianLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Reads the girls' head-size median list.
        List<ChinaLineData.GirlsBean.HeadSizeBean.MedianBeanX> median = chinaData.getGirls().getHead_size().getMedian();
        if (median!=null && median.size() > 0){


            for (ChinaLineData.GirlsBean.HeadSizeBean.MedianBeanX medianBean : median) {

                LineChartData lineChartData = new LineChartData(medianBean.getX(), medianBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Girls' head-size B1SD curve from chinaData.
     */
    public static List<LineChartData> getChinaHeadCircleForGirlsB1SDLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // A missing list gives null.
        List<ChinaLineData.GirlsBean.HeadSizeBean.B1SDBeanX> b1_sd = chinaData.getGirls().getHead_size().getB1SD();
        if (b1_sd!=null && b1_sd.size() > 0){


            for (ChinaLineData.GirlsBean.HeadSizeBean.B1SDBeanX b1SDBean : b1_sd) {

                LineChartData lineChartData = new LineChartData(b1SDBean.getX(), b1SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Girls' head-size B2SD curve from chinaData.
     */
    public static List<LineChartData> getChinaHeadCircleForGirlsB2SDLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Order is preserved.
        List<ChinaLineData.GirlsBean.HeadSizeBean.B2SDBeanX> b2_sd = chinaData.getGirls().getHead_size().getB2SD();
        if (b2_sd!=null && b2_sd.size() > 0){


            for (ChinaLineData.GirlsBean.HeadSizeBean.B2SDBeanX b2SDBean : b2_sd) {

                LineChartData lineChartData = new LineChartData(b2SDBean.getX(), b2SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Girls' head-size B3SD curve, the last China head-size getter.
     */
    public static List<LineChartData> getChinaHeadCircleForGirlsB3SDLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Reads the girls' head-size B3SD list.
        List<ChinaLineData.GirlsBean.HeadSizeBean.B3SDBeanX> b3_sd = chinaData.getGirls().getHead_size().getB3SD();
        if (b3_sd!=null && b3_sd.size() > 0){


            for (ChinaLineData.GirlsBean.HeadSizeBean.B3SDBeanX b3SDBean : b3_sd) {

                LineChartData lineChartData = new LineChartData(b3SDBean.getX(), b3SDBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            // null when B3SD is missing or empty.
            return null;

        }
    }

    /**
     * BMI
     * 男宝的BMI 3rd
     */

    public static List<LineChartData> getBMIForBoys3rdLineChart(){
        // The percentile BMI curves come from data through these getters, while the China BMI
        // curves go only through getChinaBmiLineChart with sex and type arguments.
        List<LineChartData> lineChartDataList = new ArrayList<>();

        // Boys' BMI 3rd list via getBmi(); throws if data was never loaded.
        List<BaseData.BoysBean.BmiBean.W3rdBeanXXX> w_3rd = data.getBoys().getBmi().getW_3rd();

        if (w_3rd!=null && w_3rd.size() > 0){

            for (BaseData.BoysBean.BmiBean.W3rdBeanXXX w3rdBean : w_3rd) {

                LineChartData lineChartData = new LineChartData(w3rdBean.getX(),w3rdBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            // Returns null here, whereas getChinaBmiLineChart returns an empty list for a missing
            // series, so callers using both must handle each form.
            return null;

        }

    }

    /**
     * Boys' BMI 15th curve from data.
     */
    public static List<LineChartData> getBMIForBoys15thLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Reads the boys' BMI 15th list.
        List<BaseData.BoysBean.BmiBean.W15thBeanXXX> w_15th = data.getBoys().getBmi().getW_15th();

        if (w_15th!=null && w_15th.size() > 0){


            for (BaseData.BoysBean.BmiBean.W15thBeanXXX w15thBean : w_15th) {

                LineChartData lineChartData = new LineChartData(w15thBean.getX(), w15thBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }

    }

    /**
     * Boys' BMI 50th curve from data.
     */
    public static List<LineChartData> getBMIForBoys50thLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Only a non-empty list yields points.
        List<BaseData.BoysBean.BmiBean.W50thBeanXXX> w_50th = data.getBoys().getBmi().getW_50th();

        if (w_50th!=null && w_50th.size() > 0){


            for (BaseData.BoysBean.BmiBean.W50thBeanXXX w50thBean : w_50th) {

                LineChartData lineChartData = new LineChartData(w50thBean.getX(), w50thBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Boys' BMI 85th curve from data.
     */
    public static List<LineChartData> getBMIForBoys85thLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // One point per element, in order.
        List<BaseData.BoysBean.BmiBean.W85thBeanXXX> w_85th = data.getBoys().getBmi().getW_85th();

        if (w_85th!=null && w_85th.size() > 0){


            for (BaseData.BoysBean.BmiBean.W85thBeanXXX w85thBean : w_85th) {

                LineChartData lineChartData = new LineChartData(w85thBean.getX(), w85thBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Boys' BMI 97th curve from data.
     */
    public static List<LineChartData> getBMIForBoys97thLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Example: two elements give two points with the same x and y.
        List<BaseData.BoysBean.BmiBean.W97thBeanXXX> w_97th = data.getBoys().getBmi().getW_97th();

        if (w_97th!=null && w_97th.size() > 0){


            for (BaseData.BoysBean.BmiBean.W97thBeanXXX w97thBean : w_97th) {

                LineChartData lineChartData = new LineChartData(w97thBean.getX(), w97thBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }


    /**
     * 女宝的BMI 3rd
     */

    public static List<LineChartData> getBMIForGirls3rdLineChart(){
        // Girls' BMI 3rd curve from data, through the girls' BmiBeanX.
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // NullPointerException if data is still null.
        List<BaseData.GirlsBean.BmiBeanX.W3rdBeanXXXXXXX> w_3rd = data.getGirls().getBmi().getW_3rd();

        if (w_3rd!=null && w_3rd.size() > 0){

            for (BaseData.GirlsBean.BmiBeanX.W3rdBeanXXXXXXX w3rdBean : w_3rd) {

                LineChartData lineChartData = new LineChartData(w3rdBean.getX(),w3rdBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            // null for a missing or empty girls' BMI 3rd list.
            return null;

        }

    }

    /**
     * Girls' BMI 15th curve from data.
     */
    public static List<LineChartData> getBMIForGirls15thLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Reads the girls' BMI 15th list.
        List<BaseData.GirlsBean.BmiBeanX.W15thBeanXXXXXXX> w_15th = data.getGirls().getBmi().getW_15th();

        if (w_15th!=null && w_15th.size() > 0){


            for (BaseData.GirlsBean.BmiBeanX.W15thBeanXXXXXXX w15thBean : w_15th) {

                LineChartData lineChartData = new LineChartData(w15thBean.getX(), w15thBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }

    }

    /**
     * Girls' BMI 50th curve from data.
     */
    public static List<LineChartData> getBMIForGirls50thLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Null or empty gives null.
        List<BaseData.GirlsBean.BmiBeanX.W50thBeanXXXXXXX> w_50th = data.getGirls().getBmi().getW_50th();

        if (w_50th!=null && w_50th.size() > 0){


            for (BaseData.GirlsBean.BmiBeanX.W50thBeanXXXXXXX w50thBean : w_50th) {

                LineChartData lineChartData = new LineChartData(w50thBean.getX(), w50thBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Girls' BMI 85th curve from data.
     */
    public static List<LineChartData> getBMIForGirls85thLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Source order becomes point order.
        List<BaseData.GirlsBean.BmiBeanX.W85thBeanXXXXXXX> w_85th = data.getGirls().getBmi().getW_85th();

        if (w_85th!=null && w_85th.size() > 0){


            for (BaseData.GirlsBean.BmiBeanX.W85thBeanXXXXXXX w85thBean : w_85th) {

                LineChartData lineChartData = new LineChartData(w85thBean.getX(), w85thBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            return null;

        }
    }

    /**
     * Girls' BMI 97th curve, the last getter in the class.
     */
    public static List<LineChartData> getBMIForGirls97thLineChart(){
        List<LineChartData> lineChartDataList = new ArrayList<>();
        // Reads the girls' BMI 97th list; readLocalJson must have run first.
        List<BaseData.GirlsBean.BmiBeanX.W97thBeanXXXXXXX> w_97th = data.getGirls().getBmi().getW_97th();

        if (w_97th!=null && w_97th.size() > 0){


            for (BaseData.GirlsBean.BmiBeanX.W97thBeanXXXXXXX w97thBean : w_97th) {

                LineChartData lineChartData = new LineChartData(w97thBean.getX(), w97thBean.getY());
                lineChartDataList.add(lineChartData);
            }

            return lineChartDataList;

        }else {

            // null when the 97th list is missing or empty, as in every single-series getter.
            return null;

        }
    }

}
