package com.raldevex.module.analyze.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a path string and a percentage text string, and can travel inside Android Parcels. Its
 * only constructor is private and reads from a Parcel, so new instances come from CREATOR.
 */
public class AnalyzeShareBg implements Parcelable {

    private String path;
    private String precentStr;

    /**
     * The read order must match writeToParcel: path first, then precentStr. Swapping either side
     * swaps the two values.
     */
    private AnalyzeShareBg(Parcel in) {
        path = in.readString();
        precentStr = in.readString();
    }

    public static final Creator<AnalyzeShareBg> CREATOR = new Creator<AnalyzeShareBg>() {
        @Override
        public AnalyzeShareBg createFromParcel(Parcel in) {
            return new AnalyzeShareBg(in);
        }

        @Override
        public AnalyzeShareBg[] newArray(int size) {
            return new AnalyzeShareBg[size];
        }
    };

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPrecentStr() {
        return precentStr;
    }

    public void setPrecentStr(String precentStr) {
        this.precentStr = precentStr;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(precentStr);
    }
}
