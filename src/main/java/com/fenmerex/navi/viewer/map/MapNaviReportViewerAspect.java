/*
 * Keeps one aspect instance, created during class initialisation, that prepares
 * MapNaviReportViewer objects. pretreatment attaches a success viewer to the viewer under
 * construction, and createInjector supplies the InjectViewListener the viewer delegates to. If
 * creating the instance throws, the cause is kept and aspectOf reports it inside a
 * NoAspectBoundException.
 */
package com.fenmerex.navi.viewer.map;

import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;

import org.aspectj.lang.JoinPoint;

import org.aspectj.lang.NoAspectBoundException;

public class MapNaviReportViewerAspect {

	public static MapNaviReportViewerAspect ajc$perSingletonInstance = null;
	public static final BasicManager basicManager = BasicManager
			.getInstance();
	public static final EventManager eventManager = EventManager
			.getInstance();
	public static Throwable ajc$initFailureCause;

	static {
		try {
			ajc$postClinit();
		} catch (Throwable e) {
			ajc$initFailureCause = e;
		}
	}

	public static void ajc$postClinit() {
		ajc$perSingletonInstance = new MapNaviReportViewerAspect();
	}

	public static MapNaviReportViewerAspect aspectOf() {
		MapNaviReportViewerAspect aspect = ajc$perSingletonInstance;
		if (aspect == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.viewer.map.MapNaviReportViewerAspect",
					ajc$initFailureCause);
		}
		return aspect;
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	public void pretreatment(final JoinPoint joinPoint) {
		// 连接点的目标对象即正在构造的页面
		MapNaviReportViewer viewer = (MapNaviReportViewer) joinPoint.getThis();
		// An existing success viewer is kept, so calling this more than once creates no second
		// one.
		if(viewer.mapNaviReportSuccessViewer == null){
			viewer.mapNaviReportSuccessViewer = new MapNaviReportSuccessViewer();
		}
	}
	
	
	public InjectViewListener createInjector(final MapNaviReportViewer viewer) {
		// Both methods only build a ViewFinder over the viewer's current content view and keep no
		// reference to it.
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
