/*
 * Turns baby-feeding actions from the screen into server requests and routes the replies back to
 * the view. Each public method first checks its arguments and stops with a toast at the first bad
 * one; it then builds a parameter map with the token, a timestamp and usually the baby id, shows
 * the loading dialog, and hands the map, combined with an endpoint path by NetUtils.getBaseParam,
 * to the model. Every callback closes the loading dialog on both success and failure. On success
 * it calls the matching view method; on failure it toasts the server message.
 */
package com.raldevex.module.nurse.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.module.nurse.NurserContract;
import com.raldevex.module.nurse.entity.NurseStatData;
import com.raldevex.module.nurse.entity.NurserData;
import com.raldevex.module.nurse.entity.NurserDetails;
import com.raldevex.module.nurse.model.NurserModel;
import com.raldevex.url.NetUtils;
import com.raldevex.url.RxNet;
import com.raldevex.utils.MyTimeUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no request state between calls, so overlapping requests each manage the shared loading
 * dialog on their own.
 */
public class NurserPresenter implements NurserContract.Presenter {

    /**
     * Used only to resolve the string resources that serve as request parameter keys; changing one
     * of those resources changes the key sent to the server.
     */
    private Context context;
    /**
     * Always a NurserModel built in the constructor, so the presenter cannot be given a different
     * model from outside.
     */
    private NurserContract.Model model;
    private NurserContract.View view;

    /**
     * The view is kept for the presenter's lifetime and is called from every network callback.
     */
    public NurserPresenter(Context context,NurserContract.View view) {
        this.context = context;
        this.view = view;
        this.model = new NurserModel();
    }

    /**
     * Fetches the data for the pie chart. Unlike the other methods, a babyId of 0 returns silently
     * with no toast and no dialog.
     */
    @Override
    public void getData(int babyId) {
        if(babyId!=0){
            Map<String,Object> map=new HashMap<>();
            map.put(context.getString(R.string.url_base_key_token),MyApplication.getToken());
            map.put(context.getString(R.string.url_baby_info_key_id),babyId);
            map.put(context.getString(R.string.url_base_key_timestamp),MyTimeUtils.currentTime());
            view.showLoadingDialog();
            model.getData(NetUtils.getBaseParam(context, "feedMilk/feed-milk-record/getCircleCountData", map),
                    new RxNet.RxNetCallBack<NurserData>() {
                        // Passes the data to the chart before closing the dialog, while the other
                        // success handlers close the dialog first.
                        @Override
                        public void onSuccess(NurserData bean) {
                            view.showPieChartData(bean);
                            view.closeLoadingDialog();
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // Closing the dialog here as well as on success keeps it from staying
                            // on screen after an error.
                            view.closeLoadingDialog();
                            ToastUtils.showShort(msg);
                        }
                    });
        }
    }

    /**
     * Checks run in a fixed order and each returns at once, so only the first failing check's
     * message is shown. feedType 0 passes; only negative values are rejected.
     */
    @Override
    public void addRecord(int amount, int babyId, int feedType, String recordDate) {
        if(babyId==0){
            ToastUtils.showShort("错误：BabyId为0");
            return;
        }
        if(TextUtils.isEmpty(recordDate)){
            ToastUtils.showShort("错误：时间为空");
            return;
        }
        // Rejects the record when the gap that MyTimeUtils computes between recordDate, parsed
        // with the NURSER_RECORD_DATE pattern, and now is zero or negative. recordDate must match
        // that pattern for this comparison to be meaningful.
        if(MyTimeUtils.calculateTimeGap(recordDate,
                MyTimeUtils.DatePattern.NURSER_RECORD_DATE,new Date())<=0){
            ToastUtils.showShort("错误：添加的时间不能超过当前时间");
            return;
        }
        if(amount==0){
            ToastUtils.showShort("错误：数据为0");
            return;
        }
        if(feedType<0){
            ToastUtils.showShort("错误：数据类型为"+feedType);
            return;
        }
        // The same three base keys appear in every request map here except delDetail's, which
        // leaves out the baby id.
        Map<String,Object> map=new HashMap<>();
        map.put(context.getString(R.string.url_base_key_token),MyApplication.getToken());
        map.put(context.getString(R.string.url_baby_info_key_id),babyId);
        map.put(context.getString(R.string.url_base_key_timestamp),MyTimeUtils.currentTime());

        map.put(context.getString(R.string.url_nurser_amount),amount);
        map.put(context.getString(R.string.url_nurser_feedType),feedType);
        // recordDate is sent as the same string that was validated above, not reformatted.
        map.put(context.getString(R.string.url_nurser_recordDate),recordDate);
        view.showLoadingDialog();
        model.addRecord(NetUtils.getBaseParam(context, "feedMilk/feed-milk-record/add", map),
                new RxNet.RxNetCallBack<String>() {
                    @Override
                    public void onSuccess(String bean) {
                        view.closeLoadingDialog();
                        // The success payload string is ignored; only the fact of success reaches
                        // the view.
                        view.showAddResult();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.closeLoadingDialog();
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * Uses the same checks as addRecord plus a record id check. The id is tested last, so an edit
     * with id 0 and an empty date reports the date error.
     */
    @Override
    public void editRecord(long id,int amount, int babyId, int feedType, String recordDate) {
        if(babyId==0){
            ToastUtils.showShort("错误：BabyId为0");
            return;
        }
        if(TextUtils.isEmpty(recordDate)){
            ToastUtils.showShort("错误：时间为空");
            return;
        }
        if(MyTimeUtils.calculateTimeGap(recordDate,
                MyTimeUtils.DatePattern.NURSER_RECORD_DATE,new Date())<=0){
            ToastUtils.showShort("错误：添加的时间不能超过当前时间");
            return;
        }
        if(amount==0){
            ToastUtils.showShort("错误：数据为0");
            return;
        }
        if(feedType<0){
            ToastUtils.showShort("错误：数据类型为"+feedType);
            return;
        }
        if(id==0){
            ToastUtils.showShort("错误：id为0");
            return;
        }
        Map<String,Object> map=new HashMap<>();
        map.put(context.getString(R.string.url_base_key_token),MyApplication.getToken());
        map.put(context.getString(R.string.url_baby_info_key_id),babyId);
        map.put(context.getString(R.string.url_base_key_timestamp),MyTimeUtils.currentTime());

        map.put(context.getString(R.string.url_nurser_amount),amount);
        map.put(context.getString(R.string.url_nurser_feedType),feedType);
        map.put(context.getString(R.string.url_nurser_recordDate),recordDate);
        // The record id is the only extra parameter that separates an edit request from an add
        // request.
        map.put(context.getString(R.string.url_nurser_id),id);
        view.showLoadingDialog();
        model.editRecord(NetUtils.getBaseParam(context, "feedMilk/feed-milk-record/edit", map),
                new RxNet.RxNetCallBack<String>() {
                    @Override
                    public void onSuccess(String bean) {
                        view.closeLoadingDialog();
                        view.showEditResult();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.closeLoadingDialog();
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * Deletes by record id only, so the request carries no baby id.
     */
    @Override
    public void delDetail(long id) {
        if(id==0){
            ToastUtils.showShort("错误：id为0");
            return;
        }
        Map<String,Object> map=new HashMap<>();
        map.put(context.getString(R.string.url_base_key_token),MyApplication.getToken());
        map.put(context.getString(R.string.url_base_key_timestamp),MyTimeUtils.currentTime());
        map.put(context.getString(R.string.url_nurser_id),id);
        view.showLoadingDialog();
        model.delDetails(NetUtils.getBaseParam(context, "feedMilk/feed-milk-record/remove", map),
                new RxNet.RxNetCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean bean) {
                        view.closeLoadingDialog();
                        // The server can answer successfully yet report that nothing was removed.
                        // Only true reaches the view's delete result; false is toasted as a failed
                        // delete.
                        if(bean){
                            view.showDelResult();
                        }else {
                            ToastUtils.showShort("删除失败");
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.closeLoadingDialog();
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * Requests one day's totals grouped by feed type from the per-record endpoint. selectDate is
     * only checked for emptiness; its format is left to the server.
     */
    @Override
    public void getStatDataToToday(long babyId, String selectDate) {
        if(babyId==0){
            ToastUtils.showShort("错误：BabyId为0");
            return;
        }
        if(TextUtils.isEmpty(selectDate)){
            ToastUtils.showShort("错误：时间为空");
            return;
        }
        Map<String,Object> map=new HashMap<>();
        map.put(context.getString(R.string.url_base_key_token),MyApplication.getToken());
        map.put(context.getString(R.string.url_baby_info_key_id),babyId);
        map.put(context.getString(R.string.url_base_key_timestamp),MyTimeUtils.currentTime());
        map.put(context.getString(R.string.url_nurser_selectDate),selectDate);
        view.showLoadingDialog();
        model.getStatDataToToday(NetUtils.getBaseParam(context, "feedMilk/feed-milk-record/groupbyFeedTypeList", map),
                new RxNet.RxNetCallBack<NurseStatData>() {
                    @Override
                    public void onSuccess(NurseStatData bean) {
                        view.closeLoadingDialog();
                        view.showStatData2Today(bean);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.closeLoadingDialog();
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * Uses the same day-count endpoint as the month query; the type value 1 together with
     * selectDate tells the server to group by week.
     */
    @Override
    public void getStatDataToWeek(long babyId, String selectDate) {
        if(babyId==0){
            ToastUtils.showShort("错误：BabyId为0");
            return;
        }
        if(TextUtils.isEmpty(selectDate)){
            ToastUtils.showShort("错误：时间为空");
            return;
        }
        Map<String,Object> map=new HashMap<>();
        map.put(context.getString(R.string.url_base_key_token),MyApplication.getToken());
        map.put(context.getString(R.string.url_baby_info_key_id),babyId);
        map.put(context.getString(R.string.url_base_key_timestamp),MyTimeUtils.currentTime());
        map.put(context.getString(R.string.url_nurser_selectDate),selectDate);
        // Type 1 is week here and type 2 is month in getStatDataToMonth; both must stay in step
        // with the server because they share one endpoint.
        map.put(context.getString(R.string.url_nurser_type),1);
        view.showLoadingDialog();
        model.getStatDataToWeek(NetUtils.getBaseParam(context, "feedMilk/feed-milk-count-day/groupbyFeedTypeList", map),
                new RxNet.RxNetCallBack<NurseStatData>() {
                    @Override
                    public void onSuccess(NurseStatData bean) {
                        view.closeLoadingDialog();
                        view.showStatData2Week(bean);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.closeLoadingDialog();
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * Sends a month age instead of a date, with type 2 on the shared day-count endpoint. A
     * monthAge of 0 is rejected, while negative values pass the check.
     */
    @Override
    public void getStatDataToMonth(long babyId, int monthAge) {
        if(babyId==0){
            ToastUtils.showShort("错误：BabyId为0");
            return;
        }
        if(monthAge==0){
            ToastUtils.showShort("错误：月份数为0");
            return;
        }
        Map<String,Object> map=new HashMap<>();
        map.put(context.getString(R.string.url_base_key_token),MyApplication.getToken());
        map.put(context.getString(R.string.url_baby_info_key_id),babyId);
        map.put(context.getString(R.string.url_base_key_timestamp),MyTimeUtils.currentTime());
        map.put(context.getString(R.string.url_nurser_monthAge),monthAge);
        map.put(context.getString(R.string.url_nurser_type),2);
        view.showLoadingDialog();
        model.getStatDataToMonth(NetUtils.getBaseParam(context, "feedMilk/feed-milk-count-day/groupbyFeedTypeList", map),
                new RxNet.RxNetCallBack<NurseStatData>() {
                    @Override
                    public void onSuccess(NurseStatData bean) {
                        view.closeLoadingDialog();
                        view.showStatData2Month(bean);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.closeLoadingDialog();
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * Only babyId is checked; yearAge is sent as given, including 0. No type value is added
     * because this query has its own endpoint.
     */
    @Override
    public void getStatDataToYear(long babyId, int yearAge) {
        if(babyId==0){
            ToastUtils.showShort("错误：BabyId为0");
            return;
        }
        Map<String,Object> map=new HashMap<>();
        map.put(context.getString(R.string.url_base_key_token),MyApplication.getToken());
        map.put(context.getString(R.string.url_baby_info_key_id),babyId);
        map.put(context.getString(R.string.url_base_key_timestamp),MyTimeUtils.currentTime());
        map.put(context.getString(R.string.url_nurser_yearAge),yearAge);
        view.showLoadingDialog();
        model.getStatDataToYear(NetUtils.getBaseParam(context, "feedMilk/feed-milk-count-day/getYearGroupbyFeedTypeList", map),
                new RxNet.RxNetCallBack<NurseStatData>() {
                    @Override
                    public void onSuccess(NurseStatData bean) {
                        view.closeLoadingDialog();
                        view.showStatData2Year(bean);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.closeLoadingDialog();
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * Lists individual records of one feed type between two dates. Both dates are only checked for
     * emptiness, and their order is not compared here.
     */
    @Override
    public void getStatDetails(int babyId, int feedType, String beginDate, String endDate) {
        if(babyId==0){
            ToastUtils.showShort("错误：BabyId为0");
            return;
        }
        if(feedType<0){
            ToastUtils.showShort("错误：数据类型为"+feedType);
            return;
        }
        if(TextUtils.isEmpty(beginDate)){
            ToastUtils.showShort("错误：开始时间为空");
            return;
        }
        if(TextUtils.isEmpty(endDate)){
            ToastUtils.showShort("错误：结束时间为空");
            return;
        }
        // The baby id, feed type and date range together select the records; feedType 0 is
        // accepted like any other non-negative value.
        Map<String,Object> map=new HashMap<>();
        map.put(context.getString(R.string.url_base_key_token),MyApplication.getToken());
        map.put(context.getString(R.string.url_baby_info_key_id),babyId);
        map.put(context.getString(R.string.url_base_key_timestamp),MyTimeUtils.currentTime());
        map.put(context.getString(R.string.url_nurser_feedType),feedType);
        map.put(context.getString(R.string.url_nurser_beginDate),beginDate);
        map.put(context.getString(R.string.url_nurser_endDate),endDate);
        view.showLoadingDialog();
        model.getStatDetails(NetUtils.getBaseParam(context, "feedMilk/feed-milk-record/listByRecordDateInterval", map),
                new RxNet.RxNetCallBack<NurserDetails>() {
                    @Override
                    public void onSuccess(NurserDetails bean) {
                        view.closeLoadingDialog();
                        // The result always goes to showStatDetailsForToday, whatever date range
                        // was asked for, so the view must handle ranges longer than a day through
                        // that method.
                        view.showStatDetailsForToday(bean);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.closeLoadingDialog();
                        ToastUtils.showShort(msg);
                    }
                });
    }
}
