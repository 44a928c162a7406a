/*
 * Attaches behaviour to SearchPoiDetailForFoodViewer through AspectJ weaving rather than through
 * code in the viewer itself. A mixin makes every such viewer an InjectViewListener whose two
 * callbacks wrap the viewer's content view in a ViewFinder. After each constructor finishes,
 * advice gives each of seven map sub-viewer fields that is still null a fresh instance. It then
 * registers seven receivers with the shared EventManager, each tying one or two numeric event ids
 * to one viewer method. The registrations are made once per constructed viewer, so every new
 * viewer adds its own set.
 */
package com.fenmerex.navi.viewer.search;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.viewer.map.MapFogDetailViewer;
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
public class SearchPoiDetailForFoodViewerAspect {
	public static SearchPoiDetailForFoodViewerAspect ajc$perSingletonInstance = null;
	private static Throwable ajc$initFailureCause;

	static {
		try {
			ajc$perSingletonInstance = new SearchPoiDetailForFoodViewerAspect();
		} catch (Throwable th) {
			ajc$initFailureCause = th;
		}
	}

	public static SearchPoiDetailForFoodViewerAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new org.aspectj.lang.NoAspectBoundException("com.fenmerex.navi.viewer.search.SearchPoiDetailForFoodViewerAspect", ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	private static final BasicManager basicManager = BasicManager.getInstance();
	/**
	 * Shared singleton that receives every registration made in pretreatment, for all viewer
	 * instances alike.
	 */
	private static final EventManager eventManager = EventManager.getInstance();
	
	// Mixes an InjectViewListener implementation into the viewer
	@DeclareMixin("com.fenmerex.navi.viewer.search.SearchPoiDetailForFoodViewer")
	InjectViewListener createInjector(final SearchPoiDetailForFoodViewer viewer) {
		// AspectJ calls this factory with the viewer being woven and forwards the viewer's
		// InjectViewListener calls to the returned object, so each viewer gets its own listener
		// that holds a reference to that viewer.
		return new InjectViewListener() {
			@Override
			public void injectView() {
				// The content view is read when the callback runs, so it is whatever view the
				// viewer holds when injection happens.
				ViewFinder viewFinder = new ViewFinder(viewer.getContentView());
			}


			@Override
			public void injectViewToSubViewer() {
				// Same wrapping as injectView, used for the sub-viewer pass.
				ViewFinder viewFinder = new ViewFinder(viewer.getContentView());

			}
		};
	}

	// Fills missing sub-viewers and registers the viewer's event handlers after construction
	@After("initialization(com.fenmerex.navi.viewer.search.SearchPoiDetailForFoodViewer.new(..))")
	public void pretreatment(final JoinPoint joinPoint) {
		// The advice runs after the constructor body, so a sub-viewer the constructor already
		// assigned is kept and only fields still null get a default; for example, a viewer
		// constructed with mapTmcViewer set keeps it while the other six are created here.
		if (((SearchPoiDetailForFoodViewer)joinPoint.getThis()).mapZoomViewer == null) {
			((SearchPoiDetailForFoodViewer)joinPoint.getThis()).mapZoomViewer = new MapZoomViewer();
		}
		if (((SearchPoiDetailForFoodViewer)joinPoint.getThis()).mapScaleViewer == null) {
			((SearchPoiDetailForFoodViewer)joinPoint.getThis()).mapScaleViewer = new MapScaleViewer();
		}
		if (((SearchPoiDetailForFoodViewer)joinPoint.getThis()).mapLocationViewer == null) {
			((SearchPoiDetailForFoodViewer)joinPoint.getThis()).mapLocationViewer = new MapToLocationViewer();
		}
		if (((SearchPoiDetailForFoodViewer)joinPoint.getThis()).mapTmcViewer == null) {
			((SearchPoiDetailForFoodViewer)joinPoint.getThis()).mapTmcViewer = new MapTmcViewer();
		}
		if (((SearchPoiDetailForFoodViewer)joinPoint.getThis()).mapTruckLimitDetailViewer == null) {
			((SearchPoiDetailForFoodViewer)joinPoint.getThis()).mapTruckLimitDetailViewer = new MapTruckLimitDetailViewer();
		}
		if (((SearchPoiDetailForFoodViewer)joinPoint.getThis()).mapTrafficInfoDetailViewer == null) {
			((SearchPoiDetailForFoodViewer)joinPoint.getThis()).mapTrafficInfoDetailViewer = new MapTrafficInfoDetailViewer();
		}
		if (((SearchPoiDetailForFoodViewer)joinPoint.getThis()).mapFogDetailViewer == null) {
			((SearchPoiDetailForFoodViewer)joinPoint.getThis()).mapFogDetailViewer = new MapFogDetailViewer();
		}
		
		// Pairs a receiver bound to this viewer with a Monitor naming the event ids; doInvoke is
		// handed that same viewer as performer, so the handler acts on the instance just
		// constructed.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiDetailForFoodViewer>((SearchPoiDetailForFoodViewer)joinPoint.getThis()) {
			@Override
			protected void doInvoke(SearchPoiDetailForFoodViewer performer) {
				performer.updatePoi();
			}
		}, new Monitor() {

			@Override
			public int[] value() {
				// Two ids in one array register this single receiver for both, so the same
				// updatePoi handler covers either event.
				return new int[]{MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update};
			}

			@Override
			public PageMonitor[] page() {
				// This registration carries no PageMonitor entries, and the same holds for every
				// Monitor below.
				return new PageMonitor[0];
			}

			@Override
			public Class<? extends Annotation> annotationType() {
				return this.getClass();
			}

			@Override
			public int receiveFlag() {
				// Flag 0 is passed unchanged for all seven registrations.
				return 0;
			}
		});
		
		// Same pattern as above with one id; each block differs only in its id list and the viewer
		// method it calls.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiDetailForFoodViewer>((SearchPoiDetailForFoodViewer)joinPoint.getThis()) {
			@Override
			protected void doInvoke(SearchPoiDetailForFoodViewer performer) {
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

		eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiDetailForFoodViewer>((SearchPoiDetailForFoodViewer)joinPoint.getThis()) {
			@Override
			protected void doInvoke(SearchPoiDetailForFoodViewer performer) {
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
		
		// Showing and hiding the traffic panel are separate registrations with distinct ids, so
		// each can be triggered on its own.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiDetailForFoodViewer>((SearchPoiDetailForFoodViewer)joinPoint.getThis()) {
			@Override
			protected void doInvoke(SearchPoiDetailForFoodViewer performer) {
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
		
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiDetailForFoodViewer>((SearchPoiDetailForFoodViewer)joinPoint.getThis()) {
			@Override
			protected void doInvoke(SearchPoiDetailForFoodViewer performer) {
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
		
		// The fog panel follows the same show/hide split, with its own pair of ids.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiDetailForFoodViewer>((SearchPoiDetailForFoodViewer)joinPoint.getThis()) {
			@Override
			protected void doInvoke(SearchPoiDetailForFoodViewer performer) {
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
		
		// Last registration; adding a handler means repeating this block with a new receiver and
		// Monitor, since no loop or id table drives them.
		eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiDetailForFoodViewer>((SearchPoiDetailForFoodViewer)joinPoint.getThis()) {
			@Override
			protected void doInvoke(SearchPoiDetailForFoodViewer performer) {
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
