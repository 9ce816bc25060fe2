/*
 * Holds the feeding summary that NurserModel.getData fetches: two boxed totals and two lists of
 * records. CricleDataListBean entries carry an amount, time string and feed type but no date.
 * LastAnyWayBean entries also carry a recordDate, stored as a Long, while NurseDetailsItem uses a
 * String. Moving values between these beans and NurseDetailsItem therefore needs a conversion.
 */
package com.raldevex.module.nurse.entity;

import java.util.List;

/**
 * @utils 首页喂养数据
 */
public class NurserData {

    /**
     * Both totals are boxed, so a missing value stays null, and assigning it to an int throws
     * NullPointerException.
     */
    private Integer lastFeedAmount;
    private Integer todayFeedAmount;
    private List<CricleDataListBean> cricleDataList;
    private List<LastAnyWayBean> lastAnyWay;

    public List<LastAnyWayBean> getLastAnyWay() {
        return lastAnyWay;
    }

    public void setLastAnyWay(List<LastAnyWayBean> lastAnyWay) {
        this.lastAnyWay = lastAnyWay;
    }

    public List<CricleDataListBean> getCricleDataList() {
        return cricleDataList;
    }

    public void setCricleDataList(List<CricleDataListBean> cricleDataList) {
        this.cricleDataList = cricleDataList;
    }

    public Integer getLastFeedAmount() {
        return lastFeedAmount;
    }

    public void setLastFeedAmount(Integer lastFeedAmount) {
        this.lastFeedAmount = lastFeedAmount;
    }

    public Integer getTodayFeedAmount() {
        return todayFeedAmount;
    }

    public void setTodayFeedAmount(Integer todayFeedAmount) {
        this.todayFeedAmount = todayFeedAmount;
    }

    /**
     * This bean has only the recordTime string and no date field, so it cannot separate entries by
     * day.
     */
    public static class CricleDataListBean {

        private Integer amount;
        private Long id;
        private String recordTime;
        private Integer feedType;
        private Integer babyId;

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

        public String getRecordTime() {
            return recordTime;
        }

        public void setRecordTime(String recordTime) {
            this.recordTime = recordTime;
        }

        public Integer getFeedType() {
            return feedType;
        }

        public void setFeedType(Integer feedType) {
            this.feedType = feedType;
        }

        public Integer getBabyId() {
            return babyId;
        }

        public void setBabyId(Integer babyId) {
            this.babyId = babyId;
        }
    }


    public static class LastAnyWayBean {

        private Integer amount;
        private String recordTime;
        /**
         * This is a Long, unlike the String recordDate in NurseDetailsItem, and this class fixes
         * no unit for the number.
         */
        private Long recordDate;
        private Integer feedType;
        private Long id;

        public Integer getAmount() {
            return amount;
        }

        public void setAmount(Integer amount) {
            this.amount = amount;
        }

        public String getRecordTime() {
            return recordTime;
        }

        public void setRecordTime(String recordTime) {
            this.recordTime = recordTime;
        }

        public Long getRecordDate() {
            return recordDate;
        }

        public void setRecordDate(Long recordDate) {
            this.recordDate = recordDate;
        }

        public Integer getFeedType() {
            return feedType;
        }

        public void setFeedType(Integer feedType) {
            this.feedType = feedType;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }
    }

}
