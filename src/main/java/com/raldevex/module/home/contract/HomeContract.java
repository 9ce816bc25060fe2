/*
 * Declares the MVP contract for the home module: vaccines, nurse data, report messages, creating,
 * editing and listing babies, local user updates and push registration. The Presenter accepts
 * request maps, the Model performs each request and hands its typed result to an RxNet callback,
 * and the View receives those results through show methods. Creating and editing a baby are
 * multipart uploads, with form fields as RequestBody values and the avatar as one
 * MultipartBody.Part. keyClick, updateUserData and updateMobRegistrationID take no callback and
 * have no matching View method.
 */
package com.raldevex.module.home.contract;

import com.raldevex.base.BaseView;
import com.raldevex.db.User;
import com.raldevex.module.home.entity.HomeNurserData;
import com.raldevex.module.home.entity.HomeVaccine;
import com.raldevex.module.home.entity.RecordMessageInfo;
import com.raldevex.module.home.entity.RecordMsg;
import com.raldevex.module.home.entity.RecordVaccineResult;
import com.raldevex.module.home.entity.VaccineInfo;
import com.raldevex.module.home.entity.VaccineList;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.url.BaseResponse;
import com.raldevex.url.RxNet;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 接口契约类
 */
public interface HomeContract {

    interface Model {

        void getVaccineList(Map<String, Object> map, RxNet.RxNetCallBack<List<VaccineList>> cb);

        void getVaccineInfo(Map<String, Object> map, RxNet.RxNetCallBack<VaccineInfo> cb);

        void getCurrentVaccine(Map<String, Object> map, RxNet.RxNetCallBack<HomeVaccine> cb);

        void recordVaccine(Map<String, Object> map, RxNet.RxNetCallBack<RecordVaccineResult> cb);

        void getNurserData(Map<String,Object> map,RxNet.RxNetCallBack<HomeNurserData> cb);

        /**
         * Takes no callback, so the response is never passed back to the caller.
         */
        void keyClick(Map<String,Object> map);

        /**
         * The resulting RecordMsg holds DoctorAdviceByBabyListBean entries, whose names
         * RecordPageAdapter uses as pager tab titles.
         */
        void loadRecordMsgList(Map<String, Object> map, RxNet.RxNetCallBack<RecordMsg> cb);

        /**
         * 添加宝宝数据
         *
         * @param map  请求参数 {@code RequestBody}
         * @param part 头像参数 {@code MultipartBody.Part}
         */
        void addBabyData(Map<String, RequestBody> map, MultipartBody.Part part,
                         RxNet.RxNetCallBack<MyUserData.BabysBean> cb);

        /**
         * 修改宝宝信息
         *
         * @param map  请求参数 {@code RequestBody}
         * @param part 头像参数 {@code MultipartBody.Part}
         */
        void updateBabyInfo(Map<String, RequestBody> map, MultipartBody.Part part,
                            RxNet.RxNetCallBack<MyUserData.BabysBean> cb);

        /**
         * 更新本地用户信息
         *
         * @param user 用户
         */
        void updateUserData(User user);

        /**
         * 获取报告list
         *
         * @param map 请求参数
         * @param cb  返回结果回调
         */
        void getRecordMessageInfo(Map<String, Object> map, RxNet.RxNetCallBack<List<RecordMessageInfo>> cb);

        /**
         * 删除报告
         *
         * @param map 请求参数
         * @param cb  返回结果回调
         */
        void delRecord(Map<String, Object> map, RxNet.RxNetCallBack<BaseResponse> cb);

        /**
         * 更新报告已读状态
         *
         * @param map 请求参数
         * @param cb  返回结果回调
         */
        void updateRecord(Map<String, Object> map, RxNet.RxNetCallBack<RecordMessageInfo.DoctorAdviceListBean> cb);

        /**
         * 更新推送注册id
         *
         * @param map 请求参数
         */
        void updateMobRegistrationID(Map<String, Object> map);

        /**
         * 获取宝宝列表
         *
         * @param map 请求参数
         */
        void getBabyList(Map<String, Object> map, RxNet.RxNetCallBack<List<MyUserData.BabysBean>> cb);
    }

    /**
     * Every method has an empty default body, so each screen overrides only the results it
     * displays and ignores the rest.
     */
    interface View extends BaseView {
        default void showVaccineList(List<VaccineList> vaccineList) {
        }

        default void showVaccineInfo(VaccineInfo vaccineInfo) {
        }

        default void showCurrentVaccine(HomeVaccine vaccine) {
        }

        default void showRecordVaccine(RecordVaccineResult result) {
        }

        default void showNurseData(HomeNurserData nurseData) {
        }

        default void showRecordMsgList(RecordMsg recordMsg) {
        }

        /**
         * The only result method for the BabysBean type, which both addBabyData and updateBabyInfo
         * return.
         */
        default void showAddOrEditResult(MyUserData.BabysBean babysBean) {
        }

        /**
         * 展示后台报告list
         *
         * @param result 报告list
         */
        default void showRecordMessageInfo(List<RecordMessageInfo> result) {
        }

        /**
         * 展示删除结果
         *
         * @param result 返回结果
         */
        default void showDelRecordResult(BaseResponse result) {
        }

        /**
         * 展示更新结果
         *
         * @param result 返回结果
         */
        default void showUpdateRecordResult(RecordMessageInfo.DoctorAdviceListBean result) {
        }

        /**
         * 展示list
         *
         * @param list 宝宝list
         */
        default void showBabyList(List<MyUserData.BabysBean> list) {
        }
    }

    /**
     * Each Presenter method mirrors the Model method of the same name without the callback, except
     * getNurserData, which takes only the baby id instead of a map.
     */
    interface Presenter {

        void getVaccineList(Map<String,Object> map);

        void getVaccineInfo(Map<String,Object> map);

        void getCurrentVaccine(Map<String,Object> map);

        void recordVaccine(Map<String,Object> map);

        void getNurserData(int babyId);

        void keyClick(Map<String,Object> map);

        void loadRecordMsgList(Map<String,Object> map);

        void addBabyData(Map<String, RequestBody> map, MultipartBody.Part part);

        void updateBabyInfo(Map<String, RequestBody> map, MultipartBody.Part part);

        /**
         * Only updates local user data; the Model counterpart has no callback and the View has no
         * result method for it.
         */
        void updateUserData(User user);

        void getRecordMessageInfo(Map<String, Object> param);

        void delRecord(Map<String, Object> param);

        /**
         * The Model reply is a single DoctorAdviceListBean, the same type RecordInfoAdapter binds
         * for each row.
         */
        void updateRecord(Map<String, Object> param);

        void updateMobRegistrationID(Map<String, Object> map);

        void getBabyList(Map<String, Object> map);
    }
}
