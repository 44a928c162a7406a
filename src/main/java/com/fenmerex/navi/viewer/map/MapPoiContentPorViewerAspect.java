/*
 * Prepares a MapPoiContentPorViewer before it runs, as a single shared aspect instance.
 * pretreatment fills any null child viewer with a new instance. It then registers a receiver with
 * the shared EventManager that calls updatePoiLimitInfoClose on that viewer when the POI
 * restriction-close message arrives. The static initializer builds the one instance and keeps any
 * throwable, so aspectOf can report why no instance exists. createInjector gives an
 * InjectViewListener whose methods each build a ViewFinder over the viewer's content view.
 */
package com.fenmerex.navi.viewer.map;

import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;

import com.fenmerex.navi.msg.MsgID;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.PageMonitor;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;

import org.aspectj.lang.NoAspectBoundException;

public class MapPoiContentPorViewerAspect {

    @SuppressWarnings("unused")
    public static MapPoiContentPorViewerAspect ajc$perSingletonInstance = null;

    /**
     * Both managers are fetched once at class load; eventManager is where pretreatment stores its
     * receiver/monitor pairs.
     */
    public static final BasicManager basicManager = BasicManager.getInstance();
    public static final EventManager eventManager = EventManager.getInstance();


    public static void ajc$postClinit() {
        ajc$perSingletonInstance = new MapPoiContentPorViewerAspect();
    }

    static {
        // Catching Throwable keeps a construction failure from breaking class loading; the cause
        // is parked in ajc$initFailureCause instead.
        try {
            ajc$postClinit();
        } catch (Throwable t) {
            ajc$initFailureCause = t;
        }
    }

    /**
     * Rather than returning null, a failed construction surfaces here as NoAspectBoundException
     * carrying the saved cause.
     */
    public static MapPoiContentPorViewerAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.viewer.map.MapPoiContentPorViewerAspect",
                    ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * This field has no initializer, so the value the earlier static block assigned to it is not
     * overwritten when this declaration is reached.
     */
    public static Throwable ajc$initFailureCause;

    public InjectViewListener createInjector(final MapPoiContentPorViewer jpThis) {
        return new InjectViewListener() {
            @Override
            public void injectView() {
                ViewFinder finder = new ViewFinder(jpThis.getContentView());
            }

            @Override
            public void injectViewToSubViewer() {
                ViewFinder finder = new ViewFinder(jpThis.getContentView());

            }
        };
    }

    /**
     * 前置处理：创建缺失的子 viewer，并注册事件监听
     *
     * @param joinPoint 连接点，其目标为 MapPoiContentPorViewer
     */
    public void pretreatment(JoinPoint joinPoint) {
        // getThis() is the executing object, so the cast holds only when this advice runs on a
        // MapPoiContentPorViewer; any other target throws ClassCastException.
        MapPoiContentPorViewer viewer = (MapPoiContentPorViewer) joinPoint.getThis();

        // Each child viewer is created only when its field is null, so a viewer that already has
        // children keeps those instances.
        if (viewer.mapTmcViewer == null) {
            viewer.mapTmcViewer = new MapTmcViewer();
        }
        if (viewer.mapTruckLimitDetailViewer == null) {
            viewer.mapTruckLimitDetailViewer = new MapTruckLimitDetailViewer();
        }
        if (viewer.mapZoomViewer == null) {
            viewer.mapZoomViewer = new MapZoomViewer();
        }
        if (viewer.mapScaleViewer == null) {
            viewer.mapScaleViewer = new MapScaleViewer();
        }
        if (viewer.mapLocationViewer == null) {
            viewer.mapLocationViewer = new MapToLocationViewer();
        }

        // The receiver is bound to this viewer, and the Monitor says which message ids fire it;
        // here the only id is the POI restriction-close event.
        eventManager.storeMonitorEvent(new ViewerEventReceiver<MapPoiContentPorViewer>(
                        ((MapPoiContentPorViewer) joinPoint.getThis())) {
                    @Override
                    public void doInvoke(MapPoiContentPorViewer viewerL) {
                        viewerL.updatePoiLimitInfoClose();
                    }
                },
                new Monitor() {

                    @Override
                    public Class<? extends Annotation> annotationType() {
                        return getClass();
                    }

                    @Override
                    public PageMonitor[] page() {
                        return new PageMonitor[0];
                    }

                    @Override
                    public int[] value() {
                        return new int[]{MsgID.fdnavi_event_navi_poi_restriction_close};
                    }

                    public int receiveFlag() {
                        return 0;
                    }
                });
    }

}
