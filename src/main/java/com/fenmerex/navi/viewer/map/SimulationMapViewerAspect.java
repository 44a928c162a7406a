/*
 * Runs after every SimulationMapViewer constructor finishes. It fills each child viewer field that
 * is still null with a new instance, then registers three receivers with the shared EventManager,
 * so navigation messages call back into that same viewer. The aspect is a single instance built in
 * the static block; aspectOf hands it out and throws if that construction failed. Each receiver is
 * stored together with an EventAnnotation literal whose value() lists the message IDs it answers.
 */
package com.fenmerex.navi.viewer.map;

import com.fenmerex.navi.msg.MsgID;
import com.limpidj.android.anno.EventAnnotation;
import com.limpidj.android.anno.PageInfo;
import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class SimulationMapViewerAspect {
	/**
	 * The one shared aspect instance. It stays null if the constructor in the static block threw,
	 * and then hasAspect returns false and aspectOf throws.
	 */
	public static SimulationMapViewerAspect ajc$perSingletonInstance = null;
	/**
	 * Kept so the NoAspectBoundException thrown by aspectOf carries the real cause of a failed
	 * construction.
	 */
	private static Throwable ajc$initFailureCause;

	static {
		try {
			ajc$perSingletonInstance = new SimulationMapViewerAspect();
		} catch (Throwable th) {
			ajc$initFailureCause = th;
		}
	}

	public static SimulationMapViewerAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new org.aspectj.lang.NoAspectBoundException("com.fenmerex.navi.viewer.map.SimulationMapViewerAspect", ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}


	public final static BasicManager basicManager = BasicManager.getInstance();
	/**
	 * Every receiver registered in pretreatment goes into this one EventManager.
	 */
	public final static EventManager eventManager = EventManager.getInstance();

	@SuppressWarnings("unused")
	public InjectViewListener createInjector(final SimulationMapViewer viewer) {
		InjectViewListener listener = new InjectViewListener() {

			
			@Override
			public void injectView() {
				@SuppressWarnings("unused")
				ViewFinder viewFinder = new ViewFinder(viewer.getContentView());

			}

			@Override
			public void injectViewToSubViewer() {
				@SuppressWarnings("unused")
				ViewFinder viewFinder = new ViewFinder(viewer.getContentView());

			}
		};
		return listener;
	}

	

	/**
	 * An initialization join point ends after the constructor body and field initializers have
	 * run. So the null checks below see any child viewer the constructor already set, and they
	 * only create the ones still missing.
	 */
	@After("initialization(com.fenmerex.navi.viewer.map.SimulationMapViewer.new(..))")
	public void pretreatment(final JoinPoint joinPoint) {
		// The pointcut matches only SimulationMapViewer constructors, so the target can be cast to
		// that class.
		SimulationMapViewer viewer = (SimulationMapViewer)joinPoint.getTarget();
		if (viewer.mapStatusBarViewer == null) {
			viewer.mapStatusBarViewer = new MapStatusBarViewer();
		}
		if (viewer.mapGuideInfoViewer == null) {
			viewer.mapGuideInfoViewer = new MapGuideInfoViewer();
		}
		if (viewer.mapGuideBottomBarViewer == null) {
			viewer.mapGuideBottomBarViewer = new MapGuideBottomBarViewer();
		}
		if (viewer.smallMapViewer == null) {
			viewer.smallMapViewer = new SmallMapViewer();
		}
		
		//高速路信息条
		if (viewer.mapHighWayViewer == null) {
			viewer.mapHighWayViewer = new MapHighWayViewer();
		}
		
		if(viewer.mapZoomViewer == null){
			viewer.mapZoomViewer = new MapZoomViewer();
		}
		
		if(viewer.mapScaleViewer == null){
			viewer.mapScaleViewer = new MapScaleViewer();
		}
		// The tools slot is filled with a MapTools2Viewer, so the declared type of mapToolsViewer
		// must accept that class.
		if(viewer.mapToolsViewer == null){
			viewer.mapToolsViewer = new MapTools2Viewer();
		}
		// This receiver keeps the viewer it was built for. When a track-change message comes in,
		// it calls naviTruckChange on that viewer.
		ViewerEventReceiver<SimulationMapViewer> receiver = new ViewerEventReceiver<SimulationMapViewer>((SimulationMapViewer)joinPoint.getTarget()) {
			@Override
			public void doInvoke(SimulationMapViewer simulationMapViewer) {
				simulationMapViewer.naviTruckChange();
			}
		};
		// The annotation is built in code instead of being read from a method. value() gives the
		// IDs, and receiveFlag is 0 here, while the small map receivers use -1.
		EventAnnotation anno = new EventAnnotation() {
			@Override
			public Class<? extends Annotation> annotationType() {
				return getClass();
			}

			@Override
			public int[] value() {
				return new int[] { MsgID.fdnavi_event_navi_track_change };
			}

			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public PageInfo[] page() {
				return new PageInfo[] {};
			}
		};
		eventManager.storeMonitorEvent(receiver, anno);

		// Data-change messages refresh this viewer through updateNaviInfo.
		ViewerEventReceiver<SimulationMapViewer> receiver2 = new ViewerEventReceiver<SimulationMapViewer>((SimulationMapViewer) joinPoint.getTarget()) {
			@Override
			public void doInvoke(final SimulationMapViewer target) {
				target.updateNaviInfo();
			}
		};
		EventAnnotation anno2 = new EventAnnotation() {
			@Override
			public Class<? extends Annotation> annotationType() {
				return getClass();
			}

			@Override
			public int[] value() {
				return new int[] { MsgID.fdnavi_event_navi_data_change };
			}

			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public PageInfo[] page() {
				return new PageInfo[] {};
			}
		};
		eventManager.storeMonitorEvent(receiver2, anno2);
		// This receiver listens on the same track-change ID as the first one. One such message is
		// therefore registered to reach both naviTruckChange and updateJunction.
		ViewerEventReceiver<SimulationMapViewer> receiver3 = new ViewerEventReceiver<SimulationMapViewer>((SimulationMapViewer)joinPoint.getTarget()) {
			@Override
			public void doInvoke(final SimulationMapViewer simulationMapViewer) {
				simulationMapViewer.updateJunction();
			}
		};
		EventAnnotation anno3 = new EventAnnotation() {
			@Override
			public Class<? extends Annotation> annotationType() {
				return getClass();
			}

			@Override
			public int[] value() {
				return new int[] { MsgID.fdnavi_event_navi_track_change };
			}

			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public PageInfo[] page() {
				return new PageInfo[] {};
			}
		};
		eventManager.storeMonitorEvent(receiver3, anno3);
	}

}
