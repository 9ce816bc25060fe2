/*
 * Carries chart data as three ListBean lists, named for milk powder, bottle feeding and self
 * feeding, plus two date strings. NurserModel fills it from the today, week, month and year chart
 * requests alike, so one shape serves every range. ListBean splits a record's date into integer
 * year, month and day. Beside these it holds a recordTime string, feedType, amount, monthAge and
 * the user and baby ids.
 */
package com.raldevex.module.nurse.entity;

import java.util.List;

/**
 * @utils 护理记录可视化数据
 */
public class NurseStatData {

    /**
     * Both date fields are stored as raw strings, and nothing here parses or checks their format.
     */
    private String dateStr;
    private String dateArrStr;
    /**
     * There is no default empty list, so any of the three lists is null until it is set.
     */
    private List<ListBean> milkPowderList;
    private List<ListBean> bottleFeedList;
    private List<ListBean> selfFeedList;

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getDateArrStr() {
        return dateArrStr;
    }

    public void setDateArrStr(String dateArrStr) {
        this.dateArrStr = dateArrStr;
    }

    public List<ListBean> getMilkPowderList() {
        return milkPowderList;
    }

    public void setMilkPowderList(List<ListBean> milkPowderList) {
        this.milkPowderList = milkPowderList;
    }

    public List<ListBean> getBottleFeedList() {
        return bottleFeedList;
    }

    public void setBottleFeedList(List<ListBean> bottleFeedList) {
        this.bottleFeedList = bottleFeedList;
    }

    public List<ListBean> getSelfFeedList() {
        return selfFeedList;
    }

    public void setSelfFeedList(List<ListBean> selfFeedList) {
        this.selfFeedList = selfFeedList;
    }

    /**
     * Every field is boxed or a String, so chart code must handle null before unboxing. Each entry
     * also carries its own feedType, apart from the list it sits in.
     */
    public static class ListBean {

        private Integer amount;
        private Integer babyId;
        /**
         * Year, month and day are separate integers, so sorting or grouping by date needs all
         * three compared together.
         */
        private Integer day;
        private Integer feedType;
        private Integer month;
        private Integer userId;
        private Integer year;
        private Integer monthAge;
        private String recordTime;

        public Integer getAmount() {
            return amount;
        }

        public void setAmount(Integer amount) {
            this.amount = amount;
        }

        public Integer getBabyId() {
            return babyId;
        }

        public void setBabyId(Integer babyId) {
            this.babyId = babyId;
        }

        public Integer getDay() {
            return day;
        }

        public void setDay(Integer day) {
            this.day = day;
        }

        public Integer getFeedType() {
            return feedType;
        }

        public void setFeedType(Integer feedType) {
            this.feedType = feedType;
        }

        public Integer getMonth() {
            return month;
        }

        public void setMonth(Integer month) {
            this.month = month;
        }

        public Integer getUserId() {
            return userId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public Integer getYear() {
            return year;
        }

        public void setYear(Integer year) {
            this.year = year;
        }

        public Integer getMonthAge() {
            return monthAge;
        }

        public void setMonthAge(Integer monthAge) {
            this.monthAge = monthAge;
        }

        public String getRecordTime() {
            return recordTime;
        }

        public void setRecordTime(String recordTime) {
            this.recordTime = recordTime;
        }
    }
}
