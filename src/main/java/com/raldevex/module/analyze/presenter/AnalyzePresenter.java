/*
 * Runs the analysis screen's requests between the view and AnalyzeModel. Each method except
 * keyClick first calls NetUtils.isNoneNetwork and returns without touching the model when it
 * reports no network. Otherwise most methods show the loading dialog, delegate to the model, and
 * in the callback push the result to a matching view method, then close the dialog. Every failure
 * callback calls view.onError and then closeLoadingDialog. The view and model are fixed at
 * construction and shared by all calls.
 */
package com.raldevex.module.analyze.presenter;

import com.raldevex.module.analyze.contract.AnalyzeContract;
import com.raldevex.module.analyze.entity.AnalyzeShareBg;
import com.raldevex.module.analyze.entity.BabyHistoryData;
import com.raldevex.module.analyze.entity.ExportRecord;
import com.raldevex.module.analyze.model.AnalyzeModel;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.url.NetUtils;
import com.raldevex.url.RxNet;

import java.util.Map;

/*******************************************************************************
 * packageName: com.raldevex.module.analyze.presenter
 * describle:  洗澡分析页面Presenter层
 *******************************************************************************/
public class AnalyzePresenter implements AnalyzeContract.Presenter {
    /**
     * Receives every result and error, and is also passed to NetUtils.isNoneNetwork, which decides
     * whether a request goes out at all.
     */
    private AnalyzeContract.View view;
    /**
     * Created by the constructor, one per presenter, and used by every method including keyClick.
     */
    private AnalyzeModel model;

    /**
     * The view has to be usable from construction onward, because every request path except
     * keyClick calls methods on it, starting with the network check.
     */
    public AnalyzePresenter(AnalyzeContract.View view) {
        this.view = view;
        this.model = new AnalyzeModel();
    }

    /**
     * Steps run as network check, then dialog, then request. With no network the method returns
     * before the dialog is shown, so there is nothing to close.
     */
    @Override
    public void babyUpdateHeight(Map<String, Object> paramsMap) {
        if (NetUtils.isNoneNetwork(view)) {
            return;
        }
        view.showLoadingDialog();
        model.babyUpdateHeight(paramsMap, new RxNet.RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                // The result is delivered while the dialog is still showing, and only then is the
                // dialog closed.
                view.showUpdateResult(entity);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int errorCode, String error) {
                // The view gets the error code and message before the dialog closes; every failure
                // branch in this presenter keeps this order.
                view.onError(errorCode,error);
                view.closeLoadingDialog();
            }
        });
    }

    /**
     * Same sequence as babyUpdateHeight, and it reports through the same showUpdateResult view
     * method.
     */
    @Override
    public void babyUpdateWeight(Map<String, Object> paramsMap) {
        if (NetUtils.isNoneNetwork(view)) {
            return;
        }
        view.showLoadingDialog();
        model.babyUpdateWeight(paramsMap, new RxNet.RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                view.showUpdateResult(entity);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int errorCode, String error) {
                view.onError(errorCode,error);
                view.closeLoadingDialog();
            }
        });
    }

    /**
     * Same sequence as the height and weight updates; the head-circumference result also goes to
     * showUpdateResult.
     */
    @Override
    public void babyUpdateHeadCircle(Map<String, Object> paramsMap) {
        if (NetUtils.isNoneNetwork(view)) {
            return;
        }
        view.showLoadingDialog();
        model.babyUpdateHeadCircle(paramsMap, new RxNet.RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                view.showUpdateResult(entity);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int errorCode, String error) {
                view.onError(errorCode,error);
                view.closeLoadingDialog();
            }
        });
    }

    /**
     * The comment string goes to showDoctorComment unchanged, and the dialog is closed after it.
     */
    @Override
    public void getDoctorComment(Map<String, Object> paramsMap) {
        if (NetUtils.isNoneNetwork(view)) {
            return;
        }
        view.showLoadingDialog();
        model.getDoctorComment(paramsMap, new RxNet.RxNetCallBack<String>() {
            @Override
            public void onSuccess(String entity) {
                view.showDoctorComment(entity);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int errorCode, String error) {
                view.onError(errorCode,error);
                view.closeLoadingDialog();
            }
        });
    }

    /**
     * Month-level history: on success the entity is passed to showBabyHistoryData.
     */
    @Override
    public void getBabyHistoryData(Map<String, Object> paramsMap) {
        if (NetUtils.isNoneNetwork(view)) {
            return;
        }
        model.getBabyHistoryData(paramsMap, new RxNet.RxNetCallBack<BabyHistoryData>() {
            @Override
            public void onSuccess(BabyHistoryData entity) {
                view.showBabyHistoryData(entity);
            }

            @Override
            public void onFailure(int errorCode, String error) {
                view.onError(errorCode,error);
                view.closeLoadingDialog();
            }
        });
    }

    /**
     * Day-level counterpart of getBabyHistoryData; its result goes to a separate view method,
     * showBabyDayHistoryData, and the dialog is closed afterwards.
     */
    @Override
    public void getDayData(Map<String, Object> paramsMap) {
        if (NetUtils.isNoneNetwork(view)) {
            return;
        }
        view.showLoadingDialog();
        model.getDayData(paramsMap, new RxNet.RxNetCallBack<BabyHistoryData>() {
            @Override
            public void onSuccess(BabyHistoryData entity) {
                view.showBabyDayHistoryData(entity);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int errorCode, String error) {
                view.onError(errorCode,error);
                view.closeLoadingDialog();
            }
        });
    }

    /**
     * The string from the download call is passed to showDownloadBabyHistoryData.
     */
    @Override
    public void downloadBabyHistoryData(Map<String, Object> paramsMap) {
        if (NetUtils.isNoneNetwork(view)) {
            return;
        }
        view.showLoadingDialog();
        model.downloadBabyHistoryData(paramsMap, new RxNet.RxNetCallBack<String>() {
            @Override
            public void onSuccess(String entity) {
                view.showDownloadBabyHistoryData(entity);
            }

            @Override
            public void onFailure(int errorCode, String error) {
                view.onError(errorCode,error);
                view.closeLoadingDialog();
            }
        });
    }

    /**
     * The interval string goes to showBabyInterval, then the dialog closes; a failure takes the
     * common error path.
     */
    @Override
    public void getBabyIntervalFromValue(Map<String, Object> paramsMap) {
        if (NetUtils.isNoneNetwork(view)) {
            return;
        }
        view.showLoadingDialog();
        model.getBabyIntervalFromValue(paramsMap, new RxNet.RxNetCallBack<String>() {
            @Override
            public void onSuccess(String entity) {
                view.showBabyInterval(entity);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int errorCode, String error) {
                view.onError(errorCode,error);
                view.closeLoadingDialog();
            }
        });
    }

    /**
     * The share background result goes to showShareBg, followed by closeLoadingDialog.
     */
    @Override
    public void getShareBgFromInterval(Map<String, Object> paramsMap) {
        if (NetUtils.isNoneNetwork(view)) {
            return;
        }
        model.getShareBgFromInterval(paramsMap, new RxNet.RxNetCallBack<AnalyzeShareBg>() {
            @Override
            public void onSuccess(AnalyzeShareBg entity) {
                view.showShareBg(entity);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int errorCode, String error) {
                view.onError(errorCode,error);
                view.closeLoadingDialog();
            }
        });
    }

    /**
     * On success the BaseEntity goes to showAddRecordResult before the dialog is closed.
     */
    @Override
    public void addRecord(Map<String, Object> paramsMap) {
        if (NetUtils.isNoneNetwork(view)) {
            return;
        }
        view.showLoadingDialog();
        model.addRecord(paramsMap, new RxNet.RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                view.showAddRecordResult(entity);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int errorCode, String error) {
                view.onError(errorCode,error);
                view.closeLoadingDialog();
            }
        });
    }

    /**
     * On success the ExportRecord goes to showExportRecord, then the dialog closes.
     */
    @Override
    public void exportRecord(Map<String, Object> paramsMap) {
        if (NetUtils.isNoneNetwork(view)) {
            return;
        }
        view.showLoadingDialog();
        model.exportRecord(paramsMap, new RxNet.RxNetCallBack<ExportRecord>() {
            @Override
            public void onSuccess(ExportRecord entity) {
                view.showExportRecord(entity);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int errorCode, String error) {
                view.onError(errorCode,error);
                view.closeLoadingDialog();
            }
        });
    }

    /**
     * No network check, no dialog and no view update: the request is left entirely to the model,
     * which only logs a failure.
     */
    @Override
    public void keyClick(Map<String, Object> paramsMap) {
        model.keyClick(paramsMap);
    }
}
