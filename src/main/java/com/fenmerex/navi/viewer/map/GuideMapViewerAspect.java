/*
 * The aspect woven into GuideMapViewer. After each GuideMapViewer constructor it creates every
 * sub-viewer the constructor left null and stores one receiver per @Monitor method of the viewer,
 * with the same event ids. It also supplies the injector behind the viewer's injectView methods,
 * which only builds a ViewFinder over the viewer's current content view.
 */
package com.fenmerex.navi.viewer.map;

import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;
import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.viewer.other.DetourViewer;
import com.fenmerex.navi.viewer.route.RouteStealOilPoiDetailViewer;
import com.limpidj.android.anno.EventAnnotation;
import com.limpidj.android.anno.PageInfo;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class GuideMapViewerAspect {
    public static GuideMapViewerAspect ajc$perSingletonInstance = null;
    private static Throwable ajc$initFailureCause;

    private static final EventManager eventManager = EventManager.getInstance();

    static {
        try {
            ajc$perSingletonInstance = new GuideMapViewerAspect();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }

    public static GuideMapViewerAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.viewer.map.GuideMapViewerAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * The monitor annotation for the given event ids, as the @Monitor of a viewer method declares them.
     */
    public static EventAnnotation monitorOf(final int... ids) {
        return new EventAnnotation() {
            @Override
            public Class<? extends Annotation> annotationType() {
                return EventAnnotation.class;
            }

            @Override
            public int[] value() {
                return ids;
            }

            @Override
            public int receiveFlag() {
                return 0;
            }

            @Override
            public PageInfo[] page() {
                return new PageInfo[]{};
            }
        };
    }

    @DeclareMixin("com.fenmerex.navi.viewer.map.GuideMapViewer")
    InjectViewListener createInjector(final GuideMapViewer viewer) {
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

    @After("initialization(com.fenmerex.navi.viewer.map.GuideMapViewer.new(..))")
    public void pretreatment(final JoinPoint joinPoint) {
        GuideMapViewer viewer = (GuideMapViewer) joinPoint.getThis();
        if (viewer.mapGuideBottomBarViewer == null) viewer.mapGuideBottomBarViewer = new MapGuideBottomBarViewer();
        if (viewer.smallMapViewer == null) viewer.smallMapViewer = new SmallMapViewer();
        if (viewer.mapGuideInfoViewer == null) viewer.mapGuideInfoViewer = new MapGuideInfoViewer();
        if (viewer.mapNaviReportSuccessViewer == null) viewer.mapNaviReportSuccessViewer = new MapNaviReportSuccessViewer();
        if (viewer.mapNaviReportViewer == null) viewer.mapNaviReportViewer = new MapNaviReportViewer();
        if (viewer.mapExtendToolsViewer == null) viewer.mapExtendToolsViewer = new MapExtendToolsViewer();
        if (viewer.mapFogDetailViewer == null) viewer.mapFogDetailViewer = new MapFogDetailViewer();
        if (viewer.mapGDTrafficInfoDetailViewer == null) viewer.mapGDTrafficInfoDetailViewer = new MapGDTrafficInfoDetailViewer();
        if (viewer.mapGuideRestrictedViewer == null) viewer.mapGuideRestrictedViewer = new MapGuideRestrictedViewer();
        if (viewer.mapNaviSettingViewer == null) viewer.mapNaviSettingViewer = new MapNaviSettingViewer();
        if (viewer.bootSettingMoreViewer == null) viewer.bootSettingMoreViewer = new BootSettingMoreViewer();
        if (viewer.mapSafetyCallViewer == null) viewer.mapSafetyCallViewer = new MapSafetyCallViewer();
        if (viewer.mapStatusBarViewer == null) viewer.mapStatusBarViewer = new MapStatusBarViewer();
        if (viewer.mapToolsViewer == null) viewer.mapToolsViewer = new MapTools2Viewer();
        if (viewer.mGuideMapFatigueDrivingTipViewer == null) viewer.mGuideMapFatigueDrivingTipViewer = new MapGuideFatigueDrivingTipViewer();
        if (viewer.detourViewer == null) viewer.detourViewer = new DetourViewer();
        if (viewer.mapTrafficInfoDetailViewer == null) viewer.mapTrafficInfoDetailViewer = new MapTrafficInfoDetailViewer();
        if (viewer.mapTruckLimitDetailViewer == null) viewer.mapTruckLimitDetailViewer = new MapTruckLimitDetailViewer();
        if (viewer.mapTruckOnRouteViewer == null) viewer.mapTruckOnRouteViewer = new MapTruckOnRouteViewer();
        if (viewer.mGuideMapFogTipViewer == null) viewer.mGuideMapFogTipViewer = new GuideMapFogTipViewer();
        if (viewer.mGuideMapStealOilTipViewer == null) viewer.mGuideMapStealOilTipViewer = new GuideMapStealOilTipViewer();
        if (viewer.mapHighWayViewer == null) viewer.mapHighWayViewer = new MapHighWayViewer();
        if (viewer.routeStealOilPoiDetailViewer == null) viewer.routeStealOilPoiDetailViewer = new RouteStealOilPoiDetailViewer();
        if (viewer.switchRoadViewer == null) viewer.switchRoadViewer = new SwitchRoadViewer();
        if (viewer.myAverageSpeedViewer == null) viewer.myAverageSpeedViewer = new MyAverageSpeedViewer();
        if (viewer.mapZoomViewer == null) viewer.mapZoomViewer = new MapZoomViewer();
        if (viewer.mapScaleViewer == null) viewer.mapScaleViewer = new MapScaleViewer();

        eventManager.storeMonitorEvent(new ViewerEventReceiver<GuideMapViewer>(viewer) {
            @Override
            public void doInvoke(GuideMapViewer target) {
                target.naviRecordTrackChange();
            }
        }, monitorOf(MsgID.fdnavi_event_map_record_track_change, MsgID.fdnavi_event_map_record_time_change));
        eventManager.storeMonitorEvent(new ViewerEventReceiver<GuideMapViewer>(viewer) {
            @Override
            public void doInvoke(GuideMapViewer target) {
                target.updateUI();
            }
        }, monitorOf(MsgID.fdnavi_event_navi_data_change, MsgID.fdnavi_event_navi_unTrack_mapmoved_change));
        eventManager.storeMonitorEvent(new ViewerEventReceiver<GuideMapViewer>(viewer) {
            @Override
            public void doInvoke(GuideMapViewer target) {
                target.updateBtnZoom();
            }
        }, monitorOf(MsgID.fdnavi_event_truck_on_route_info, MsgID.fdnavi_event_navi_tap_restriction, MsgID.fdnavi_event_navi_poi_restriction));
        eventManager.storeMonitorEvent(new ViewerEventReceiver<GuideMapViewer>(viewer) {
            @Override
            public void doInvoke(GuideMapViewer target) {
                target.updateJunction();
            }
        }, monitorOf(MsgID.fdnavi_event_navi_track_change, MsgID.fdnavi_event_navi_refreshJunction));
        eventManager.storeMonitorEvent(new ViewerEventReceiver<GuideMapViewer>(viewer) {
            @Override
            public void doInvoke(GuideMapViewer target) {
                target.showFogPanel();
            }
        }, monitorOf(MsgID.fdnavi_event_map_fog_panel_show));
        eventManager.storeMonitorEvent(new ViewerEventReceiver<GuideMapViewer>(viewer) {
            @Override
            public void doInvoke(GuideMapViewer target) {
                target.hideFogPanel();
            }
        }, monitorOf(MsgID.fdnavi_event_map_fog_panel_hide));
        eventManager.storeMonitorEvent(new ViewerEventReceiver<GuideMapViewer>(viewer) {
            @Override
            public void doInvoke(GuideMapViewer target) {
                target.showGDTrafficPanel();
            }
        }, monitorOf(MsgID.fdnavi_event_map_gdtraffic_panel_show));
        eventManager.storeMonitorEvent(new ViewerEventReceiver<GuideMapViewer>(viewer) {
            @Override
            public void doInvoke(GuideMapViewer target) {
                target.hideGDTrafficPanel();
            }
        }, monitorOf(MsgID.fdnavi_event_map_gdtraffic_panel_hide));
        eventManager.storeMonitorEvent(new ViewerEventReceiver<GuideMapViewer>(viewer) {
            @Override
            public void doInvoke(GuideMapViewer target) {
                target.showTrafficPanel();
            }
        }, monitorOf(MsgID.fdnavi_event_map_traffic_panel_show));
        eventManager.storeMonitorEvent(new ViewerEventReceiver<GuideMapViewer>(viewer) {
            @Override
            public void doInvoke(GuideMapViewer target) {
                target.hideTrafficPanel();
            }
        }, monitorOf(MsgID.fdnavi_event_map_traffic_panel_hide));
        eventManager.storeMonitorEvent(new ViewerEventReceiver<GuideMapViewer>(viewer) {
            @Override
            public void doInvoke(GuideMapViewer target) {
                target.mapLockCarChange();
            }
        }, monitorOf(MsgID.fdnavi_event_map_lockcar_change));
        eventManager.storeMonitorEvent(new ViewerEventReceiver<GuideMapViewer>(viewer) {
            @Override
            public void doInvoke(GuideMapViewer target) {
                target.onAdjustMap();
            }
        }, monitorOf(MsgID.fdnavi_event_truck_adjust_map));
        eventManager.storeMonitorEvent(new ViewerEventReceiver<GuideMapViewer>(viewer) {
            @Override
            public void doInvoke(GuideMapViewer target) {
                target.onReceiveRestriction();
            }
        }, monitorOf(MsgID.fdnavi_event_restriction_data_success));
        eventManager.storeMonitorEvent(new ViewerEventReceiver<GuideMapViewer>(viewer) {
            @Override
            public void doInvoke(GuideMapViewer target) {
                target.onTrackChange();
            }
        }, monitorOf(MsgID.fdnavi_event_navi_track_change));
        eventManager.storeMonitorEvent(new ViewerEventReceiver<GuideMapViewer>(viewer) {
            @Override
            public void doInvoke(GuideMapViewer target) {
                target.updateMapReportViewerState();
            }
        }, monitorOf(MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update));
    }
}
