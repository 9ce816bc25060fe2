/*
 * Holds one latitude and longitude pair as doubles; there are no setters, so a point is fixed once
 * constructed.
 */
package com.raldevex;

/**
 * 经纬度
 */
public class LocationBean {
    private double latitude;
    private double longitude;

    public LocationBean(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
