/*
 * Keeps one shared instance of this aspect, created when the class loads. For a
 * CityRestrictionContentViewer reached through an AspectJ join point, it fills in the zoom and
 * scale sub-viewers if they are unset. aspectOf returns that instance or throws
 * NoAspectBoundException with the cause recorded by the static initializer. createInjector returns
 * an InjectViewListener whose callbacks each build a ViewFinder over the viewer's content view.
 */
package com.fenmerex.navi.viewer.setting;

import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;

import org.aspectj.lang.JoinPoint;

import org.aspectj.lang.NoAspectBoundException;

public class CityRestrictionContentViewerAspect {

	public static CityRestrictionContentViewerAspect ajc$perSingletonInstance = null;
	public static final BasicManager basicManager = BasicManager.getInstance();
	public static final EventManager eventManager = EventManager.getInstance();
	public static Throwable ajc$initFailureCause;

	static {
		try {
			ajc$postClinit();
		} catch (Throwable e) {
			// A failure while creating the instance is kept here instead of breaking class
			// loading, and aspectOf reports it later.
			ajc$initFailureCause = e;
		}
	}

	public static void ajc$postClinit() {
		ajc$perSingletonInstance = new CityRestrictionContentViewerAspect();
	}

	public static CityRestrictionContentViewerAspect aspectOf() {
		CityRestrictionContentViewerAspect aspect = ajc$perSingletonInstance;
		if (aspect == null) {
			throw new NoAspectBoundException("com.fenmerex.navi.viewer.setting.CityRestrictionContentViewerAspect",
					ajc$initFailureCause);
		}
		return aspect;
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	// Creates missing sub-viewers
	public void pretreatment(final JoinPoint joinPoint) {
		// Throws ClassCastException if the join point's executing object is not a
		// CityRestrictionContentViewer; sub-viewers that are already set are left as they are.
		CityRestrictionContentViewer viewer = (CityRestrictionContentViewer) joinPoint.getThis();
		if (viewer.mapZoomViewer == null) {
			viewer.mapZoomViewer = new MapZoomViewer();
		}
		if (viewer.mapScaleViewer == null) {
			viewer.mapScaleViewer = new MapScaleViewer();
		}
	}

	public InjectViewListener createInjector(
			final CityRestrictionContentViewer viewer) {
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
