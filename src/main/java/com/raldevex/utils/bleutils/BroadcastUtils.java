/*
 * Wraps Context.sendBroadcast to publish Bluetooth events as intents. It can send a device under a
 * caller-chosen action, a scan result under BLE_SCAN_RESULT, or an error code under
 * BLE_CONNECTION_FAILED.
 */
package com.raldevex.utils.bleutils;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;

import com.raldevex.constants.BroadcastAction;

/**
 * 自定义广播工具类
 */
public class BroadcastUtils {
    //发送自定义广播(蓝牙服务返回)
    public static void senBroadcast(Context context, String describe, BluetoothDevice mBluetoothDevice) {
        Intent intent = new Intent();
        intent.setAction(describe);
        intent.putExtra(BroadcastAction.BLE_DEVICE, mBluetoothDevice);
        context.sendBroadcast(intent);
    }

    public static void sendBroadcast(Context context, ScanResult result) {
        Intent intent = new Intent();
        intent.setAction(BroadcastAction.BLE_SCAN_RESULT);
        // The ScanResult goes under the same BLE_DEVICE key that senBroadcast uses for a
        // BluetoothDevice, so receivers must choose the extra's type by the intent action.
        intent.putExtra(BroadcastAction.BLE_DEVICE, result);
        context.sendBroadcast(intent);
    }

    //发送自定义广播(蓝牙服务返回连接失败)
    public static void senFailedBroadcast(Context context, int errorMsg) {
        Intent intent = new Intent();
        intent.setAction(BroadcastAction.BLE_CONNECTION_FAILED);
        intent.putExtra(BroadcastAction.BLE_ERROR_CODE, errorMsg);
        context.sendBroadcast(intent);
    }
}
