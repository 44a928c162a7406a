/*
 * Holds one shared aspect instance that gives FootPrintInfoViewer its sub-viewers and its view
 * injector. After a FootPrintInfoViewer constructor runs, pretreatment fills the zoom, scale and
 * location viewer fields. createInjector is called lazily from the viewer's inject methods.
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

@Aspect
public class FootPrintInfoViewerAspect {
	public static FootPrintInfoViewerAspect ajc$perSingletonInstance = null;
	private static Throwable ajc$initFailureCause;

	static {
		try {
			// The single instance is created when the class loads. If that throws, the cause is
			// kept, and aspectOf rethrows it wrapped in NoAspectBoundException on every call.
			ajc$perSingletonInstance = new FootPrintInfoViewerAspect();
		} catch (Throwable th) {
			ajc$initFailureCause = th;
		}
	}

	public static FootPrintInfoViewerAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new org.aspectj.lang.NoAspectBoundException("com.fenmerex.navi.viewer.schedule.FootPrintInfoViewerAspect", ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		// Lets callers check that setup succeeded without triggering that exception.
		return ajc$perSingletonInstance != null;
	}


	public static final BasicManager basicManager = BasicManager.getInstance();
	public static final EventManager eventManager = EventManager.getInstance();
    
    public InjectViewListener createInjector(final FootPrintInfoViewer jpThis){
    	return new InjectViewListener() {			
			@Override
			public void injectView() {
				// Both methods build a ViewFinder over the viewer's content view as it is at call
				// time, not when the injector was made.
				new ViewFinder(jpThis.getContentView());
			}
			@Override
			public void injectViewToSubViewer() {
				new ViewFinder(jpThis.getContentView());
			}
		};
    }

	@After("" + "initialization(com.fenmerex.navi.viewer.schedule.FootPrintInfoViewer.new(..))")
	public void pretreatment(final JoinPoint joinPoint){
		final FootPrintInfoViewer cls = (FootPrintInfoViewer) joinPoint.getThis();
		
		// Each field is filled only when it is null. If pretreatment runs more than once for one
		// viewer, later runs keep the viewers made first.
		if(cls.mapZoomViewer==null){
			cls.mapZoomViewer=new MapZoomViewer();
		}
		
		if(cls.mapScaleViewer==null){
			cls.mapScaleViewer=new MapScaleViewer();
		}
		
		if(cls.mapLocationViewer==null){
			cls.mapLocationViewer=new MapToLocationViewer();
		}
	}

}
