/*
 * Implements the facility model over two sources: a local BLEDevice table reached through
 * BLEDeviceUtils, and the UrlService obtained from RetrofitFactory at construction. Reads turn
 * stored devices into list rows, and updateBleDeviceToDB mirrors a server device list into the
 * table. The four request methods each send a parameter map to a fixed endpoint path and relay the
 * outcome unchanged to the caller's callback.
 */
package com.raldevex.module.facility.model;

import com.raldevex.db.BLEDevice;
import com.raldevex.db.BLEDeviceUtils;
import com.raldevex.module.facility.contract.FacilityContract;
import com.raldevex.module.facility.entity.BleDeviceFormUrl;
import com.raldevex.module.facility.entity.ExplainBean;
import com.raldevex.module.facility.entity.MyFacilityItem;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.url.RetrofitFactory;
import com.raldevex.url.RxNet;
import com.raldevex.url.UrlService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FacilityModel implements FacilityContract.Model {
    private UrlService service;

    public FacilityModel() {
        service = RetrofitFactory.getInstance();
    }

    @Override
    public List<MyFacilityItem> getBleDeviceFromDB(String bindStatusName) {
        // Returns null, not an empty list, when the table query yields null or no rows, so callers
        // must check for null before using the result.
        List<MyFacilityItem> list = new ArrayList<>();

        List<BLEDevice> dbList = BLEDeviceUtils.queryAllData();
        if (dbList == null || dbList.size() == 0) {
            return null;
        } else {
            for (BLEDevice bleDevice : dbList) {
                // Every row gets the same caller-given name, its own stored address and its table
                // id, and all rows are marked bound.
                MyFacilityItem item = new MyFacilityItem(bindStatusName, bleDevice.getAddress());
                item.setId(bleDevice.getId());
                item.setBindStatus(true);
                list.add(item);
            }
        }

        return list;
    }

    @Override
    public long insertBleDeviceToDB(BLEDevice bleDevice) {
        if (bleDevice != null) {
            return BLEDeviceUtils.insert(bleDevice);
        }
        // A null device writes nothing and returns 0.
        return 0;
    }

    @Override
    public void updateBleDeviceToDB(List<BleDeviceFormUrl> bindDevices) {
        if (bindDevices == null || bindDevices.size() == 0) {
            //清空本地数据库数据
            BLEDeviceUtils.dleAllData();
        } else {
            for (BleDeviceFormUrl deviceFormUrl : bindDevices) {
                BLEDevice bleDevice = new BLEDevice();
                bleDevice.setAddress(deviceFormUrl.getMacAddress());
                bleDevice.setName(deviceFormUrl.getDeviceName());
                // A positive id from existsEntity updates that stored row in place, so the device
                // is not added a second time. Otherwise the device is inserted as new. Stored
                // devices missing from bindDevices stay in the table.
                long id = BLEDeviceUtils.existsEntity(bleDevice);

                if (id > 0) {
                    bleDevice.setId(id);
                    BLEDeviceUtils.updateData(bleDevice);
                } else {
                    BLEDeviceUtils.insert(bleDevice);
                }
            }
        }
    }

    @Override
    public void bleDeviceList(Map<String, Object> map, RxNet.RxNetCallBack<List<BleDeviceFormUrl>> callBack) {
        // The path string selects the endpoint, and the map is sent as the request parameters.
        // Success or failure passes straight to callBack.
        RxNet.request(service.bleDeviceList("device/list", map), new RxNet.RxNetCallBack<List<BleDeviceFormUrl>>() {
            @Override
            public void onSuccess(List<BleDeviceFormUrl> data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    @Override
    public void bleDeviceAdd(Map<String, Object> map, RxNet.RxNetCallBack<BaseEntity> callBack) {
        // Add and delete use the same service call and differ only in the path: device/add here
        // and device/del below.
        RxNet.request(service.bleDeviceBaseUrlRequest("device/add", map), new RxNet.RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    @Override
    public void bleDeviceDel(Map<String, Object> map, RxNet.RxNetCallBack<BaseEntity> callBack) {
        RxNet.request(service.bleDeviceBaseUrlRequest("device/del", map), new RxNet.RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    @Override
    public void getVideoOfFacilityExplain(Map<String, Object> map, RxNet.RxNetCallBack<ExplainBean> callBack) {
        RxNet.request(service.getVideoOfFacilityExplain("introduce/listAll", map), new RxNet.RxNetCallBack<ExplainBean>() {
            @Override
            public void onSuccess(ExplainBean data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }
}
