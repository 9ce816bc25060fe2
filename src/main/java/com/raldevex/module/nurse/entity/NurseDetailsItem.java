/*
 * Holds one feeding record for the detail list: amount, feed type, date and time strings, and the
 * record and baby ids. Every field is boxed, so any of them may be null, and unboxing a null
 * throws NullPointerException.
 */
package com.raldevex.module.nurse.entity;

/**
 * @utils 具体护理内容记录
 */
public class NurseDetailsItem {

    /**
     * The unit depends on feedType in the adapter: minutes for 0, ml for 1 and 2.
     */
    private Integer amount;
    private Long id;
    /**
     * The adapter compares neighbouring items with equals to decide which rows show a date, so the
     * same day must always give an identical string.
     */
    private String recordDate;
    private Integer feedType;
    private String recordTime;
    private Integer babyId;

    public NurseDetailsItem() {
    }

    public NurseDetailsItem(Integer amount, Long id, String recordDate, Integer feedType, String recordTime, Integer babyId) {
        this.amount = amount;
        this.id = id;
        this.recordDate = recordDate;
        this.feedType = feedType;
        this.recordTime = recordTime;
        this.babyId = babyId;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public Integer getFeedType() {
        return feedType;
    }

    public void setFeedType(Integer feedType) {
        this.feedType = feedType;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public Integer getBabyId() {
        return babyId;
    }

    public void setBabyId(Integer babyId) {
        this.babyId = babyId;
    }
}
