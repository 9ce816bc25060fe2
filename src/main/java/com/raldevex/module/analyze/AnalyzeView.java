/*
 * Abstract fragment base that implements the analyze view callbacks listed here as empty methods.
 * A subclass overrides only the results it displays; the others are ignored.
 */
package com.raldevex.module.analyze;

import com.raldevex.base.BaseFragment;
import com.raldevex.module.analyze.contract.AnalyzeContract;
import com.raldevex.module.analyze.entity.AnalyzeShareBg;
import com.raldevex.module.analyze.entity.BabyHistoryData;
import com.raldevex.module.login.entity.BaseEntity;

abstract class AnalyzeView extends BaseFragment implements AnalyzeContract.View {

    /**
     * Data passed to any callback a subclass does not override is dropped without effect.
     */
    @Override
    public void showBabyHistoryData(BabyHistoryData babyHistoryData) {

    }

    @Override
    public void showDownloadBabyHistoryData(String excelUrl) {

    }

    @Override
    public void showBabyDayHistoryData(BabyHistoryData babyHistoryData) {

    }

    @Override
    public void showBabyInterval(String interval) {

    }

    @Override
    public void showAddRecordResult(BaseEntity baseEntity) {
    }

    @Override
    public void showUpdateResult(BaseEntity baseEntity) {
    }

    @Override
    public void showShareBg(AnalyzeShareBg analyzeShareBg) {

    }

    /**
     * Like the methods above, receiving a doctor comment does nothing here unless a subclass
     * overrides it.
     */
    @Override
    public void showDoctorComment(String doctorComment) {

    }
}
