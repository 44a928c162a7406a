/*
 * Keeps one shared instance that prepares a SearchPoiResultListViewer and wires it to map events.
 * pretreatment creates any sub-viewers that are still null on the join point's target. It then
 * stores seven receiver/Monitor pairs with the shared EventManager, and each pair maps one or two
 * message IDs to one viewer method. createInjector returns a listener that builds a ViewFinder
 * over the viewer's content view. The instance is created by the static initializer; if that
 * throws, the cause is kept and aspectOf reports it.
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
import com.ellaza.android.mapbarmap.core.BasicManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.ViewFinder;
import com.ellaza.android.mapbarmap.core.listener.InjectViewListener;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;

import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.PageMonitor;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;

import org.aspectj.lang.NoAspectBoundException;

public class SearchPoiResultListViewerAspect {
   /**
    * Stays null until ajc$postClinit succeeds, and both aspectOf and hasAspect decide on this
    * field alone.
    */
   public static SearchPoiResultListViewerAspect ajc$perSingletonInstance = null;
   /**
    * Static fields initialise in textual order, so both managers are already set before the static
    * block below creates the instance.
    */
   public static final BasicManager basicManager = BasicManager.getInstance();
   /**
    * Every monitor event registered by pretreatment goes to this single shared EventManager.
    */
   public static final EventManager eventManager = EventManager.getInstance();
   /**
    * Set only when the static initializer catches a failure, and otherwise null; it is passed as
    * the cause in NoAspectBoundException.
    */
   public static Throwable ajc$initFailureCause;

   static {
      // Any Throwable is caught here, so loading the class never fails; the error shows up later
      // as NoAspectBoundException from aspectOf.
      try {
         ajc$postClinit();
      } catch (Throwable cause) {
         ajc$initFailureCause = cause;
      }
   }

   public static void ajc$postClinit() {
      ajc$perSingletonInstance = new SearchPoiResultListViewerAspect();
   }

   /**
    * Returns the singleton; when the instance was never created it throws, with the recorded init
    * failure as the cause.
    */
   public static SearchPoiResultListViewerAspect aspectOf() {
      SearchPoiResultListViewerAspect aspect = ajc$perSingletonInstance;
      if (aspect == null) {
         throw new NoAspectBoundException("com.fenmerex.navi.viewer.search.SearchPoiResultListViewerAspect",
                 ajc$initFailureCause);
      }
      return aspect;
   }

   /**
    * Lets callers test for the instance without the exception that aspectOf would throw.
    */
   public static boolean hasAspect() {
      return ajc$perSingletonInstance != null;
   }

   /**
    * Prepares the viewer returned by joinpoint.getThis(): it fills in missing sub-viewers, then stores
    * seven monitor events for that viewer. Sub-viewers are created only when the field is null, so
    * a repeated call keeps the existing instances.
    */
   public void pretreatment(final JoinPoint joinpoint) {

	  // getThis() is cast on every use, so the join point's target must be a
	  // SearchPoiResultListViewer; a null target or any other type fails at the first cast, before
	  // any field is set.
	  if(((SearchPoiResultListViewer)joinpoint.getThis()).mapZoomViewer == null)
	  ((SearchPoiResultListViewer)joinpoint.getThis()).mapZoomViewer = new MapZoomViewer();
      if(((SearchPoiResultListViewer)joinpoint.getThis()).mapScaleViewer == null)
      ((SearchPoiResultListViewer)joinpoint.getThis()).mapScaleViewer = new MapScaleViewer();
  	  if(((SearchPoiResultListViewer)joinpoint.getThis()).mapLocationViewer == null)
      ((SearchPoiResultListViewer)joinpoint.getThis()).mapLocationViewer = new MapToLocationViewer();
  	  if(((SearchPoiResultListViewer)joinpoint.getThis()).mapTmcViewer == null)
      ((SearchPoiResultListViewer)joinpoint.getThis()).mapTmcViewer = new MapTmcViewer();
      if(((SearchPoiResultListViewer)joinpoint.getThis()).searchFilterViewer == null)
      ((SearchPoiResultListViewer)joinpoint.getThis()).searchFilterViewer = new SearchFilterViewer();
       if(((SearchPoiResultListViewer)joinpoint.getThis()).mapTrafficInfoDetailViewer == null)
       ((SearchPoiResultListViewer)joinpoint.getThis()).mapTrafficInfoDetailViewer = new MapTrafficInfoDetailViewer();
        if(((SearchPoiResultListViewer)joinpoint.getThis()).mapTruckLimitDetailViewer == null)
        ((SearchPoiResultListViewer)joinpoint.getThis()).mapTruckLimitDetailViewer = new MapTruckLimitDetailViewer();
    if(((SearchPoiResultListViewer)joinpoint.getThis()).mapFogDetailViewer == null)
        ((SearchPoiResultListViewer)joinpoint.getThis()).mapFogDetailViewer = new MapFogDetailViewer();
	  // The Monitor is built in code rather than read from an annotation; value() lists the
	  // message IDs that trigger doInvoke, page() is empty and receiveFlag() is 0 for all seven
	  // registrations.
	  eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiResultListViewer>((SearchPoiResultListViewer) joinpoint.getThis()) {
		   public void doInvoke(SearchPoiResultListViewer viewer) {
			   viewer.hideResultList();
		   }
	   }, new Monitor() {
		   public Class<? extends Annotation> annotationType() {
		    return this.getClass();
		   }

		   public PageMonitor[] page() {
		    return new PageMonitor[] {};
		   }

		   public int receiveFlag() {
		    return 0;
		   }

		   public int[] value() {
		    // Only the manual map-move-change message triggers this receiver, and it hides the
		    // result list.
		    return new int[] { MsgID.fdnavi_event_map_man_move_change };
		   }
	   });
	  
	  // This receiver refreshes the POI info and responds to two messages, the annotation panel
	  // operation and the annotation panel update.
	  eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiResultListViewer>((SearchPoiResultListViewer) joinpoint.getThis()) {
	     /**
		* 弹窗更新
		*/
		   public void doInvoke(SearchPoiResultListViewer viewer) {
			   viewer.updatePoiInfo();
		   }
	   }, new Monitor() {
	   
	     /**
		* 弹窗更新
		*/
		   public Class<? extends Annotation> annotationType() {
	    	  return this.getClass();
	       }
	
           public PageMonitor[] page() {
		    return new PageMonitor[] {};
           }
	
           public int receiveFlag() {
		    return 0;
           }
           public int[] value() {
              // Either ID triggers the same updatePoiInfo call, because one receiver can watch
              // several messages.
              return new int[] { MsgID.fdnavi_event_map_annotation_panel_operation, MsgID.fdnavi_event_map_annotation_panel_update };
           }
       });
	  
	  // The show half of a pair: the receiver registered next hides the same traffic panel on a
	  // separate message ID.
	  eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiResultListViewer>((SearchPoiResultListViewer) joinpoint.getThis()) {
		     /*
			* 展示交通流
			*/
		   public void doInvoke(SearchPoiResultListViewer viewer) {
			   viewer.showTrafficPanel();
		   }
	   }, new Monitor() {
		     /*
			* 展示交通流
			*/
		   public Class<? extends Annotation> annotationType() {
		    return this.getClass();
		   }

		   public PageMonitor[] page() {
		    return new PageMonitor[] {};
		   }

		   public int receiveFlag() {
		    return 0;
		   }

		   public int[] value() {
		    return new int[] { MsgID.fdnavi_event_map_traffic_panel_show };
		   }
	   });
	  
	  // Pairs with the registration above, and calls hideTrafficPanel on the traffic-panel-hide
	  // message.
	  eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiResultListViewer>((SearchPoiResultListViewer) joinpoint.getThis()) {
                  /*
                 * 关闭交通流
                 */
           @Override
           public void doInvoke(SearchPoiResultListViewer soulOwner) {
               soulOwner.hideTrafficPanel();
           }
       }, new Monitor() {
                   /*
                 * 关闭交通流
                 */
		   public Class<? extends Annotation> annotationType() {
		    return this.getClass();
		   }

		   public PageMonitor[] page() {
		    return new PageMonitor[] {};
		   }

		   public int receiveFlag() {
              return 0;
		   }

		   public int[] value() {
              return new int[] { MsgID.fdnavi_event_map_traffic_panel_hide };
		   }
	   });
	  
	  
	  // Hands the navi restriction-tap message to the viewer's onTapRestriction.
	  eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiResultListViewer>((SearchPoiResultListViewer) joinpoint.getThis()) {
                  /*
                 * 限行区域
                 */

           @Override
           public void doInvoke(SearchPoiResultListViewer soulOwner) {
               soulOwner.onTapRestriction();
           }
		   
       }, new Monitor() {
                   /*
                 * 限行区域
                 */
        public Class<? extends Annotation> annotationType() {
         return this.getClass();
        }
        public PageMonitor[] page() {
         return new PageMonitor[] {};
        }
        public int receiveFlag() {
           return 0;
        }
        public int[] value() {
           return new int[] { MsgID.fdnavi_event_navi_tap_restriction };
        }
	   });
	  
	  // The show half of the fog pair; the next registration hides the fog panel.
	  eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiResultListViewer>((SearchPoiResultListViewer) joinpoint.getThis()) {
                  /*
                 * 显示雾
                 */

           @Override
           public void doInvoke(SearchPoiResultListViewer soulOwner) {
               soulOwner.showFogPanel();
           }

       }, new Monitor() {
                   /*
                 * 显示雾
                 */
        public Class<? extends Annotation> annotationType() {
         return this.getClass();
        }
        public PageMonitor[] page() {
         return new PageMonitor[] {};
        }
        public int receiveFlag() {
           return 0;
        }
        public int[] value() {
           return new int[] { MsgID.fdnavi_event_map_fog_panel_show };
        }
	   });
	  
	  // Pairs with the fog-show registration, and calls hideFogPanel on the fog-panel-hide
	  // message.
	  eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiResultListViewer>((SearchPoiResultListViewer) joinpoint.getThis()) {
                    /*
                 * 隐藏雾
                 */

           @Override
           public void doInvoke(SearchPoiResultListViewer soulOwner) {
               soulOwner.hideFogPanel();
           }

       }, new Monitor() {
                    /*
                 * 隐藏雾
                 */
        public Class<? extends Annotation> annotationType() {
         return this.getClass();
        }
        public PageMonitor[] page() {
         return new PageMonitor[] {};
        }
        public int receiveFlag() {
           return 0;
        }
        public int[] value() {
           return new int[] { MsgID.fdnavi_event_map_fog_panel_hide };
        }
	   });
   }

   /**
    * The content view is read each time a listener method runs, not when the listener is created,
    * so it reflects the viewer's current view. Each method builds a ViewFinder over that view
    * without keeping it.
    */
   public InjectViewListener createInjector(final SearchPoiResultListViewer jpThis) {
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
