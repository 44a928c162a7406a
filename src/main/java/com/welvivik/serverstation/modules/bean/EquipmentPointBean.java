/*
 * Holds one position record with every value, coordinates included, kept as strings; only latitude
 * and longitude have getters, so the rest are read through the public fields.
 */
package com.welvivik.serverstation.modules.bean;

import java.io.Serializable;

public class EquipmentPointBean implements Serializable {

    public String longitude;
    public String latitude;
    public String id;
    public String imei;
    public String roNo;
    public String actionTime;
    public String actionTimeData;
    public String address;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
