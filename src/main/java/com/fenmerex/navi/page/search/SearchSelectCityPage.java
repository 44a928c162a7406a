/*
 * City selection page within search. Annotation lookups go through a mixin from
 * SearchSelectCityPageAspect, which is created on the first lookup and cached on the page.
 * Orientation becomes landscape when the shared HmiCommondata reports landscape support; otherwise
 * the base page decides.
 */
package com.fenmerex.navi.page.search;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.search.SearchSelectCityViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = SearchSelectCityViewer.class, orientation = Configuration.ORIENTATION_PORTRAIT, transparent = true)
public class SearchSelectCityPage extends MainFragmentPage implements AnnotationMixin {
  /**
   * Cached mixin; it is null until the first getAnnotation call.
   */
  public AnnotationMixin ajc$instance$com_fenmerex_navi_page_search_SearchSelectCityPageAspect$com_limpidj_android_anno_AnnotationMixin;

  // Annotation lookups go through the aspect's mixin, created on first use
  @Override
  public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
    if (ajc$instance$com_fenmerex_navi_page_search_SearchSelectCityPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
      // aspectOf throws NoAspectBoundException if the aspect failed to initialise, and the field
      // then stays null.
      ajc$instance$com_fenmerex_navi_page_search_SearchSelectCityPageAspect$com_limpidj_android_anno_AnnotationMixin = SearchSelectCityPageAspect.aspectOf().createAnnotationMixin(this);
    }
    return ajc$instance$com_fenmerex_navi_page_search_SearchSelectCityPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(annotationType);
  }

  @Override
  public int getPageOrientation() {
    // This check overrides the portrait value in the annotation whenever landscape is supported.
    if (HmiCommondata.getG_instance().isSupportLand()) {
      return Configuration.ORIENTATION_LANDSCAPE;
    }
    return super.getPageOrientation();
  }
}
