/*
 * Attaches setup to MapPoiSelectedTeamPorViewer from outside that class. After each viewer is
 * constructed, pretreatment fills in any missing zoom, scale and to-location sub-viewers. It then
 * registers two receivers with the shared EventManager: one calls updatePoiInfo for event codes
 * 100040 and 100041, the other calls mapMoveChange for 100022. The mixin makes the viewer an
 * InjectViewListener. One aspect instance is built in the static initializer and handed out by
 * aspectOf.
 */
package com.fenmerex.navi.viewer.other;

import com.fenmerex.navi.msg.MsgID;
import com.fenmerex.navi.viewer.map.MapScaleViewer;
import com.fenmerex.navi.viewer.map.MapToLocationViewer;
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
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class MapPoiSelectedTeamPorViewerAspect {
	/** 框架核心管理类 */
	private static final BasicManager basicManager = BasicManager.getInstance();
	/** 事件管理类，注入用的 */
	private static final EventManager eventManager = EventManager.getInstance();
	 /**
	  * The sole instance, set by the static block. It stays null if construction threw, which
	  * makes aspectOf throw and hasAspect return false.
	  */
	 public static MapPoiSelectedTeamPorViewerAspect ajc$perSingletonInstance = null;
		/**
		 * Keeps whatever construction threw, so aspectOf can report it as the cause.
		 */
		private static Throwable ajc$initFailureCause;
		   static {
		        // Catching Throwable keeps a failed construction from failing class
		        // initialization; the failure shows up later, at aspectOf.
		        try {
		            ajc$postClinit();
		        } catch (Throwable throwable) {
		            ajc$initFailureCause = throwable;
		        }
		    }

		    private static void ajc$postClinit() {
			    ajc$perSingletonInstance = new MapPoiSelectedTeamPorViewerAspect();
		    }
			/**
			 * Throws NoAspectBoundException instead of returning null when no instance exists.
			 */
			public static MapPoiSelectedTeamPorViewerAspect aspectOf() {
		        if (ajc$perSingletonInstance == null) {
		            throw new NoAspectBoundException("com.fenmerex.navi.viewer.other.MapPoiSelectedTeamPorViewerAspect", ajc$initFailureCause);
		        }
		        return ajc$perSingletonInstance;
		    }
			public static boolean hasAspect(){
				return ajc$perSingletonInstance != null;
			}
			/**
			 * Makes every MapPoiSelectedTeamPorViewer implement InjectViewListener by delegating
			 * to the object returned here, built per viewer around jpThis.
			 */
			@DeclareMixin("com.fenmerex.navi.viewer.other.MapPoiSelectedTeamPorViewer")
			 InjectViewListener createInjector(final MapPoiSelectedTeamPorViewer jpThis) {
			return new InjectViewListener(){
				@Override
				public void injectView() {
					 // Both methods build a ViewFinder over the viewer's current content view and
					 // keep no reference to it.
					 new ViewFinder(jpThis.getContentView());
				}

				@Override
				public void injectViewToSubViewer() {
					 new ViewFinder(jpThis.getContentView());
				}
			};
			}
			/** 注册会自动触发的方法。 */
			@After("initialization(com.fenmerex.navi.viewer.other.MapPoiSelectedTeamPorViewer.new(..))")
			public void pretreatment( JoinPoint joinPoint) {
				// Runs once per constructed viewer, after its constructor and field initializers
				// finish. The null checks therefore keep any sub-viewer the viewer already set.
				MapPoiSelectedTeamPorViewer m = (MapPoiSelectedTeamPorViewer)joinPoint.getThis();
				if (m.mapZoomViewer == null) {
					m.mapZoomViewer = new MapZoomViewer();
				}
				if (m.mapScaleViewer == null) {
					m.mapScaleViewer = new MapScaleViewer();
				}
				if (m.mapLocationViewer == null) {
					m.mapLocationViewer = new MapToLocationViewer();
				}
				// The receiver is bound to this viewer instance. Its doInvoke forwards to
				// updatePoiInfo, paired with the Monitor below that lists the codes.
				eventManager.storeMonitorEvent(new ViewerEventReceiver<MapPoiSelectedTeamPorViewer>((MapPoiSelectedTeamPorViewer)joinPoint.getThis()) {
							@Override
							protected void doInvoke(MapPoiSelectedTeamPorViewer target) {
								target.updatePoiInfo();
							}
						}, new Monitor() {

							@Override
							public Class<? extends Annotation> annotationType() {
								return this.getClass();
							}

							@Override
							public PageMonitor[] page() {
								return new PageMonitor[0];
							}

							@Override
							public int receiveFlag() {
								return 0;
							}

							@Override
							public int[] value() {
								// The event codes this receiver is stored under. The page list is
								// empty and the receive flag is 0.
								return new int[] { MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update };
							}
						});
				// A second, separate registration with the same settings except the code list, so
				// the two handlers are tied to different codes.
				eventManager.storeMonitorEvent(new ViewerEventReceiver<MapPoiSelectedTeamPorViewer>((MapPoiSelectedTeamPorViewer)joinPoint.getThis()) {
					@Override
					protected void doInvoke(MapPoiSelectedTeamPorViewer target) {
						target.mapMoveChange();
					}
				}, new Monitor() {
					
					@Override
					public Class<? extends Annotation> annotationType() {
						return this.getClass();
					}
					
					@Override
					public PageMonitor[] page() {
						return new PageMonitor[0];
					}
					
					@Override
					public int receiveFlag() {
						return 0;
					}
					
					@Override
					public int[] value() {
						return new int[] { MsgID.fdnavi_event_map_man_move_change };
					}
				});
			}

	
}
