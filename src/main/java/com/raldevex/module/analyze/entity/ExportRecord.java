package com.raldevex.module.analyze.entity;

/**
 * Mutable holder for one export result: a share date, a doctor advice id, the baby's name, the
 * baby's birthday and a share URL. It has getters and setters only. Any field left unset keeps its
 * Java default, 0 or null.
 */
public class ExportRecord {

    /**
     * Both dates are stored as long numbers, and no unit is fixed here.
     */
    private long shareDate;
    private int doctorAdviceId;
    private String babyName;
    private long babyBirthday;
    private String shareUrl;

    public long getShareDate() {
        return shareDate;
    }

    public void setShareDate(long shareDate) {
        this.shareDate = shareDate;
    }

    public int getDoctorAdviceId() {
        return doctorAdviceId;
    }

    public void setDoctorAdviceId(int doctorAdviceId) {
        this.doctorAdviceId = doctorAdviceId;
    }

    public String getBabyName() {
        return babyName;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    public long getBabyBirthday() {
        return babyBirthday;
    }

    public void setBabyBirthday(long babyBirthday) {
        this.babyBirthday = babyBirthday;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
