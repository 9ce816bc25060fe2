/*
 * Carries one growth record between screens as a Parcelable made of three double measurements and
 * a date string. It has a public constructor and setters, so callers can build and edit a record
 * before passing it on. The parcel layout is three doubles followed by one string, read back in
 * that order.
 */
package com.raldevex.module.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 宝宝成长记录（体重、身高、头围、记录日期），在添加记录页和宝宝信息页之间传递
 */
public class RecordInfo implements Parcelable {

    private double weight;
    private double height;
    private double headSize;
    private String recordDate;

    /**
     * No checks are made: zero or negative values are stored as given, and recordDate may be null
     * because Parcel's writeString and readString carry null.
     */
    public RecordInfo(double weight, double height, double headSize, String recordDate) {
        this.weight = weight;
        this.height = height;
        this.headSize = headSize;
        this.recordDate = recordDate;
    }

    /**
     * Must read weight, height, headSize and recordDate in the order writeToParcel writes them;
     * swapping two reads would silently swap measurements, since all three are doubles.
     */
    protected RecordInfo(Parcel in) {
        weight = in.readDouble();
        height = in.readDouble();
        headSize = in.readDouble();
        recordDate = in.readString();
    }

    public static final Creator<RecordInfo> CREATOR = new Creator<RecordInfo>() {
        @Override
        public RecordInfo createFromParcel(Parcel in) {
            return new RecordInfo(in);
        }

        @Override
        public RecordInfo[] newArray(int size) {
            return new RecordInfo[size];
        }
    };

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getHeadSize() {
        return headSize;
    }

    public void setHeadSize(double headSize) {
        this.headSize = headSize;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(weight);
        dest.writeDouble(height);
        dest.writeDouble(headSize);
        dest.writeString(recordDate);
    }
}
