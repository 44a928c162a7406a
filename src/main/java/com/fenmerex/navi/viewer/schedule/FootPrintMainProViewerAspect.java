/*
 * Adds setup to FootPrintMainProViewer from outside the class: a single aspect instance is built
 * once in a static block, and aspectOf() returns it. The viewer's constructor calls pretreatment
 * to create any missing map sub-viewers, and a mixin gives the viewer an InjectViewListener.
 */
package com.fenmerex.navi.viewer.schedule;

import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class FootPrintMainProViewerAspect {
	/**
	 * Built once in the static block; if construction throws, the cause is kept for aspectOf() to
	 * report.
	 */
	public static FootPrintMainProViewerAspect ajc$perSingletonInstance = null;
	private static Throwable ajc$initFailureCause;

	static {
		try {
			ajc$perSingletonInstance = new FootPrintMainProViewerAspect();
		} catch (Throwable th) {
			ajc$initFailureCause = th;
		}
	}

	public static FootPrintMainProViewerAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			// Thrown on every call if the static block failed to build the instance.
			throw new org.aspectj.lang.NoAspectBoundException("com.fenmerex.navi.viewer.schedule.FootPrintMainProViewerAspect", ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

    public static final BasicManager basicManager = BasicManager.getInstance();
    public static final EventManager eventManager = EventManager.getInstance();

    // 构造完成后补全子Viewer
    @After("initialization(com.fenmerex.navi.viewer.schedule.FootPrintMainProViewer.new(..))")
    public void pretreatment(JoinPoint joinPoint) {

        // Only null fields are filled, so sub-viewers set in some other way are kept.
        FootPrintMainProViewer viewer = (FootPrintMainProViewer) joinPoint.getThis();
        if (viewer.mapZoomViewer == null) {
            viewer.mapZoomViewer = new MapZoomViewer();
        }
        if (viewer.mapScaleViewer == null) {
            viewer.mapScaleViewer = new MapScaleViewer();
        }
        if (viewer.mapLocationViewer == null) {
            viewer.mapLocationViewer = new MapToLocationViewer();
        }

    }

    // 为Viewer混入InjectViewListener的实现
    @DeclareMixin("com.fenmerex.navi.viewer.schedule.FootPrintMainProViewer")
    public InjectViewListener createInjector(final FootPrintMainProViewer jpThis) {
        // Both callbacks only build a ViewFinder over the viewer's content view, so
        // getContentView() must be ready when they run.
        return new InjectViewListener() {

            @Override
            public void injectView() {
                new ViewFinder(jpThis.getContentView());
            }

            @Override
            public void injectViewToSubViewer() {
                new ViewFinder(jpThis.getContentView());
            }
        };

    }
}
