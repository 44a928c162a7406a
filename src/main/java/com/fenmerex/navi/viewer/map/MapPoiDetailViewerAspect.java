/*
 * Prepares a MapPoiDetailViewer before it runs, as a single shared aspect instance. pretreatment
 * creates the POI judge child viewer if it is missing and registers two receivers with the shared
 * EventManager. Annotation-panel operation or update messages make the viewer call updatePoiInfo.
 * Long-animation start or end messages make it call updateAnimationState. The static initializer
 * builds the one instance and saves any throwable so aspectOf can report it, and hasAspect tells
 * whether construction succeeded.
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

public class MapPoiDetailViewerAspect {

    @SuppressWarnings("unused")
    public static MapPoiDetailViewerAspect ajc$perSingletonInstance = null;

    public static final BasicManager basicManager = BasicManager.getInstance();
    /**
     * Shared event hub, fetched once at class load, into which pretreatment stores both
     * receiver/monitor pairs.
     */
    public static final EventManager eventManager = EventManager.getInstance();


    public static void ajc$postClinit() {
        ajc$perSingletonInstance = new MapPoiDetailViewerAspect();
    }

    static {
        // A throwable from construction is kept in ajc$initFailureCause instead of failing class
        // initialization.
        try {
            ajc$postClinit();
        } catch (Throwable t) {
            ajc$initFailureCause = t;
        }
    }

    /**
     * Throws NoAspectBoundException with the saved cause when no instance was built; callers never
     * get null.
     */
    public static MapPoiDetailViewerAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.viewer.map.MapPoiDetailViewerAspect",
                    ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Declared without an initializer, so the assignment made in the static block above survives
     * once this declaration is reached.
     */
    public static Throwable ajc$initFailureCause;

    /**
     * The returned listener's methods each wrap the viewer's content view in a ViewFinder.
     */
    public InjectViewListener createInjector(final MapPoiDetailViewer jpThis) {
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
     * @param joinPoint 连接点，其目标为 MapPoiDetailViewer
     */
    public void pretreatment(JoinPoint joinPoint) {
        // getThis() is the running viewer; the cast assumes the advice targets MapPoiDetailViewer
        // only.
        MapPoiDetailViewer viewer = (MapPoiDetailViewer) joinPoint.getThis();

        // The judge child is created only when absent, so an existing MapPoiJudgeViewer and its
        // state are kept.
        if (viewer.mapPoiJudgeViewer == null) {
            viewer.mapPoiJudgeViewer = new MapPoiJudgeViewer();
        }

        // First registration: either of two annotation-panel message ids makes the viewer refresh
        // its POI info.
        eventManager.storeMonitorEvent(new ViewerEventReceiver<MapPoiDetailViewer>(
                        ((MapPoiDetailViewer) joinPoint.getThis())) {
                    @Override
                    public void doInvoke(MapPoiDetailViewer viewerL) {
                        viewerL.updatePoiInfo();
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
                        // Both ids share one receiver, so an operation message and an update
                        // message trigger the same updatePoiInfo call.
                        return new int[]{MsgID.fdnavi_event_map_annotation_panel_operation,
                                MsgID.fdnavi_event_map_annotation_panel_update};
                    }

                    public int receiveFlag() {
                        return 0;
                    }
                });

        // Second, independent registration on the same viewer: animation start and end both route
        // to updateAnimationState.
        eventManager.storeMonitorEvent(new ViewerEventReceiver<MapPoiDetailViewer>(
                        ((MapPoiDetailViewer) joinPoint.getThis())) {
                    @Override
                    public void doInvoke(MapPoiDetailViewer viewerL) {
                        viewerL.updateAnimationState();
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
                        return new int[]{MsgID.fdnavi_event_long_animation_start,
                                MsgID.fdnavi_event_long_animation_end};
                    }

                    public int receiveFlag() {
                        return 0;
                    }
                });


    }

}
