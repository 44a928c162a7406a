/*
 * AspectJ aspect held as a single instance created when the class loads, acting on
 * TrackDetailsInfoViewer. pretreatment gives the viewer default zoom, scale and locate map
 * sub-viewers wherever those fields are null, and createInjector returns an InjectViewListener
 * whose two injection calls each build a ViewFinder over the viewer's content view.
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

import org.aspectj.lang.annotation.Aspect;

@Aspect
public class TrackDetailsInfoViewerAspect {
	public static TrackDetailsInfoViewerAspect ajc$perSingletonInstance = null;
	private static Throwable ajc$initFailureCause;

	static {
		// If construction throws, the error is kept so aspectOf can pass it as the cause of
		// NoAspectBoundException.
		try {
			ajc$perSingletonInstance = new TrackDetailsInfoViewerAspect();
		} catch (Throwable th) {
			ajc$initFailureCause = th;
		}
	}

	public static TrackDetailsInfoViewerAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new org.aspectj.lang.NoAspectBoundException("com.fenmerex.navi.viewer.schedule.TrackDetailsInfoViewerAspect", ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}


	public static final BasicManager basicManager = BasicManager.getInstance();
	public static final EventManager eventManager = EventManager.getInstance();
	
	// 为轨迹详情页补齐地图子控件
	public void pretreatment(JoinPoint joinPoint) {
		TrackDetailsInfoViewer viewer = (TrackDetailsInfoViewer) joinPoint.getThis();
		
		// Existing sub-viewers are kept and only null fields get new instances, so repeated calls
		// do not replace them.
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
	
	
	/**
	 * jpThis is captured by the returned listener, so each listener stays bound to the viewer it
	 * was made for.
	 */
	public InjectViewListener createInjector(TrackDetailsInfoViewer jpThis) {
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
