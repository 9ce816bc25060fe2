/*
 * Carries two response flags, an int hasPsd and a boolean hasCollect, used as the result type of
 * many network callbacks.
 */
package com.raldevex.module.login.entity;

public class BaseEntity {
    private int hasPsd;

    private boolean hasCollect;

    public int getHasPsd() {
        return hasPsd;
    }

    public void setHasPsd(int hasPsd) {
        this.hasPsd = hasPsd;
    }

    public boolean isHasCollect() {
        return hasCollect;
    }

    public void setHasCollect(boolean hasCollect) {
        this.hasCollect = hasCollect;
    }
}
