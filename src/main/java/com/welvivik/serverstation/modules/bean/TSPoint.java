/*
 * Describes one point stored as a row of the xUtils table TSPoint. Each annotated field maps to
 * the column named beside it. Numeric-looking values such as coordinates, time and radius are
 * stored as text. The isUpload column records whether the point has been sent, using one of the
 * two status constants.
 */
package com.welvivik.serverstation.modules.bean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "TSPoint")
public class TSPoint implements Serializable {

    @Column(name = "index")
    public String index;

    /**
     * Latitude, longitude, time and radius are plain strings, so nothing here checks their range
     * or format.
     */
    @Column(name = "latitude")
    public String latitude;

    @Column(name = "longitude")
    public String longitude;

    @Column(name = "time")
    public String time;

    @Column(name = "radius")
    public String radius;

    @Column(name = "woCode")
    public String woCode;

    /**
     * Upload state is stored as text rather than a boolean, and the setter accepts any string.
     */
    @Column(name = "isUpload")
    public String isUpload;

    /**
     * This is the table's id column; as an int it reads 0 on a point that has never been loaded
     * from the table.
     */
    @Column(name = "_Id", isId = true, property = "NOT NULL")
    public int _Id;


    /**
     * Compare these values with equals, because isUpload is a String.
     */
    public static final String STATUS_UPLOADED = "1";//已上传
    public static final String STATUS_CACHE = "0";//未传


    public String getIndex() {
        return index;
    }


    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getTime() {
        return time;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getWoCode() {
        return woCode;
    }

    public void setWoCode(String woCode) {
        this.woCode = woCode;
    }

    public int get_Id() {
        return _Id;
    }

    public void set_Id(int _Id) {
        this._Id = _Id;
    }

    public String getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }


}
