/*
 * Holds one location sample with its coordinates, index and time all kept as strings. Only
 * latitude and longitude have getters.
 */
package com.welvivik.serverstation.modules.bean;

public class PointBean {
    public String latitude;
    public String longitude;
    public String index;
    public String time;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
