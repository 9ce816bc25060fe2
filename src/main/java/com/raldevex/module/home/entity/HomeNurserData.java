/*
 * Plain holder for one record, with getter and setter pairs and no logic or validation. Values
 * pass straight through, so nothing checks that year, month, day and ymd agree with each other or
 * with recordDate.
 */
package com.raldevex.module.home.entity;

public class HomeNurserData {

    /**
     * Boxed Long, so it stays null until set. getId can return null, and unboxing that into a long
     * throws NullPointerException.
     */
    private Long id;
    private int createById;
    private int amount;
    private String updateBy;
    private int feedType;
    /**
     * Like id, createAt, recordDate and updateAt are boxed and default to null, while the int
     * fields default to 0. A caller cannot tell an unset int field from a stored 0.
     */
    private Long createAt;
    private int day;
    private int babyId;
    /**
     * Stored as a single int separate from year, month and day, and the setters do not keep them
     * in sync.
     */
    private int ymd;
    private int del;
    private String createBy;
    private Long recordDate;
    private Long updateAt;
    private int updateById;
    private int year;
    private int month;
    /**
     * Kept as a String next to the numeric recordDate; no conversion between the two happens here.
     */
    private String recordTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCreateById() {
        return createById;
    }

    public void setCreateById(int createById) {
        this.createById = createById;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public int getFeedType() {
        return feedType;
    }

    public void setFeedType(int feedType) {
        this.feedType = feedType;
    }

    public Long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Long createAt) {
        this.createAt = createAt;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getBabyId() {
        return babyId;
    }

    public void setBabyId(int babyId) {
        this.babyId = babyId;
    }

    public int getYmd() {
        return ymd;
    }

    public void setYmd(int ymd) {
        this.ymd = ymd;
    }

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public Long getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(Long recordDate) {
        this.recordDate = recordDate;
    }

    public Long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(Long updateAt) {
        this.updateAt = updateAt;
    }

    public int getUpdateById() {
        return updateById;
    }

    public void setUpdateById(int updateById) {
        this.updateById = updateById;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }
}
