/*
 * Int codes that identify app events. The values span 18824–18837 and no two codes here are equal,
 * so each code matches one event.
 */
package com.raldevex.constants;

public interface EventCode
{
    /**
     * 更新昵称成功
     */
    int CHANGE_NICKNAME_SUCCEED = 18825;

    /**
     * 蓝牙连接成功
     */
    int BLE_CONNECT_SUCCEED = 18826;
    /**
     * Connection lost, next after BLE_CONNECT_SUCCEED.
     */
    int BLE_CONNECT_BREAK = 18827;
    /**
     * Received value event.
     */
    int BLE_ACCEPT_VALUE = 18828;

    /**
     * 数据库无此蓝牙
     */
    int BLE_NOT_FACILITY = 18830;

    /**
     * 更改授权孩子成功
     */
    int CHANGE_BABY_SUCCEED = 18829;

    /**
     * 刷新数据
     */
    int REFRESH_DATA = 18835;


    /**
     * 切换成功
     */
    int CHANGE_HOME_VALUE = 18832;
    /**
     * 疫苗 添加成功
     */
    int VACCINE_UPDATE_RECORD = 18833;

    /**
     * 添加数据  手机找设备 开始扫描蓝牙
     */
    int BLE_START_SCAN = 18834;

    /**
     * 删除与扫描相关的数据
     */
    int CLEAN_MESSAGE_DATA = 18837;

    /**
     * 下载成功DOWNLOAD_SUCCEED
     */
    int DOWNLOAD_SUCCEED = 18831;

    int ON_NETWORK_AVAILABLE = 18824;

    /**
     * 刷新历史数据
     */
    int REFRESH_HISTORY_DATA = 18836;

}
