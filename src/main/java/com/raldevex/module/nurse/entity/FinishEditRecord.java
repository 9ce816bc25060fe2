/*
 * Has no fields, so only its type can mean anything to a receiver.
 */
package com.raldevex.module.nurse.entity;

/**
 * @utils 隐藏编辑区事件
 */
public class FinishEditRecord {

    public FinishEditRecord() {
    }
}
