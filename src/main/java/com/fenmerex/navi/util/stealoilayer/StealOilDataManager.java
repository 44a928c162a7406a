/*
 * A singleton that searches for nearby points per city and caches the results by the city's admin
 * code. A finished map move uses the map centre, and a switch to lock or 3D head-up mode uses the
 * last location; doSearch maps that point to a city. A city not yet cached starts a search, while
 * a cached city is handed to the draw listener once each time the city changes. Results are stored
 * under the admin code recorded when the search started and are drawn only if the current city
 * still matches.
 */
package com.fenmerex.navi.util.stealoilayer;

import android.graphics.Point;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MapMoveEventInfo;
import com.ellaza.android.intermediate.map.MapScheduleEventType;
import com.ellaza.android.logic.search.FDSearchPoiLogic;
import com.ellaza.android.logic.search.FDSearchPoiRequest;
import com.ellaza.android.logic.search.OnFDSearchRltListener;
import com.ellaza.android.logic.search.PoiDataItem;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.CityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class StealOilDataManager {
    private SearchListener searchListener;
    private FDSearchPoiLogic fdSearchPoiLogic;//查询操作类
    private FDSearchPoiRequest fdSearchPoiRequest;//查询请求实体类
    /**
     * A missing entry means the city has not been searched. An empty list means it was searched
     * with no results, so it is not searched again.
     */
    private Map<Integer,ArrayList<PoiDataItem>> dataList;//[city, list] 缓存列表
    private int curAdminCode;//当前所处城市
    /**
     * Kept apart from curAdminCode so that a result arriving after the map has moved to another
     * city is still cached under the city it was requested for.
     */
    private int searchAdminCode;//搜索结果时的城市adminCode
    private  Listener.SimpleListener<LockMapMode> lockCarListener;
    /**
     * The last city whose list was passed to onNeedDrawListener. It stops the same city from being
     * redrawn on every map move.
     */
    private int lastAdmin;
    private MapMoveListener mapMoveListener;
    private OnNeedDrawListener onNeedDrawListener;
    static StealOilDataManager g_instance = null;
    public static StealOilDataManager getInstance() {
        if (g_instance == null) {
            g_instance = new StealOilDataManager();
        }
        return g_instance;
    }

    /**
     * Building the singleton registers its listeners with the search logic, the camera manager and
     * the lock map manager, so creating it starts the event-driven searches.
     */
    private StealOilDataManager(){
        fdSearchPoiLogic = new FDSearchPoiLogic();
        fdSearchPoiRequest = new FDSearchPoiRequest();
        fdSearchPoiRequest.setSearchType(2);
        mapMoveListener = new MapMoveListener();
        dataList = new HashMap<Integer,ArrayList<PoiDataItem>>();
        lastAdmin = 0;
        searchListener = new SearchListener();
        lockCarListener = new LockCarModeListener();
        fdSearchPoiLogic.addFDSearchListener(searchListener);
        MapCameraManager.getInstance().addMoveListener(mapMoveListener);
        LockMapManager.getInstance().addLockCarListeners(lockCarListener);
    }

    private void doSearch(boolean byPos){
        // While the around-search setting is off, nothing happens, including the drawing of cached
        // cities.
        if (!HmiCommondata.getG_instance().isZHSearchAroundEnable()) {
            return;
        }
        Point center;
        if(byPos){
            center = LocationController.getInstance().getLastPos();
        }else{
            center = MapManager.getInstance().getLastMapCenter();
        }
        PoiCity pCity = null;
        try{
            pCity = CityManager.getInstance().getCityObjByPoint(center);
        }catch(CityManager.CityNoExistException e){
            return ;
        }
        if (pCity == null){
            //获取不到地图城市
            return;
        }
        curAdminCode = pCity.getAdminCode();
        // Returns before the lastAdmin update. That update happens in onPoiSearchSuccess, and only
        // if the searched city is still current.
        if(!isExist(curAdminCode)){
            Point kw = center;
            searchAdminCode = curAdminCode;
            fdSearchPoiRequest.setPosition(kw.x,kw.y);
            fdSearchPoiLogic.search(fdSearchPoiRequest);
            return;
        }
        // Moving from city A to cached city B draws B's list once. Further moves inside B change
        // nothing until the city changes again.
        if(curAdminCode != lastAdmin){
            lastAdmin = curAdminCode;
            if(onNeedDrawListener != null){
                ArrayList<PoiDataItem> items = dataList.get(new Integer(curAdminCode));
                onNeedDrawListener.onNeedDraw(items);
            }
        }
    }

    private boolean isExist(int curAdminCode){
        ArrayList<PoiDataItem> items = dataList.get(new Integer(curAdminCode));
        if(items != null ){
            return true;
        }
        return false;
    }

    public void setOnNeedDrawListener(OnNeedDrawListener onNeedDrawListener) {
        this.onNeedDrawListener = onNeedDrawListener;
    }


    private class MapMoveListener implements Listener.GenericListener<MapMoveEventInfo>{

        @Override
        public void onEvent(MapMoveEventInfo eventInfo) {
            if(eventInfo.getEvent()==MapScheduleEventType.END) {
                //移动结束之后进入搜索
                doSearch(false);
            }
        }
    }

    private class LockCarModeListener implements Listener.SimpleListener<LockMapMode>{

        @Override
        public void onEvent(LockMapMode eventInfo) {
            if(eventInfo == LockMapMode.LOCK || eventInfo ==LockMapMode.HEAD_UP_3D){
                doSearch(true);
            }
        }
    }
    private class SearchListener implements OnFDSearchRltListener{
        @Override
        public void onPoiSearchSuccess(PoiDataItem[] items) {
            if(items==null){
               // A null result is cached as an empty list, so the city counts as searched and
               // later calls for it do not search again.
               dataList.put(new Integer(searchAdminCode),new ArrayList<PoiDataItem>());
            }else {
                //搜索成功之后结果存入缓存列表
                ArrayList<PoiDataItem> itemsList = new ArrayList<PoiDataItem>(Arrays.asList(items));
                dataList.put(new Integer(searchAdminCode), itemsList);
            }
            if(onNeedDrawListener != null){
                //如果搜索返回的时候依然停留在这个城市 就把结果传给layerManager让其进行绘图
                if(curAdminCode == searchAdminCode){
                    onNeedDrawListener.onNeedDraw(dataList.get(new Integer(searchAdminCode)));
                    lastAdmin = curAdminCode;
                }
            }
        }

        /**
         * A failed or cancelled search caches nothing, so the next doSearch for that city starts
         * another search.
         */
        @Override
        public void onPoiSearchFail() {

        }

        @Override
        public void onPoiSearchCancel() {

        }
    }
}
