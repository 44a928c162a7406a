/*
 * Detail page for one search result. Annotation lookups go through SearchPoiDetailPageAspect via a
 * mixin that is cached on the page. Its page data stores the chosen PoiItem, selected index, type
 * mode and POI type in the page bundle, but keeps the keyword in a plain field. Orientation
 * switches to landscape whenever the shared HmiCommondata reports landscape support.
 */
package com.fenmerex.navi.page.search;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.search.SearchPoiDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.mapdal.PoiItem;

import java.lang.annotation.Annotation;

/**
 * 搜索结果详情页
 */
@PageSetting(value = SearchPoiDetailViewer.class, through = true, transparent = true, orientation = Configuration.ORIENTATION_PORTRAIT)
public class SearchPoiDetailPage extends AbsSearchPage implements AnnotationMixin {
  /**
   * Values stored under SEARCH_POI_TYPE. NORMAL is also what getPoiType returns when nothing was
   * stored.
   */
  public static final int SEARCH_POI_TYPE_NORMAL = 0;
  public static final int SEARCH_POI_TYPE_FOOD = 1;

  /**
   * Cached mixin; it is null until the first getAnnotation call fills it, and it is reused after
   * that.
   */
  public AnnotationMixin ajc$instance$com_fenmerex_navi_page_search_SearchPoiDetailPageAspect$com_limpidj_android_anno_AnnotationMixin;

  // Annotation lookups go through the aspect's mixin, created on first use
  @Override
  public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
    if (ajc$instance$com_fenmerex_navi_page_search_SearchPoiDetailPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
      // aspectOf throws NoAspectBoundException if the aspect failed to initialise, and in that
      // case the field stays null.
      ajc$instance$com_fenmerex_navi_page_search_SearchPoiDetailPageAspect$com_limpidj_android_anno_AnnotationMixin = SearchPoiDetailPageAspect.aspectOf().createAnnotationMixin(this);
    }
    return ajc$instance$com_fenmerex_navi_page_search_SearchPoiDetailPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(annotationType);
  }
  
  public static class SearchPoiDetailPageData extends AbsSearchPageData {

    /**
     * Bundle keys for the POI type and for the serialized PoiItem.
     */
    public final String SEARCH_POI_TYPE = "search_poi_type";
    public final String SEARCH_POI_ITEM = "search_poi_item";
    /**
     * Held in this field rather than in the bundle. It starts as an empty string and becomes null
     * only if setKeyword is given null.
     */
    public String keyword = "";
    
    public String getInputKeyword() {
      return keyword;
    }

    public void setKeyword(String keyword) {
      this.keyword = keyword;
    }
    
    public PoiItem getPoiItemObj() {
      // Returns null when no item was stored. A stored value of any other Serializable type makes
      // the cast throw ClassCastException.
      return (PoiItem) getBundle().getSerializable(SEARCH_POI_ITEM);
    }
    
    public void setPoiItemObj(PoiItem obj) {
      getBundle().putSerializable(SEARCH_POI_ITEM, obj);
    }
    
    @Override
    public int getSelectedIndex() {
      // Bundle.getInt gives 0 when the key is absent, so an unset index reads as 0. The same holds
      // for typeMode.
      return getBundle().getInt("selectedIndex");
    }
    
    @Override
    public void setSelectedIndex(int i) {
      getBundle().putInt("selectedIndex", i);
    }
    
    public int getTypeMode() {
      return getBundle().getInt("typeMode");
    }
    
    public void setTypeMode(int i) {
      getBundle().putInt("typeMode", i);
    }
    
    public int getPoiType() {
      return getBundle().getInt(SEARCH_POI_TYPE, SEARCH_POI_TYPE_NORMAL);
    }
    
    public void setPoiType(int poiType) {
      getBundle().putInt(SEARCH_POI_TYPE, poiType);
    }
  }
  
  @Override
  public int getPageOrientation() {
    // Landscape wins whenever landscape is supported. Otherwise the base page decides, ignoring
    // the portrait value in the annotation above.
    if (HmiCommondata.getG_instance().isSupportLand()) {
      return Configuration.ORIENTATION_LANDSCAPE;
    }
    return super.getPageOrientation();
  }
  
  @Override
  public SearchPoiDetailPageData getPageData() {
    // Assumes the page was opened with a SearchPoiDetailPageData. With any other type the cast
    // throws.
    return (SearchPoiDetailPageData) super.getPageData();
  }
}
