/*
 * The aspect woven into MapPoiSelectedPorViewer. After each constructor it creates the map
 * sub-viewers the constructor left null and stores one receiver per @Monitor method of the
 * viewer, with the same event ids; it also supplies the injector behind injectView.
 */
package com.fenmerex.navi.viewer.map;

import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;
import com.fenmerex.navi.msg.MsgID;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class MapPoiSelectedPorViewerAspect {
    public static MapPoiSelectedPorViewerAspect ajc$perSingletonInstance = null;
    private static Throwable ajc$initFailureCause;

    private static final EventManager eventManager = EventManager.getInstance();

    static {
        try {
            ajc$perSingletonInstance = new MapPoiSelectedPorViewerAspect();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }

    public static MapPoiSelectedPorViewerAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.viewer.map.MapPoiSelectedPorViewerAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    @DeclareMixin("com.fenmerex.navi.viewer.map.MapPoiSelectedPorViewer")
    InjectViewListener createInjector(final MapPoiSelectedPorViewer viewer) {
        return new InjectViewListener() {
            @Override
            public void injectView() {
                new ViewFinder(viewer.getContentView());
            }

            @Override
            public void injectViewToSubViewer() {
                new ViewFinder(viewer.getContentView());
            }
        };
    }

    @After("initialization(com.fenmerex.navi.viewer.map.MapPoiSelectedPorViewer.new(..))")
    public void pretreatment(final JoinPoint joinPoint) {
        MapPoiSelectedPorViewer viewer = (MapPoiSelectedPorViewer) joinPoint.getThis();
        if (viewer.mapZoomViewer == null) viewer.mapZoomViewer = new MapZoomViewer();
        if (viewer.mapScaleViewer == null) viewer.mapScaleViewer = new MapScaleViewer();
        if (viewer.mapLocationViewer == null) viewer.mapLocationViewer = new MapToLocationViewer();
        if (viewer.mapTmcViewer == null) viewer.mapTmcViewer = new MapTmcViewer();
        if (viewer.mapTruckLimitDetailViewer == null) viewer.mapTruckLimitDetailViewer = new MapTruckLimitDetailViewer();

        eventManager.storeMonitorEvent(new ViewerEventReceiver<MapPoiSelectedPorViewer>(viewer) {
            @Override
            public void doInvoke(MapPoiSelectedPorViewer target) {
                target.updatePoiInfo();
            }
        }, GuideMapViewerAspect.monitorOf(MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update));
        eventManager.storeMonitorEvent(new ViewerEventReceiver<MapPoiSelectedPorViewer>(viewer) {
            @Override
            public void doInvoke(MapPoiSelectedPorViewer target) {
                target.updateUI();
            }
        }, GuideMapViewerAspect.monitorOf(MsgID.fdnavi_event_navi_tap_restriction));
        eventManager.storeMonitorEvent(new ViewerEventReceiver<MapPoiSelectedPorViewer>(viewer) {
            @Override
            public void doInvoke(MapPoiSelectedPorViewer target) {
                target.mapMoveChange();
            }
        }, GuideMapViewerAspect.monitorOf(MsgID.fdnavi_event_map_man_move_change));
        eventManager.storeMonitorEvent(new ViewerEventReceiver<MapPoiSelectedPorViewer>(viewer) {
            @Override
            public void doInvoke(MapPoiSelectedPorViewer target) {
                target.updatePoiLimitInfoClose();
            }
        }, GuideMapViewerAspect.monitorOf(MsgID.fdnavi_event_navi_poi_restriction_close));
    }
}
