/*
 * Declares the three roles of the facility screen's model-view-presenter split. The Model reads
 * and writes locally stored BLE devices and wraps the device and explain requests. The Presenter
 * exposes matching operations to the screen, and the View receives the device list, the add or
 * delete result and the explain data when they arrive.
 */
package com.raldevex.module.facility.contract;

import com.raldevex.base.BaseView;
import com.raldevex.db.BLEDevice;
import com.raldevex.module.facility.entity.BleDeviceFormUrl;
import com.raldevex.module.facility.entity.ExplainBean;
import com.raldevex.module.facility.entity.MyFacilityItem;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.url.RxNet;

import java.util.List;
import java.util.Map;

public interface FacilityContract {
    public interface View extends BaseView {
        void showBleDeviceList(List<BleDeviceFormUrl> data);

        void showAddOrDelResult(BaseEntity data);

        void showVideoOfFacilityExplain(ExplainBean data);
    }

    public interface Model {
        List<MyFacilityItem> getBleDeviceFromDB(String bindStatusName);

        long insertBleDeviceToDB(BLEDevice bleDevice);

        void updateBleDeviceToDB(List<BleDeviceFormUrl> bindDevices);

        /**
         * The network methods return nothing: their outcome comes later through the given
         * callback's onSuccess or onFailure.
         */
        void bleDeviceList(Map<String, Object> map, RxNet.RxNetCallBack<List<BleDeviceFormUrl>> callBack);

        void bleDeviceAdd(Map<String, Object> map, RxNet.RxNetCallBack<BaseEntity> callBack);

        void bleDeviceDel(Map<String, Object> map, RxNet.RxNetCallBack<BaseEntity> callBack);

        void getVideoOfFacilityExplain(Map<String, Object> map, RxNet.RxNetCallBack<ExplainBean> callBack);
    }

    public interface Presenter {
        List<MyFacilityItem> getBleDeviceList();

        long insertBleDeviceToDB(BLEDevice bleDevice);

        void bleDeviceList(Map<String, Object> map);

        void bleDeviceAdd(Map<String, Object> map);

        void bleDeviceDel(Map<String, Object> map);

        void getVideoOfFacilityExplain(Map<String, Object> map);
    }
}
