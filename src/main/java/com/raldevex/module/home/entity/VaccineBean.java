/*
 * Represents one flattened row of the vaccine list, with setters so callers can fill it one field
 * at a time and then mark whether it is recorded. Only id, title, brief, estimatedTime,
 * recordDate, isFree, exceedingTime and record can be read back. monthAge, orderNum, tag and age
 * are stored but have no getter.
 */
package com.raldevex.module.home.entity;

/**
 * 疫苗列表的一行（由 VaccineList 的免费/自费项拼成），record 表示是否已登记接种
 */
public class VaccineBean {

    private int id;
    private String title;
    private String brief;
    private String estimatedTime;
    private String recordDate;
    /**
     * Kept as an int exactly as set; this class gives the value no meaning.
     */
    private int isFree;
    private int monthAge;
    private int exceedingTime;
    private int orderNum;
    private String tag;
    private String age;
    /**
     * Client-side flag independent of recordDate; setting one does not update the other, so the
     * two can disagree unless callers set both.
     */
    private boolean record;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getEstimatedTime() {
        return estimatedTime;
    }

    public void setEstimatedTime(String estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public void setMonthAge(int monthAge) {
        this.monthAge = monthAge;
    }

    public int getExceedingTime() {
        return exceedingTime;
    }

    public void setExceedingTime(int exceedingTime) {
        this.exceedingTime = exceedingTime;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public boolean isRecord() {
        return record;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }
}
