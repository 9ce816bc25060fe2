/*
 * Getter-only holder of a list of records, each record carrying an int month count, measurements
 * as doubles and a date string. Nothing here sets the fields, so they keep Java defaults unless
 * written directly: a null list, zero numbers and a null date.
 */
package com.raldevex.module.analyze.entity;

import java.util.List;

/**
 * 宝宝历史记录（baby/record/type_month/list 与 type_monthNum/list 的 data）
 */
public class BabyHistoryData {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一条记录：月龄、身高、体重、头围、BMI 与记录日期（yyyy-MM-dd）
     */
    public static class ListBean {
        private int monthNum;
        private double babyHeight;
        private double babyWeight;
        private double babyHeadSize;
        private double BMI;
        /**
         * The date is kept as text and is not parsed here.
         */
        private String recordeDate;

        public int getMonthNum() {
            return monthNum;
        }

        public double getBabyHeight() {
            return babyHeight;
        }

        public double getBabyWeight() {
            return babyWeight;
        }

        public double getBabyHeadSize() {
            return babyHeadSize;
        }

        public double getBMI() {
            return BMI;
        }

        public String getRecordeDate() {
            return recordeDate;
        }
    }
}
