/*
 * Action strings and an extra key for Bluetooth state broadcasts, each prefixed with
 * "com.raldevex.", together with int codes sent alongside them.
 */
package com.raldevex.constants;

/**
 * <p>
 * 广播动作和key
 **/
public interface BroadcastAction
{
    /**
     * 蓝牙连接成功
     */
    String BLE_STATE_CONNECTED = "com.raldevex.BLE_STATE_CONNECTED";

    /**
     * 蓝牙断开连接
     */
    String BLE_STATE_DISCONNECTED = "com.raldevex.BLE_STATE_DISCONNECTED";

    /**
     * 蓝牙正在断开连接
     */
    String BLE_STATE_DISCONNECTING = "com.raldevex.BLE_STATE_DISCONNECTING";

    /**
     * 蓝牙正在连接
     */
    String BLE_STATE_CONNECTING = "com.raldevex.BLE_STATE_CONNECTING";

    /**
     * 蓝牙连接失败
     */
    String BLE_CONNECTION_FAILED = "com.raldevex.BLE_CONNECTION_FAILED";

    /**
     * 关闭旧连接，连接新设备
     */
    String BLE_CLOSE_OLD_CONNECT_NEW = "com.raldevex.BLE_CLOSE_OLD_CONNECT_NEW";

    /**
     * 蓝牙扫描结果
     */
    String BLE_SCAN_RESULT = "com.raldevex.BLE_SCAN_RESULT";

    /**
     * 蓝牙连接的设备
     */
    String BLE_DEVICE = "com.raldevex.BLE_DEVICE";

    /**
     * 停止重连
     */
    String BLE_STOP_RECONNECT = "com.raldevex.BLE_STOP_RECONNECT";

    /**
     * 开始重连
     */
    String BLE_START_RECONNECT = "com.raldevex.BLE_START_RECONNECT";

    /**
     * This and the two codes below are consecutive (45662–45664), so a receiver can tell connect
     * failure, end of scan and Bluetooth being off apart by value.
     */
    int BLE_CONNECT_FAILED_ERROR_CODE = 45662;

    /**
     * Extra key under which one of those int codes travels.
     */
    String BLE_ERROR_CODE = "com.raldevex.BLE_ERROR_CODE";

    int BLE_SCAN_END = 45663;

    int BLE_NOT_OPEN = 45664;

}
