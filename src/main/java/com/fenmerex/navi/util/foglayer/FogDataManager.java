/*
 * Fetches fog-zone items for the city around the map center or the vehicle and caches them per
 * city admin code. Two triggers start doSearch: the end of a map move searches at the last map
 * center, and entering LOCK or HEAD_UP_3D lock mode searches at the last vehicle position. A city
 * not yet cached starts an asynchronous search, whose result lands in dataList through
 * SearchListener. A cached city is redrawn from memory only when it differs from lastAdmin.
 * Drawing is left to the OnNeedDrawListener, which receives the city's item list.
 */
package com.fenmerex.navi.util.foglayer;

import android.graphics.Point;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MapMoveEventInfo;
import com.ellaza.android.intermediate.map.MapScheduleEventType;
import com.ellaza.android.logic.search.FDFogSearchPoiLogic;
import com.ellaza.android.logic.search.FDFogSearchPoiRequest;
import com.ellaza.android.logic.search.OnFDFogSearchRltListener;
import com.ellaza.android.logic.search.typedef.FdFoggyItem;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.CityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * des :雾区数据
 */
public class FogDataManager {
    private FDFogSearchPoiLogic fdSearchPoiLogic = new FDFogSearchPoiLogic();
    private FDFogSearchPoiRequest fdSearchPoiRequest = new FDFogSearchPoiRequest();
    private MapMoveListener mapMoveListener;
    /**
     * Maps an admin code to that city's items. Any entry, even an empty list, marks the city as
     * fetched so it is not searched again.
     */
    private Map<Integer, ArrayList<FdFoggyItem>> dataList;
    /**
     * Admin code last handed to the draw listener; it prevents repeated redraws while the map
     * stays in one city.
     */
    private int lastAdmin;
    private int curAdminCode;
    private int searchAdminCode;
    private SearchListener searchListener;
    private Listener.SimpleListener<LockMapMode> lockCarListener;
    private OnNeedDrawListener onNeedDrawListener;
    static FogDataManager g_instance = null;


    public static FogDataManager getInstance() {
        if (g_instance == null)
            g_instance = new FogDataManager();
        return g_instance;
    }

    private FogDataManager() {
        // Caps each search reply at 500 items.
        fdSearchPoiRequest.setPageSize(500);
        mapMoveListener = new MapMoveListener();
        dataList = new HashMap<>();
        lastAdmin = 0;
        searchListener = new SearchListener();
        lockCarListener = new LockCarModeListener();
        fdSearchPoiLogic.addFDSearchListener(searchListener);
        MapCameraManager.getInstance().addMoveListener(mapMoveListener);
        LockMapManager.getInstance().addLockCarListeners(lockCarListener);
    }

    private void doSearch(boolean ignoreAdm) {
        // Does nothing while the search-around setting is off, so neither trigger fetches or
        // redraws.
        if (!HmiCommondata.getG_instance().isZHSearchAroundEnable()) {
            return;
        }
        Point lastPos;
        if (ignoreAdm) {
            lastPos = LocationController.getInstance().getLastPos();
        } else {
            lastPos = MapManager.getInstance().getLastMapCenter();
        }

        PoiCity poiCity = null;
        try {
            poiCity = CityManager.getInstance().getCityObjByPoint(lastPos);
        } catch (CityManager.CityNoExistException e) {
            return;
        }

        if (poiCity == null ) {
            return;
        }
        this.curAdminCode = poiCity.getAdminCode();
        // The search uses the same point that located the city. For example, moving into uncached
        // city B searches at that point. Moving back to cached city A redraws A's list without a
        // request, and moving again within A does nothing.
        if (!isExist(curAdminCode)) {
            fdSearchPoiRequest.setPosition(lastPos.x, lastPos.y);
            searchAdminCode = curAdminCode;
            fdSearchPoiLogic.search(fdSearchPoiRequest);
        } else {
            if (curAdminCode != lastAdmin) {
                lastAdmin = curAdminCode;
                if (onNeedDrawListener != null) {
                    onNeedDrawListener.onNeedDraw(dataList.get(new Integer(curAdminCode)));
                }
            }
        }
    }

    private boolean isExist(int admin) {
        return dataList.get(new Integer(admin)) != null;
    }

    public void setOnNeedDrawListener(OnNeedDrawListener mOnNeedDrawListener) {
        this.onNeedDrawListener = mOnNeedDrawListener;
    }

    /**
     * 锁车监听
     */
    private class LockCarModeListener implements Listener.SimpleListener<LockMapMode> {

        @Override
        public void onEvent(LockMapMode eventInfo) {
            if (eventInfo == LockMapMode.LOCK
                    || eventInfo == LockMapMode.HEAD_UP_3D) {
                doSearch(true);
            }
        }
    }

    /**
     * 移图监听
     */
    private class MapMoveListener implements Listener.GenericListener<MapMoveEventInfo> {

        @Override
        public void onEvent(MapMoveEventInfo eventInfo) {
            // 移图结束后
            if (eventInfo.getEvent() == MapScheduleEventType.END) {
                doSearch(false);
            }
        }
    }

    private class SearchListener implements OnFDFogSearchRltListener {
        @Override
        public void onPoiSearchCancel() {
        }

        /**
         * Fail and cancel store nothing, so the city is searched again on the next trigger.
         */
        @Override
        public void onPoiSearchFail() {
        }

        @Override
        public void onPoiSearchSuccess(FdFoggyItem[] data) {
            // The reply is filed under searchAdminCode, the city recorded when the latest search
            // was started.
            int admin = searchAdminCode;
            if (data == null) {
                // A null reply is stored as an empty list, so the city counts as fetched and the
                // listener gets an empty list instead of null.
                dataList.put(new Integer(admin), new ArrayList<FdFoggyItem>());
            } else {
                List<FdFoggyItem> item = Arrays.asList(data);
                ArrayList<FdFoggyItem> arrayList = new ArrayList<>(item);
                dataList.put(new Integer(admin), arrayList);
            }
            // 更新标注
            if (admin == curAdminCode) {
                lastAdmin = admin;
                if (onNeedDrawListener != null) {
                    onNeedDrawListener.onNeedDraw(dataList.get(new Integer(admin)));
                }
            }
        }
    }
}
