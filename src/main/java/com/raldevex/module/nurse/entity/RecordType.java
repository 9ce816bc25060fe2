/*
 * Immutable carrier of a single int record type, set once in the constructor and read back through
 * getType.
 */
package com.raldevex.module.nurse.entity;

/**
 * @utils 记录类型事件：0 新增，1 编辑
 */
public class RecordType {

    private int type;

    public RecordType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
