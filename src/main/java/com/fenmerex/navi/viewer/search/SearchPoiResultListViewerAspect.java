package com.fenmerex.navi.viewer.search;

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

import e.i.a.a.c_2;
import e.i.a.a.d_2;

import java.lang.annotation.Annotation;

import k.a.a.a;

import org.aspectj.lang.NoAspectBoundException;

/**
 * Singleton aspect for SearchPoiResultListViewer. One instance is created in the static
 * initializer and handed out through aspectOf().
 */
public class SearchPoiResultListViewerAspect {
   public static SearchPoiResultListViewerAspect ajc$perSingletonInstance = null;
   public static final BasicManager basicManager = BasicManager.getInstance();
   public static final EventManager eventManager = EventManager.getInstance();
   public static Throwable ajc$initFailureCause;

   static {
      // A failure while creating the instance is stored rather than thrown, so class loading still
      // completes. The cause is reported later by aspectOf().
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
    * Throws NoAspectBoundException when the singleton was never created, with the stored init
    * failure as its cause. hasAspect() lets callers check first.
    */
   public static SearchPoiResultListViewerAspect aspectOf() {
      SearchPoiResultListViewerAspect aspect = ajc$perSingletonInstance;
      if (aspect == null) {
         throw new NoAspectBoundException("com.fenmerex.navi.viewer.search.SearchPoiResultListViewerAspect",
                 ajc$initFailureCause);
      }
      return aspect;
   }

   public static boolean hasAspect() {
      return ajc$perSingletonInstance != null;
   }

   /**
    * Prepares the viewer returned by joinpoint.k(): it fills in missing sub-viewers, then stores
    * seven monitor events for that viewer. Sub-viewers are created only when the field is null, so
    * a repeated call keeps the existing instances.
    */
   public void pretreatment(final a joinpoint) {

	  if(((SearchPoiResultListViewer)joinpoint.k()).mapZoomViewer == null)
	  ((SearchPoiResultListViewer)joinpoint.k()).mapZoomViewer = new MapZoomViewer();
      if(((SearchPoiResultListViewer)joinpoint.k()).mapScaleViewer == null)
      ((SearchPoiResultListViewer)joinpoint.k()).mapScaleViewer = new MapScaleViewer();
  	  if(((SearchPoiResultListViewer)joinpoint.k()).mapLocationViewer == null)
      ((SearchPoiResultListViewer)joinpoint.k()).mapLocationViewer = new MapToLocationViewer();
  	  if(((SearchPoiResultListViewer)joinpoint.k()).mapTmcViewer == null)
      ((SearchPoiResultListViewer)joinpoint.k()).mapTmcViewer = new MapTmcViewer();
      if(((SearchPoiResultListViewer)joinpoint.k()).searchFilterViewer == null)
      ((SearchPoiResultListViewer)joinpoint.k()).searchFilterViewer = new SearchFilterViewer();
       if(((SearchPoiResultListViewer)joinpoint.k()).mapTrafficInfoDetailViewer == null)
       ((SearchPoiResultListViewer)joinpoint.k()).mapTrafficInfoDetailViewer = new MapTrafficInfoDetailViewer();
        if(((SearchPoiResultListViewer)joinpoint.k()).mapTruckLimitDetailViewer == null)
        ((SearchPoiResultListViewer)joinpoint.k()).mapTruckLimitDetailViewer = new MapTruckLimitDetailViewer();
    if(((SearchPoiResultListViewer)joinpoint.k()).mapFogDetailViewer == null)
        ((SearchPoiResultListViewer)joinpoint.k()).mapFogDetailViewer = new MapFogDetailViewer();
	  // Each storeMonitorEvent call pairs a receiver bound to this viewer with a c_2 whose value()
	  // returns the numbers it is stored under. Here page() is always empty and receiveFlag() is
	  // always 0. The registrations differ only in those numbers and in which viewer method
	  // doInvoke calls.
	  eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiResultListViewer>((SearchPoiResultListViewer) joinpoint.k()) {
		   public void doInvoke(SearchPoiResultListViewer viewer) {
			   viewer.hideResultList();
		   }
	   }, new c_2() {
		   public Class<? extends Annotation> annotationType() {
		    return this.getClass();
		   }

		   public d_2[] page() {
		    return new d_2[] {};
		   }

		   public int receiveFlag() {
		    return 0;
		   }

		   public int[] value() {
		    return new int[] { 100022 };
		   }
	   });
	  
	  // value() returns two numbers here, so both lead to the same updatePoiInfo call.
	  eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiResultListViewer>((SearchPoiResultListViewer) joinpoint.k()) {
	     /**
		* 弹窗更新
		*/
		   public void doInvoke(SearchPoiResultListViewer viewer) {
			   viewer.updatePoiInfo();
		   }
	   }, new c_2() {
	   
	     /**
		* 弹窗更新
		*/
		   public Class<? extends Annotation> annotationType() {
	    	  return this.getClass();
	       }
	
           public d_2[] page() {
		    return new d_2[] {};
           }
	
           public int receiveFlag() {
		    return 0;
           }
           public int[] value() {
              return new int[] { 100040, 100041 };
           }
       });
	  
	  eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiResultListViewer>((SearchPoiResultListViewer) joinpoint.k()) {
		     /*
			* 展示交通流
			*/
		   public void doInvoke(SearchPoiResultListViewer viewer) {
			   viewer.showTrafficPanel();
		   }
	   }, new c_2() {
		     /*
			* 展示交通流
			*/
		   public Class<? extends Annotation> annotationType() {
		    return this.getClass();
		   }

		   public d_2[] page() {
		    return new d_2[] {};
		   }

		   public int receiveFlag() {
		    return 0;
		   }

		   public int[] value() {
		    return new int[] { 100401 };
		   }
	   });
	  
	  eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiResultListViewer>((SearchPoiResultListViewer) joinpoint.k()) {
                  /*
                 * 关闭交通流
                 */
           @Override
           public void doInvoke(SearchPoiResultListViewer soulOwner) {
               soulOwner.hideTrafficPanel();
           }
       }, new c_2() {
                   /*
                 * 关闭交通流
                 */
		   public Class<? extends Annotation> annotationType() {
		    return this.getClass();
		   }

		   public d_2[] page() {
		    return new d_2[] {};
		   }

		   public int receiveFlag() {
              return 0;
		   }

		   public int[] value() {
              return new int[] { 100402 };
		   }
	   });
	  
	  
	  eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiResultListViewer>((SearchPoiResultListViewer) joinpoint.k()) {
                  /*
                 * 限行区域
                 */

           @Override
           public void doInvoke(SearchPoiResultListViewer soulOwner) {
               soulOwner.onTapRestriction();
           }
		   
       }, new c_2() {
                   /*
                 * 限行区域
                 */
        public Class<? extends Annotation> annotationType() {
         return this.getClass();
        }
        public d_2[] page() {
         return new d_2[] {};
        }
        public int receiveFlag() {
           return 0;
        }
        public int[] value() {
           return new int[] { 100301 };
        }
	   });
	  
	  eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiResultListViewer>((SearchPoiResultListViewer) joinpoint.k()) {
                  /*
                 * 显示雾
                 */

           @Override
           public void doInvoke(SearchPoiResultListViewer soulOwner) {
               soulOwner.showFogPanel();
           }

       }, new c_2() {
                   /*
                 * 显示雾
                 */
        public Class<? extends Annotation> annotationType() {
         return this.getClass();
        }
        public d_2[] page() {
         return new d_2[] {};
        }
        public int receiveFlag() {
           return 0;
        }
        public int[] value() {
           return new int[] { 100602 };
        }
	   });
	  
	  eventManager.storeMonitorEvent(new ViewerEventReceiver<SearchPoiResultListViewer>((SearchPoiResultListViewer) joinpoint.k()) {
                    /*
                 * 隐藏雾
                 */

           @Override
           public void doInvoke(SearchPoiResultListViewer soulOwner) {
               soulOwner.hideFogPanel();
           }

       }, new c_2() {
                    /*
                 * 隐藏雾
                 */
        public Class<? extends Annotation> annotationType() {
         return this.getClass();
        }
        public d_2[] page() {
         return new d_2[] {};
        }
        public int receiveFlag() {
           return 0;
        }
        public int[] value() {
           return new int[] { 100603 };
        }
	   });
   }

   /**
    * Both callbacks only construct a ViewFinder over the content view and keep no reference to it.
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
