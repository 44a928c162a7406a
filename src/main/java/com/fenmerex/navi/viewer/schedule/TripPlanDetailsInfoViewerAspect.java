/*
 * Supplies the trip-plan viewer's three map sub-viewers and its view injector through one
 * singleton aspect. The static block creates the singleton and stores any Throwable as the init
 * failure cause. aspectOf then returns the instance or throws with that cause. pretreatment runs
 * after viewer construction and fills only sub-viewer fields that are still null.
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
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
@SuppressWarnings("all")
public class TripPlanDetailsInfoViewerAspect {
  public static final BasicManager basicManager = BasicManager.getInstance();
  
  public static final EventManager eventManager = EventManager.getInstance();
  
  public static TripPlanDetailsInfoViewerAspect ajc$perSingletonInstance = null;
  
  static {
    try {
      ajc$postClinit();
    } catch (Throwable th) {
      ajc$initFailureCause = th;
    }
  }
  
  /**
   * Returns a new listener bound to jpThis; each inject call builds a ViewFinder over the viewer's
   * current content view.
   */
  public InjectViewListener createInjector(final TripPlanDetailsInfoViewer jpThis) {
    InjectViewListener _injectViewListener = new InjectViewListener() {
      @Override
      public void injectView() {
        ViewFinder viewFinder = new ViewFinder(jpThis.getContentView());
      }
      
      @Override
      public void injectViewToSubViewer() {
        ViewFinder viewFinder = new ViewFinder(jpThis.getContentView());
      }
    };
    return _injectViewListener;
  }
  
  /**
   * Matches the initialization of any TripPlanDetailsInfoViewer constructor, whatever its
   * arguments.
   */
  @Pointcut("initialization(com.fenmerex.navi.viewer.schedule.TripPlanDetailsInfoViewer.new(..))")
  public void executionTripPlanDetailsInfoViewerConstructor() {
  }
  
  /**
   * 处理类中的属性
   */
  @After("executionTripPlanDetailsInfoViewerConstructor()")
  public void pretreatment(final JoinPoint joinPoint) {
    // getThis yields the viewer, because the constructor builds the join point with itself as
    // this.
    TripPlanDetailsInfoViewer currentObj = (TripPlanDetailsInfoViewer)joinPoint.getThis();
    // Each field is checked separately, so a sub-viewer set before this runs is kept.
    boolean _tripOperation = (currentObj.mapZoomViewer==null);
    if (_tripOperation) {
      currentObj.mapZoomViewer = new MapZoomViewer();
    }
    boolean _tripOperation_1 = (currentObj.mapScaleViewer==null);
    if (_tripOperation_1) {
      currentObj.mapScaleViewer = new MapScaleViewer();
    }
    boolean _tripOperation_2 = (currentObj.mapLocationViewer==null);
    if (_tripOperation_2) {
      currentObj.mapLocationViewer = new MapToLocationViewer();
    }
  }
  
  /**
   * Throws when the static block failed, passing the stored failure cause.
   */
  public static TripPlanDetailsInfoViewerAspect aspectOf() {
    if (ajc$perSingletonInstance == null) {
      throw new NoAspectBoundException("com.fenmerex.navi.viewer.schedule.TripPlanDetailsInfoViewerAspect", ajc$initFailureCause);
    }
    return ajc$perSingletonInstance;
  }
  
  public static boolean hasAspect() {
    return ajc$perSingletonInstance != null;
  }
  
  public static void ajc$postClinit() {
    ajc$perSingletonInstance = new TripPlanDetailsInfoViewerAspect();
  }
  
  public static Throwable ajc$initFailureCause;
}
