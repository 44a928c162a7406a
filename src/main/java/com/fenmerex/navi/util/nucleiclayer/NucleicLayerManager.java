/*
 * Keeps one marker layer of PoiItems visible only while an outside show switch is on and the map
 * zoom level is above 7, and redraws it whenever NucleicDataManager pushes new items. The
 * constructor wires everything: a zoom listener on MapCameraManager, a draw listener on
 * NucleicDataManager, and a marker click handler that passes the PoiItem to
 * AnnotationPanelController. Any change to an input that affects visibility raises needRefresh.
 * setAnnotationHidden clears it, so repeated updates with the same result skip the hide call.
 */
package com.fenmerex.navi.util.nucleiclayer;

import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapScheduleEventType;
import com.ellaza.android.intermediate.map.MapZoomEventInfo;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.mapdal.PoiItem;

import java.util.ArrayList;

public class NucleicLayerManager extends NucleicBaseLayerManager {
    /**
     * Shared instance, created on the first getInstance call, which also runs the constructor's
     * registrations.
     */
    static NucleicLayerManager g_instance;
    private String TAG = "NucleicAcidTestLayerManager";
    private boolean showEnable = false;
    /**
     * Starts true, so before any zoom event arrives only showEnable decides visibility.
     */
    private boolean showZoomEnable = true;
    /**
     * Starts true so the first updateAnnotation always applies visibility.
     */
    private boolean needRefresh = true;

    private OnNeedDrawListener onNeedDrawListener = new OnNeedDrawListener() {
        @Override
        public void onNeedDraw(ArrayList<PoiItem> poiItems) {
            // Pushed items are always drawn with an icon resource id of 0.
            setPoiItems(poiItems,0);
        }
    };

    public static NucleicLayerManager getInstance(){
        if (g_instance == null){
            g_instance = new NucleicLayerManager();
        }
        return g_instance;
    }
    /**
     * 地图放大缩小事件
     */
    private Listener.GenericListener<MapZoomEventInfo> zoomListener = new Listener.GenericListener<MapZoomEventInfo>() {

        @Override
        public void onEvent(MapZoomEventInfo info) {
            // Only the end of a zoom gesture is acted on, so visibility is not recomputed for
            // every intermediate step.
            if (info.getEvent() == MapScheduleEventType.START) {
            } else if (info.getEvent() == MapScheduleEventType.ING) {
            } else if (info.getEvent() == MapScheduleEventType.END) {
                // The zoom level is truncated before the test: 7.9 becomes 7 and hides the layer,
                // 8.0 shows it.
                final Boolean enable = (int) MapCameraManager.getInstance().getZoomLevel() > 7;
                // Only a change in the zoom result marks a refresh, so the unchanged case skips
                // the hide call.
                if (showZoomEnable != enable) {
                    needRefresh = true;
                }
                showZoomEnable = enable;
                updateAnnotation();
            }
        }
    };

    public NucleicLayerManager() {
        MapCameraManager.getInstance().addZoomListener(zoomListener);
        NucleicDataManager.getInstance().setOnNeedDrawListener(onNeedDrawListener);
        setMarkClickListener(new MarkClickListener() {

            @Override
            public void onMarkClick(PoiItem poiItem) {
                AnnotationPanelController annotationPanelController = AnnotationPanelController.InstanceHolder.annotationPanelController;
                annotationPanelController.setStealOilPoiItem(poiItem);
            }
        });
    }

    private boolean isLayerHidden() {
        // Hidden when either the show switch or the zoom condition is off.
        return !showEnable || !showZoomEnable;
    }

    private void updateAnnotation() {
        // Nothing affecting visibility changed since the last applied state.
        if (!needRefresh) {
            return;
        }
        final boolean hidden = isLayerHidden();
        setAnnotationHidden(hidden);
    }

    @Override
    public void setAnnotationHidden(Boolean hidden) {
        // Every hide or show, whatever path calls it, marks the state as applied.
        needRefresh = false;
        super.setAnnotationHidden(hidden);
    }

    @Override
    public void setPoiItems(ArrayList<PoiItem> poiItems, int iconResID) {
        // After new items are set, the current visibility is applied again so the new markers
        // follow both switches.
        needRefresh = true;
        super.setPoiItems(poiItems, iconResID);
        setAnnotationHidden(isLayerHidden());
    }

    public void setShowEnable(boolean showEnable) {
        // Setting the same value again does not mark a refresh.
        if(this.showEnable != showEnable){
            needRefresh = true;
        }
        this.showEnable = showEnable;
        updateAnnotation();
    }
}
