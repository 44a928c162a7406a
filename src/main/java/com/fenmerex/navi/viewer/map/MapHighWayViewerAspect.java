/*
 * Provides the singleton aspect that wires up MapHighWayViewer. After each viewer is constructed,
 * it makes sure the list pop viewer exists and stores two monitor receivers: event 100071 calls
 * setHighWayData and event 100070 calls updateHighWayView, matching the @Monitor values on those
 * methods. It also supplies the injector behind the viewer's injectView methods; that injector
 * only builds a ViewFinder over the viewer's current content view.
 */
package com.fenmerex.navi.viewer.map;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.viewer.widget.popviewer.HighWayListPopViewer;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.PageMonitor;
import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

/**
 * 根据监控事件注册相应观察者/接收者
 */
@Aspect
public class MapHighWayViewerAspect {
    public static MapHighWayViewerAspect instance = null;
    private static final BasicManager basicManager = BasicManager.getInstance();
    private static final EventManager eventManager = EventManager.getInstance();
    private static Throwable initFailureCause;

    static {
        try {
            // A failure while building the singleton is recorded rather than thrown, so the class
            // still loads. aspectOf then throws NoAspectBoundException, carrying the recorded
            // cause, on every call.
            instance = new MapHighWayViewerAspect();
        } catch (Throwable e) {
            initFailureCause = e;
        }
    }

    public static MapHighWayViewerAspect aspectOf() {
        MapHighWayViewerAspect aspect = instance;
        if (aspect == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.viewer.map.MapHighWayViewerAspect",
                    initFailureCause);
        }
        return aspect;
    }

    public static boolean hasAspect() {
        return instance != null;
    }

    @DeclareMixin("com.fenmerex.navi.viewer.map.MapHighWayViewer")
    InjectViewListener createInjector(final MapHighWayViewer viewer) {

        // Both methods construct a ViewFinder over the content view as it is at the time of the
        // call, and keep no reference to it.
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

    @After("initialization(com.fenmerex.navi.viewer.map.MapHighWayViewer.new(..))")
    public void pretreatment(final JoinPoint joinPoint) {
        MapHighWayViewer viewer = (MapHighWayViewer) joinPoint.getThis();
        // The pop viewer is created only when injection has not supplied one, so the viewer's
        // click handler, hidePopView and popViewIsShow always have a target.
        if (viewer.highWayListPopViewer == null) {
            viewer.highWayListPopViewer = new HighWayListPopViewer();
        }

        // 注册监控事件
        eventManager.storeMonitorEvent(
                new ViewerEventReceiver<MapHighWayViewer>((MapHighWayViewer) joinPoint.getThis()) {
                    @Override
                    protected void doInvoke(MapHighWayViewer viewer) {
                        viewer.setHighWayData();
                    }
                },
                new Monitor() {//服务区数据更新

                    @Override
                    public Class<? extends Annotation> annotationType() {
                        return getClass();
                    }

                    @Override
                    public PageMonitor[] page() {
                        return new PageMonitor[0];
                    }

                    @Override
                    public int receiveFlag() {
                        return 0;
                    }

                    @Override
                    public int[] value() {
                        // This id matches the @Monitor on setHighWayData, the method this receiver
                        // invokes.
                        return new int[] { MsgID.fdnavi_event_navi_highway_update };
                    }
                }
        );

        // 注册监控事件
        eventManager.storeMonitorEvent(
                new ViewerEventReceiver<MapHighWayViewer>((MapHighWayViewer) joinPoint.getThis()) {
                    @Override
                    protected void doInvoke(MapHighWayViewer viewer) {
                        viewer.updateHighWayView();
                    }
                },
                new Monitor() {//服务区图标显示与隐藏

                    @Override
                    public Class<? extends Annotation> annotationType() {
                        return getClass();
                    }

                    @Override
                    public PageMonitor[] page() {
                        return new PageMonitor[0];
                    }

                    @Override
                    public int receiveFlag() {
                        return 0;
                    }

                    @Override
                    public int[] value() {
                        // This id matches the @Monitor on updateHighWayView, the method this
                        // receiver invokes.
                        return new int[] { MsgID.fdnavi_event_navi_highway_set_data };
                    }
                }
        );
    }

}//end class
