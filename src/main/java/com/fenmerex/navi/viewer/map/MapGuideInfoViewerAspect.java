/*
 * The aspect woven into MapGuideInfoViewer. After each constructor it creates the junction
 * (expand) viewer when the constructor left it null and stores one receiver per @Monitor method of
 * the viewer, with the same event ids; it also supplies the injector behind injectView.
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
public class MapGuideInfoViewerAspect {
    public static MapGuideInfoViewerAspect ajc$perSingletonInstance = null;
    private static Throwable ajc$initFailureCause;

    private static final EventManager eventManager = EventManager.getInstance();

    static {
        try {
            ajc$perSingletonInstance = new MapGuideInfoViewerAspect();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }

    public static MapGuideInfoViewerAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.viewer.map.MapGuideInfoViewerAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    @DeclareMixin("com.fenmerex.navi.viewer.map.MapGuideInfoViewer")
    InjectViewListener createInjector(final MapGuideInfoViewer viewer) {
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

    @After("initialization(com.fenmerex.navi.viewer.map.MapGuideInfoViewer.new(..))")
    public void pretreatment(final JoinPoint joinPoint) {
        MapGuideInfoViewer viewer = (MapGuideInfoViewer) joinPoint.getThis();
        if (viewer.mapExpandViewer == null) viewer.mapExpandViewer = new MapExpandViewer();

        eventManager.storeMonitorEvent(new ViewerEventReceiver<MapGuideInfoViewer>(viewer) {
            @Override
            public void doInvoke(MapGuideInfoViewer target) {
                target.updateNaviInfo();
            }
        }, GuideMapViewerAspect.monitorOf(MsgID.fdnavi_event_navi_data_change, MsgID.fdnavi_event_navi_track_change));
        eventManager.storeMonitorEvent(new ViewerEventReceiver<MapGuideInfoViewer>(viewer) {
            @Override
            public void doInvoke(MapGuideInfoViewer target) {
                target.updateGPSMode();
            }
        }, GuideMapViewerAspect.monitorOf(MsgID.fdnavi_event_navi_gps_status_change));
        eventManager.storeMonitorEvent(new ViewerEventReceiver<MapGuideInfoViewer>(viewer) {
            @Override
            public void doInvoke(MapGuideInfoViewer target) {
                target.updateInfo();
            }
        }, GuideMapViewerAspect.monitorOf(MsgID.fdnavi_event_navi_track_change, MsgID.fdnavi_event_navi_data_change));
    }
}
