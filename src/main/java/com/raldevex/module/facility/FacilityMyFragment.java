/*
 * Manages the fragment's list of paired Bluetooth LE scales and the list of nearby unbound ones.
 * It scans for devices, connects to them, and binds or unbinds them both in the local database and
 * through server requests. Paired devices are read from the local database first and then replaced
 * by the server list. Scan results fill the two lists, and list taps call disconnectAndReconnect.
 * The shared connectCallback then updates both lists, the current device and the bind state.
 * Values the scale reports come back as an EventBus message and are spoken aloud, and voice events
 * send commands to the connected device.
 */
package com.raldevex.module.facility;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleReadCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.raldevex.constants.EventCode;
import com.raldevex.constants.IntentFlag;
import com.raldevex.MsgEvent;
import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.base.BaseFragment;
import com.raldevex.bdtts.AudioManager;
import com.raldevex.bdtts.TtsManager;
import com.raldevex.bdvoice.BDVoiceManager;
import com.raldevex.bdvoice.RxjavaUtils;
import com.raldevex.bdvoice.entity.VoiceEvent;
import com.raldevex.common.CommonHintDialogBuilder;
import com.raldevex.common.CommonPermissionActivity;
import com.raldevex.db.BLEDevice;
import com.raldevex.db.BLEDeviceUtils;
import com.raldevex.module.facility.adapter.FacilityAdapter;
import com.raldevex.module.facility.contract.FacilityContract;
import com.raldevex.module.facility.entity.BleDeviceFormUrl;
import com.raldevex.module.facility.entity.ExplainBean;
import com.raldevex.module.facility.entity.MyFacilityItem;
import com.raldevex.module.facility.presenter.FacilityPresenter;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.url.NetUtils;
import com.raldevex.utils.BaseUtils;
import com.raldevex.utils.InitializationUtil;
import com.raldevex.utils.MyTimeUtils;
import com.raldevex.utils.bleutils.BLEUtils;
import com.raldevex.utils.bleutils.ByteUtil;
import com.raldevex.view.NoScrollListView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class FacilityMyFragment extends BaseFragment implements FacilityContract.View {
    private static final String TAG = "MKD_FacilityMyFragment";
    private TtsManager           tts;
    private BDVoiceManager       voice;
    private AudioManager         audioManager;
    private FacilityPresenter    presenter;
    /**
     * Nearby devices seen in the current scan that are not in pairedData; usableAdapter shows this
     * list, so every change must be followed by notifyUsableAdapter.
     */
    private List<MyFacilityItem> usableData  = new ArrayList<>();
    /**
     * Bound devices shown by pairedAdapter. Entries loaded from the database or the server start
     * without a BleDevice, and onLeScan attaches one when their address is seen in a scan.
     */
    private List<MyFacilityItem> pairedData  = new ArrayList<>();
    /**
     * Chooses the toast text in showAddOrDelResult. It is set true after a bind request and false
     * after an unbind request, so the flag read is the one from the most recent request.
     */
    private boolean              isAddDevice;
    /**
     * Set when a connection succeeds and cleared on the next disconnect, so the error sound plays
     * once per lost connection rather than once per callback.
     */
    private boolean              isConned;
    private Ble<BleDevice>       mBle;
    /**
     * Target of the voice commands in the VoiceEvent handler; it holds the device that connected
     * most recently.
     */
    private BleDevice            curDevice;
    /**
     * Pending switch target set by disconnectAndReconnect. While it is non-null, a disconnect that
     * leaves no device connected starts a connection to it.
     */
    private MyFacilityItem       curItem;
    /**
     * Tells onConnectionChanged where the new connection came from. Only a tap on the usable list
     * sets it false, which makes the next connection a new binding; every connection resets it to
     * true.
     */
    private boolean              clickPairedList = true;
    @BindView(R.id.ll_facility_my_find) LinearLayout   flFind;
    @BindView(R.id.lv_facility_usable)  NoScrollListView lvFacilityUsable;
    @BindView(R.id.lv_facility_paired)  NoScrollListView lvFacilityPaired;
    @BindView(R.id.pb_facility_usable)  ProgressBar    pbFacilityUsable;
    private FacilityAdapter usableAdapter;
    private FacilityAdapter pairedAdapter;
    /**
     * One-shot flag: after the first automatic connection to a paired device it stays false for
     * the life of this fragment.
     */
    private boolean         isAutoConnect = true;
    /**
     * Index into usableData of the tapped device, removed from that list once the device connects.
     * The size check on removal guards only against an index out of range, not against the list
     * having changed meanwhile.
     */
    private int             curPos;
    
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_facility_my;
    }
    
    @Override
    protected void initView(View bindLayout) {
        // The helpers called later, such as notifyPairedAdapter from loadBleList, dereference the
        // adapters that initUsable and initPaired create here.
        setRegisterEventBus();
        initUsable();
        initPaired();
        
        setRegisterEventBus();
    }
    
    @Override
    protected void initData(View bindLayout) {
        tts          = TtsManager.getInstance(getActivity());
        voice        = BDVoiceManager.getInstance(getActivity());
        audioManager = AudioManager.getInstance(getActivity());
        // The presenter must exist before the two loads below; loadingBleDeviceList returns
        // silently when it is null.
        presenter    = new FacilityPresenter(this);
        // Shows the database copy of the paired list at once; the server response in
        // showBleDeviceList then replaces it.
        loadBleList();
        loadingBleDeviceList();
    }
    
    @Override
    protected void setRegisterEventBus() {
        super.setRegisterEventBus();
    }
    
    @Override
    public void onMessageEvent(MsgEvent event) {
        // BLE_ACCEPT_VALUE is posted by the notify callback in onReady and carries the string
        // parsed by BLEUtils.acceptBleValue.
        switch (event.getMsgCode()) {
            case EventCode.ON_NETWORK_AVAILABLE:
                loadingBleDeviceList();
                break;
            case EventCode.BLE_START_SCAN:
                checkPerms();
                break;
            case EventCode.BLE_ACCEPT_VALUE:
                // Float.parseFloat throws on a null or non-numeric string, so the posted value
                // must be a number. A zero or negative weight is not spoken.
                float weightKG = Float.parseFloat((String) event.getObj());
                if (weightKG > 0) {
                    tts.speak("您的宝宝体重是：" + weightKG + "千克");
                    // A second announcement follows after 1000 ms with the value doubled: for
                    // example 3.5 kg is spoken first, then "7.0斤".
                    RxjavaUtils.time(1000L, aLong -> tts.speak(weightKG * 2 + "斤"));
                }
                break;
            default:
                break;
        }
    }
    
    @OnClick({ R.id.ll_facility_my_find })
    void onViewClicked(View v) {
        // The fast-click guard keeps a double tap from starting two scan attempts.
        if (v.getId() == R.id.ll_facility_my_find) {
            if (BaseUtils.isFastClick()) {
                return;
            }
            Logger.t(TAG).i("点击了发现蓝牙设备按钮，开始扫描");
            startScan();
        }
    }
    
    //同意蓝牙服务，开启蓝牙
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the result codes from CommonPermissionActivity. A partial grant still starts
        // Bluetooth if the narrower location permission set is held, while a full refusal offers a
        // dialog whose right button restarts checkPerms.
        if (requestCode == IntentFlag.PERMISSION_REQUEST) {
            switch (resultCode) {
                case IntentFlag.PERMISSION_ALL:
                    startBLe();
                    break;
                case IntentFlag.PERMISSION_PART:
                    boolean checkPermissions = EasyPermissions.hasPermissions(Objects.requireNonNull(getActivity())
                                                                                     .getApplicationContext(),
                                                                              InitializationUtil.locationPermissions);
                    if (checkPermissions) {
                        startBLe();
                    }
                    break;
                case IntentFlag.PERMISSION_ALL_NO:
                    new CommonHintDialogBuilder(getActivity())
                            .setMessage(getString(R.string.perms_error))
                            .setRightBtnText(getString(R.string.common_give))
                            .setLeftClickListener(view -> ToastUtils.showShort(getString(R.string.perms_error)))
                            .setRightClickListener(view -> checkPerms()).show();
                    break;
                default:
                    break;
            }
        } else {
            // Any other request code, or a Bluetooth-enable request that did not return RESULT_OK,
            // shows the not-open toast.
            if (resultCode == Activity.RESULT_OK && requestCode == IntentFlag.BLUETOOTH_STATE) {
                checkPerms();
            } else {
                ToastUtils.showShort(getString(R.string.facility_ble_not_open));
            }
        }
    }
    
    private void startBLe() {
        // Exceptions from initBle are printed and swallowed, so a failed setup leaves mBle as it
        // was.
        try {
            initBle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void showAddOrDelResult(BaseEntity baseEntity) {
        // The find button is re-enabled only after an unbind result; after a bind it keeps
        // whatever state the scan set.
        if (!isAddDevice) {
            flFind.setEnabled(true);
        }
        ToastUtils.showShort(getString(isAddDevice ? R.string.facility_ble_add : R.string.facility_ble_del));
    }
    
    @Override
    public void showBleDeviceList(List<BleDeviceFormUrl> entity) {
        // A null or empty server list leaves the local list and the database untouched and only
        // reports that there are no devices.
        if (entity == null || entity.size() == 0) {
            EventBus.getDefault().post(new MsgEvent(EventCode.BLE_NOT_FACILITY));
            return;
        }
        // The server list wins: the in-memory list and every database row are cleared, then each
        // address is stored again. The returned database id is kept on the item so an unbind can
        // delete that row.
        pairedData.clear();
        BLEDeviceUtils.dleAllData();
        for (BleDeviceFormUrl item : entity) {
            // Server entries take the fixed display name, not the name the device advertises.
            MyFacilityItem myFacilityItem = new MyFacilityItem(getString(R.string.facility_ble_name),
                                                               item.getMacAddress());
            myFacilityItem.setBindStatus(true);
            pairedData.add(myFacilityItem);
            BLEDevice bleDevice = new BLEDevice();
            bleDevice.setAddress(myFacilityItem.getAddress());
            bleDevice.setName(myFacilityItem.getName());
            myFacilityItem.setId(presenter.insertBleDeviceToDB(bleDevice));
        }
        notifyPairedAdapter();
        if (pairedData.size() > 0) {
            EventBus.getDefault().post(new MsgEvent(EventCode.BLE_CONNECT_BREAK));
        } else {
            EventBus.getDefault().post(new MsgEvent(EventCode.BLE_NOT_FACILITY));
        }
    }
    
    @Override
    public void showVideoOfFacilityExplain(ExplainBean entity) {
    }
    
    @Override
    public void onDestroy() {
        // The release calls share one try block, so an exception in one skips the ones after it;
        // super.onDestroy still runs in every case.
        try {
            if (mBle != null) {
                mBle.released();
                mBle = null;
            }
            if (tts != null) {
                tts.release();
            }
            if (audioManager != null) {
                audioManager.release();
            }
            if (voice != null) {
                voice.stopWakeUp();
                voice.release();
                voice = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VoiceEvent event) {
        switch (event.getType()) {
            // Types 18 and 19 send the command strings "02" and "01"; the log lines call them
            // preparing to bathe and ending weighing. Both are ignored while no device has
            // connected.
            case 18:
                LogUtils.i(TAG, "发送指令，准备洗澡");
                if (curDevice != null) {
                    BLEUtils.sendMsg(mBle, curDevice, "02");
                    audioManager.play(R.raw.ready, null);
                }
                break;
            case 19:
                LogUtils.i(TAG, "发送指令，结束称重");
                if (curDevice != null) {
                    BLEUtils.sendMsg(mBle, curDevice, "01");
                }
                break;
            default:
                break;
        }
    }
    
    private void initBle() {
        // Makes setup idempotent: an instance whose context is still set is reused, so repeated
        // permission results do not build a second one.
        if (mBle != null) {
            if (mBle.getContext() != null) {
                return;
            }
        }
        // Options in use: a 12 s scan, a 5 s connect timeout, 3 retries after a connection
        // failure, and devices seen again in a scan are reported again.
        mBle = Ble.options()
                  .setLogBleEnable(false)//设置是否输出打印蓝牙日志
                  .setThrowBleException(false)//设置是否抛出蓝牙异常
                  .setLogTAG(TAG)//设置全局蓝牙操作日志TAG
                  .setAutoConnect(true)//设置是否自动连接
                  .setIgnoreRepeat(false)//设置是否过滤扫描到的设备(已扫描到的不会再次扫描)
                  .setConnectFailedRetryCount(3)//连接异常时（如蓝牙协议栈错误）,重新连接次数
                  .setConnectTimeout(5 * 1000)//设置连接超时时长
                  .setScanPeriod(12 * 1000)//设置扫描时长
                  .setUuidService(BLEUtils.SERVICE_CE_UUID)//设置主服务的uuid
                  .setUuidWriteCha(BLEUtils.WRITE_CHA_UUID)//设置可写特征的uuid
                  .create(Objects.requireNonNull(getActivity()).getApplicationContext());
        
        // When the adapter turns on, a scan starts. When it turns off, nothing stays connected, so
        // the usable list is emptied and every paired entry is marked disconnected.
        mBle.setBleStatusCallback(open -> {
            if (open) {
                startScan();
            } else {
                mBle.stopScan();
                usableData.clear();
                notifyUsableAdapter();
                for (MyFacilityItem item : pairedData) {
                    item.setConnectStatus(false);
                }
                notifyPairedAdapter();
                if (pairedData.size() > 0) {
                    EventBus.getDefault().post(new MsgEvent(EventCode.BLE_CONNECT_BREAK));
                }
                ToastUtils.showShort(getString(R.string.facility_ble_close));
                closeLoadingDialog();
            }
        });
        
        // The first scan starts as soon as setup finishes, without waiting for a status change.
        startScan();
    }
    
    private void initUsable() {
        usableAdapter = new FacilityAdapter(getActivity(), usableData);
        lvFacilityUsable.setAdapter(usableAdapter);
        // NoScrollListView height is recomputed from its children after each data change; the
        // notify helpers pair both steps.
        NoScrollListView.setListViewHeightBasedOnChildren(lvFacilityUsable);
        // The tap stores the position and turns clickPairedList off, so onConnectionChanged treats
        // the coming connection as a new device to bind.
        lvFacilityUsable.setOnItemClickListener((parent, view, position, id) -> {
            if (BaseUtils.isFastClick() || position >= usableData.size()) {
                return;
            }
            showLoadingDialog();
            curPos = position;
            disconnectAndReconnect(usableData.get(position));
            clickPairedList = false;
        });
    }
    
    private void notifyUsableAdapter() {
        usableAdapter.notifyDataSetChanged();
        NoScrollListView.setListViewHeightBasedOnChildren(lvFacilityUsable);
    }
    
    private void initPaired() {
        pairedAdapter = new FacilityAdapter(getActivity(), pairedData);
        lvFacilityPaired.setAdapter(pairedAdapter);
        NoScrollListView.setListViewHeightBasedOnChildren(lvFacilityPaired);
        // A tap does nothing if the device is already connected. It shows an error if no scan has
        // yet supplied a BleDevice for that address.
        lvFacilityPaired.setOnItemClickListener((parent, view, position, id) -> {
            if (BaseUtils.isFastClick() || position >= pairedData.size()) {
                return;
            }
            MyFacilityItem item = pairedData.get(position);
            if (item.isConnectStatus()) {
                return;
            }
            LogUtils.i(TAG, "②点击 " + item.getAddress() + " 设备进行设备切换");
            if (item.getDevice() == null) {
                ToastUtils.showShort(getString(R.string.facility_ble_error));
                return;
            }
            showLoadingDialog();
            disconnectAndReconnect(pairedData.get(position));
            clickPairedList = true;
        });
        // The unbind button asks for confirmation, disconnects the device if it is connected, then
        // removes it locally and on the server.
        pairedAdapter.setOnBreakBtnListener(position -> {
            MyFacilityItem item = pairedData.get(position);
            new CommonHintDialogBuilder(getActivity()).setMessage(getString(R.string.facility_unbind_ble_message))
                                                      .setRightBtnText(getString(R.string.facility_unbind_ble_btn))
                                                      .setRightClickListener(view -> {
                                                          if (item.isConnectStatus()) {
                                                              mBle.disconnect(item.getDevice(), connectCallback);
                                                          }
                                                          unbindBleDevice(position, item);
                                                          isAddDevice = false;
                                                      }).show();
        });
    }
    
    private void notifyPairedAdapter() {
        pairedAdapter.notifyDataSetChanged();
        NoScrollListView.setListViewHeightBasedOnChildren(lvFacilityPaired);
    }
    
    /**
     * Runs its checks in order: Bluetooth must be on (otherwise the system enable dialog opens),
     * the Ble instance must exist (otherwise the permission flow runs), and no scan may be
     * running.
     */
    private void startScan() {
        if (!checkBluetooth()) {
            return;
        }
        if (mBle == null) {
            checkPerms();
            return;
        }
        if (mBle != null) {
            if (mBle.isScanning()) {
                return;
            }
        }
        LogUtils.i(TAG, "扫描开始");
        usableData.clear();
        usableAdapter.notifyDataSetChanged();
        // The button stays disabled until scanCallback.onStop re-enables it.
        flFind.setEnabled(false);
        pbFacilityUsable.setVisibility(View.VISIBLE);
        mBle.startScan(scanCallback);
    }
    
    /**
     * Receives every advertisement seen during a scan, but only records that BLEUtils.checkIsMKD
     * accepts are used. It fills either the paired entries or the usable list.
     */
    private BleScanCallback<BleDevice> scanCallback = new BleScanCallback<BleDevice>() {
        //扫描中的回调，参数为扫描到的蓝牙设备
        @Override
        public void onLeScan(final BleDevice device, int rssi, byte[] scanRecord) {
            if (scanRecord == null || scanRecord.length == 0) {
                return;
            }
            // The library's lock is held while checking, and the list changes run on the UI thread
            // because the adapters read these lists.
            synchronized (mBle.getLocker()) {
                if (BLEUtils.checkIsMKD(scanRecord)) {
                    ThreadUtils.runOnUiThread(() -> {
                        MyFacilityItem item = new MyFacilityItem(getString(R.string.facility_ble_name),
                                                                 device.getBleAddress());
                        item.setDevice(device);
                        // Whether a device counts as paired depends on MyFacilityItem's equality.
                        // When it does, every paired entry with the same address and no device
                        // gets this BleDevice.
                        if (pairedData.contains(item)) {
                            for (int i = pairedData.size() - 1; i >= 0; i--) {
                                MyFacilityItem item1 = pairedData.get(i);
                                if (item1.getAddress().equals(item.getAddress()) && item1.getDevice() == null) {
                                    item1.setDevice(item.getDevice());
                                }
                            }
                            // Auto-connect fires only for the last entry in pairedData and only
                            // while nothing is connected. Example: with paired [A, B], finding A
                            // does nothing, while finding B with no connections starts connecting
                            // to B.
                            if (!device.isConnecting() && isAutoConnect) {
                                MyFacilityItem tmp  = pairedData.get(pairedData.size() - 1);
                                List           list = mBle.getConnectedDevices();
                                boolean        onConn;
                                if (list == null || list.size() == 0) {
                                    onConn = true;
                                } else {
                                    onConn = false;
                                }
                                if (tmp.getAddress().equals(device.getBleAddress()) && onConn) {
                                    mBle.connect(device, connectCallback);
                                    clickPairedList = true;
                                    isAutoConnect   = false;
                                    LogUtils.i(TAG, "①扫描到已绑定设备，开始自动连接");
                                }
                            }
                        } else {
                            // Unbound devices go into the usable list. Because repeated reports
                            // are allowed, removeDuplicate runs after each add.
                            item.setShowInfo(true);
                            usableData.add(item);
                            BaseUtils.removeDuplicate(usableData);
                            notifyUsableAdapter();
                        }
                    });
                }
            }
        }
        
        //扫描完毕的回调
        @Override
        public void onStop() {
            super.onStop();
            // Runs when the 12 s scan period ends, undoing the disabled button and spinner set by
            // startScan.
            flFind.setEnabled(true);
            pbFacilityUsable.setVisibility(View.GONE);
        }
    };
    
    /**
     * One callback instance serves every connect and disconnect call in this fragment, so both the
     * tap paths and the automatic reconnects end up in these methods.
     */
    private BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {
        //连接就绪的回调
        @Override
        public void onReady(BleDevice device) {
            super.onReady(device);
            //启动通知
            mBle.enableNotify(device, true, new BleNotifyCallback<BleDevice>() {
                @Override
                public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                    // 设备主动上传的数据在此获取
                    byte[] value = characteristic.getValue();
                    
                    LogUtils.i(TAG, "1.蓝牙设备返回的值：" + Arrays.toString(value));
                    // The bytes are turned into a hex string with its spaces removed before
                    // parsing; the result reaches onMessageEvent through EventBus.
                    String secondValue = ByteUtil.byte2hex(value).replace(" ", "");
                    LogUtils.i(TAG, "2.值转成字符串：" + secondValue);
                    // 解析设备返回的消息
                    String s = BLEUtils.acceptBleValue(secondValue);
                    EventBus.getDefault().post(new MsgEvent(EventCode.BLE_ACCEPT_VALUE, s));
                }
            });
            RxjavaUtils.time(200L, new RxjavaUtils.IRxNext() {
                @Override
                public void doNext(Long aLong) {
                    // 读取语音特征的值
                    mBle.readByUuid(device, BLEUtils.SERVICE_CE_VOICE_UUID, BLEUtils.WRITE_CHA_VOICE_UUID,
                                    new BleReadCallback<BleDevice>() {
                                        @Override
                                        public void onReadSuccess(BleDevice device,
                                                                  BluetoothGattCharacteristic characteristic) {
                                            super.onReadSuccess(device, characteristic);
                                            LogUtils.i(TAG, "获取到的UUID：" + characteristic.getUuid());
                                            if (characteristic.getUuid().equals(BLEUtils.WRITE_CHA_VOICE_UUID) && voice != null) {
                                                // 可写特征
                                                voice.startWakeUp();
                                            } else {
                                                if (voice != null) {
                                                    voice.stopWakeUp();
                                                }
                                            }
                                        }
                                        
                                        @Override
                                        public void onReadFailed(BleDevice device, int failedCode) {
                                            super.onReadFailed(device, failedCode);
                                            LogUtils.i(TAG, "读取数据失败：" + failedCode);
                                        }
                                    });
                }
            });
        }
        
        @Override
        public void onConnectionChanged(BleDevice device) {
            if (device.isConnected()) {
                // curItem is set only by list taps, and it is cleared here so a later disconnect
                // does not reconnect it. curDevice, the target of voice commands, is the device
                // connected last, whether tapped or auto-connected.
                if (curItem != null && device.getBleAddress().equals(curItem.getAddress())) {
                    LogUtils.i(TAG, "⑤ " + device.getBleAddress() + " 已经连接，清除全局的设备对象");
                    curItem   = null;
                    curDevice = device;
                }
                isConned = true;
                curDevice = device;
                audioManager.play(R.raw.ble_success, null);
                LogUtils.i(TAG, device.getBleAddress() + "--设备连接成功");
                
                // A connection begun from the usable list is a new binding. The device leaves the
                // usable list, is stored in the database if it is new, is added to the paired list
                // if missing, and a bind request goes to the server.
                if (!clickPairedList) {
                    if (usableData.size() > curPos) {
                        usableData.remove(curPos);
                        notifyUsableAdapter();
                    } else {
                        ToastUtils.showShort("数据出错，重新扫描连接");
                    }
                    MyFacilityItem item = new MyFacilityItem(getString(R.string.facility_ble_name),
                                                             device.getBleAddress());
                    item.setDevice(device);
                    item.setConnectStatus(true);
                    item.setBindStatus(true);
                    addDeviceToDB(item);
                    if (!pairedData.contains(item)) {
                        pairedData.add(item);
                    }
                    
                    notifyPairedAdapter();
                    //请求后台绑定设备
                    request(item);
                    isAddDevice = true;
                } else {
                    // Any other connection marks only the entry with the matching address as
                    // connected and all others as disconnected.
                    for (MyFacilityItem item : pairedData) {
                        if (item.getAddress().equals(device.getBleAddress())) {
                            item.setConnectStatus(true);
                        } else {
                            item.setConnectStatus(false);
                        }
                    }
                    notifyPairedAdapter();
                }
                closeLoadingDialog();
                EventBus.getDefault().post(new MsgEvent(EventCode.BLE_CONNECT_SUCCEED));
                ToastUtils.showShort(getString(R.string.facility_unbind_ble_connect_succeed));
                // Resets the source flag so later automatic or paired-list connections are not
                // treated as new bindings.
                clickPairedList = true;
            } else {
                // Disconnect branch: wake-up stops, the error sound plays once, and the first
                // paired entry with this address is marked disconnected.
                if (voice != null) {
                    voice.stopWakeUp();
                }
                
                if (isConned) {
                    audioManager.play(R.raw.ble_err, null);
                    isConned = false;
                }
                LogUtils.i(TAG, device.getBleAddress() + "--设备断开");
                for (MyFacilityItem item : pairedData) {
                    if (item.getAddress().equals(device.getBleAddress())) {
                        item.setConnectStatus(false);
                        break;
                    }
                }
                notifyPairedAdapter();
                if (pairedData.size() > 0) {
                    EventBus.getDefault().post(new MsgEvent(EventCode.BLE_CONNECT_BREAK));
                } else {
                    EventBus.getDefault().post(new MsgEvent(EventCode.BLE_NOT_FACILITY));
                }
                
                // Second half of a switch: once no device is left connected, the pending curItem
                // is connected, unless a connection to it is already in progress.
                List connectedDevices = mBle.getConnectedDevices();
                if (connectedDevices != null) {
                    LogUtils.i(TAG, "--断开连接后，已经连接的设备长度：" + connectedDevices.size());
                }
                if (connectedDevices == null || connectedDevices.size() == 0) {
                    if (curItem != null) {
                        if (!curItem.getDevice().isConnecting()) {
                            LogUtils.i(TAG, "④旧设备连接已经断开，开始连接新设备：" + curItem.getAddress());
                            mBle.connect(curItem.getDevice(), connectCallback);
                        }
                    }
                }
            }
        }
        
        @Override
        public void onConnectException(BleDevice device, int errorCode) {
            super.onConnectException(device, errorCode);
            closeLoadingDialog();
            // Only these three codes produce the explanatory toast; every failure is logged and
            // clears the loading dialog.
            if (errorCode == 2521 || errorCode == 2522 || errorCode == 2523) {
                ToastUtils.showShort("连接失败，请检查蓝牙设备是否开启");
            }
            Logger.t(TAG).e(device.getBleAddress() + "连接失败，code：" + errorCode);
        }
    };
    
    private void unbindBleDevice(int position, MyFacilityItem item) {
        // A database row is deleted only when the item has a non-negative id. Server entries get
        // one in showBleDeviceList, and bound scan entries get one only if addDeviceToDB inserted
        // them.
        if (item.getId() != null && item.getId() >= 0) {
            BLEDeviceUtils.delData(item.getId());
        }
        // Removal is by position, so the position must still match the item shown in the dialog.
        pairedData.remove(position);
        notifyPairedAdapter();
        //请求解绑
        Map<String, Object> params = new HashMap<>();
        params.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
        params.put(getString(R.string.url_base_key_token), MyApplication.getToken());
        params.put(getString(R.string.url_ble_key_address), item.getAddress());
        presenter.bleDeviceDel(NetUtils.getBaseParam(getActivity(), "device/del", params));
        // Rescanning lets the unbound device show up again in the usable list; if a scan is
        // already running, startScan returns without doing anything.
        startScan();
    }
    
    /**
     * Switches devices in two phases. If any device is connected, all are disconnected and the
     * disconnect branch of connectCallback connects curItem once none remain; otherwise it is
     * connected at once. Both mBle and the item's device must be non-null.
     */
    private void disconnectAndReconnect(MyFacilityItem item) {
        curItem = item;
        LogUtils.i(TAG, "③disconnectAndReconnect() 调用，断开已经连接的设备");
        synchronized (mBle.getLocker()) {
            List connectedDevices = mBle.getConnectedDevices();
            if (connectedDevices != null && connectedDevices.size() > 0) {
                LogUtils.i(TAG, "--已经连接的设备长度：" + connectedDevices.size());
                for (Object device : connectedDevices) {
                    mBle.disconnect((BleDevice) device, connectCallback);
                }
            } else {
                if (curItem != null) {
                    if (!curItem.getDevice().isConnecting()) {
                        LogUtils.i(TAG, "从可用设备中开始连接新设备：" + curItem.getAddress());
                        mBle.connect(curItem.getDevice(), connectCallback);
                    }
                }
            }
        }
    }
    
    private void loadBleList() {
        if (pairedData == null) {
            return;
        }
        pairedData.clear();
        // Entries come from the local database through the presenter, so the paired list shows
        // before the server replies.
        List<MyFacilityItem> entities = presenter.getBleDeviceList();
        if (entities != null && entities.size() > 0) {
            pairedData.addAll(entities);
        }
        notifyPairedAdapter();
        
        // Connect-break is posted whenever entries exist, since none of them is connected yet.
        if (pairedData.size() > 0) {
            EventBus.getDefault().post(new MsgEvent(EventCode.BLE_CONNECT_BREAK));
        }
    }
    
    private void loadingBleDeviceList() {
        if (presenter == null) {
            return;
        }
        // Timestamp and token go with each request; the response arrives in showBleDeviceList.
        Map<String, Object> params = new HashMap<>();
        params.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
        params.put(getString(R.string.url_base_key_token), MyApplication.getToken());
        presenter.bleDeviceList(NetUtils.getBaseParam(getActivity(), "device/list", params));
    }
    
    private void checkPerms() {
        // This checks the combined location and audio set, while the PERMISSION_PART path in
        // onActivityResult checks only the location set.
        boolean permissions = EasyPermissions.hasPermissions(Objects.requireNonNull(getActivity()).getApplicationContext(),
                                                             InitializationUtil.locationAndAudioPermissions);
        if (!permissions) {
            // If permissions are missing, a dialog explains them: the right button opens the
            // permission screen and the left one just closes it.
            new CommonHintDialogBuilder(getActivity()).setTitle(getString(R.string.perms_title_tip))
                                                      .setMessage(getString(R.string.perms_tip,
                                                                            getString(R.string.perms_location_and_record),
                                                                            getString(R.string.perms_location_and_record_tip)))
                                                      .setMessageTextSize(14).setTitleAndButtonTextSize(16)
                                                      .setRightBtnText(getString(R.string.perms_empower))
                                                      .setLeftClickListener(view -> {
                                                      })
                                                      .setRightClickListener(view -> {
                                                          intentPermissions();
                                                      }).show();
        } else {
            // With permissions held and Ble already set up, the scan starts directly. Otherwise
            // the permission screen runs, and its PERMISSION_ALL result calls startBLe.
            if (mBle != null) {
                if (mBle.getContext() != null) {
                    startScan();
                    return;
                }
            }
            intentPermissions();
        }
    }
    
    private void intentPermissions() {
        Intent intent = new Intent(Objects.requireNonNull(getActivity()).getApplicationContext(),
                                   CommonPermissionActivity.class);
        // The screen receives the full location and audio list but a single display name.
        String[] permissionNames = new String[] { getString(R.string.perms_location) };
        intent.putExtra(IntentFlag.PERMISSION_LIST, InitializationUtil.locationAndAudioPermissions);
        intent.putExtra(IntentFlag.PERMISSION_LIST_NAME, permissionNames);
        jumpToActivityForResult(intent, IntentFlag.PERMISSION_REQUEST);
    }
    
    private boolean checkBluetooth() {
        // If Bluetooth is off, a prompt sound plays and the system enable request opens. A
        // RESULT_OK under BLUETOOTH_STATE brings control back to checkPerms.
        boolean openBluetooth = BLEUtils.checkBluetoothState(Objects.requireNonNull(getActivity())
                                                                         .getApplicationContext());
        if (!openBluetooth) {
            audioManager.play(R.raw.ble_don_open, null);
            jumpToActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), IntentFlag.BLUETOOTH_STATE);
            return false;
        }
        return true;
    }
    
    private void addDeviceToDB(MyFacilityItem item) {
        BLEDevice bleDevice = new BLEDevice();
        // The name comes from the BleDevice here, unlike the fixed name used for server entries.
        bleDevice.setName(item.getDevice().getBleName());
        bleDevice.setAddress(item.getDevice().getBleAddress());
        
        // The row is inserted, and the item gets its id, only when existsEntity returns -1; a
        // device already stored keeps no id on this item.
        if (BLEDeviceUtils.existsEntity(bleDevice) == -1) {
            item.setId(BLEDeviceUtils.insert(bleDevice));
        }
    }
    
    /**
     * Builds the server bind request for a newly connected device; the reply comes back through
     * showAddOrDelResult, which reads isAddDevice.
     */
    private void request(MyFacilityItem item) {
        Map<String, Object> params = new HashMap<>();
        params.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
        params.put(getString(R.string.url_base_key_token), MyApplication.getToken());
        params.put(getString(R.string.url_ble_key_address), item.getAddress());
        params.put(getString(R.string.url_ble_key_name), item.getName());
        params.put(getString(R.string.url_ble_key_uuid), getString(R.string.url_ble_value_uuid));
        presenter.bleDeviceAdd(NetUtils.getBaseParam(getActivity(), "device/add", params));
    }
}
