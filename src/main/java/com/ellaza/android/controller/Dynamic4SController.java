/*
 * Turns nearby 4S records from the native Dynamic4S search into pages of Poi objects, and forwards
 * setup, version and download calls to Dynamic4S. One shared instance holds the cached results,
 * the page cursor and the reference point. next, previous and getTotalNum run the search only
 * while the cache is empty, then slice the cache by pageSize. clearDynamic4sData and
 * resetDynamicPoint empty the cache and rewind the cursor, so the following call searches again.
 */
package com.ellaza.android.controller;

import android.graphics.Point;

import com.fenmerex.navi.utils.Search4sUtils;
import com.ellaza.android.logic.Dynamic4S;
import com.ellaza.android.logic.Dynamic4SQueryResult;
import com.ellaza.android.logic.SDynamic4SInfo;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.mapdal.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class Dynamic4SController {
    /**
     * Number of pages handed out so far by next; the page returned last starts at (pageIndex - 1)
     * * pageSize, so with pageSize 10, two calls to next leave pageIndex at 2 after items 10 to
     * 19.
     */
    public int pageIndex = 0;
    public int pageSize = 10;
    /**
     * getTotalNum overwrites this with the cache size, so a value from setTotalNum lasts only
     * until that call.
     */
    public int totalNum = 0;
    /**
     * An empty list counts as not yet searched, so each paging call searches again until a search
     * returns at least one item.
     */
    public ArrayList<SDynamic4SInfo> sDynamic4SInfos = new ArrayList<>();
    /**
     * Reference point for the search and for Poi distances; replaced by the last known position
     * whenever it is null or either coordinate is zero or below.
     */
    public Point point;

    public static final class InstanceHolder {
        public static final Dynamic4SController dynamic4SController = new Dynamic4SController();
    }

    public static Dynamic4SController getInstance() {
        return InstanceHolder.dynamic4SController;
    }

    /**
     * Display coordinates become the Poi point and plain lon/lat the navigation point; the
     * distance string is measured from the reference point to the display point, and the point
     * field may be overwritten here.
     */
    private Poi change4sToPoi(SDynamic4SInfo sDynamic4SInfo) {

        Poi temPOi = new Poi();
        temPOi.setName(sDynamic4SInfo.name);
        temPOi.setAddress(sDynamic4SInfo.address);
        temPOi.setTypeName(Search4sUtils.getString4s());
        temPOi.setPoint(new Point(sDynamic4SInfo.displayLon, sDynamic4SInfo.displayLat));
        temPOi.setNaviPoint(new Point(sDynamic4SInfo.lon, sDynamic4SInfo.lat));
        temPOi.setPhone(sDynamic4SInfo.tel2);
        // Fall back to the last known position when no valid reference point is set
        if (point == null || point.x <= 0 || point.y <= 0) {
            point = LocationController.InstanceHolder.locationController.getLastPos();
        }
        temPOi.setDistance("" + GISUtils.calculateDistance(point, temPOi.getPoint()));
        return temPOi;
    }


    /**
     * Null entries are skipped, so a ten-item page holding one null yields nine Poi objects.
     */
    private List<Poi> change4sToPoiList(List<SDynamic4SInfo> sDynamic4SInfo) {
        final List<Poi> tempList = new ArrayList<>();
        Poi temPOi;
        for (int i = 0; i < sDynamic4SInfo.size(); i++) {
            if (sDynamic4SInfo.get(i) != null) {
                temPOi = change4sToPoi(sDynamic4SInfo.get(i));
                tempList.add(temPOi);
            }
        }
        return tempList;
    }



    /**
     * Phone and distance from the Poi are not carried into the PoiItem.
     */
    private PoiItem changePoi2PoiItem(Poi poi) {
        PoiItem item = new PoiItem(397, 0, poi.getName(), poi.getPoint(),poi.getNaviPoint());
        item.setAddress(poi.getAddress());
        item.setTypeName(poi.getTypeName());
        return item;
    }

    public List<PoiItem> poiList2PoiItemList(List<Poi> list) {
        List<PoiItem> pois = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                pois.add(changePoi2PoiItem(list.get(i)));
            }
        }
        return pois;
    }

    public Dynamic4SQueryResult getmRlt() {
        return Dynamic4S.getmRlt();
    }

    public void setListener(Dynamic4S.DynamicData4SListener listener) {
        Dynamic4S.setListener(listener);
    }

    /**
     * Passes fixed argument strings to the native initializer and returns its int result
     * unchanged.
     */
    public int initDynamic4sFile() {
        return Dynamic4S.nativeInitDynamic4S("YOUR_APP_ID", "openapiCN", "YOUR_API_KEY", "123", "YOUR_API_SECRET");
    }

    public void checkDynamic4SVersion() {
        Dynamic4S.nativeCheckDynamic4SVersion();
    }

    public String getCurVersion() {
        return Dynamic4S.nativeGetDynamic4SVersion();
    }

    public void downLoadDynamic4SNewVersion() {
        Dynamic4S.nativeDownLoadDynamic4SNewVersion();
    }

    /**
     * With 25 cached items and pageSize 10: pageIndex 0 gives items 0–9, 1 gives 10–19, 2 gives
     * the tail 20–24 and moves to 3; a fourth call returns empty.
     */
    public List<Poi> next() {
        final List<Poi> temPOiList = new ArrayList<>();
        if(sDynamic4SInfos.size() == 0)  {
            if (point == null || point.x <= 0 || point.y <= 0) {
                point = LocationController.InstanceHolder.locationController.getLastPos();
            }
            sDynamic4SInfos = Dynamic4S.nativeSearchNearBy4SInfos(point,0);
        }
        // Cursor at or past the end: return empty without moving pageIndex, so repeated calls stay
        // empty.
        if (sDynamic4SInfos.size() <= (pageIndex * pageSize)) {
            return new ArrayList<>();
        }
        if (sDynamic4SInfos.size() < ((pageIndex + 1) * pageSize)) {
            if ((pageIndex * pageSize) >= 0 && (pageIndex * pageSize) <= sDynamic4SInfos.size()) {
                List<SDynamic4SInfo> temsDynamic4SInfos = sDynamic4SInfos.subList(pageIndex * pageSize, sDynamic4SInfos.size());
                pageIndex++;
                return change4sToPoiList(temsDynamic4SInfos);
            } else {
                return new ArrayList<>();
            }
        } else {
            if ((pageIndex * pageSize) >= 0 && ((pageIndex + 1) * pageSize) <= sDynamic4SInfos.size()) {
                if ((pageIndex * pageSize) <= ((pageIndex + 1) * pageSize)) {
                    List<SDynamic4SInfo> temsDynamic4SInfos = sDynamic4SInfos.subList(pageIndex * pageSize, (pageIndex + 1) * pageSize);
                    pageIndex++;
                    return change4sToPoiList(temsDynamic4SInfos);
                } else {
                    return new ArrayList<>();
                }
            } else {
                return new ArrayList<>();
            }
        }
    }

    /**
     * Searches around the point field, or the last known position if it is unset, when the cache is empty.
     */
    public List<Poi> previous() {
        final List<Poi> temPOiList = new ArrayList<>();
        if(sDynamic4SInfos.size() == 0)  {
            if (point == null || point.x <= 0 || point.y <= 0) {
                point = LocationController.InstanceHolder.locationController.getLastPos();
            }
            sDynamic4SInfos = Dynamic4S.nativeSearchNearBy4SInfos(point,0);
        }
        // Steps back to the page before the one returned last: at pageIndex 3 it returns items
        // 10–19 and sets pageIndex to 2; at 1 or 0 it returns empty.
        if (pageIndex <= 1) {
            return new ArrayList<>();
        } else if (sDynamic4SInfos.size() < ((pageIndex - 1) * pageSize)) {
            return new ArrayList<>();
        } else {
            if (((pageIndex - 2) * pageSize) >= 0 && ((pageIndex - 1) * pageSize) <= sDynamic4SInfos.size()) {
                if (((pageIndex - 2) * pageSize) <= ((pageIndex - 1) * pageSize)) {
                    List<SDynamic4SInfo> temsDynamic4SInfos = sDynamic4SInfos.subList((pageIndex - 2) * pageSize, (pageIndex - 1) * pageSize);
                    pageIndex--;
                    return change4sToPoiList(temsDynamic4SInfos);
                } else {
                    return new ArrayList<>();
                }
            } else {
                return new ArrayList<>();
            }
        }
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * May trigger the native search just as next does.
     */
    public int getTotalNum() {
        if(sDynamic4SInfos.size() == 0) {
            if (point == null || point.x <= 0 || point.y <= 0) {
                point = LocationController.InstanceHolder.locationController.getLastPos();
            }
            sDynamic4SInfos = Dynamic4S.nativeSearchNearBy4SInfos(point,0);
        }
        totalNum = sDynamic4SInfos.size();
        return totalNum;
    }

    /**
     * point is kept, so the next search runs around the same reference position.
     */
    public void clearDynamic4sData() {
        pageIndex = 0;
        sDynamic4SInfos.clear();
    }


    /**
     * The point is set before clearing so the search that follows uses it.
     */
    public void resetDynamicPoint(Point point) {
        this.point = point;
        clearDynamic4sData();
    }
}
