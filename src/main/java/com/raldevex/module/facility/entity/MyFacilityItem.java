/*
 * Represents one row of the device list: display name, MAC address, flags for bound, connected and
 * info shown, an optional stored id and the live BLE device. Equality and hash use only the
 * address. Because of that, list lookups such as contains or indexOf find the same device even
 * when its flags, name or device object differ.
 */
package com.raldevex.module.facility.entity;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * 设备列表的一行（已配对或可用设备）；按 MAC 地址判断是否同一台设备
 */
public class MyFacilityItem {
    /**
     * Boxed, so it stays null until setId is called.
     */
    private Long id;
    private String name;
    private String address;
    private boolean bindStatus;
    private boolean connectStatus;
    private boolean showInfo;
    private BleDevice device;

    public MyFacilityItem(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public boolean isBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(boolean bindStatus) {
        this.bindStatus = bindStatus;
    }

    public boolean isConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(boolean connectStatus) {
        this.connectStatus = connectStatus;
    }

    public void setShowInfo(boolean showInfo) {
        this.showInfo = showInfo;
    }

    public BleDevice getDevice() {
        return device;
    }

    public void setDevice(BleDevice device) {
        this.device = device;
    }

    @Override
    public boolean equals(Object o) {
        // Compares only the MAC address; name, flags and device are ignored, and an item with a
        // null address equals no item, including itself.
        return o instanceof MyFacilityItem && address != null && address.equals(((MyFacilityItem) o).address);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal addresses give equal hashes, and all null-address items hash to 0.
        return address == null ? 0 : address.hashCode();
    }
}
