package com.raldevex.module.nurse.entity;

/**
 * @utils 刷新柱状图数据事件
 */
public class RefreshBarMsg {
    /**
     * Carries no data: posting this type alone asks for the bar chart to reload.
     */
    public RefreshBarMsg() {
    }
}
