package com.raldevex.bdvoice.entity;

/**
 * 唤醒事件 wp.data 的参数：errorCode 为 0 表示听到了唤醒词
 */
public class WakeUpBean {
    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }
}
