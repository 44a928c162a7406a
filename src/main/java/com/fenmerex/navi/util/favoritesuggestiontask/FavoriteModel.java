/*
 * Serializable copy of a saved place, carrying a Poi's favorite fields as a standalone object.
 * favorite2Poi and poi2Favorite copy the same fourteen fields in opposite directions. Neither
 * converter returns null: a null input yields a freshly constructed, default-valued object.
 */
package com.fenmerex.navi.util.favoritesuggestiontask;

import com.ellaza.android.query.bean.Poi;

import java.io.Serializable;

public class FavoriteModel implements Serializable {

    /**
     * Every field starts at 0 or an empty string, so a default instance holds no null strings.
     */
    public int localStatus = 0;
    public int category = 0;
    public String name = "";
    public String address = "";
    public String customName = "";
    public String discription = "";
    public int fdType = 0;
    /**
     * Copied unchanged between Poi and this model; FavoriteTask uses it as the history key.
     */
    public int hash = 0;

    /**
     * Coordinates are kept as ints exactly as the Poi stores them, and neither converter applies
     * any scaling.
     */
    public int lat = 0;
    public int lon = 0;
    /**
     * naviLat and naviLon are copied alongside lat and lon as a separate pair.
     */
    public int naviLat = 0;
    public int naviLon = 0;
    /**
     * This is wider than the int fields; FavoriteTask passes it to the history request as its
     * datetime.
     */
    public long updateTime = 0;
    public int oftenAddressTrench = 0;

    public static Poi favorite2Poi(FavoriteModel favoriteModel) {
        // A null model gives an empty Poi rather than null, so callers need no null check but
        // cannot tell a missing input from a blank one.
        if (favoriteModel == null) {
            return new Poi();
        }
        Poi poi = new Poi();
        poi.setLocalStatus(favoriteModel.getLocalStatus());
        poi.setCategory(favoriteModel.getCategory());
        poi.setFdType(favoriteModel.getFdType());
        poi.setHash(favoriteModel.getHash());
        poi.setLat(favoriteModel.getLat());
        poi.setLon(favoriteModel.getLon());
        poi.setNaviLat(favoriteModel.getNaviLat());
        poi.setNaviLon(favoriteModel.getNaviLon());
        poi.setOftenAddressTrench(favoriteModel.getOftenAddressTrench());
        poi.setAddress(favoriteModel.getAddress());
        poi.setCustomName(favoriteModel.getCustomName());
        poi.setDiscription(favoriteModel.getDiscription());
        poi.setUpdateTime(favoriteModel.getUpdateTime());
        poi.setName(favoriteModel.getName());
        return poi;
    }

    public static FavoriteModel poi2Favorite(Poi poi) {
        // The same rule applies in reverse: a null Poi yields an all-default model, with hash 0,
        // lat 0 and empty strings.
        if (poi == null) {
            return new FavoriteModel();
        }
        FavoriteModel favoriteModel = new FavoriteModel();
        favoriteModel.setLocalStatus(poi.getLocalStatus());
        favoriteModel.setCategory(poi.getCategory());
        favoriteModel.setFdType(poi.getFdType());
        favoriteModel.setHash(poi.getHash());
        favoriteModel.setLat(poi.getLat());
        favoriteModel.setLon(poi.getLon());
        favoriteModel.setNaviLat(poi.getNaviLat());
        favoriteModel.setNaviLon(poi.getNaviLon());
        favoriteModel.setOftenAddressTrench(poi.getOftenAddressTrench());
        favoriteModel.setAddress(poi.getAddress());
        favoriteModel.setCustomName(poi.getCustomName());
        favoriteModel.setDiscription(poi.getDiscription());
        favoriteModel.setUpdateTime(poi.getUpdateTime());
        favoriteModel.setName(poi.getName());
        return favoriteModel;
    }

    public String getAddress() {
        return address;
    }

    public int getCategory() {
        return category;
    }

    public String getCustomName() {
        return customName;
    }

    public String getDiscription() {
        return discription;
    }

    public int getFdType() {
        return fdType;
    }

    public int getHash() {
        return hash;
    }

    public int getLat() {
        return lat;
    }

    public int getLocalStatus() {
        return localStatus;
    }

    public int getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    public int getNaviLat() {
        return naviLat;
    }

    public int getNaviLon() {
        return naviLon;
    }

    public int getOftenAddressTrench() {
        return oftenAddressTrench;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public void setFdType(int fdType) {
        this.fdType = fdType;
    }

    public void setHash(int hash) {
        this.hash = hash;
    }

    public void setLat(int lat) {
        this.lat = lat;
    }

    public void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
    }

    public void setLon(int lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNaviLat(int naviLat) {
        this.naviLat = naviLat;
    }

    public void setNaviLon(int naviLon) {
        this.naviLon = naviLon;
    }

    public void setOftenAddressTrench(int oftenAddressTrench) {
        this.oftenAddressTrench = oftenAddressTrench;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
