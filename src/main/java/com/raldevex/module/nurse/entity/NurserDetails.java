/*
 * Holds feeding details as a map from a date string to the records for that date. Each record is a
 * nested RecordListBean whose values are only read back through getters.
 */
package com.raldevex.module.nurse.entity;

import java.util.List;
import java.util.Map;

/**
 * @utils 喂养详情：按日期（yyyy-MM-dd）分组的记录
 */
public class NurserDetails {

    private Map<String, List<RecordListBean>> recordList;

    public Map<String, List<RecordListBean>> getRecordList() {
        return recordList;
    }

    /**
     * Every field is a boxed type with no setter or constructor here, so it stays null until
     * filled from outside these methods. Unboxing a null amount, feedType or babyId throws
     * NullPointerException.
     */
    public static class RecordListBean {

        private Integer amount;
        private Long id;
        private String recordDate;
        private Integer feedType;
        private String recordTime;
        private Integer babyId;

        public Integer getAmount() {
            return amount;
        }

        public Long getId() {
            return id;
        }

        public String getRecordDate() {
            return recordDate;
        }

        public Integer getFeedType() {
            return feedType;
        }

        public String getRecordTime() {
            return recordTime;
        }

        public Integer getBabyId() {
            return babyId;
        }
    }
}
