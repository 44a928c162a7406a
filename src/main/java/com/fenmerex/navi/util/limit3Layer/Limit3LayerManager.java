/*
 * Singleton limit layer that feeds points from Limit3DataManager into the base annotation manager
 * and hides them when disabled or zoomed out. Construction registers a zoom listener, installs
 * this object as the data manager's draw listener, and sends annotation clicks to the annotation
 * panel. Visibility combines showEnable and showZoomEnable, and needRefresh marks when that
 * combined state has changed so updateLimit3Annotation applies it once.
 */
package com.fenmerex.navi.util.limit3Layer;

import com.fenmerex.navi.model.Limit3MapTilesModel;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapScheduleEventType;
import com.ellaza.android.intermediate.map.MapZoomEventInfo;
import com.ellaza.android.mapbarmap.util.listener.Listener;

import java.util.ArrayList;

public class Limit3LayerManager extends Limit3BaseLayerManager {
    static Limit3LayerManager g_instance;
    private String TAG  = "Limit3LayerManager";
    private boolean showEnable = true;
    private boolean showZoomEnable = true;
    private boolean needRefresh = true;

    /**
     * Each batch from the data manager replaces the whole layer.
     */
    private OnNeedDrawListener onNeedDrawListener = new OnNeedDrawListener() {
        @Override
        public void onNeedDraw(ArrayList<Limit3MapTilesModel> data) {
            setPoiItems(data);
        }
    };
    public Limit3LayerManager(){
        MapCameraManager.getInstance().addZoomListener(zoomListener);
        Limit3DataManager.getInstance().setOnNeedDrawListener(onNeedDrawListener);
        setMarkClickListener(new MarkClickListener() {
            @Override
            public void onMarkClick(Limit3MapTilesModel model) {
                AnnotationPanelController.InstanceHolder.annotationPanelController.showLimit3AnnotationPanel(model);
            }
        });
    }

    public static Limit3LayerManager getInstance(){
       if(g_instance==null){
           g_instance = new Limit3LayerManager();
       }
       return g_instance;
    }

    private Listener.GenericListener<MapZoomEventInfo> zoomListener = new Listener.GenericListener<MapZoomEventInfo>() {
        @Override
        public void onEvent(MapZoomEventInfo event) {
            if (event.getEvent() == MapScheduleEventType.START) { // 地图缩放开始
            } else if (event.getEvent() == MapScheduleEventType.ING) { // 地图缩放时
            } else if (event.getEvent() == MapScheduleEventType.END) { // 地图缩放结束
                // The layer is zoom-visible only above level 8: a zoom of 8.7 truncates to 8 and
                // hides it, while 9.0 shows it.
                Boolean tmp = ( (int)MapCameraManager.getInstance().getZoomLevel())>8?true:false;
                // needRefresh is raised only when the threshold is crossed, so zooming on one side
                // of it changes nothing.
                if(showZoomEnable!=tmp){
                    needRefresh = true;
                }
                showZoomEnable = tmp;
                updateLimit3Annotation();
            }
        }
    };


    /**
     *  覆盖层是否隐藏
     * @return
     */
    private boolean isLimit3LayerHidden(){
        return !showEnable|| !showZoomEnable;
    }

    /**
     *  更新覆盖层
     */
    private void updateLimit3Annotation(){
        // Skips the update when nothing changed; the setLimit3AnnotationHidden call below resets
        // needRefresh, so each change is applied once.
        if(!needRefresh){
            return;
        }
        setShowAnnotation(isLimit3LayerHidden()?false:true);
        setLimit3AnnotationHidden(isLimit3LayerHidden());
        // Hiding the layer also stops data searches and showing it resumes them; no search starts
        // here, so new data waits for the next map move or lock event.
        Limit3DataManager.getInstance().setIsNeedRefreshData(isLimit3LayerHidden()?false:true);
    }

    /**
     * 设置点标记显影
     *
     * @param hidden
     */
    @Override
    public void setLimit3AnnotationHidden(Boolean hidden) {
        // Clearing the flag here marks the current visibility as applied.
        needRefresh = false;
        super.setLimit3AnnotationHidden(hidden);
    }

    /**
     * 设置限制覆盖物集合
     *
     * @param os
     */
    @Override
    public void setPoiItems(ArrayList<Limit3MapTilesModel> os) {
        // The flag is raised before the rebuild, but the rebuild calls the overridden
        // setLimit3AnnotationHidden, which clears it again.
        needRefresh = true;
        super.setPoiItems(os);
    }

    /**
     * 是否显示覆盖层
     * @param enable true 显示，false 隐藏
     */
    public void setShowEnable(boolean enable) {
        // Only a real change to the flag forces the update below to apply.
        if(showEnable!=enable){
            needRefresh = true;
        }
        showEnable = enable;
        updateLimit3Annotation();
    }
}
