/*
 * Holds one feeding entry. The three-argument constructor fixes feedType, time and value, while
 * type and id start at zero and are set later through their setters. feedType has no setter, so it
 * is chosen only at construction, or left at zero by the no-argument constructor.
 */
package com.raldevex.module.nurse.entity;

/**
 * @utils 记录一次喂奶事件（由滚轮页的“记录”按钮发出）
 */
public class NurseRecord {

    private int feedType;
    private long time;
    private int value;
    private int type;
    private long id;

    public NurseRecord() {
    }

    public NurseRecord(int feedType, long time, int value) {
        this.feedType = feedType;
        this.time = time;
        this.value = value;
    }

    public int getFeedType() {
        return feedType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
