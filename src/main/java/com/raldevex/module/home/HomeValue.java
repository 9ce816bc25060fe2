/*
 * Immutable pair of a weight value and its SD interval label, both kept as display strings, so no
 * number formatting happens here.
 */
package com.raldevex.module.home;

/**
 * 首页称重显示值：体重值及其所在区间（如 "0SD~1SD"），随 MsgEvent(18832) 发给首页
 */
public class HomeValue {

    private String interval;
    private String value;

    public HomeValue(String interval, String value) {
        this.interval = interval;
        this.value = value;
    }

    public String getInterval() {
        return interval;
    }

    public String getValue() {
        return value;
    }
}
