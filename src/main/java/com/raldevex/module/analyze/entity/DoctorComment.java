package com.raldevex.module.analyze.entity;

/**
 * 医生评语的一段文字（comment/get 返回的数组元素），与 TipsInfo 同样的样式字段：
 * color 文字颜色，text 文字，fontWeight 为 "bold" 时加粗，EOP 为 "1" 时在此段后换行
 */
public class DoctorComment {
    private String color;
    private String text;
    private String fontWeight;
    private String EOP;

    public String getColor() {
        return color;
    }

    public String getText() {
        return text;
    }

    public String getFontWeight() {
        return fontWeight;
    }

    public String getEOP() {
        return EOP;
    }
}
