/*
 * Serves PageSetting values for SearchPoiDetailForFoodPage from a fixed object instead of a real
 * annotation. A singleton is created during static initialisation, and aspectOf hands it out.
 * createAnnotationMixin returns a mixin whose getAnnotation calls the static getAnnotation, which
 * gives back the shared pageSetting object. If static initialisation threw, aspectOf fails and
 * reports the stored cause.
 */
package com.fenmerex.navi.page.search;

import com.fenmerex.navi.viewer.search.SearchPoiDetailForFoodViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;

public class SearchPoiDetailForFoodPageAspect {
  /**
   * Set by ajc$postClinit while the class initialises. It stays null only if that call threw, in
   * which case aspectOf throws and hasAspect returns false.
   */
  public static SearchPoiDetailForFoodPageAspect ajc$perSingletonInstance = null;

  /**
   * One shared object answers for every page: viewer SearchPoiDetailForFoodViewer, toHistory,
   * through and transparent all true, no tags, orientation 1 and flag 0.
   */
  public static final PageSetting pageSetting = new PageSetting(){
    
    @Override
    public Class<? extends Annotation> annotationType() {
      return getClass();
    }
    
    @Override
    public Class<? extends BaseViewer> value() {
      return SearchPoiDetailForFoodViewer.class;
    }
    
    @Override
    public boolean toHistory() {
      return true;
    }
    
    @Override
    public boolean through() {
      return true;
    }
    
    @Override
    public boolean transparent() {
      return true;
    }
    
    @Override
    public int[] tags() {
      // A new empty array is returned on each call, so no caller shares an array with another.
      return new int[]{};
    }
    
    @Override
    public int orientation() {
      return 1;
    }
    
    @Override
    public int flag() {
      return 0;
    }
  };

  public static Throwable ajc$initFailureCause;

  static {
    try {
      ajc$postClinit();
    } catch (Throwable t) {
      // Keeps whatever ajc$postClinit threw so that aspectOf can attach it as the cause.
      ajc$initFailureCause = t;
    }
  }

  public static SearchPoiDetailForFoodPageAspect aspectOf() {
    if (ajc$perSingletonInstance == null) {
      // Reached only when initialisation failed, because the static block sets the instance before
      // any caller can ask for it.
      throw new NoAspectBoundException("com.fenmerex.navi.page.search.SearchPoiDetailForFoodPageAspect", ajc$initFailureCause);
    }
    return ajc$perSingletonInstance;
  }

  public static boolean hasAspect() {
    return ajc$perSingletonInstance != null;
  }

  public static void ajc$postClinit() {
    ajc$perSingletonInstance = new SearchPoiDetailForFoodPageAspect();
  }
  
  
  /**
   * Every mixin returned here answers from the same static lookup, whichever page it was created
   * for.
   */
  public  AnnotationMixin createAnnotationMixin(final SearchPoiDetailForFoodPage page){
    return new AnnotationMixin() {
      @Override
      public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        return SearchPoiDetailForFoodPageAspect.getAnnotation(annotationType);
      }
    };
  }
  
  public static  <T extends Annotation>T getAnnotation(Class<T> annotationType){
    // Only the page setting annotation is served, matched by the hash of its class name
    switch (annotationType.getName().hashCode()) {
    case 817807521:
      // Any other annotation type falls through to null. The unchecked cast relies on T being
      // PageSetting for this case.
      return (T) pageSetting;
    }
    return null;
  }
}
