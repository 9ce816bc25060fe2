/*
 * Plain entity for a stored Bluetooth device: a nullable Long id plus a name and an address, each
 * with a getter and a setter. The no-argument constructor leaves all three null; the other
 * constructor sets them together.
 */
package com.raldevex.db;

/**
 * 已绑定的蓝牙设备（表 BLEDEVICE，见 BLEDeviceDao）
 */
public class BLEDevice {
    private Long id;
    private String name;
    private String address;

    public BLEDevice() {
    }

    public BLEDevice(Long id, String name, String address) {
        this.id = id;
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

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
