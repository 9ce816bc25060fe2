/*
 * Groups a monthNum with a list of CmListBean items, each holding an id, a title, an estimatedTime
 * string and an exceedingTime int. The class only stores and returns these values and computes
 * nothing from them.
 */
package com.raldevex.module.home.entity;

import java.util.List;

public class HomeVaccine {

    private int monthNum;
    /**
     * Null until setCmList is called; the getter returns the stored reference without copying it.
     */
    private List<CmListBean> cmList;

    public int getMonthNum() {
        return monthNum;
    }

    public void setMonthNum(int monthNum) {
        this.monthNum = monthNum;
    }

    public List<CmListBean> getCmList() {
        return cmList;
    }

    public void setCmList(List<CmListBean> cmList) {
        this.cmList = cmList;
    }

    public static class CmListBean {

        private int id;
        private String title;
        /**
         * estimatedTime is a String and exceedingTime is an int, and the class converts neither
         * into the other.
         */
        private String estimatedTime;
        private int exceedingTime;

        public String getEstimatedTime() {
            return estimatedTime;
        }

        public void setEstimatedTime(String estimatedTime) {
            this.estimatedTime = estimatedTime;
        }

        public int getExceedingTime() {
            return exceedingTime;
        }

        public void setExceedingTime(int exceedingTime) {
            this.exceedingTime = exceedingTime;
        }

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
    }
}
