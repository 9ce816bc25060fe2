/*
 * Plain holder for advertisement fields: a flags byte, a list of UUIDs, a local name, a MAC
 * address string and a manufacturer string. The UUID list is final and created with the object,
 * and getUuids returns that same list. Callers therefore add UUIDs to it directly, since there is
 * no setter.
 */
package com.raldevex.utils.bleutils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 解析后的蓝牙广播内容（见 ScanRecordUtil.parseData）
 */
public class ParsedAd {
    private byte flags;
    private final List<UUID> uuids = new ArrayList<>();
    private String localName;
    private String macAddress;
    private String manufacturer;

    public byte getFlags() {
        return flags;
    }

    public void setFlags(byte flags) {
        this.flags = flags;
    }

    public List<UUID> getUuids() {
        return uuids;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }
}
