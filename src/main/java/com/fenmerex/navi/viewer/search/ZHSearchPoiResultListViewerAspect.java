/*
 * Holds one shared instance of this aspect. For a ZHSearchPoiResultListViewer reached through an
 * AspectJ join point, it fills in any unset map sub-viewers and stores seven receiver/Monitor
 * pairs with the shared EventManager. In each pair, a Monitor whose value() lists MsgID message
 * IDs is linked to a ViewerEventReceiver whose doInvoke calls one viewer method, such as hiding
 * the result list or showing or hiding the traffic and fog panels. The instance is created in the
 * static initializer, and aspectOf hands it out or fails with the recorded cause. createInjector
 * supplies an InjectViewListener bound to the same viewer's content view.
 */
package com.fenmerex.navi.viewer.search;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.viewer.map.MapFogDetailViewer;
import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapTmcViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapTrafficInfoDetailViewer;
import com.fenmerex.navi.viewer.map.MapTruckLimitDetailViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;

import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.PageMonitor;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;

import org.aspectj.lang.NoAspectBoundException;

public class ZHSearchPoiResultListViewerAspect {

    /**
     * Set once by ajc$postClinit while the class initializes, and stays null if that call threw;
     * aspectOf and hasAspect both test for that null.
     */
    public static ZHSearchPoiResultListViewerAspect ajc$perSingletonInstance = null;
    public static final BasicManager basicManager = BasicManager.getInstance();
    /**
     * Fetched once when the class loads; pretreatment stores every receiver/Monitor pair with this
     * manager.
     */
    public static final EventManager eventManager = EventManager.getInstance();
    /**
     * Keeps whatever ajc$postClinit threw, so aspectOf can attach it as the cause of
     * NoAspectBoundException.
     */
    public static Throwable ajc$initFailureCause;

    static {
        // Catching Throwable means a failure while creating the instance does not break class
        // loading; the error surfaces later through aspectOf instead.
        try {
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    public static void ajc$postClinit() {
        // Runs once from the static block, and the instance it creates is the only one aspectOf
        // ever returns.
        ajc$perSingletonInstance = new ZHSearchPoiResultListViewerAspect();
    }

    /**
     * Returns the single instance. If the static initializer did not produce one, it throws
     * NoAspectBoundException carrying ajc$initFailureCause, so callers see the original error
     * rather than a null.
     */
    public static ZHSearchPoiResultListViewerAspect aspectOf() {
        ZHSearchPoiResultListViewerAspect aspect = ajc$perSingletonInstance;
        if (aspect == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.viewer.search.ZHSearchPoiResultListViewerAspect",
                    ajc$initFailureCause);
        }
        return aspect;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    // Creates missing sub-viewers and registers the viewer's event receivers
    public void pretreatment(JoinPoint joinPoint) {
        // getThis() is the object executing at the join point, so this cast throws
        // ClassCastException if the join point belongs to any other type.
        ZHSearchPoiResultListViewer viewer = (ZHSearchPoiResultListViewer) joinPoint
                .getThis();
        // Each sub-viewer is created only while its field is still null, so sub-viewers already
        // assigned keep their instance.
        if (viewer.mapZoomViewer == null) {
            viewer.mapZoomViewer = new MapZoomViewer();
        }
        if (viewer.mapScaleViewer == null) {
            viewer.mapScaleViewer = new MapScaleViewer();
        }
        if (viewer.mapLocationViewer == null) {
            viewer.mapLocationViewer = new MapToLocationViewer();
        }
        if (viewer.mapTmcViewer == null) {
            viewer.mapTmcViewer = new MapTmcViewer();
        }
        if (viewer.mapTrafficInfoDetailViewer == null) {
            viewer.mapTrafficInfoDetailViewer = new MapTrafficInfoDetailViewer();
        }
        if (viewer.mapFogDetailViewer == null) {
            viewer.mapFogDetailViewer = new MapFogDetailViewer();
        }
        if (viewer.mapTruckLimitDetailViewer == null) {
            viewer.mapTruckLimitDetailViewer = new MapTruckLimitDetailViewer();
        }
        // Pairs a receiver that hides the result list with a Monitor naming
        // fdnavi_event_map_man_move_change. Here and in every pair below, page() returns an empty
        // array and receiveFlag() returns 0.
        eventManager.storeMonitorEvent(new ViewerEventReceiver<ZHSearchPoiResultListViewer>(
                (ZHSearchPoiResultListViewer) joinPoint.getThis()) {
            @Override
            public void doInvoke(ZHSearchPoiResultListViewer viewer) {
                viewer.hideResultList();
            }
        }, new Monitor() {
            @Override
            public int[] value() {
                return new int[]{MsgID.fdnavi_event_map_man_move_change};
            }

            public int receiveFlag() {
                return 0;
            }

            @Override
            public PageMonitor[] page() {
                return new PageMonitor[0];
            }

            @Override
            public Class<? extends Annotation> annotationType() {
                return getClass();
            }
        });
        // Both the annotation-panel operation ID and the update ID map to the same updatePoiInfo
        // call.
        eventManager.storeMonitorEvent(new ViewerEventReceiver<ZHSearchPoiResultListViewer>(
                (ZHSearchPoiResultListViewer) joinPoint.getThis()) {
            @Override
            public void doInvoke(ZHSearchPoiResultListViewer viewer) {
                viewer.updatePoiInfo();
            }
        }, new Monitor() {
            @Override
            public int[] value() {
                return new int[]{MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update};
            }

            public int receiveFlag() {
                return 0;
            }

            @Override
            public PageMonitor[] page() {
                return new PageMonitor[0];
            }

            @Override
            public Class<? extends Annotation> annotationType() {
                return getClass();
            }
        });
        // 实时路况
        eventManager.storeMonitorEvent(new ViewerEventReceiver<ZHSearchPoiResultListViewer>(
                (ZHSearchPoiResultListViewer) joinPoint.getThis()) {
            @Override
            public void doInvoke(ZHSearchPoiResultListViewer viewer) {
                viewer.showTrafficPanel();
            }
        }, new Monitor() {
            @Override
            public int[] value() {
                return new int[]{MsgID.fdnavi_event_map_traffic_panel_show};
            }

            public int receiveFlag() {
                return 0;
            }

            @Override
            public PageMonitor[] page() {
                return new PageMonitor[0];
            }

            @Override
            public Class<? extends Annotation> annotationType() {
                return getClass();
            }
        });
        eventManager.storeMonitorEvent(new ViewerEventReceiver<ZHSearchPoiResultListViewer>(
                (ZHSearchPoiResultListViewer) joinPoint.getThis()) {
            @Override
            public void doInvoke(ZHSearchPoiResultListViewer viewer) {
                viewer.hideTrafficPanel();
            }
        }, new Monitor() {
            @Override
            public int[] value() {
                return new int[]{MsgID.fdnavi_event_map_traffic_panel_hide};
            }

            public int receiveFlag() {
                return 0;
            }

            @Override
            public PageMonitor[] page() {
                return new PageMonitor[0];
            }

            @Override
            public Class<? extends Annotation> annotationType() {
                return getClass();
            }
        });
        // 限行查询
        eventManager.storeMonitorEvent(new ViewerEventReceiver<ZHSearchPoiResultListViewer>(
                (ZHSearchPoiResultListViewer) joinPoint.getThis()) {
            @Override
            public void doInvoke(ZHSearchPoiResultListViewer viewer) {
                viewer.onTapRestriction();
            }
        }, new Monitor() {
            @Override
            public int[] value() {
                return new int[]{MsgID.fdnavi_event_navi_tap_restriction};
            }

            public int receiveFlag() {
                return 0;
            }

            @Override
            public PageMonitor[] page() {
                return new PageMonitor[0];
            }

            @Override
            public Class<? extends Annotation> annotationType() {
                return getClass();
            }
        });
        // 实时天气面板
        eventManager.storeMonitorEvent(new ViewerEventReceiver<ZHSearchPoiResultListViewer>(
                (ZHSearchPoiResultListViewer) joinPoint.getThis()) {
            @Override
            public void doInvoke(ZHSearchPoiResultListViewer viewer) {
                viewer.showFogPanel();
            }
        }, new Monitor() {
            @Override
            public int[] value() {
                return new int[]{MsgID.fdnavi_event_map_fog_panel_show};
            }

            public int receiveFlag() {
                return 0;
            }

            @Override
            public PageMonitor[] page() {
                return new PageMonitor[0];
            }

            @Override
            public Class<? extends Annotation> annotationType() {
                return getClass();
            }
        });
        eventManager.storeMonitorEvent(new ViewerEventReceiver<ZHSearchPoiResultListViewer>(
                (ZHSearchPoiResultListViewer) joinPoint.getThis()) {
            @Override
            public void doInvoke(ZHSearchPoiResultListViewer viewer) {
                viewer.hideFogPanel();
            }
        }, new Monitor() {
            @Override
            public int[] value() {
                return new int[]{MsgID.fdnavi_event_map_fog_panel_hide};
            }

            public int receiveFlag() {
                return 0;
            }

            @Override
            public PageMonitor[] page() {
                return new PageMonitor[0];
            }

            @Override
            public Class<? extends Annotation> annotationType() {
                return getClass();
            }
        });
    }

    /**
     * Each of the two callbacks constructs a ViewFinder over the viewer's content view. The viewer
     * parameter is final, so both callbacks use the one passed here.
     */
    public InjectViewListener createInjector(final ZHSearchPoiResultListViewer viewer) {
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
}
