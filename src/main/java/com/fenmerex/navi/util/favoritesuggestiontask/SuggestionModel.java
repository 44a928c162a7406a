/*
 * Carries a search-history suggestion as flat fields and converts it to and from
 * SearchHistoryBean. SearchHistory2Suggestion copies the bean's own values and, when present, its
 * Poi's place details into a new model. Suggestion2SearchHistory reverses the mapping field for
 * field and rebuilds the place details as a new Poi. The localStatus, hash and updatetime values
 * pass through both directions unchanged.
 */
package com.fenmerex.navi.util.favoritesuggestiontask;

import com.ellaza.android.bean.search.SearchHistoryBean;
import com.ellaza.android.query.bean.Poi;

import java.io.Serializable;

public class SuggestionModel implements Serializable {
    public int categoryFlag ;

    /**
     * String fields start as empty strings rather than null, so a model built from a bean with no
     * Poi still returns non-null text; a conversion still stores null if a Poi getter returns
     * null.
     */
    public String address = "";
    public String city = "";
    public String discription = "";

    /**
     * Coordinates default to 0 and are copied as integers in both directions with no scaling.
     */
    public int lat ;
    public int lon ;
    public int naviLat ;
    public int naviLon ;

    /**
     * These values are only carried through the conversions; nothing in this class reads them.
     */
    public int fdType ;
    public int hash ;
    public int localStatus ;
    public String keyword = "";
    public String location = "";
    public String link = "";
    public String name = "";
    public String nid = "";
    public String phone = "";
    public boolean station ;
    public String typeName = "";
    public String customName = "" ;
    public long updatetime ;

    /**
     * Needs a non-null bean; the non-place values are always copied, while place details are
     * copied only when getPoi is not null, otherwise leaving empty strings, 0 coordinates and
     * station false.
     */
    public static SuggestionModel SearchHistory2Suggestion(SearchHistoryBean searchHistoryBean){
        SuggestionModel suggestionModel = new SuggestionModel();

        suggestionModel.setCategoryFlag(searchHistoryBean.getCategoryFlag());

        suggestionModel.setFdType(searchHistoryBean.getFdType());
        suggestionModel.setHash(searchHistoryBean.getHash());
        suggestionModel.setUpdatetime(searchHistoryBean.getUpdatetime());
        suggestionModel.setLocalStatus(searchHistoryBean.getLocalStatus());
        suggestionModel.setKeyword(searchHistoryBean.getKeyword());
        suggestionModel.setLocation(searchHistoryBean.getLocation());

        if(searchHistoryBean.getPoi() != null) {
            suggestionModel.setAddress(searchHistoryBean.getPoi().getAddress());
            suggestionModel.setCity(searchHistoryBean.getPoi().getCity());
            suggestionModel.setCustomName(searchHistoryBean.getPoi().getCustomName());
            suggestionModel.setDiscription(searchHistoryBean.getPoi().getDiscription());
            suggestionModel.setLat(searchHistoryBean.getPoi().getLat());
            suggestionModel.setLon(searchHistoryBean.getPoi().getLon());
            suggestionModel.setNaviLat(searchHistoryBean.getPoi().getNaviLat());
            suggestionModel.setNaviLon(searchHistoryBean.getPoi().getNaviLon());

            // Poi values are copied one getter at a time, so a field added to Poi is carried over
            // only if a line is added here and in Suggestion2SearchHistory.
            suggestionModel.setLink(searchHistoryBean.getPoi().getLink());
            suggestionModel.setName(searchHistoryBean.getPoi().getName());
            suggestionModel.setNid(searchHistoryBean.getPoi().getNid());
            suggestionModel.setPhone(searchHistoryBean.getPoi().getPhone());
            suggestionModel.setStation(searchHistoryBean.getPoi().isStation());
            suggestionModel.setTypeName(searchHistoryBean.getPoi().getTypeName());
        }
        return suggestionModel;
    }
    /**
     * Always attaches a new Poi, even for a model built from a bean that had none; e.g. such a
     * bean comes back from a round trip with a Poi holding empty strings, 0 coordinates and
     * station false rather than no Poi.
     */
    public static SearchHistoryBean Suggestion2SearchHistory(SuggestionModel suggestionModel){

        SearchHistoryBean searchHistoryBean = new SearchHistoryBean();

        searchHistoryBean.setCategoryFlag(suggestionModel.getCategoryFlag());

        searchHistoryBean.setFdType(suggestionModel.getFdType());
        searchHistoryBean.setHash(suggestionModel.getHash());
        searchHistoryBean.setUpdatetime(suggestionModel.getUpdatetime());
        searchHistoryBean.setLocalStatus(suggestionModel.getLocalStatus());
        searchHistoryBean.setKeyword(suggestionModel.getKeyword());
        searchHistoryBean.setLocation(suggestionModel.getLocation());

        // Each Poi setter here mirrors a getPoi call in SearchHistory2Suggestion, and the two
        // lists must match for a round trip to keep every value.
        Poi poi = new Poi();
        poi.setAddress(suggestionModel.getAddress());
        poi.setCity(suggestionModel.getCity());
        poi.setCustomName(suggestionModel.getCustomName());
        poi.setDiscription(suggestionModel.getDiscription());
        poi.setLat(suggestionModel.getLat());
        poi.setLon(suggestionModel.getLon());
        poi.setNaviLat(suggestionModel.getNaviLat());
        poi.setNaviLon(suggestionModel.getNaviLon());

        poi.setLink(suggestionModel.getLink());
        poi.setName(suggestionModel.getName());
        poi.setNid(suggestionModel.getNid());
        poi.setPhone(suggestionModel.getPhone());
        poi.setStation(suggestionModel.isStation()); // 是否为公交站
        poi.setTypeName(suggestionModel.getTypeName()); // 类别名称
        searchHistoryBean.setPoi(poi);
        return searchHistoryBean;
    }

    /**
     * Plain accessors with no checks; each returns the stored value, which is null if a setter or
     * conversion stored null.
     */
    public String getAddress() {
        return address;
    }

    public int getCategoryFlag() {
        return categoryFlag;
    }

    public String getCity() {
        return city;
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

    public String getKeyword() {
        return keyword;
    }

    public int getLat() {
        return lat;
    }

    public String getLink() {
        return link;
    }

    public int getLocalStatus() {
        return localStatus;
    }

    public String getLocation() {
        return location;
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

    public String getNid() {
        return nid;
    }

    public String getPhone() {
        return phone;
    }

    public String getTypeName() {
        return typeName;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public boolean isStation() {
        return station;
    }

    /**
     * Setters accept any value, including null, which replaces the empty-string default.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setCategoryFlag(int categoryFlag) {
        this.categoryFlag = categoryFlag;
    }

    public void setCity(String city) {
        this.city = city;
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

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLat(int lat) {
        this.lat = lat;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
    }

    public void setLocation(String location) {
        this.location = location;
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

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStation(boolean station) {
        this.station = station;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

}
