/*
 * Holds one city's string id, readable through the public field or the accessors.
 */
package com.ellaza.android.mapbarmap.datastore2.ui.bean;

/**
 * 城市bean
 */
public class CitysBean {

    /**
     * 城市的cityId
     */
    public String cityId;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
