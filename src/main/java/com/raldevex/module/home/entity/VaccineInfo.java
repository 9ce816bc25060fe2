/*
 * Read-only detail of one vaccine as parsed from the response; content stays raw text, so every
 * string is null and id is 0 until filled.
 */
package com.raldevex.module.home.entity;

/**
 * 疫苗详情（childcaremilestones/getChildcareMilestones 的 data），content 为 TipsInfo 的 JSON 数组
 */
public class VaccineInfo {

    private int id;
    private String title;
    private String brief;
    private String content;
    private String estimatedTime;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getContent() {
        return content;
    }

    public String getEstimatedTime() {
        return estimatedTime;
    }
}
