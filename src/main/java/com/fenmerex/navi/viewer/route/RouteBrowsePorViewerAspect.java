/*
 * Supplies RouteBrowsePorViewer's construction-time setup and its view injector from a single
 * aspect instance. The static block creates that instance; if creation throws, the cause is kept
 * and aspectOf() reports it inside NoAspectBoundException. pretreatment() runs from the viewer's
 * constructor, and createInjector() serves the viewer's two inject methods.
 */
package com.fenmerex.navi.viewer.route;

import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;

public class RouteBrowsePorViewerAspect {
	public static RouteBrowsePorViewerAspect perSingletonInstance = null;
	public static final BasicManager basicManager = BasicManager.getInstance();
	public static final EventManager eventManager = EventManager.getInstance();
	/**
	 * Cause of a failed static creation, passed on by aspectOf().
	 */
	public static Throwable initFailureCause;

	// 创建单例切面，失败时记录原因
	static {
		try {
			postClinit();
		} catch (Throwable e) {
			initFailureCause = e;
		}
	}

	public static void postClinit() {
		perSingletonInstance = new RouteBrowsePorViewerAspect();
	}

	public static RouteBrowsePorViewerAspect aspectOf() {
		RouteBrowsePorViewerAspect aspect = perSingletonInstance;
		if (aspect == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.viewer.route.RouteBrowsePorViewerAspect",
					initFailureCause);
		}
		return aspect;
	}

	public static boolean hasAspect() {
		return perSingletonInstance != null;
	}

	/**
	 * Both callbacks read the viewer's content view when called, not when the injector is built.
	 */
	public InjectViewListener createInjector(final RouteBrowsePorViewer viewer) {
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
	 * Only null fields are filled, so sub-viewers already set on the viewer are kept.
	 */
	public void pretreatment(JoinPoint joinPoint) {
		RouteBrowsePorViewer viewer = (RouteBrowsePorViewer) joinPoint.getTarget();
		if(viewer.mapZoomViewer == null) {
			viewer.mapZoomViewer = new MapZoomViewer();
		}
		if(viewer.mapScaleViewer == null) {
			viewer.mapScaleViewer = new MapScaleViewer();
		}
		if(viewer.mapLocationViewer == null) {
			viewer.mapLocationViewer = new MapToLocationViewer();
		}
	}
}
