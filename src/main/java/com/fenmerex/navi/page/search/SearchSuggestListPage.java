/*
 * Search suggestion page. It overrides only annotation lookup, which it routes through a mixin
 * from SearchSuggestListPageAspect that is created on first use and cached in a field. Orientation
 * and all other behaviour come from MainFragmentPage.
 */
package com.fenmerex.navi.page.search;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.search.SearchSuggestListViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

/**
 * 搜索联想页面
 */
@PageSetting(value = SearchSuggestListViewer.class, orientation = Configuration.ORIENTATION_PORTRAIT, transparent = true)
public class SearchSuggestListPage extends MainFragmentPage implements AnnotationMixin {
  /**
   * Cached mixin; it is null until the first getAnnotation call fills it.
   */
  public AnnotationMixin ajc$instance$com_fenmerex_navi_page_search_SearchSuggestListPageAspect$com_limpidj_android_anno_AnnotationMixin;

  // Annotation lookups go through the aspect's mixin, created on first use
  @Override
  public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
    if (ajc$instance$com_fenmerex_navi_page_search_SearchSuggestListPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
      // aspectOf throws NoAspectBoundException if the aspect failed to initialise, and the field
      // stays null so the next call tries again.
      ajc$instance$com_fenmerex_navi_page_search_SearchSuggestListPageAspect$com_limpidj_android_anno_AnnotationMixin = SearchSuggestListPageAspect.aspectOf().createAnnotationMixin(this);
    }
    return ajc$instance$com_fenmerex_navi_page_search_SearchSuggestListPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(annotationType);
  }
}
