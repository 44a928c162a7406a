/*
 * Collects the shared input of a POI search request: HTTP group name, network mode, extra caller
 * parameters, paging, city, keywords, type id, two points, visitor source and several flags.
 * Paging values are tracked with isSetSize and isSetNum, so their getters can report "not set" as
 * -1. The callerParam map exists from construction and the methods only add to it, never replace
 * it.
 */
package com.ellaza.android.bean.search;

import android.graphics.Point;

import com.ellaza.android.query.bean.NetMode;

import java.util.HashMap;

/**
 * 类描述：poi 公共入参
 *
 */
public class SearchInfoBean {

    /** group name **/
    public String httpGroupName;
    /**
     * Created at construction, so both putCallerParam overloads can write at once; getCallerParam
     * returns this same map, so changes made through it show up here.
     */
    public HashMap<String, Object> callerParam = new HashMap<String, Object>();
    public NetMode netMode;
    public Point searchPoint;

    
    /** 页面打开时需要使用到的该参数 */
    public int pageSize;

    public int pageNum;

    public String city;

    public String keyWords;
    public String typeId;
    
    public Point location;
    public String visitorSrc;

    /**
     * Explicitly false, the same as the Java default.
     */
    public boolean useLocation = false;
    public boolean userNearby;
    public boolean isSetSize;
    public boolean isSetNum;
    public boolean isHistory;
    public boolean isSuggest;
    public boolean isNeedReturn;

    /**
     * Leaves every field at its default, so both paging getters return -1 until set.
     */
    public SearchInfoBean(){
        
    }
    public boolean isUseLocation() {
        return useLocation;
    }

    public void setUseLocation(boolean useLocation) {
        this.useLocation = useLocation;
    }

    public void setUserNearby(boolean userNearby) {
        this.userNearby = userNearby;
    }

    public boolean isUserNearby() {
        return userNearby;
    }

    public HashMap<String, Object> getCallerParam() {
        return callerParam;
    }

    /**
     * A key already present has its value replaced.
     */
    public void putCallerParam(final String k,final Object v) {
        callerParam.put(k, v);
    }
    /**
     * Copies all entries in, overwriting keys already present; HashMap.putAll throws
     * NullPointerException for a null map.
     */
    public void putCallerParam(final HashMap<String, Object> callerParams) {
        callerParam.putAll(callerParams);
    }
    public String getHttpGroupName() {
        return httpGroupName;
    }

    public void setHttpGroupName(final String httpGroupName) {
        this.httpGroupName = httpGroupName;
    }

    public NetMode getNetMode() {
        return netMode;
    }

    public void setNetMode(final NetMode netMode) {
        this.netMode = netMode;
    }
    /**
     * Reports -1 until setPageSize runs: a fresh bean returns -1, after setPageSize(20) it returns
     * 20, and after setPageSize(0) it returns 0. Writing the public pageSize field directly leaves
     * isSetSize false, so the getter still returns -1.
     */
    public int getPageSize() {
        return isSetSize?pageSize:-1;
    }

    public int getPageNum() {
        return isSetNum?pageNum:-1;
    }
    
    public void setPageSize(final int pageSize) {
        // The flag and the value are always set together here, which is the only way the getter
        // can return pageSize.
        isSetSize = true;
        this.pageSize = pageSize;
    }

    public void setPageNum(final int pageNum) {
        // Works like setPageSize, including the direct-field case.
        isSetNum = true;
        this.pageNum = pageNum;
    }


    public String getCity() {
        return city;
    }

    public void setCity(final String city) {
        this.city = city;
    }
    
    public String getKeyWords() {
        return keyWords;
    }
    public void setKeyWords(final String keyWords) {
        this.keyWords = keyWords;
    }

    public Point getLocation() {
        return location;
    }

    public void setLocation(final Point location) {
        this.location = location;
    }
    public void setTypeId(final String typeId) {
        this.typeId = typeId;
    }
    
    public String getTypeId() {
        return typeId;
    }
    public Point getSearchPoint() {
        return searchPoint;
    }
    public void setSearchPoint(final Point searchPoint) {
        this.searchPoint = searchPoint;
    }
    public String getVisitorSrc() {
        return visitorSrc;
    }
    public void setVisitorSrc(final String visitorSrc) {
        this.visitorSrc = visitorSrc;
    }
    
    public boolean isHistory() {
        return isHistory;
    }
    
    public void setHistory(final boolean isHistory) {
        this.isHistory = isHistory;
    }
    public boolean isSuggest() {
        return isSuggest;
    }
    public void setSuggest(boolean isSuggest) {
        this.isSuggest = isSuggest;
    }
    public boolean isNeedReturn() {
        return isNeedReturn;
    }
    public void setNeedReturn(boolean isNeedReturn) {
        this.isNeedReturn = isNeedReturn;
    }
    @Override
    public String toString() {
        // Prints the raw pageSize and pageNum fields next to their flags, so an unset value shows
        // as 0 with isSetSize=false rather than as -1.
        return 
                new StringBuffer()
                    .append("SearchNearbyBean [httpGroupName").append(this.httpGroupName)
                    .append(", callerParam=").append(this.callerParam)
                    .append(", netMode=").append(this.netMode)
                    .append(", pageSize=").append(this.pageSize)
                    .append(", pageNum=").append(this.pageNum)
                    .append(", city=").append(this.city)
                    .append(", keyWords=").append(this.keyWords)
                    .append(", location=").append(this.location)
                    .append(", userNearby=").append(this.userNearby)
                    .append(", typeId=").append(this.typeId)
                    .append(", isSetSize=").append(this.isSetSize)
                    .append(", isSetNum=").append(this.isSetNum)
                    .append(", searchPoint=").append(this.searchPoint).toString();
    }
}
