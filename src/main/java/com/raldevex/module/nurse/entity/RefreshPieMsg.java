package com.raldevex.module.nurse.entity;

/**
 * @utils 刷新饼状图数据事件
 */
public class RefreshPieMsg {
    /**
     * Carries no data: posting this type alone asks for the pie chart to reload.
     */
    public RefreshPieMsg() {
    }
}
