/*
 * Declares the three roles of the nursing module's MVP split: View callbacks that receive results,
 * Presenter requests taking plain arguments, and Model calls taking a parameter Map plus a typed
 * RxNet.RxNetCallBack. Each Presenter request has a Model counterpart, and the callback's result
 * type matches a View method. For example, getStatDataToWeek yields NurseStatData for
 * showStatData2Week, getData yields NurserData for showPieChartData, and delDetail ends in the
 * argument-less showDelResult.
 */
package com.raldevex.module.nurse;

import com.raldevex.base.BaseView;
import com.raldevex.module.nurse.entity.NurseStatData;
import com.raldevex.module.nurse.entity.NurserData;
import com.raldevex.module.nurse.entity.NurserDetails;
import com.raldevex.url.RxNet;

import java.util.Map;

/**
 * MVP契约类
 */
public interface NurserContract {
    /**
     * 页面成员表
     */
    interface View extends BaseView {

        /**
         * Every View method has an empty default body, so a page overrides only the results it
         * displays and any other result is dropped without effect.
         */
        default void showAddResult() {
        }

        /**
         * Carries no data, so a page that removes a row here must already remember which row the
         * user asked to delete.
         */
        default void showDelResult() {
        }

        /**
         * Like showAddResult, signals only completion; the page must reload if it needs the edited
         * values.
         */
        default void showEditResult() {
        }

        //今日统计结果
        default void showStatDetailsForToday(NurserDetails data) {
        }

        //今日统计数据
        default void showStatData2Today(NurseStatData data) {
        }

        //本周统计数据
        default void showStatData2Week(NurseStatData data) {
        }

        //本月统计数据
        default void showStatData2Month(NurseStatData data) {
        }

        //年度统计数据
        default void showStatData2Year(NurseStatData data) {
        }

        //饼图数据
        default void showPieChartData(NurserData data) {
        }
    }

    /**
     * 页面View行动表
     */
    interface Presenter {
        //获取饼状图统计数据
        void getData(int type);

        //获取哺乳详情数据
        void getStatDetails(int babyId, int feedType, String begTime, String endTime);

        //删除详情数据
        void delDetail(long id);

        //增加一条记录
        void addRecord(int ddate, int feedType, int isBom, String num);

        //根据记录id，编辑记录
        void editRecord(long id, int age, int baby_id, int feed_type, String record_time);

        //获取“今天”哺乳统计数据
        void getStatDataToToday(long babyId, String ddate);

        //获取“本周”哺乳统计数据
        void getStatDataToWeek(long babyId, String beginDate);

        //获取“本月”哺乳统计数据
        void getStatDataToMonth(long babyId, int ddate);

        //获取“年度”哺乳统计数据
        void getStatDataToYear(long babyId, int ddate);
    }

    /**
     * 页面Model行动表
     */
    interface Model {

        /**
         * Add and edit report a String result and delete reports a Boolean, but none of these
         * payloads reach the View, whose matching methods take no argument.
         */
        void addRecord(Map<String, Object> object, RxNet.RxNetCallBack<String> callBack);
        //获取饼状图统计数据
        void getData(Map<String, Object> object, RxNet.RxNetCallBack<NurserData> callBack);

        //获取详情数据
        void getStatDetails(Map<String, Object> object, RxNet.RxNetCallBack<NurserDetails> callBack);

        //删除详情数据
        void delDetails(Map<String, Object> object, RxNet.RxNetCallBack<Boolean> callBack);

        //根据记录id，编辑记录
        void editRecord(Map<String, Object> object, RxNet.RxNetCallBack<String> callBack);

        //获取“今天”哺乳统计数据
        void getStatDataToToday(Map<String, Object> object, RxNet.RxNetCallBack<NurseStatData> callBack);

        //获取“本周”哺乳统计数据
        void getStatDataToWeek(Map<String, Object> object, RxNet.RxNetCallBack<NurseStatData> callBack);

        //获取“本月”哺乳统计数据
        void getStatDataToMonth(Map<String, Object> object, RxNet.RxNetCallBack<NurseStatData> callBack);

        //获取“年度”哺乳统计数据
        void getStatDataToYear(Map<String, Object> object, RxNet.RxNetCallBack<NurseStatData> callBack);
    }
}
