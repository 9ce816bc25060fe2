/*
 * Read-only pair of MAC address and device name for one bound device; both stay null until filled.
 */
package com.raldevex.module.facility.entity;

/**
 * 后台已绑定的设备（device/list 的 data 项）
 */
public class BleDeviceFormUrl {
    private String macAddress;
    private String deviceName;

    public String getMacAddress() {
        return macAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
