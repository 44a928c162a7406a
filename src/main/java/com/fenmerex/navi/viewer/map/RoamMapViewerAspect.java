/*
 * Adds construction-time wiring to RoamMapViewer: after any of its constructors finishes, missing
 * child viewers get default instances and three event receivers are stored with EventManager. Each
 * receiver calls one RoamMapViewer method when its event id fires. A mixin gives RoamMapViewer an
 * InjectViewListener whose methods build a ViewFinder over the viewer's content view. One aspect
 * instance is created in the static initializer, and aspectOf hands it out.
 */
package com.fenmerex.navi.viewer.map;

import com.fenmerex.navi.msg.MsgID;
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

@Aspect
public class RoamMapViewerAspect {
	private static final BasicManager basicManager = BasicManager.getInstance();
	private static final EventManager eventManager = EventManager.getInstance();

	@DeclareMixin("com.fenmerex.navi.viewer.map.RoamMapViewer")
	InjectViewListener createInjector(final RoamMapViewer jpThis) {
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

	@After("initialization(com.fenmerex.navi.viewer.map.RoamMapViewer.new(..))")
	public void pretreatment(JoinPoint joinPoint) {
		// Runs after construction, so fields already set by the constructor keep their value, and
		// only null ones get defaults. Note that myAverageSpeedViewer gets the roaming variant.
		RoamMapViewer jpThis = (RoamMapViewer) joinPoint.getThis();
		if (jpThis.myAverageSpeedViewer == null) {
			jpThis.myAverageSpeedViewer = new RoamMapAverageSpeedViewer();
		}

		if (jpThis.mapZoomViewer == null) {
			jpThis.mapZoomViewer = new MapZoomViewer();
		}

		if (jpThis.mapScaleViewer == null) {
			jpThis.mapScaleViewer = new MapScaleViewer();
		}

		if (jpThis.mapToolsViewer == null) {
			jpThis.mapToolsViewer = new MapTools2Viewer();
		}
		if (jpThis.mapTipViewer == null) {
			jpThis.mapTipViewer = new MapTipViewer();
		}

		// Event id 100090 triggers updateNaviInfo on the viewer. The monitor declares no pages and
		// a receive flag of 0.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<RoamMapViewer>(
				(RoamMapViewer) joinPoint.getThis()) {
			@Override
			protected void doInvoke(RoamMapViewer target) {
				target.updateNaviInfo();
			}

		}, new Monitor() {

			@Override
			public PageMonitor[] page() {
				return new PageMonitor[] {};
			}

			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public int[] value() {
				return new int[] { MsgID.fdnavi_event_navi_data_change };
			}

			@Override
			public Class<? extends Annotation> annotationType() {
				return getClass();
			}

		});

		// Event id 100091 triggers updateGPSMode. The rest of the monitor matches the first
		// registration.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<RoamMapViewer>(
				(RoamMapViewer) joinPoint.getThis()) {
			@Override
			protected void doInvoke(RoamMapViewer target) {
				target.updateGPSMode();
			}
		}, new Monitor() {

			@Override
			public PageMonitor[] page() {
				return new PageMonitor[] {};
			}

			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public int[] value() {
				return new int[] { MsgID.fdnavi_event_navi_gps_status_change };
			}

			@Override
			public Class<? extends Annotation> annotationType() {
				return getClass();
			}

		});

		// Event id 100022 triggers mapMoveChange.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<RoamMapViewer>(
				(RoamMapViewer) joinPoint.getThis()) {
			@Override
			protected void doInvoke(RoamMapViewer target) {
				target.mapMoveChange();
			}

		}, new Monitor() {

			@Override
			public PageMonitor[] page() {
				return new PageMonitor[] {};
			}

			@Override
			public int receiveFlag() {
				return 0;
			}

			@Override
			public int[] value() {
				return new int[] { MsgID.fdnavi_event_map_man_move_change };
			}

			@Override
			public Class<? extends Annotation> annotationType() {
				return getClass();
			}

		});
	}

	public static RoamMapViewerAspect ajc$perSingletonInstance = null;

	/**
	 * Throws NoAspectBoundException, carrying any exception caught during static setup, when the
	 * singleton was never created.
	 */
	public static RoamMapViewerAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException(
					"com.fenmerex.navi.viewer.map.RoamMapViewerAspect",
					ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	private static Throwable ajc$initFailureCause;
	static {
		try {
			ajc$postClinit();
		} catch (Throwable cause) {
			ajc$initFailureCause = cause;
		}
	}

	private static void ajc$postClinit() {
		ajc$perSingletonInstance = new RoamMapViewerAspect();
	}
}
