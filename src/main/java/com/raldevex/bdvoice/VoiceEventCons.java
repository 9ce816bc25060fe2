/*
 * Integer codes that VoiceEvent carries for the ready and end command groups.
 */
package com.raldevex.bdvoice;

public interface VoiceEventCons {
    //蓝牙开启监听
    int ORDER_BLE_READY = 18;
    //蓝牙结束监听
    int ORDER_BLE_END = 19;
}
