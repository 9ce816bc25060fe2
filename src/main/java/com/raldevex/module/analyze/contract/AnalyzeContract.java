/*
 * Groups the three roles of the analyze screen's model-view-presenter contract. The Model methods
 * each take a parameter map and an RxNet callback that carries the typed result. The Presenter
 * methods have the same names and maps but take no callback and return nothing, so results reach
 * the screen only through View's show methods. Every View method has an empty default body, so a
 * screen overrides only the results it uses.
 */
package com.raldevex.module.analyze.contract;

import com.raldevex.base.BaseView;
import com.raldevex.module.analyze.entity.AnalyzeShareBg;
import com.raldevex.module.analyze.entity.BabyHistoryData;
import com.raldevex.module.analyze.entity.ExportRecord;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.url.RxNet;

import java.util.Map;

public interface AnalyzeContract {
    /**
     * The extra calls come from BaseView. Here, unoverridden show methods quietly drop their
     * result.
     */
    interface View extends BaseView {
        default void showShareBg(AnalyzeShareBg analyzeShareBg) {
        }

        default void showBabyInterval(String interval) {
        }

        default void showBabyHistoryData(BabyHistoryData data) {
        }

        /**
         * Uses the same BabyHistoryData type as the full history, filled by getDayData.
         */
        default void showBabyDayHistoryData(BabyHistoryData data) {
        }

        default void showUpdateResult(BaseEntity result) {
        }

        default void showAddRecordResult(BaseEntity result) {
        }

        /**
         * The download result arrives as a plain String, not a parsed entity.
         */
        default void showDownloadBabyHistoryData(String result) {
        }

        default void showDoctorComment(String result) {
        }

        default void showExportRecord(ExportRecord result) {
        }

    }

    interface Model {
        void getShareBgFromInterval(Map<String, Object> params, RxNet.RxNetCallBack<AnalyzeShareBg> callBack);
        void getBabyIntervalFromValue(Map<String, Object> params,RxNet.RxNetCallBack<String> callBack);
        void getBabyHistoryData(Map<String, Object> params, RxNet.RxNetCallBack<BabyHistoryData> callBack);
        /**
         * Returns the same type as getBabyHistoryData and differs only in the parameters sent.
         */
        void getDayData(Map<String, Object> params, RxNet.RxNetCallBack<BabyHistoryData> callBack);
        /**
         * The three update calls all report a bare BaseEntity result.
         */
        void babyUpdateHeight(Map<String, Object> params, RxNet.RxNetCallBack<BaseEntity> callBack);
        void babyUpdateWeight(Map<String, Object> params, RxNet.RxNetCallBack<BaseEntity> callBack);
        void babyUpdateHeadCircle(Map<String, Object> params, RxNet.RxNetCallBack<BaseEntity> callBack);
        void addRecord(Map<String, Object> params, RxNet.RxNetCallBack<BaseEntity> callBack);
        void exportRecord(Map<String, Object> params, RxNet.RxNetCallBack<ExportRecord> callBack);
        void downloadBabyHistoryData(Map<String, Object> params, RxNet.RxNetCallBack<String> callBack);
        void getDoctorComment(Map<String, Object> params, RxNet.RxNetCallBack<String> callBack);
        /**
         * keyClick is the only Model method without a callback, so no outcome comes back.
         */
        void keyClick(Map<String, Object> params);
    }

    interface Presenter {
        void getShareBgFromInterval(Map<String, Object> params);
        void getBabyIntervalFromValue(Map<String, Object> params);
        void getBabyHistoryData(Map<String, Object> params);
        void getDayData(Map<String, Object> params);
        void babyUpdateHeight(Map<String, Object> params);
        void babyUpdateWeight(Map<String, Object> params);
        void babyUpdateHeadCircle(Map<String, Object> params);
        void addRecord(Map<String, Object> params);
        void exportRecord(Map<String, Object> params);
        void downloadBabyHistoryData(Map<String, Object> params);
        void getDoctorComment(Map<String, Object> params);
        void keyClick(Map<String, Object> params);
    }

}
