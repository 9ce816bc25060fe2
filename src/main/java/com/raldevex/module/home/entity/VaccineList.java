/*
 * Models one month-age group of the vaccination plan as two lists, free and paid, whose items
 * share one read-only bean type. NotFreeBean inherits every field of FreeBean, so code can treat
 * items from both lists as FreeBean. Each item also carries its own monthAge, separate from the
 * group's field.
 */
package com.raldevex.module.home.entity;

import java.util.List;

/**
 * 某一月龄的疫苗计划（childcaremilestones/listVaccinationAll 的 data 列表项）：免费和自费两组
 */
public class VaccineList {

    private int monthAge;
    private List<FreeBean> free;
    /**
     * Either list is null until filled, so to callers a missing list looks different from an empty
     * one.
     */
    private List<NotFreeBean> notFree;

    public int getMonthAge() {
        return monthAge;
    }

    public List<FreeBean> getFree() {
        return free;
    }

    public List<NotFreeBean> getNotFree() {
        return notFree;
    }

    /**
     * 一种疫苗；recordDate 为空表示未登记接种，exceedingTime 为超出预计时间的天数
     */
    public static class FreeBean {

        private int id;
        private String title;
        private String brief;
        private String estimatedTime;
        private String recordDate;
        /**
         * Kept as an int exactly as received; this class does not interpret it.
         */
        private int isFree;
        private int monthAge;
        private int exceedingTime;
        private int orderNum;
        private String tag;
        private String age;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getBrief() {
            return brief;
        }

        public String getEstimatedTime() {
            return estimatedTime;
        }

        public String getRecordDate() {
            return recordDate;
        }

        public int getIsFree() {
            return isFree;
        }

        public int getMonthAge() {
            return monthAge;
        }

        public int getExceedingTime() {
            return exceedingTime;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public String getTag() {
            return tag;
        }

        public String getAge() {
            return age;
        }
    }

    /**
     * 自费疫苗，字段与免费疫苗相同
     */
    public static class NotFreeBean extends FreeBean {
    }
}
