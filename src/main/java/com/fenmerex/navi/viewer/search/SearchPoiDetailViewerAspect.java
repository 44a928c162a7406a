/*
 * Weaves behaviour into SearchPoiDetailViewer with AspectJ, mirroring the food-detail aspect but
 * with one extra sub-viewer. The mixin turns each viewer into an InjectViewListener whose
 * callbacks build a ViewFinder over the viewer's content view. Once a constructor completes, the
 * advice gives each of eight map sub-viewer fields, mapPoiJudgeViewer among them, a new instance
 * if it is still null. It then stores seven event registrations in the shared EventManager that
 * route numeric ids to viewer methods. Each constructed viewer repeats these registrations for
 * itself.
 */
package com.fenmerex.navi.viewer.search;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.viewer.map.MapFogDetailViewer;
import com.fenmerex.navi.viewer.map.MapPoiJudgeViewer;
import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapTmcViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapTrafficInfoDetailViewer;
import com.fenmerex.navi.viewer.map.MapTruckLimitDetailViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.PageMonitor;
import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SearchPoiDetailViewerAspect {
	public static SearchPoiDetailViewerAspect ajc$perSingletonInstance = null;
	private static Throwable ajc$initFailureCause;

	static {
		try {
			ajc$perSingletonInstance = new SearchPoiDetailViewerAspect();
		} catch (Throwable th) {
			ajc$initFailureCause = th;
		}
	}

	public static SearchPoiDetailViewerAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new org.aspectj.lang.NoAspectBoundException("com.fenmerex.navi.viewer.search.SearchPoiDetailViewerAspect", ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	/**
	 * Fetched once when the aspect class loads and shared by all advised viewers.
	 */
	private static final BasicManager basicManager = BasicManager.getInstance();
	/**
	 * Single EventManager instance used for the registrations of every viewer this aspect advises.
	 */
	private static final EventManager eventManager = EventManager.getInstance();
	
	// Mixes an InjectViewListener implementation into the viewer
	@DeclareMixin("com.fenmerex.navi.viewer.search.SearchPoiDetailViewer")
	InjectViewListener createInjector(final SearchPoiDetailViewer viewer) {
		// Created per viewer by AspectJ, which forwards the viewer's InjectViewListener calls
		// here; the anonymous class holds the viewer reference.
		return new InjectViewListener() {
			@Override
			public void injectView() {
				// getContentView is read when the callback runs, not when the mixin object is
				// made.
				ViewFinder viewFinder = new ViewFinder(viewer.getContentView());
			}


			@Override
			public void injectViewToSubViewer() {
				// The sub-viewer pass uses the same content view as injectView.
				ViewFinder viewFinder = new ViewFinder(viewer.getContentView());

			}
		};
	}

	// Fills missing sub-viewers and registers the viewer's event handlers after construction
	@After("initialization(com.fenmerex.navi.viewer.search.SearchPoiDetailViewer.new(..))")
	public void pretreatment(final JoinPoint joinPoint) {
		// getThis() is the fully constructed viewer because this is @After initialization advice;
		// fields the constructor filled stay untouched and null ones receive defaults.
		if (((SearchPoiDetailViewer)joinPoint.getThis()).mapZoomViewer == null) {
			((SearchPoiDetailViewer)joinPoint.getThis()).mapZoomViewer = new MapZoomViewer();
		}
		if (((SearchPoiDetailViewer)joinPoint.getThis()).mapScaleViewer == null) {
			((SearchPoiDetailViewer)joinPoint.getThis()).mapScaleViewer = new MapScaleViewer();
		}
		if (((SearchPoiDetailViewer)joinPoint.getThis()).mapLocationViewer == null) {
			((SearchPoiDetailViewer)joinPoint.getThis()).mapLocationViewer = new MapToLocationViewer();
		}
		if (((SearchPoiDetailViewer)joinPoint.getThis()).mapTmcViewer == null) {
			((SearchPoiDetailViewer)joinPoint.getThis()).mapTmcViewer = new MapTmcViewer();
		}
		if (((SearchPoiDetailViewer)joinPoint.getThis()).mapTruckLimitDetailViewer == null) {
			((SearchPoiDetailViewer)joinPoint.getThis()).mapTruckLimitDetailViewer = new MapTruckLimitDetailViewer();
		}
		if (((SearchPoiDetailViewer)joinPoint.getThis()).mapTrafficInfoDetailViewer == null) {
			((SearchPoiDetailViewer)joinPoint.getThis()).mapTrafficInfoDetailViewer = new MapTrafficInfoDetailViewer();
		}
		if (((SearchPoiDetailViewer)joinPoint.getThis()).mapFogDetailViewer == null) {
			((SearchPoiDetailViewer)joinPoint.getThis()).mapFogDetailViewer = new MapFogDetailViewer();
		}
		// Only this aspect fills mapPoiJudgeViewer, making it the eighth default; for example, a
		// viewer whose constructor set none of the eight ends up with eight new sub-viewers.
		if (((SearchPoiDetailViewer)joinPoint.getThis()).mapPoiJudgeViewer == null) {
			((SearchPoiDetailViewer)joinPoint.getThis()).mapPoiJudgeViewer = new MapPoiJudgeViewer();
		}
		
		
		// Registers a receiver tied to this viewer with a Monitor whose value() lists the
		// triggering ids; doInvoke receives that viewer as performer.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiDetailViewer>((SearchPoiDetailViewer)joinPoint.getThis()) {
			@Override
			protected void doInvoke(SearchPoiDetailViewer performer) {
				performer.updatePoi();
			}
		}, new Monitor() {

			@Override
			public int[] value() {
				// Both ids map to the same updatePoi call through one registration.
				return new int[]{MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update};
			}

			@Override
			public PageMonitor[] page() {
				// No PageMonitor entries; every Monitor in this method returns the same empty
				// array and flag 0.
				return new PageMonitor[0];
			}

			@Override
			public Class<? extends Annotation> annotationType() {
				return this.getClass();
			}

			@Override
			public int receiveFlag() {
				return 0;
			}
		});
		
		// Each following block keeps this shape and changes only the id list and the method
		// invoked.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiDetailViewer>((SearchPoiDetailViewer)joinPoint.getThis()) {
			@Override
			protected void doInvoke(SearchPoiDetailViewer performer) {
				performer.updatePoiLimitInfoClose();
			}
		}, new Monitor() {

			@Override
			public int[] value() {
				return new int[]{MsgID.fdnavi_event_navi_poi_restriction_close};
			}

			@Override
			public PageMonitor[] page() {
				return new PageMonitor[0];
			}

			@Override
			public Class<? extends Annotation> annotationType() {
				return this.getClass();
			}

			@Override
			public int receiveFlag() {
				return 0;
			}
		});

		// updateUI has its own registration with a single id, separate from the updatePoi pair.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiDetailViewer>((SearchPoiDetailViewer)joinPoint.getThis()) {
			@Override
			protected void doInvoke(SearchPoiDetailViewer performer) {
				performer.updateUI();
			}
		}, new Monitor() {
			@Override
			public int[] value() {
				return new int[]{MsgID.fdnavi_event_navi_tap_restriction};
			}

			@Override
			public PageMonitor[] page() {
				return new PageMonitor[0];
			}

			@Override
			public Class<? extends Annotation> annotationType() {
				return this.getClass();
			}

			@Override
			public int receiveFlag() {
				return 0;
			}
		});
		
		// Traffic panel show and hide use separate ids and separate registrations.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiDetailViewer>((SearchPoiDetailViewer)joinPoint.getThis()) {
			@Override
			protected void doInvoke(SearchPoiDetailViewer performer) {
				performer.showTrafficPanel();
			}
		}, new Monitor() {
			@Override
			public int[] value() {
				return new int[]{MsgID.fdnavi_event_map_traffic_panel_show};
			}
			
			@Override
			public PageMonitor[] page() {
				return new PageMonitor[0];
			}
			
			@Override
			public Class<? extends Annotation> annotationType() {
				return this.getClass();
			}
			
			@Override
			public int receiveFlag() {
				return 0;
			}
		});
		
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiDetailViewer>((SearchPoiDetailViewer)joinPoint.getThis()) {
			@Override
			protected void doInvoke(SearchPoiDetailViewer performer) {
				performer.hideTrafficPanel();
			}
		}, new Monitor() {
			@Override
			public int[] value() {
				return new int[]{MsgID.fdnavi_event_map_traffic_panel_hide};
			}
			
			@Override
			public PageMonitor[] page() {
				return new PageMonitor[0];
			}
			
			@Override
			public Class<? extends Annotation> annotationType() {
				return this.getClass();
			}
			
			@Override
			public int receiveFlag() {
				return 0;
			}
		});
		
		// Fog panel show and hide are split the same way.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiDetailViewer>((SearchPoiDetailViewer)joinPoint.getThis()) {
			@Override
			protected void doInvoke(SearchPoiDetailViewer performer) {
				performer.showFogPanel();
			}
		}, new Monitor() {
			@Override
			public int[] value() {
				return new int[]{MsgID.fdnavi_event_map_fog_panel_show};
			}
			
			@Override
			public PageMonitor[] page() {
				return new PageMonitor[0];
			}
			
			@Override
			public Class<? extends Annotation> annotationType() {
				return this.getClass();
			}
			
			@Override
			public int receiveFlag() {
				return 0;
			}
		});
		
		// Final registration; the handlers are fixed at seven per viewer, with no loop or table
		// driving them.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiDetailViewer>((SearchPoiDetailViewer)joinPoint.getThis()) {
			@Override
			protected void doInvoke(SearchPoiDetailViewer performer) {
				performer.hideFogPanel();
			}
		}, new Monitor() {
			@Override
			public int[] value() {
				return new int[]{MsgID.fdnavi_event_map_fog_panel_hide};
			}
			
			@Override
			public PageMonitor[] page() {
				return new PageMonitor[0];
			}
			
			@Override
			public Class<? extends Annotation> annotationType() {
				return this.getClass();
			}
			
			@Override
			public int receiveFlag() {
				return 0;
			}
		});
	}
}
