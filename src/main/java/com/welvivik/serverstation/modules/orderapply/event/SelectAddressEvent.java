package com.welvivik.serverstation.modules.orderapply.event;

import com.welvivik.foundation.eventbus.EventBusEvent;

/**
 * 地图上选定的故障地点
 */
public class SelectAddressEvent extends EventBusEvent {

    private String address;
    private double lat;
    private double lon;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
