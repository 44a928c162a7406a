/*
 * An AspectJ singleton aspect that gives MapNaviReportSuccessViewer an InjectViewListener through
 * a mixin. After the viewer is constructed, it creates each report sub-viewer the viewer still
 * lacks. The viewer's constructor calls pretreatment directly through aspectOf(), passing a join
 * point that carries the viewer as its this. The static block creates the single instance and, if
 * that throws, stores the cause for aspectOf to report.
 */
package com.fenmerex.navi.viewer.map;

import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class MapNaviReportSuccessViewerAspect {
	public static MapNaviReportSuccessViewerAspect ajc$perSingletonInstance = null;
	private static Throwable ajc$initFailureCause;

	static {
		try {
			ajc$perSingletonInstance = new MapNaviReportSuccessViewerAspect();
		} catch (Throwable th) {
			ajc$initFailureCause = th;
		}
	}

	/**
	 * Throws NoAspectBoundException carrying the stored failure cause when the static block could
	 * not create the instance. Otherwise it always returns that same instance.
	 */
	public static MapNaviReportSuccessViewerAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new org.aspectj.lang.NoAspectBoundException("com.fenmerex.navi.viewer.map.MapNaviReportSuccessViewerAspect", ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	/**
	 * Lets callers check whether the instance exists without risking the exception that aspectOf
	 * throws.
	 */
	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}


	// Supplies the InjectViewListener implementation mixed into the viewer.
	@DeclareMixin("com.fenmerex.navi.viewer.map.MapNaviReportSuccessViewer")
	public InjectViewListener createInjector(final MapNaviReportSuccessViewer jpthis) {
		// Both methods build a ViewFinder over the viewer's current content view and keep no
		// reference to it, so their effect is whatever the ViewFinder constructor does. Calling
		// them before the viewer has a content view hands null to ViewFinder.
		return new InjectViewListener() {

			@Override
			public void injectViewToSubViewer() {
				new ViewFinder(jpthis.getContentView());
			}

			@Override
			public void injectView() {
				new ViewFinder(jpthis.getContentView());
			}
		};
	}
	
	
	/**
	 * Both manager singletons are fetched once, when this class is initialized.
	 */
	public static final BasicManager basicManager = BasicManager.getInstance();
	public static final EventManager eventManager = EventManager.getInstance();
	
	
	/**
	 * Matches the initialization of the viewer's no-argument constructor, which pretreatment runs
	 * after.
	 */
	@Pointcut("initialization (com.fenmerex.navi.viewer.map.MapNaviReportSuccessViewer.new())")
	public void initialization() {
	}

	// Creates the missing sub viewers once the viewer has been constructed.
	@After("initialization()")
	public void pretreatment(JoinPoint joinPoint) {
		// The join point's this must be a MapNaviReportSuccessViewer or the cast throws. Each null
		// check keeps any sub-viewer already assigned, so running this twice creates nothing new.
		MapNaviReportSuccessViewer jpthis = (MapNaviReportSuccessViewer) joinPoint.getThis();
		if (jpthis.mapNaviReportLimitInfoViewer == null) {
			jpthis.mapNaviReportLimitInfoViewer = new MapNaviReportLimitInfoViewer();
		}
		if (jpthis.mapNaviReportLimitAreaViewer == null) {
			jpthis.mapNaviReportLimitAreaViewer = new MapNaviReportLimitAreaViewer();
		}
		if (jpthis.mapNaviReportCheckPointViewer == null) {
			jpthis.mapNaviReportCheckPointViewer = new MapNaviReportCheckPointViewer();
		}
		if (jpthis.mapNaviReportMaintainPointViewer == null) {
			jpthis.mapNaviReportMaintainPointViewer = new MapNaviReportMaintainPointViewer();
		}
		if (jpthis.mapNaviReportTollStationViewer == null) {
			jpthis.mapNaviReportTollStationViewer = new MapNaviReportTollStationViewer();
		}
		if (jpthis.mapNaviReportViolationPointViewer == null) {
			jpthis.mapNaviReportViolationPointViewer = new MapNaviReportViolationPointViewer();
		}
		if (jpthis.mapNaviReportConstructionViewer == null) {
			jpthis.mapNaviReportConstructionViewer = new MapNaviReportConstructionViewer();
		}
		if (jpthis.mapNaviReportJamViewer == null) {
			jpthis.mapNaviReportJamViewer = new MapNaviReportJamViewer();
		}
		if (jpthis.mapNaviReportDangerViewer == null) {
			jpthis.mapNaviReportDangerViewer = new MapNaviReportDangerViewer();
		}
		if (jpthis.mapNaviReportRoadClosureViewer == null) {
			jpthis.mapNaviReportRoadClosureViewer = new MapNaviReportRoadClosureViewer();
		}
		if (jpthis.mapNaviReportAccidentViewer == null) {
			jpthis.mapNaviReportAccidentViewer = new MapNaviReportAccidentViewer();
		}
		if (jpthis.mapNaviReportOilStolingViewer == null) {
			jpthis.mapNaviReportOilStolingViewer = new MapNaviReportOilStolingViewer();
		}
		if (jpthis.mapNaviReportParkingViewer == null) {
			jpthis.mapNaviReportParkingViewer = new MapNaviReportParkingViewer();
		}
		if (jpthis.mapNaviReportGasStationViewer == null) {
			jpthis.mapNaviReportGasStationViewer = new MapNaviReportGasStationViewer();
		}
	}

}
