/*
 * Two strings set at construction; value alone can be replaced later through setValue, while time
 * has no setter.
 */
package com.raldevex.module.analyze.entity;

/**
 * 历史记录列表的一行：记录日期与带单位的数值
 */
public class BabyDayData {
    private String time;
    private String value;

    public BabyDayData(String time, String value) {
        this.time = time;
        this.value = value;
    }

    public String getTime() {
        return time;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
