/*
 * Holds four strings (color, text, fontWeight and EOP) that can be passed through a Parcel. The
 * protected Parcel constructor and writeToParcel use the same order, so an object rebuilt by
 * CREATOR has the same four values. No method parses or checks the strings.
 */
package com.raldevex.module.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TipsInfo implements Parcelable {

    private String color;
    private String text;
    private String fontWeight;
    /**
     * Unlike the other fields, this one is written fourth to the Parcel and read back fourth.
     */
    private String EOP;

    public String getEOP() {
        return EOP;
    }

    public void setEOP(String EOP) {
        this.EOP = EOP;
    }

    /**
     * Only constructor, and protected, so code outside the package builds instances through
     * CREATOR. Reads color, text, fontWeight and then EOP.
     */
    protected TipsInfo(Parcel in) {
        color = in.readString();
        text = in.readString();
        fontWeight = in.readString();
        EOP = in.readString();
    }

    public static final Creator<TipsInfo> CREATOR = new Creator<TipsInfo>() {
        @Override
        public TipsInfo createFromParcel(Parcel in) {
            return new TipsInfo(in);
        }

        @Override
        public TipsInfo[] newArray(int size) {
            return new TipsInfo[size];
        }
    };

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFontWeight() {
        return fontWeight;
    }

    public void setFontWeight(String fontWeight) {
        this.fontWeight = fontWeight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the four strings in the same order the Parcel constructor reads them.
        dest.writeString(color);
        dest.writeString(text);
        dest.writeString(fontWeight);
        dest.writeString(EOP);
    }
}
