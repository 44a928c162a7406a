/*
 * Aspect singleton that prepares a RouteStealOilPoiDetailViewer. Given a join point whose target
 * is that viewer, pretreatment creates the viewer's MapPoiJudgeViewer if it is missing. It then
 * registers with the shared EventManager a monitor that calls updatePoiInfo on that viewer for the
 * steal-oil POI operation event. The single instance is built in the static initializer and handed
 * out by aspectOf.
 */
package com.fenmerex.navi.viewer.route;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.viewer.map.MapPoiJudgeViewer;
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

public class RouteStealOilPoiDetailViewerAspect {
    // 切面单例
    public static RouteStealOilPoiDetailViewerAspect perSingletonInstance = null;
    public static final BasicManager basicManager = BasicManager.getInstance();
    public static final EventManager eventManager = EventManager.getInstance();
    /**
     * Holds whatever postClinit threw, so aspectOf can report why no instance exists.
     */
    public static Throwable initFailureCause;

    static {
        try {
            postClinit();
        } catch (Throwable e) {
            initFailureCause = e;
        }
    }

    public static void postClinit() {
        perSingletonInstance = new RouteStealOilPoiDetailViewerAspect();
    }

    public static RouteStealOilPoiDetailViewerAspect aspectOf() {
        RouteStealOilPoiDetailViewerAspect aspect = perSingletonInstance;
        // Null only when construction failed during class initialization; the thrown exception
        // carries the saved cause.
        if (aspect == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.viewer.route.RouteStealOilPoiDetailViewerAspect",
                    initFailureCause);
        }
        return aspect;
    }

    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }

    public InjectViewListener createInjector(final RouteStealOilPoiDetailViewer viewer) {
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

    /**
     * Expects joinPoint.getThis() to be a RouteStealOilPoiDetailViewer; any other target makes the
     * cast fail.
     */
    public void pretreatment(JoinPoint joinPoint) {
        RouteStealOilPoiDetailViewer viewer = (RouteStealOilPoiDetailViewer) joinPoint.getThis();
        // Creates the judge viewer only when it is absent, so repeated calls keep the existing
        // one.
        if (viewer.mapPoiJudgeViewer == null) {
            viewer.mapPoiJudgeViewer = new MapPoiJudgeViewer();
        }
        // The receiver is bound to the viewer taken from the join point; when the monitored event
        // arrives, doInvoke refreshes that viewer's POI info.
        eventManager.storeMonitorEvent(
                new ViewerEventReceiver<RouteStealOilPoiDetailViewer>((RouteStealOilPoiDetailViewer) joinPoint.getThis()) {
                    public void doInvoke(RouteStealOilPoiDetailViewer viewer) {viewer.updatePoiInfo();}
                }, new Monitor() {
                    public Class<? extends Annotation> annotationType() {return getClass();}
                    public int receiveFlag() {return 0;}
                    // The monitor listens for exactly one message ID and lists no pages.
                    public int[] value() {
                        return new int[] {MsgID.fdnavi_event_navi_steal_oil_poi_operation};
                    }

                    public PageMonitor[] page() {return new PageMonitor[] {};}
                }
        );
    }
}
