/*
 * Connects a facility screen to FacilityModel for Bluetooth devices. Local database reads and
 * writes pass straight through to the model. Each network call first checks connectivity through
 * NetUtils with the view. When there is no network it returns early, making no request and no view
 * callback. Success and failure results go to view methods, and the device-list request stores the
 * server's list through the model before the view shows it.
 */
package com.raldevex.module.facility.presenter;

import com.raldevex.R;
import com.raldevex.db.BLEDevice;
import com.raldevex.module.facility.contract.FacilityContract;
import com.raldevex.module.facility.entity.BleDeviceFormUrl;
import com.raldevex.module.facility.entity.ExplainBean;
import com.raldevex.module.facility.entity.MyFacilityItem;
import com.raldevex.module.facility.model.FacilityModel;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.url.NetUtils;
import com.raldevex.url.RxNet;

import java.util.List;
import java.util.Map;

public class FacilityPresenter implements FacilityContract.Presenter {

	private FacilityContract.View view;
	/**
	 * Created by the constructor and held for the presenter's lifetime, so every request and
	 * database call goes through this one instance.
	 */
	private FacilityModel model;

	/**
	 * 构造函数
	 */
	public FacilityPresenter(FacilityContract.View view) {
		this.view = view;
		this.model = new FacilityModel();
	}

	@Override
	public long insertBleDeviceToDB(BLEDevice bleDevice) {
		return model.insertBleDeviceToDB(bleDevice);
	}

	@Override
	public List<MyFacilityItem> getBleDeviceList() {
		// The device name filter comes from a string resource, so the view must return a usable
		// Context when this runs.
		String bleName = view.getContext().getString(R.string.facility_ble_name);
		return model.getBleDeviceFromDB(bleName);
	}

	@Override
	public void bleDeviceAdd(Map<String, Object> params) {
		// With no network the presenter stops here, so neither the model nor any view callback is
		// reached.
		if (NetUtils.isNoneNetwork(view)) return;
		// Both outcomes close the loading dialog, but this method does not show one before
		// sending.
		model.bleDeviceAdd(params, new RxNet.RxNetCallBack<BaseEntity>() {
			@Override
			public void onSuccess(BaseEntity response) {
				view.showAddOrDelResult(response);
				view.closeLoadingDialog();
			}

			@Override
			public void onFailure(int code, String message) {
				view.onError(code, message);
				view.closeLoadingDialog();
			}
		});
	}

	@Override
	public void bleDeviceDel(Map<String, Object> params) {
		if (NetUtils.isNoneNetwork(view)) return;
		view.showLoadingDialog();
		model.bleDeviceDel(params, new RxNet.RxNetCallBack<BaseEntity>() {
			@Override
			public void onSuccess(BaseEntity response) {
				view.showAddOrDelResult(response);
				view.closeLoadingDialog();
			}

			@Override
			public void onFailure(int code, String message) {
				view.onError(code, message);
				view.closeLoadingDialog();
			}
		});
	}

	@Override
	public void bleDeviceList(Map<String, Object> params) {
		if (NetUtils.isNoneNetwork(view)) return;
		view.showLoadingDialog();
		model.bleDeviceList(params, new RxNet.RxNetCallBack<List<BleDeviceFormUrl>>() {
			@Override
			public void onSuccess(List<BleDeviceFormUrl> response) {
				// Storing first means the local records are already written when showBleDeviceList
				// runs.
				model.updateBleDeviceToDB(response);
				view.showBleDeviceList(response);
				view.closeLoadingDialog();
			}

			@Override
			public void onFailure(int code, String message) {
				view.onError(code, message);
				view.closeLoadingDialog();
			}
		});
	}

	@Override
	public void getVideoOfFacilityExplain(Map<String, Object> params) {
		if (NetUtils.isNoneNetwork(view)) return;
		// This request neither shows nor closes the loading dialog; results and errors go straight
		// to the view.
		model.getVideoOfFacilityExplain(params, new RxNet.RxNetCallBack<ExplainBean>() {
			@Override
			public void onSuccess(ExplainBean response) {
				view.showVideoOfFacilityExplain(response);
			}

			@Override
			public void onFailure(int code, String message) {
				view.onError(code, message);
			}
		});
	}
}
