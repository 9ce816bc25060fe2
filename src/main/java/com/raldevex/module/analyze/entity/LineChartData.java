package com.raldevex.module.analyze.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A single chart point with an integer x and a double y that can be passed through an Android
 * Parcel. The public constructor sets both values, and CREATOR rebuilds points from a Parcel.
 */
public class LineChartData implements Parcelable {

    private int x;//x轴坐标
    private double y;//y轴坐标

    public LineChartData(int x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * It reads an int and then a double. This must stay the exact order writeToParcel writes them,
     * or the values come back wrong.
     */
    private LineChartData(Parcel in) {
        x = in.readInt();
        y = in.readDouble();
    }

    public static final Creator<LineChartData> CREATOR = new Creator<LineChartData>() {
        @Override
        public LineChartData createFromParcel(Parcel in) {
            return new LineChartData(in);
        }

        @Override
        public LineChartData[] newArray(int size) {
            return new LineChartData[size];
        }
    };

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    @Override
    public int describeContents() {
        // Only primitive values are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(x);
        dest.writeDouble(y);
    }
}
