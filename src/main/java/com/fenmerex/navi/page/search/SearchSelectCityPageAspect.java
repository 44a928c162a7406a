/*
 * Serves PageSetting values for SearchSelectCityPage from a fixed object. A singleton is built
 * while the class initialises and is returned by aspectOf. Mixins from createAnnotationMixin pass
 * lookups to the static getAnnotation, which returns the shared pageSetting. An initialisation
 * failure is kept and raised through aspectOf.
 */
package com.fenmerex.navi.page.search;

import com.fenmerex.navi.viewer.search.SearchSelectCityViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;

public class SearchSelectCityPageAspect {
  /**
   * Filled by ajc$postClinit in the static block. It is null only if that call threw.
   */
  public static SearchSelectCityPageAspect ajc$perSingletonInstance = null;

  /**
   * Shared by all pages: viewer SearchSelectCityViewer, toHistory and transparent true, through
   * false, no tags, orientation 1 and flag 0.
   */
  public static final PageSetting pageSetting = new PageSetting(){
    
    @Override
    public Class<? extends Annotation> annotationType() {
      return getClass();
    }
    
    @Override
    public Class<? extends BaseViewer> value() {
      return SearchSelectCityViewer.class;
    }
    
    @Override
    public boolean toHistory() {
      return true;
    }
    
    @Override
    public boolean through() {
      return false;
    }
    
    @Override
    public boolean transparent() {
      return true;
    }
    
    @Override
    public int[] tags() {
      // A new empty array is returned on each call.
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
      // Kept so that aspectOf can report why no instance exists.
      ajc$initFailureCause = t;
    }
  }

  public static SearchSelectCityPageAspect aspectOf() {
    if (ajc$perSingletonInstance == null) {
      // Reached only when ajc$postClinit threw.
      throw new NoAspectBoundException("com.fenmerex.navi.page.search.SearchSelectCityPageAspect", ajc$initFailureCause);
    }
    return ajc$perSingletonInstance;
  }

  public static boolean hasAspect() {
    return ajc$perSingletonInstance != null;
  }

  public static void ajc$postClinit() {
    ajc$perSingletonInstance = new SearchSelectCityPageAspect();
  }
  
  
  /**
   * Every mixin gives the same answers, whichever page it was created for.
   */
  public  AnnotationMixin createAnnotationMixin(final SearchSelectCityPage page){
    return new AnnotationMixin() {
      @Override
      public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        return SearchSelectCityPageAspect.getAnnotation(annotationType);
      }
    };
  }
  
  public static  <T extends Annotation>T getAnnotation(Class<T> annotationType){
    // Only the page setting annotation is served, matched by the hash of its class name
    switch (annotationType.getName().hashCode()) {
    case 817807521:
      // Unchecked cast to T. Any other annotation type gets null.
      return (T) pageSetting;
    }
    return null;
  }
}
