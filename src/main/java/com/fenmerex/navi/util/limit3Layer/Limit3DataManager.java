/*
 * Caches limit points by map area and hands the set for the current area to a draw listener. The
 * singleton listens for map-move end events and lock-car mode changes; each one calls doSearch
 * with the map center or the last GPS position. getDataIndex places that point in a three-by-three
 * grid of 2000-unit cells around centerDataPoint, and re-centers the grid and drops the cache when
 * the point leaves it. A cached cell that differs from the last one drawn is handed to
 * onNeedDrawListener; an uncached cell is fetched from the presenter, cached and drawn.
 */
package com.fenmerex.navi.util.limit3Layer;

import android.graphics.Point;
import android.util.Log;

import com.fenmerex.navi.model.Limit3MapTilesModel;
import com.fenmerex.navi.model.Limit3TileInfoModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.limit.Limit3InfoPresenter;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MapMoveEventInfo;
import com.ellaza.android.intermediate.map.MapScheduleEventType;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.FDUserPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Limit3DataManager {
    private final String TAG  = "Limit3DataManager";
    /**
     * Created on the first getInstance call; construction registers the map listeners, so searches
     * begin only after that call.
     */
    static Limit3DataManager g_instance;
    /**
     * Side length of one grid cell; the grid spans 1.5 cells on each side of its center, which is
     * ±3000 on each axis.
     */
    private final int REGION_DISTANCE  = 2000;
    private MapMoveListener mapMoveListener;
    private Listener.SimpleListener<LockMapMode> lockCarListener;
    /**
     * Limit3LayerManager clears this while the layer is hidden, and that stops all searches.
     */
    private boolean bNeedRefreshData = true;//是否需要刷新数据
    /**
     * currentPos is the cell of the latest point; lastPos is the cell last drawn from the cache.
     */
    private int currentPos,lastPos;
    /**
     * Grid center; null until the first search.
     */
    private Point centerDataPoint;

    /**
     * Maps a cell index to the points fetched for it; the keys are relative to centerDataPoint, so
     * the map is emptied whenever the center moves.
     */
    private Map<Integer, ArrayList<Limit3MapTilesModel>> dataList ;

    /**
     * Cell indexes run row by row from the upper left, 0 to 8, with 4 as the center cell.
     */
    private final int UP_LEFT = 0;
    private final int UP_MID = 1;
    private final int UP_RIGHT = 2;
    private final int MID_LEFT = 3;
    private final int MID_MID = 4;
    private final int MID_RIGHT = 5;
    private final int DOWN_LEFT = 6;
    private final int DOWN_MID = 7;
    private final int DOWN_RIGHT = 8;
    private Limit3InfoPresenter limit3InfoPresenter;
    /**
     * Buffer for the latest fetch result; each cache entry gets its own copy of it.
     */
    private ArrayList<Limit3MapTilesModel> limit3MapTilesModels;

    private OnNeedDrawListener onNeedDrawListener;
    private Limit3DataManager(){
        mapMoveListener = new MapMoveListener();
        lockCarListener = new LockCarModeListener();
        dataList = new HashMap<>();
        limit3InfoPresenter = new Limit3InfoPresenter();
        limit3MapTilesModels = new ArrayList<>();
        MapCameraManager.getInstance().addMoveListener(mapMoveListener);
        LockMapManager.getInstance().addLockCarListeners(lockCarListener);

    }

    public static Limit3DataManager getInstance(){
        if(g_instance==null){
            g_instance = new Limit3DataManager();
        }
        return g_instance;
    }


    /**
     * The first point becomes the grid center in cell 4. Later points are classified by offset:
     * (2500, -1500) has y below -1000, so it is in the bottom row, and x at or above 1000 gives
     * DOWN_RIGHT. (3500, 0) is outside the grid, so the cache is cleared and that point becomes
     * the new center.
     */
    private void getDataIndex(Point point){
        if(centerDataPoint==null){
            currentPos = MID_MID;
            lastPos = MID_MID;
            centerDataPoint = point;
            return;
        }
        int dis_x =  point.x - centerDataPoint.x;
        int dis_y =  point.y - centerDataPoint.y;
        // Each check widens a ±2000 bound by half a cell, so a point is inside when both offsets
        // lie within ±3000.
        if( dis_x+REGION_DISTANCE*0.5>=-REGION_DISTANCE && dis_y+REGION_DISTANCE*0.5>=-REGION_DISTANCE &&dis_x-REGION_DISTANCE*0.5<=REGION_DISTANCE &&dis_y-REGION_DISTANCE*0.5<=REGION_DISTANCE){
            if((dis_y<-REGION_DISTANCE*0.5)){
                if (dis_x < -REGION_DISTANCE*0.5) {  //左下
                    currentPos = DOWN_LEFT;
                }else if(dis_x<REGION_DISTANCE*0.5){  //下中
                    currentPos = DOWN_MID;
                }else{//右下
                    currentPos = DOWN_RIGHT;
                }
            }   else if(dis_y<REGION_DISTANCE*0.5){  //中行
                if (dis_x < -REGION_DISTANCE*0.5) {  //左中
                    currentPos = MID_LEFT;
                } else if (dis_x < REGION_DISTANCE*0.5) { //正中
                    currentPos = MID_MID;
                } else {  //右中
                    currentPos = MID_RIGHT;
                }
            } else { //上行
                if (dis_x < -REGION_DISTANCE*0.5) {  //左上
                    currentPos = UP_LEFT;
                } else if(dis_x<REGION_DISTANCE*0.5) {  //上中
                    currentPos = UP_MID;
                }else{//右上
                    currentPos = UP_RIGHT;
                }

            }
        }else{//超边界了,清理数据，重新规划
            // Cached cells were keyed to the old center, so none of them stay valid after
            // re-centering.
            dataList.clear();
            currentPos =  MID_MID;
            centerDataPoint = point;
        }
        return;
    }

    /**
     * 检查指定区域是否存在
     * @param pos
     * @return
     */
    private boolean isExist(int pos){
        // A cell counts as cached once a fetch for it succeeded, even if the stored list is empty.
        ArrayList<Limit3MapTilesModel> item = dataList.get(new Integer(pos));
        if(item!=null){
            return true;
        }
        return false;
    }


    public void setIsNeedRefreshData(boolean flag){
         bNeedRefreshData = flag;
    }

    private void doSearch(boolean isGps){
        // A limit-type mask of 0 means no limit type is shown, so nothing is fetched.
        if(FDUserPreference.MAP_SHOW_LIMIT_TYPE.get()==0){
            return;
        }
        if(!bNeedRefreshData){
            return;
        }
        Point point ;
        // A lock event searches around the car's last GPS position; a map move searches around the
        // map center.
        if(isGps){
            point  = LocationController.getInstance().getLastPos();
        }else{
            point  = MapManager.getInstance().getLastMapCenter();
        }
        getDataIndex(point);
        // A cached cell is redrawn only when it differs from the last one drawn, so moving within
        // one cell causes no work.
        if(isExist(currentPos)){
            if(lastPos!=currentPos){
                lastPos = currentPos;
                if(onNeedDrawListener!=null){
                    onNeedDrawListener.onNeedDraw(dataList.get(currentPos));
                }
            }
            return;
        }else{
            // On success the presenter's tile list is copied into the buffer, cached and drawn; on
            // failure or null data nothing is cached, so the next search for this cell queries
            // again. A reply that arrives after the map has left the cell is dropped.
            final int searchPos = currentPos;
            limit3InfoPresenter.getPartitiosListByWktAndDistance(point, 2, new CommonPresenterListener<Limit3TileInfoModel>() {
                @Override
                public void onComplete(Limit3TileInfoModel data) {
                    if(searchPos!=currentPos){
                        return;
                    }
                    if(data!=null){
                        limit3MapTilesModels.clear();
                        limit3MapTilesModels.addAll(limit3InfoPresenter.getMapTilesList());
                        // 每个区域缓存独立的副本，避免共用同一列表
                        dataList.put(new Integer(currentPos),new ArrayList<>(limit3MapTilesModels));
                        lastPos = currentPos;
                        if(onNeedDrawListener!=null){
                            onNeedDrawListener.onNeedDraw(limit3MapTilesModels);
                        }
                    }else{
                        Log.e(TAG,"Limit3TileInfoModel = null ");
                    }

                }

                @Override
                public void onFail(Limit3TileInfoModel limit3TileInfoModel) {
                    Log.e(TAG,"getPartitiosListByWktAndDistance: false! ");
                }
            });

        }
    }

    /**
     * Searches from the GPS position whenever the map locks onto the car in LOCK or HEAD_UP_3D
     * mode.
     */
    private class LockCarModeListener implements Listener.SimpleListener<LockMapMode>{
        @Override
        public void onEvent(LockMapMode lockMapMode) {
            if(lockMapMode==LockMapMode.LOCK ||lockMapMode ==LockMapMode.HEAD_UP_3D ){
                doSearch(true);
            }
        }
    }

    /**
     * Searches once a map move ends, not while it is in progress.
     */
    private class MapMoveListener implements Listener.GenericListener<MapMoveEventInfo> {

        @Override
        public void onEvent(MapMoveEventInfo event) {
            if (event.getEvent() == MapScheduleEventType.END) {
                doSearch(false);
            }
        }
    }

    public void setOnNeedDrawListener(OnNeedDrawListener listener){
        onNeedDrawListener = listener;
    }
}
