/*
 * Adds setup behaviour to RouteMethodProViewer from outside that class. After each
 * RouteMethodProViewer constructor finishes, pretreatment fills every still-null sub-viewer field
 * with a new instance. It then registers five receiver/Monitor pairs with the shared EventManager,
 * each calling one method on that viewer when one of its listed event ids arrives. One aspect
 * instance is built when the class loads and is reached through aspectOf, and createInjector
 * supplies the InjectViewListener that the viewer gains by mixin.
 */
package com.fenmerex.navi.viewer.route;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.viewer.map.MapCompassViewer;
import com.fenmerex.navi.viewer.map.MapExtendToolsViewer;
import com.fenmerex.navi.viewer.map.MapFogDetailViewer;
import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
import com.fenmerex.navi.viewer.map.MapTools2Viewer;
import com.fenmerex.navi.viewer.map.MapTruckLimitDetailViewer;
import com.fenmerex.navi.viewer.map.MapVehicleInfoViewer;
import com.fenmerex.navi.viewer.map.MapZoomViewer;
import com.fenmerex.navi.viewer.other.DetourViewer;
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
public class RouteMethodProViewerAspect {
	private static final BasicManager basicManager = BasicManager.getInstance();
	private static final EventManager eventManager = EventManager.getInstance();
	
	/**
	 * Sole aspect instance, built in the static block. It stays null if construction threw, and
	 * the Throwable is kept in exception for aspectOf to report.
	 */
	public static RouteMethodProViewerAspect ajc$perSingletonInstance;
	private static Throwable exception;
	static {
			try {
				// Catching Throwable keeps a failing constructor from breaking class loading; the
				// failure surfaces later through aspectOf instead.
				ajc$perSingletonInstance = new RouteMethodProViewerAspect();
			} catch (Throwable e) {
				exception = e;
			}
		}
		
	/**
	 * Returns the singleton, or throws NoAspectBoundException with the recorded construction
	 * failure as its cause, so a caller learns why no instance exists.
	 */
	public static RouteMethodProViewerAspect aspectOf() {
		if (null == ajc$perSingletonInstance) {
			throw new NoAspectBoundException(RouteMethodProViewerAspect.class.getName(), exception);
		}
		return ajc$perSingletonInstance;
	}
	
	/**
	 * Lets callers test for the instance without provoking the exception aspectOf throws.
	 */
	public static boolean hasAspect() {
		return null != ajc$perSingletonInstance;
	}
	
	/**
	 * Makes RouteMethodProViewer implement InjectViewListener by delegating to the object built
	 * here for that viewer. Both methods construct a ViewFinder over jpThis.getContentView() and
	 * keep no reference to it, so any effect is the constructor's own. The content view must exist
	 * by the time either method is called.
	 */
	@DeclareMixin("com.fenmerex.navi.viewer.route.RouteMethodProViewer")
	InjectViewListener createInjector(final RouteMethodProViewer jpThis) {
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
	
	/**
	 * Runs after the whole constructor body of every RouteMethodProViewer. A sub-viewer the
	 * constructor or a field initializer already assigned is kept, and only null fields get a
	 * fresh default. Because this runs once per construction, each new viewer registers its own
	 * five receivers.
	 */
	@After(value = "initialization(com.fenmerex.navi.viewer.route.RouteMethodProViewer.new(..))")
	public void pretreatment(final JoinPoint thisJoinPoint) {
		// getThis() is the viewer whose construction just completed; each field is checked
		// separately so that one preset viewer doesn't stop the others being filled.
		if (((RouteMethodProViewer) thisJoinPoint.getThis()).mapZoomViewer == null) {
			((RouteMethodProViewer) thisJoinPoint.getThis()).mapZoomViewer = new MapZoomViewer();
		}
		if (((RouteMethodProViewer) thisJoinPoint.getThis()).mapScaleViewer == null) {
			((RouteMethodProViewer) thisJoinPoint.getThis()).mapScaleViewer = new MapScaleViewer();
		}
		if (((RouteMethodProViewer) thisJoinPoint.getThis()).compassViewer == null) {
			((RouteMethodProViewer) thisJoinPoint.getThis()).compassViewer = new MapCompassViewer();
		}
		if (((RouteMethodProViewer) thisJoinPoint.getThis()).mapVehicleInfoViewer == null) {
			((RouteMethodProViewer) thisJoinPoint.getThis()).mapVehicleInfoViewer = new MapVehicleInfoViewer();
		}
		if (((RouteMethodProViewer) thisJoinPoint.getThis()).mapLocationViewer == null) {
			((RouteMethodProViewer) thisJoinPoint.getThis()).mapLocationViewer = new MapToLocationViewer();
		}
		if (((RouteMethodProViewer) thisJoinPoint.getThis()).mapExtendToolsViewer == null) {
			((RouteMethodProViewer) thisJoinPoint.getThis()).mapExtendToolsViewer = new MapExtendToolsViewer();
		}
		if (((RouteMethodProViewer) thisJoinPoint.getThis()).mapTruckLimitDetailViewer == null) {
			((RouteMethodProViewer) thisJoinPoint.getThis()).mapTruckLimitDetailViewer = new MapTruckLimitDetailViewer();
		}
		if (((RouteMethodProViewer) thisJoinPoint.getThis()).mapToolsViewer == null) {
			((RouteMethodProViewer) thisJoinPoint.getThis()).mapToolsViewer = new MapTools2Viewer();
		}
		if (((RouteMethodProViewer) thisJoinPoint.getThis()).routeTrailDetailViewer == null) {
			((RouteMethodProViewer) thisJoinPoint.getThis()).routeTrailDetailViewer = new RouteTrailDetailViewer();
		}
		if (((RouteMethodProViewer) thisJoinPoint.getThis()).routeStealOilPoiDetailViewer==null) {
			((RouteMethodProViewer) thisJoinPoint.getThis()).routeStealOilPoiDetailViewer= new RouteStealOilPoiDetailViewer();
		}
		if (((RouteMethodProViewer) thisJoinPoint.getThis()).mapFogDetailViewer == null) {
			((RouteMethodProViewer) thisJoinPoint.getThis()).mapFogDetailViewer = new MapFogDetailViewer();
		}
		if (((RouteMethodProViewer) thisJoinPoint.getThis()).detourViewer == null) {
			((RouteMethodProViewer) thisJoinPoint.getThis()).detourViewer = new DetourViewer();
		}
         // Each storeMonitorEvent call pairs a receiver bound to this viewer with a Monitor
         // listing the ids that trigger it. This pair calls event_map_zoom_change for either of
         // two ids.
         eventManager.storeMonitorEvent(new ViewerEventReceiver<RouteMethodProViewer>(((RouteMethodProViewer) thisJoinPoint.getThis())) {
                        @Override
                        protected void doInvoke(RouteMethodProViewer target) {
                        	target.event_map_zoom_change();
                        }
                },
			new Monitor() {
	 
				// These Monitor objects are built by hand rather than read from an annotation.
				// value carries the ids, receiveFlag always returns 0, and page returns an empty
				// PageMonitor array.
				@Override
				public Class<? extends Annotation> annotationType() {
					return this.getClass();
				}
				
				@Override
				public int[] value() {
					return new int[] {
						MsgID.fdnavi_event_map_zoom_change,
					    MsgID.fdnavi_event_map_scale_change,
				    };
				}
		 
				@Override
				public int receiveFlag() {
					return 0;
				}

				@Override
				public PageMonitor[] page() {
					return new PageMonitor[]{};
				} 
		});
         // Calls restrictionDataSuccess on this viewer when its single id arrives.
         eventManager.storeMonitorEvent(new ViewerEventReceiver<RouteMethodProViewer>(((RouteMethodProViewer) thisJoinPoint.getThis())) {
             @Override
             protected void doInvoke(RouteMethodProViewer target) {
            	 target.restrictionDataSuccess();
             }
     },
				new Monitor() {

					@Override
					public Class<? extends Annotation> annotationType() {
						return this.getClass();
					}

					@Override
					public int[] value() {
						return new int[] {
								MsgID.fdnavi_event_restriction_data_success,
						};
					}

					@Override
					public int receiveFlag() {
						return 0;
					}

					@Override
					public PageMonitor[] page() {
						return new PageMonitor[]{};
					}
				});
         // showFogPanel here and hideFogPanel below sit on separate ids, so the id dispatched
         // alone decides which one runs.
         eventManager.storeMonitorEvent(new ViewerEventReceiver<RouteMethodProViewer>(((RouteMethodProViewer) thisJoinPoint.getThis())) {
             @Override
             protected void doInvoke(RouteMethodProViewer target) {
            	 target.showFogPanel();
             }
     },
				new Monitor() {

					@Override
					public Class<? extends Annotation> annotationType() {
						return this.getClass();
					}

					@Override
					public int[] value() {
						return new int[] {
								MsgID.fdnavi_event_map_fog_panel_show,
						};
					}

					@Override
					public int receiveFlag() {
						return 0;
					}

					@Override
					public PageMonitor[] page() {
						return new PageMonitor[]{};
					}
				});
         eventManager.storeMonitorEvent(new ViewerEventReceiver<RouteMethodProViewer>(((RouteMethodProViewer) thisJoinPoint.getThis())) {
             @Override
             protected void doInvoke(RouteMethodProViewer target) {
            	 target.hideFogPanel();
             }
     },
				new Monitor() {

					@Override
					public Class<? extends Annotation> annotationType() {
						return this.getClass();
					}

					@Override
					public int[] value() {
						return new int[] {
								MsgID.fdnavi_event_map_fog_panel_hide,
						};
					}

					@Override
					public int receiveFlag() {
						return 0;
					}

					@Override
					public PageMonitor[] page() {
						return new PageMonitor[]{};
					}
				});		
         // Calls updatePoiInfo for either of two ids, the only pair in this method with more than
         // one id besides the zoom pair.
         eventManager.storeMonitorEvent(new ViewerEventReceiver<RouteMethodProViewer>(((RouteMethodProViewer) thisJoinPoint.getThis())) {
             @Override
             protected void doInvoke(RouteMethodProViewer target) {
            	 target.updatePoiInfo();
             }
     },
				new Monitor() {

					@Override
					public Class<? extends Annotation> annotationType() {
						return this.getClass();
					}

					@Override
					public int[] value() {
						return new int[] {
								MsgID.fdnavi_event_map_annotation_panel_operation,
								MsgID.fdnavi_event_map_annotation_panel_update
						};
					}

					@Override
					public int receiveFlag() {
						return 0;
					}

					@Override
					public PageMonitor[] page() {
						return new PageMonitor[]{};
					}
				});
	}
}
