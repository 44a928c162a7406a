/*
 * Searches for parking around a navigation destination and shows at most five results within
 * SearchRadius on the map's parking overlay. searchParking records the destination, clears old
 * icons and results, and starts a keyword search whose ParkingSearchListener filters the returned
 * POIs. Display needs two flags: hasGotResult, set when a result for the current destination
 * arrives, and hasRouted, set by hasRouted(). Whichever comes second calls setAllParking, which
 * shows the icons while navigation is active and resets both flags. exitParkingSearch clears all
 * of this state.
 */
package com.ellaza.android.manager;

import com.ellaza.android.bean.search.SearchInfoBean;
import com.ellaza.android.controller.NaviStatus;
import com.ellaza.android.controller.SearchController;
import com.ellaza.android.manager.overlay.set.MapPoiOverlaySetManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.query.QueryListener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.android.query.bean.response.QueryResponse;

import java.util.ArrayList;

/**
 * 在目的地附近搜索并显示停车场
 */
public class RouteToParkingHelper {
    
    /**
     * Upper bound compared against GISUtils.calculateDistance between a parking POI and endPoi.
     */
    public static final int SearchRadius = 500;// 距离目的地多远的停车场可以显示
    
    /**
     * Both flags must be true for icons to appear; setAllParking resets them after a successful
     * check.
     */
    public boolean hasGotResult = false;
    
    public boolean hasRouted = false;
    
    /**
     * Overlay set from getMapParkingInstance; cleanAllParking removes everything drawn on it.
     */
    public MapPoiOverlaySetManager parkingInstance;
    
    /**
     * Destination of the latest search; listeners compare their own queryPoi against it by
     * reference to detect stale results.
     */
    public Poi endPoi;
    
    /**
     * Filled by getNearestParking, which only appends, and capped at five entries.
     */
    public ArrayList<Poi> parkingPois; // 满足条件的停车场列表
    
    /**
     * Private, so the instance comes from InstanceHolder.
     */
    private RouteToParkingHelper() {
        parkingPois = new ArrayList<Poi>();
        this.parkingInstance = MapPoiOverlaySetManager.getMapParkingInstance();
    }
    
    /**
     * 清除地图上所有停车场图标
     */
    public void cleanAllParking() {
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(LogTag.QUERY,
                    " -->> " + ", this = " + String.valueOf(this) + ", cleanAllParking()");
        }
        parkingInstance.clearAll();
    }
    
    /**
     * 从搜索结果中挑出目的地附近的停车场
     * 
     * @param pois 搜索返回的poi列表
     */
    private void getNearestParking(ArrayList<Poi> pois) {
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(LogTag.QUERY, " -->> " + ", this = " + String.valueOf(this) + ", pois.size() = "
                    + pois.size());
        }
        // A null or empty result list clears parkingPois; otherwise entries are appended, relying
        // on searchParking having cleared the list beforehand.
        if (pois != null && pois.size() > 0) {
            for (Poi p : pois) {
                // 挑出距离目的地小于500m的停车场，最多显示5个
                if (GISUtils.calculateDistance(p.getPoint(), endPoi.getPoint()) <= SearchRadius) {
                    parkingPois.add(p);
                }
                // Checked after each candidate, so the loop stops at the fifth match. Example: if
                // POIs 1, 2, 4, 6 and 7 are within range, the loop stops at 7 and later POIs are
                // never examined.
                if (parkingPois.size() >= 5) {
                    break;
                }
            }
        } else {
            parkingPois.clear();
        }
    }
    
    public void exitParkingSearch() {
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(LogTag.QUERY, " -->> " + ", this = " + String.valueOf(this)
                    + ", exitParkingSearch, clean all data ");
        }
        // Resetting both flags makes a result or route that arrives later unable to display icons
        // on its own.
        this.hasGotResult = false;
        this.hasRouted = false;
        this.parkingPois.clear();
        this.endPoi = null;
        cleanAllParking();
    }
    
    /**
     * Call once the route is ready: if a search result is already present the icons appear now,
     * otherwise they appear when the result arrives.
     */
    public void hasRouted() {
        this.hasRouted = true;
        setAllParking();
    }
    
    /**
     * 显示停车场图标
     */
    private void setAllParking() {
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(LogTag.QUERY,
                    " -->> " + ", this = " + String.valueOf(this) + ", "
                            + " NaviStatus.NAVI_RELATED.isActive() = "
                            + NaviStatus.NAVI_RELATED.isActive() + ", " + " hasGotResult = "
                            + hasGotResult + ", " + " hasRouted = " + hasRouted + ", "
                            + " parkingPois.size() = " + parkingPois.size());
        }
        // If navigation is not active the flags stay set, so a later call can still display them.
        if (NaviStatus.NAVI_RELATED.isActive() && hasGotResult && hasRouted) {
            // An empty list still consumes both flags without drawing anything.
            if (parkingPois.size() > 0) {
                parkingInstance.setAll(parkingPois);
            }
            this.hasGotResult = false;
            this.hasRouted = false;
        }
    }
    
    public void searchParking(Poi endPoi) {
        // Walking navigation never searches for parking.
        if (NaviStatus.NAVI_WALK.isActive()) {
            return;
        }
        if (endPoi == null) {
            if (Log.isLoggable(LogTag.QUERY, 2)) {
                Log.d(LogTag.QUERY, " -->> " + ", this = " + String.valueOf(this)
                        + ", endPoi is null, cancel");
            }
            return;
        }
        this.endPoi = endPoi;
        cleanAllParking(); // 在再次搜索停车场时，先将之前的停车场清除
        
        // Needed because getNearestParking appends to the list.
        if (parkingPois.size() > 0) {
            parkingPois.clear();
        }
        
        // Nearby keyword search centred on the destination's point, in the destination's city.
        SearchInfoBean searchInfoBean = new SearchInfoBean();
        searchInfoBean.setKeyWords("停车场");
        searchInfoBean.setVisitorSrc("10010");
        searchInfoBean.setCity(endPoi.getCity());
        searchInfoBean.setUserNearby(true);
        searchInfoBean.setSearchPoint(endPoi.getPoint());
        searchInfoBean.setUseLocation(true);
        
        if (Log.isLoggable(LogTag.QUERY, 2)) {
            Log.d(LogTag.QUERY, " -->> " + ", this = " + String.valueOf(this) + ", bean = "
                    + String.valueOf(searchInfoBean));
        }
        // Each search gets a fresh listener that remembers its own destination, so older searches
        // cannot be confused with newer ones.
        ParkingSearchListener listener = new ParkingSearchListener();
        listener.setQueryPoi(endPoi);
        SearchController.InstanceHolder.searchController.doSearch(searchInfoBean, listener);
    }
    
    // ============================ sub class ============================
    
    public static final class InstanceHolder {
        
        /**
         * Single eager instance, created when this holder class is initialised.
         */
        public static final RouteToParkingHelper routeToParkingHelper = new RouteToParkingHelper();
    }
    
    /**
     * 内部类
     * <p>
     * 普通查询监听器
     */
    public class ParkingSearchListener implements QueryListener {
        
        public Poi queryPoi;
        
        private ParkingSearchListener() {}
        
        /**
         * @return the queryPoi
         */
        public Poi getQueryPoi() {
            return queryPoi;
        }
        
        @Override
        public void onResult(QueryResponse queryResponse) {
            // A null response leaves both flags unchanged, so nothing is shown for this search.
            if (queryResponse == null) {
                if (Log.isLoggable(LogTag.QUERY, 2)) {
                    Log.d(LogTag.QUERY, " -->> " + ", this = " + String.valueOf(this)
                            + ", Result: query return null ");
                }
                return;
            }
            
            if (queryResponse instanceof NormalQueryResponse) {
                NormalQueryResponse response = (NormalQueryResponse) queryResponse;
                // Only status 0 is treated as success; other codes leave hasGotResult false.
                if (response.getStatusCode() == 0) {
                    if (Log.isLoggable(LogTag.QUERY, 2)) {
                        Log.d(LogTag.QUERY, " -->> " + ", this = " + String.valueOf(this)
                                + ", Result: query return succeed ");
                    }
                    // Reference comparison: search A, then search B, then A's result arrives;
                    // endPoi is B, so A's result is discarded. exitParkingSearch setting endPoi to
                    // null also discards pending results.
                    if (endPoi == getQueryPoi()) {
                        getNearestParking(response.getPois()); // 挑出目的地附近的停车场
                        hasGotResult = true;// 标记已获得搜索结果
                        setAllParking(); // 条件满足时显示停车场图标
                    } else {
                        if (endPoi != null) {
                            if (Log.isLoggable(LogTag.QUERY, 2)) {
                                Log.d(LogTag.QUERY,
                                        " -->> "
                                                + ", this = "
                                                + String.valueOf(this)
                                                + ", Result: endPoi has changed .queryEndPoi= "
                                                + getQueryPoi().getPoint() + ", oriEndPoi = "
                                                + endPoi.getPoint());
                            }
                        } else {
                            if (Log.isLoggable(LogTag.QUERY, 2)) {
                                Log.d(LogTag.QUERY, " -->> " + ", this = " + String.valueOf(this)
                                        + ", Result: endPoi is null! ");
                            }
                        }
                    }
                } else {
                    if (Log.isLoggable(LogTag.QUERY, 2)) {
                        Log.d(LogTag.QUERY, " -->> " + ", this = " + String.valueOf(this)
                                + ", Result: query return failed ");
                    }
                }
            } else {
                if (Log.isLoggable(LogTag.QUERY, 2)) {
                    Log.d(LogTag.QUERY, " -->> " + ", this = " + String.valueOf(this)
                            + ", Result: query error ");
                }
            }
        }
        
        /**
         * @param queryPoi the queryPoi to set
         */
        public void setQueryPoi(Poi queryPoi) {
            this.queryPoi = queryPoi;
        }
    }
    
}
