/*
 * Carries an id, feed type, time and value for one entry. The boxed-argument constructor turns a
 * null id or time into 0, so the getters return primitives and never throw on missing values.
 */
package com.raldevex.module.nurse.entity;

/**
 * @utils 滚轮回填事件：某喂养类型最后一条记录的 id、时间和数值
 */
public class WheelViewMsg {

    private long id;
    private int feedType;
    private long time;
    private int value;

    public WheelViewMsg() {
    }

    /**
     * id 和 time 可能为 null（本地新建的数据），此时记为 0
     */
    public WheelViewMsg(Long id, int feedType, Long time, int value) {
        // Unboxing a null Long would throw NullPointerException, so the check comes first; a null
        // id is stored as 0L.
        this.id = id == null ? 0 : id;
        this.feedType = feedType;
        this.time = time == null ? 0 : time;
        this.value = value;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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
}
