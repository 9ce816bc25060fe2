package com.raldevex.module.nurse.entity;

/**
 * @utils 显示编辑区事件
 */
public class ShowEditView {

    private NurseDetailsItem item;

    /**
     * Holds the given item by reference, so changes made through it reach the same object.
     */
    public ShowEditView(NurseDetailsItem item) {
        this.item = item;
    }

    public NurseDetailsItem getItem() {
        return item;
    }

    public void setItem(NurseDetailsItem item) {
        this.item = item;
    }
}
