/*
 * Drives the home screens' requests through a HomeContract.Model built as HomeModel: adding and
 * editing a baby with a file upload, vaccine lookups and recording, record messages with their
 * deletion and update, baby lists, and getNurserData. Most methods follow one pattern. Each
 * returns if NetUtils reports no network, often shows a loading dialog, and calls the model with
 * the caller's map and a callback. It then passes the result to one view method or the code and
 * message to view.onError, closing the dialog in both branches. updateUserData,
 * updateMobRegistrationID and keyClick give no callback, and getNurserData builds its own
 * parameters and reports errors by toast.
 */
package com.raldevex.module.home.presenter;

import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.db.User;
import com.raldevex.module.home.contract.HomeContract;
import com.raldevex.module.home.entity.HomeNurserData;
import com.raldevex.module.home.entity.HomeVaccine;
import com.raldevex.module.home.entity.RecordMessageInfo;
import com.raldevex.module.home.entity.RecordMsg;
import com.raldevex.module.home.entity.RecordVaccineResult;
import com.raldevex.module.home.entity.VaccineInfo;
import com.raldevex.module.home.entity.VaccineList;
import com.raldevex.module.home.model.HomeModel;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.url.BaseResponse;
import com.raldevex.url.NetUtils;
import com.raldevex.url.RxNet;
import com.raldevex.utils.MyTimeUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HomePresenter implements HomeContract.Presenter {
    private HomeContract.View view;
    private HomeContract.Model model;

    /**
     * The model is created here and held as the contract interface, so the presenter calls only
     * what HomeContract.Model declares.
     */
    public HomePresenter(HomeContract.View view) {
        this.view = view;
        this.model = new HomeModel();
    }

    @Override
    public void addBabyData(Map<String, RequestBody> body, MultipartBody.Part filePart) {
        if (NetUtils.isNoneNetwork(view)) {
            return;
        }

        // Opened only after the network check passes and closed in both callbacks, so an offline
        // call never leaves a dialog up.
        view.showLoadingDialog();

        model.addBabyData(body, filePart , new RxNet.RxNetCallBack<MyUserData.BabysBean>() {
            @Override
            public void onSuccess(MyUserData.BabysBean baby) {
                view.showAddOrEditResult(baby);
                view.closeLoadingDialog();
            }
            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
                view.closeLoadingDialog();
            }
        });
    }

    @Override
    public void updateBabyInfo(Map<String, RequestBody> body, MultipartBody.Part filePart) {
        if (NetUtils.isNoneNetwork(view)) {
            return;
        }

        view.showLoadingDialog();

        model.updateBabyInfo(body, filePart, new RxNet.RxNetCallBack<MyUserData.BabysBean>() {
            @Override
            public void onSuccess(MyUserData.BabysBean babys) {
                view.showAddOrEditResult(babys);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
                view.closeLoadingDialog();
            }
        });
    }

    @Override
    public void getCurrentVaccine(Map<String, Object> map) {
        if (NetUtils.isNoneNetwork(view)) {
            return;
        }

        // No loading dialog is opened before this call, though both callbacks still call
        // closeLoadingDialog.
        model.getCurrentVaccine(map, new RxNet.RxNetCallBack<HomeVaccine>() {
            @Override
            public void onSuccess(HomeVaccine vaccine) {
                view.showCurrentVaccine(vaccine);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
                view.closeLoadingDialog();
            }
        });
    }

    @Override
    public void getVaccineList(Map<String, Object> map) {
        if (NetUtils.isNoneNetwork(view)) {
            return;
        }

        view.showLoadingDialog();

        model.getVaccineList(map, new RxNet.RxNetCallBack<List<VaccineList>>() {
            @Override
            public void onSuccess(List<VaccineList> list) {
                view.showVaccineList(list);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
                view.closeLoadingDialog();
            }
        });
    }

    @Override
    public void recordVaccine(Map<String, Object> map) {
        if (NetUtils.isNoneNetwork(view)) {
            return;
        }

        view.showLoadingDialog();

        model.recordVaccine(map, new RxNet.RxNetCallBack<RecordVaccineResult>() {
            @Override
            public void onSuccess(RecordVaccineResult recordVaccineResult) {
                view.showRecordVaccine(recordVaccineResult);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
                view.closeLoadingDialog();
            }
        });
    }

    @Override
    public void getVaccineInfo(Map<String, Object> map) {
        if (NetUtils.isNoneNetwork(view)) {
            return;
        }

        view.showLoadingDialog();

        model.getVaccineInfo(map, new RxNet.RxNetCallBack<VaccineInfo>() {
            @Override
            public void onSuccess(VaccineInfo vaccineInfo) {
                view.showVaccineInfo(vaccineInfo);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
                view.closeLoadingDialog();
            }
        });
    }

    @Override
    public void updateUserData(User userData) {
        // A null user is ignored. Otherwise the update runs with no network check and no callback,
        // so its outcome never reaches the view.
        if (userData == null) {
            return;
        }
        model.updateUserData(userData);
    }

    @Override
    public void updateMobRegistrationID(Map<String, Object> map) {
        if (NetUtils.isNoneNetwork(view)) {
            return;
        }
        // Runs after the network check but with no dialog or callback, so the view gets no result.
        model.updateMobRegistrationID(map);
    }

    @Override
    public void loadRecordMsgList(Map<String, Object> map) {
        if (NetUtils.isNoneNetwork(view)) {
            return;
        }
        // Loads without a loading dialog; only failures reach the view, through onError.
        model.loadRecordMsgList(map, new RxNet.RxNetCallBack<RecordMsg>() {
            @Override
            public void onSuccess(RecordMsg recordMsg) {
                view.showRecordMsgList(recordMsg);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
            }
        });
    }

    @Override
    public void getRecordMessageInfo(Map<String, Object> map) {
        if (NetUtils.isNoneNetwork(view)) {
            return;
        }
        view.showLoadingDialog();
        model.getRecordMessageInfo(map, new RxNet.RxNetCallBack<List<RecordMessageInfo>>() {
            @Override
            public void onSuccess(List<RecordMessageInfo> list) {
                view.showRecordMessageInfo(list);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
                view.closeLoadingDialog();
            }
        });
    }

    @Override
    public void delRecord(Map<String, Object> map) {
        if (NetUtils.isNoneNetwork(view)) {
            return;
        }
        view.showLoadingDialog();

        // The BaseResponse is passed unchanged to showDelRecordResult; the presenter does not
        // inspect it.
        model.delRecord(map, new RxNet.RxNetCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                view.showDelRecordResult(baseResponse);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
                view.closeLoadingDialog();
            }
        });
    }

    @Override
    public void getBabyList(Map<String, Object> map) {
        if (NetUtils.isNoneNetwork(view)) {
            return;
        }
        view.showLoadingDialog();

        // Whatever list the model delivers is passed on with no empty check, unlike
        // loadSearchHistories in the article presenter.
        model.getBabyList(map, new RxNet.RxNetCallBack<List<MyUserData.BabysBean>>() {
            @Override
            public void onSuccess(List<MyUserData.BabysBean> babysBeans){
                view.showBabyList(babysBeans);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
                view.closeLoadingDialog();
            }
        });
    }

    @Override
    public void updateRecord(Map<String, Object> map) {
        if (NetUtils.isNoneNetwork(view)) {
            return;
        }

        view.showLoadingDialog();

        // The update yields a single DoctorAdviceListBean, which is handed to
        // showUpdateRecordResult.
        model.updateRecord(map, new RxNet.RxNetCallBack<RecordMessageInfo.DoctorAdviceListBean>() {
            @Override
            public void onSuccess(RecordMessageInfo.DoctorAdviceListBean advice) {
                view.showUpdateRecordResult(advice);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onError(code, msg);
                view.closeLoadingDialog();
            }
        });
    }

    @Override
    public void keyClick(Map<String, Object> map) {
        // Forwarded with no network check or callback.
        model.keyClick(map);
    }

    /**
     * Unlike the other requests, this builds its own parameters from the baby id instead of taking
     * a caller map. It also reports failures with a toast rather than view.onError.
     */
    @Override
    public void getNurserData(int babyId) {
        if (NetUtils.isNoneNetwork(view)) {
            return;
        }
        // A zero id is treated as missing: a short toast is shown, no dialog opens and nothing is
        // requested. The network check runs first, so an offline call with id 0 shows no toast.
        if (babyId == 0) {
            ToastUtils.showShort("错误：BabyId为0");
            return;
        }
        view.showLoadingDialog();
        // The map holds the token from MyApplication, the baby id and the current time, each under
        // a key read from string resources. It is passed with a fixed path to
        // NetUtils.getBaseParam, whose result is what the model receives.
        Map<String, Object> map = new HashMap<>();
        map.put(view.getContext().getString(R.string.url_base_key_token), MyApplication.getToken());
        map.put(view.getContext().getString(R.string.url_baby_info_key_id), babyId);
        map.put(view.getContext().getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
        model.getNurserData(NetUtils.getBaseParam(view.getContext(), "feedMilk/feed-milk-record/getLastRecord", map), new RxNet.RxNetCallBack<HomeNurserData>() {
            @Override
            public void onSuccess(HomeNurserData data) {
                // The dialog is closed before the data is shown, and also first in the failure
                // path. There only msg is shown as a toast and the code is dropped.
                view.closeLoadingDialog();
                view.showNurseData(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.closeLoadingDialog();
                ToastUtils.showShort(msg);
            }
        });
    }
}
