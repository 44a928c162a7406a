/*
 * Adds region fields to PoiItem. The coordinate constructor sets type 5 and fills only Java
 * fields, leaving mHandle 0, so inherited setters do nothing. The JSON and handle constructors
 * attach a native object.
 */
package com.ellaza.mapdal;

import android.graphics.Point;

/**
 * RegionPoiItem 可用于POI 的搜索结果
 * 
 *
 */
public class RegionPoiItem extends PoiItem {

    /**
     * POI 中文的全名称
     */
    public String completeName = null;

    /**
     * POI 行政区划代码
     */
    public String adminCode = null;

    /**
     * POI 的中心点坐标
     */
    public Point center = null;

    /**
     * POI 的级别
     */
    public int level = 0;

    /**
     * 构造函数
     * 
     * @param completeName
     *            POI 中文的全名称
     * @param adCode
     *            POI 行政区划代码
     * @param center
     *            POI 的中心点坐标
     * @param level
     *            POI 的级别
     *
     */
    public RegionPoiItem(String completeName, String adCode, Point center, int level) {
        // The private set() copies center's coordinates into a new Point; center must be non-null.
        this.type = 5;
        set(completeName, adCode, center.x, center.y, level);
    }

    private void set(String completeName, String adCode, int x, int y, int level) {
        this.completeName = completeName;
        this.adminCode = adCode;
        this.center = new Point(x, y);
        this.level = level;
    }

    /**
     * Uses this class's own nativeAllocWithJson. Unlike PoiItem's JSON constructor, it does not
     * assign type.
     */
    public RegionPoiItem(String jsonStr) {
        mHandle = nativeAllocWithJson(this, jsonStr);
        
    }
    
    private RegionPoiItem(long handle) {
        super(handle);
    }

    /**
     * Prints only the region fields, not the inherited POI data or handle.
     */
    @Override
    public String toString() {
        return "RegionPoiItem [completeName=" + completeName
                + ", adminCode=" + adminCode + ", center=" + center + ", level="
                + level + "]";
    }

    private native static long nativeAllocWithJson(RegionPoiItem item,String jsonStr);
}
