/*
 * Supplies per-viewer setup for ReportChoosePointViewer as a singleton aspect. The static
 * initializer builds the one instance, aspectOf hands it out, and pretreatment does the work for
 * the viewer behind a join point. pretreatment first fills in any of the viewer's four map
 * sub-viewers that are still null. It then registers three event receivers with the shared
 * EventManager, so that map-move, report choose-point and zoom/scale messages call back into that
 * same viewer. createInjector returns a listener whose two callbacks each wrap the viewer's
 * content view in a ViewFinder.
 */
package com.fenmerex.navi.viewer.report;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.viewer.map.MapPopViewer;
import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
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

public class ReportChoosePointViewerAspect {

    /**
     * Holds the single instance. It stays null if construction in the static block threw, and
     * aspectOf then reports that failure.
     */
    public static ReportChoosePointViewerAspect ajc$perSingletonInstance = null;
    public static final BasicManager               basicManager     = BasicManager.getInstance();                         // 基础管理类
    /** 事件管理类 */
    public final static EventManager               eventManager     = EventManager.getInstance();
    /**
     * Keeps the exception caught during class initialization so that aspectOf can attach it as the
     * cause.
     */
    public static Throwable ajc$initFailureCause;

    // 创建单例，失败原因留给 aspectOf 抛出
    static {
        try {
            ajc$postClinit();
        } catch (Throwable throwable) {
            ajc$initFailureCause = throwable;
        }
    }

    public static void ajc$postClinit() {
        ajc$perSingletonInstance = new ReportChoosePointViewerAspect();
    }

    /**
     * Returns the singleton. If it was never created, this throws NoAspectBoundException naming
     * this class and carrying the stored init failure, which is null when nothing was caught.
     */
    public static ReportChoosePointViewerAspect aspectOf() {
        ReportChoosePointViewerAspect aspect = ajc$perSingletonInstance;
        if (aspect == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.viewer.report.ReportChoosePointViewerAspect",
                    ajc$initFailureCause);
        }
        return aspect;
    }

    /**
     * Lets callers test for the instance without triggering the exception that aspectOf throws.
     */
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Both callbacks do the same thing: each builds a ViewFinder over the viewer's current content
     * view. The object is not kept, so any effect comes from the ViewFinder constructor alone.
     */
    public InjectViewListener createInjector(final ReportChoosePointViewer injectViewerClass) {
        return new InjectViewListener() {

            @Override
            public void injectView() {
                new ViewFinder(injectViewerClass.getContentView());
            }

            @Override
            public void injectViewToSubViewer() {
                new ViewFinder(injectViewerClass.getContentView());
            }
        };
    }

    /**
     * Expects joinpoint.getThis() to be a ReportChoosePointViewer; any other target fails with
     * ClassCastException. Sub-viewers that are already set are left as they are, so a second call
     * creates none for them, but the three storeMonitorEvent calls are made again on every call.
     */
    public void pretreatment(JoinPoint joinpoint) {
        if (((ReportChoosePointViewer) joinpoint.getThis()).mapZoomViewer == null) {
            ((ReportChoosePointViewer) (joinpoint.getThis())).mapZoomViewer = new MapZoomViewer();
        }
        if (((ReportChoosePointViewer) joinpoint.getThis()).mapScaleViewer == null) {
            ((ReportChoosePointViewer) (joinpoint.getThis())).mapScaleViewer = new MapScaleViewer();
        }
        if (((ReportChoosePointViewer) joinpoint.getThis()).mapPopViewer == null) {
            ((ReportChoosePointViewer) (joinpoint.getThis())).mapPopViewer = new MapPopViewer();
        }
        if (((ReportChoosePointViewer) joinpoint.getThis()).mapLocationViewer == null) {
            ((ReportChoosePointViewer) (joinpoint.getThis())).mapLocationViewer = new MapToLocationViewer();
        }
        //地图移动
        eventManager.storeMonitorEvent(new ViewerEventReceiver<ReportChoosePointViewer>(
                ((ReportChoosePointViewer) joinpoint.getThis())) {

            @Override
            public void doInvoke(ReportChoosePointViewer v) {
                // The receiver is built around the viewer from the join point, and doInvoke
                // forwards to that viewer's map-move handler.
                v.mapMoveChange();
            }
        },
                new Monitor() {
                    @Override
                    public Class<? extends Annotation> annotationType() {
                        return Monitor.class;
                    }

                    // The Monitor is built in code rather than read from an annotation. value()
                    // lists the message IDs given to storeMonitorEvent with this receiver, here
                    // only the map-move change.
                    @Override
                    public int[] value() {
                        return new int[] {
                                MsgID.fdnavi_event_map_man_move_change,
                        };
                    }

                    // All three monitors in this method return 0 here and an empty PageMonitor
                    // array from page().
                    public int receiveFlag() {
                        return 0;
                    }

                    @Override
                    public PageMonitor[] page() {
                        return new PageMonitor[] {};
                    }

                });
        // POI变化监听事件
        eventManager.storeMonitorEvent(new ViewerEventReceiver<ReportChoosePointViewer>(
                ((ReportChoosePointViewer) joinpoint.getThis())) {

            @Override
            public void doInvoke(ReportChoosePointViewer v) {
                v.updatePoiInfo();
            }
        },
                new Monitor() {
                    @Override
                    public Class<? extends Annotation> annotationType() {
                        return Monitor.class;
                    }

                    @Override
                    public int[] value() {
                        // Two IDs are listed, so updatePoiInfo is tied to both the choose-point
                        // operation message and the choose-point update message.
                        return new int[] {
                                MsgID.fdnavi_event_map_report_choose_point_operation,
                                MsgID.fdnavi_event_map_report_choose_point_update,

                        };
                    }

                    public int receiveFlag() {
                        return 0;
                    }

                    @Override
                    public PageMonitor[] page() {
                        return new PageMonitor[] {};
                    }

                });
        // 地图放大或缩小监听事件
        eventManager.storeMonitorEvent(new ViewerEventReceiver<ReportChoosePointViewer>(
                ((ReportChoosePointViewer) joinpoint.getThis())) {

            @Override
            public void doInvoke(ReportChoosePointViewer v) {
                v.event_map_zoom_change();
            }
        },
                new Monitor() {
                    @Override
                    public Class<? extends Annotation> annotationType() {
                        return Monitor.class;
                    }

                    @Override
                    public int[] value() {
                        // Zoom changes and scale changes share one handler, event_map_zoom_change.
                        return new int[] {
                                MsgID.fdnavi_event_map_zoom_change,
                                MsgID.fdnavi_event_map_scale_change,

                        };
                    }

                    public int receiveFlag() {
                        return 0;
                    }

                    @Override
                    public PageMonitor[] page() {
                        return new PageMonitor[] {};
                    }

                });
    }
}
