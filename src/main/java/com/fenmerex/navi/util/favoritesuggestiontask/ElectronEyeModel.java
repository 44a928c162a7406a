/*
 * Plain field-by-field copy of a user camera record, with a factory that builds it from
 * DBUserCameraData and a method that turns it back into one. The two conversions mirror each other
 * for position, type, speed limit, name, user data, hash and update time; local status is not
 * among the copied fields.
 */
package com.fenmerex.navi.util.favoritesuggestiontask;

import android.graphics.Point;

import com.ellaza.android.mapbarmap.db.DBUserCameraData;

public class ElectronEyeModel {
    /**
     * lat holds position.x and lon holds position.y of the source point.
     */
    public int lat;
    public int lon;
    public int type;
    public short speedLimit;
    public int hash;
    public long updateTime;
    public String name;
    public String userData;


    public static ElectronEyeModel toElectronEyeModel(DBUserCameraData dbUserCameraData) {
        ElectronEyeModel electronEyeModel = new ElectronEyeModel();
        // Position x maps to lat and y to lon, and toDBUserCameraData uses the same order, so a
        // round trip keeps the point unchanged; for example, a point (3, 7) gives lat 3 and lon 7
        // and comes back as (3, 7).
        electronEyeModel.setLat(dbUserCameraData.position.x);
        electronEyeModel.setLon(dbUserCameraData.position.y);
        electronEyeModel.setType(dbUserCameraData.type);
        electronEyeModel.setSpeedLimit(dbUserCameraData.speedLimit);
        electronEyeModel.setHash(dbUserCameraData.getHash());
        electronEyeModel.setUpdateTime(dbUserCameraData.getUpdateTime());
        electronEyeModel.setName(dbUserCameraData.name);
        electronEyeModel.setUserData(dbUserCameraData.userData);
        return electronEyeModel;
    }

    public String getName() {
        return name;
    }

    public String getUserData() {
        return userData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public int getHash() {
        return hash;
    }

    public int getLat() {
        return lat;
    }

    public int getLon() {
        return lon;
    }

    public short getSpeedLimit() {
        return speedLimit;
    }

    public int getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setHash(int hash) {
        this.hash = hash;
    }

    public void setLat(int lat) {
        this.lat = lat;
    }

    public void setLon(int lon) {
        this.lon = lon;
    }

    public void setSpeedLimit(short speedLimit) {
        this.speedLimit = speedLimit;
    }


    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }


    public DBUserCameraData toDBUserCameraData() {
        // Hash and update time are not constructor arguments, so they are set after construction.
        DBUserCameraData dbUserCameraData = new DBUserCameraData(new Point(lat, lon), type, speedLimit, name, userData);
        dbUserCameraData.setHash(hash);
        dbUserCameraData.setUpdateTime(updateTime);
        return dbUserCameraData;
    }
}
