/*
 * Page that lists search results. Its page data keeps page type, favorite type, flags and the
 * previous city in the bundle, and tracks query responses through a serialized SearchHelper that
 * getResponseObj prefers over the base response. When a child page it launched returns,
 * onPageResult wraps the chosen POI in the page data type for that request, sets it as an OK
 * result and goes back. Annotation lookups go through SearchResultListPageAspect, and orientation
 * switches to landscape when it is supported.
 */
package com.fenmerex.navi.page.search;

import android.app.Activity;
import android.content.res.Configuration;

import com.fenmerex.navi.page.map.MapPoiSelectedPage;
import com.fenmerex.navi.page.setting.ChoosePointPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.search.SearchHelper;
import com.fenmerex.navi.viewer.search.SearchPoiResultListViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.response.NormalQueryResponse;

import java.lang.annotation.Annotation;
import java.util.Iterator;

@PageSetting(value = SearchPoiResultListViewer.class, through = true, transparent = true, orientation = Configuration.ORIENTATION_PORTRAIT, flag = 2)
public class SearchResultListPage extends AbsSearchPage implements AnnotationMixin {
  /**
   * Request codes handled in onPageResult. Only SELECT_POI and FAVORITE_POI produce a result; any
   * other code returns without navigating.
   */
  public final static int REQUESTCODE_SELECT_POI = 1001;
  public final static int REQUESTCODE_FAVORITE_POI = 1002;
  public static final int REQUESTCODE_ELECTRONIC_POI = 1003;

  // 常规类型
  public static final int FAVORITE_TYPE_NORMAL = 0;
  // 搜索家
  public static final int FAVORITE_TYPE_HOME = 1;
  // 搜索公司
  public static final int FAVORITE_TYPE_COMPANY = 2;

  // 搜索主界面点击搜索结果
  public static final int PAGE_TYPE_SEARCH_MAIN = 0;
  // 搜索类别点击搜索结果
  public static final int PAGE_TYPE_SEARCH_CATEGORY = 1;
  // 路线规划管理点击搜索结果
  public static final int PAGE_TYPE_ROUTEMANAGER = 2;
  // 收藏夹点击搜索结果
  public static final int PAGE_TYPE_FAVORITE = 3;
  // 电子狗页面
  public static final int PAGE_TYPE_ELECTRONIC = 4;
//    车队管家页面
  public static final int PAGE_TYPE_TEAM = 5;

  /**
   * Cached mixin; it is null until the first getAnnotation call.
   */
  public AnnotationMixin ajc$instance$com_fenmerex_navi_page_search_SearchResultListPageAspect$com_limpidj_android_anno_AnnotationMixin;

  // Annotation lookups go through the aspect's mixin, created on first use
  @Override
  public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
    if (ajc$instance$com_fenmerex_navi_page_search_SearchResultListPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
      // If the aspect failed to initialise, aspectOf throws here and the field stays null.
      ajc$instance$com_fenmerex_navi_page_search_SearchResultListPageAspect$com_limpidj_android_anno_AnnotationMixin = SearchResultListPageAspect.aspectOf().createAnnotationMixin(this);
    }
    return ajc$instance$com_fenmerex_navi_page_search_SearchResultListPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(annotationType);
  }
  
  /**
   * Each getter and setter pair reads or writes the page bundle under one of the keys declared
   * below.
   */
  public static class SearchResultPageData extends AbsSearchPageData {

    public final String SEARCH_KEYWORD = "search_keyword";
    public final String SEARCH_RESPONSE_CHANGE = "search_response_change";
    public final String SEARCH_HELPER = "search_helper";
    public final String SEARCH_RESULT_CHANGE = "search_result_change";
    public final String SEARCH_PAGE_TYPE = "search_page_type";
    public final String SEARCH_FAVORITE_TYPE = "search_favorite_type";
    public final String SEARCH_IS_NEARBY = "search_is_nearby";
    public final String SEARCH_IS_4S = "search_is_4s";
    public final String SEARCH_CURRENT_OLD_CITY = "search_current_old_city";

    @Override
    public NormalQueryResponse getResponseObj() {
      // Once setResponseObj has created a helper, the helper's current response is returned and
      // the base response is used only when no helper exists.
      if (this.getSearchHelper() != null) {
        return this.getSearchHelper().getCurrentResponse();
      } else {
        return super.getResponseObj();
      }
    }

    public boolean getChange() {
      // Bundle.getBoolean gives false when the key is unset, and the same applies to getIsNearby
      // and getIs4s.
      return getBundle().getBoolean(SEARCH_RESULT_CHANGE);
    }

    public void setChange(boolean change) {
      getBundle().putBoolean(SEARCH_RESULT_CHANGE, change);
    }

    @Override
    public int getPageType() {
      // Falls back to PAGE_TYPE_SEARCH_MAIN when no type was stored.
      return getBundle().getInt(SEARCH_PAGE_TYPE, PAGE_TYPE_SEARCH_MAIN);
    }

    @Override
    public void setPageType(int poiType) {
      getBundle().putInt(SEARCH_PAGE_TYPE, poiType);
    }

    public int getFavoriteType() {
      // Falls back to FAVORITE_TYPE_NORMAL when no type was stored.
      return getBundle().getInt(SEARCH_FAVORITE_TYPE, FAVORITE_TYPE_NORMAL);
    }

    public void setFavoriteType(int poiType) {
      getBundle().putInt(SEARCH_FAVORITE_TYPE, poiType);
    }

    public boolean getIsNearby() {
      return getBundle().getBoolean(SEARCH_IS_NEARBY);
    }

    public void setIsNearby(boolean isNearby) {
      getBundle().putBoolean(SEARCH_IS_NEARBY, isNearby);
    }

    public boolean getIs4s() {
      return getBundle().getBoolean(SEARCH_IS_4S);
    }

    public void setIs4s(boolean is4s) {
      getBundle().putBoolean(SEARCH_IS_4S, is4s);
    }

    public String getCurrentOldCity() {
      // Returns null when no city was stored.
      return getBundle().getString(SEARCH_CURRENT_OLD_CITY);
    }

    public void setCurrentOldCity(String old) {
      getBundle().putString(SEARCH_CURRENT_OLD_CITY, old);
    }

    public SearchHelper getSearchHelper() {
      // Null until setSearchHelper or setResponseObj stores a helper.
      return (SearchHelper) (getBundle().getSerializable(SEARCH_HELPER));
    }

    public void setSearchHelper(SearchHelper searchHelper) {
      // Only the first helper object is stored. Later calls keep that object and copy the
      // argument's responses into it with replaceAllResponse, so any reference to the stored
      // helper stays the same object.
      if (this.getSearchHelper() == null) {
        getBundle().putSerializable(SEARCH_HELPER, searchHelper);
      } else {
        this.getSearchHelper().replaceAllResponse(searchHelper.getAllResponses());
      }
    }

    @Override
    public void setResponseObj(NormalQueryResponse response, boolean isFirstResult) {
      // The base class stores the response first, and then the helper is created or refilled so
      // that getResponseObj returns from it. For example, a first call with response A builds a
      // helper around A, and a later call with B calls clear on that helper and then adds B.
      super.setResponseObj(response, isFirstResult);
      SearchHelper searchHelper = this.getSearchHelper();
      if (null == searchHelper) {
        SearchHelper s = new SearchHelper(response);
        this.setSearchHelper(s);
        // Log.isLoggable is checked first, so names are only built and written when QUERY_DATA
        // logging is enabled at that level.
        if (Log.isLoggable(LogTag.QUERY_DATA, 2)) {
          Log.d(LogTag.QUERY_DATA, " -->> response = " + response.getPoisName());
        }
      } else {
        if (Log.isLoggable(LogTag.QUERY_DATA, 2)) {
          Log.d(LogTag.QUERY_DATA, " -->> response = " + response.getPoisName());
        }
        searchHelper.clear();
        searchHelper.addResponse(response);
        // 输出现有数据
        if (Log.isLoggable(LogTag.QUERY_DATA, 2)) {
          Log.d(LogTag.QUERY_DATA, " -->> 现有数据：");
          // Writes the name of each response the helper holds after B was added.
          Iterator<NormalQueryResponse> iter = searchHelper.getAllResponses().iterator();
          while (iter.hasNext()) {
            NormalQueryResponse r = iter.next();
            Log.d(LogTag.QUERY_DATA, r.getPoisName());
          }
          Log.d(LogTag.QUERY_DATA, "数据打印结束");
        }

        // A helper is already stored, so this call takes the replaceAllResponse branch of
        // setSearchHelper with the helper's own response list.
        this.setSearchHelper(searchHelper);
      }
    }
  }

  @Override
  public void onPageResult(int requestCode, int resultCode, PageData data) {
    // The base class handles the result first. A null result sets nothing and does not navigate.
    super.onPageResult(requestCode, resultCode, data);
    if (data == null) {
        return;
    }
    PageData back = null;
    switch (requestCode) {
        case REQUESTCODE_SELECT_POI:
            // The child page must return MapPoiSelectedPage.PoiPageData here, or the cast throws.
            // Its POI is copied into a new object of the same type.
            MapPoiSelectedPage.PoiPageData poiPageData = (MapPoiSelectedPage.PoiPageData) data;
            Poi poi = poiPageData.getResult();
            MapPoiSelectedPage.PoiPageData backPoiPageData = new MapPoiSelectedPage.PoiPageData();
            backPoiPageData.setResult(poi);
            back = backPoiPageData;
            break;
        case REQUESTCODE_FAVORITE_POI:
          // Here the child page returns a SearchResultPageData. Its return POI is wrapped as
          // ChoosePointPage.PoiPageData before being passed back.
          SearchResultPageData searchData = (SearchResultPageData) data;
          Poi selectedPoi = searchData.getReturnPoiObj();

          //回传poi给我们的页面
          ChoosePointPage.PoiPageData backPoiData = new ChoosePointPage.PoiPageData();
          backPoiData.setResult(selectedPoi);
          back = backPoiData;
          break;
        default:
            // This branch also covers REQUESTCODE_ELECTRONIC_POI: no result is set and this page
            // stays open.
            return;
    }
    // RESULT_OK and the wrapped POI go to the page that BackStackManager reports as current, and
    // then PageManager.back is called.
    BackStackManager.getInstance().getCurrent().setResult(Activity.RESULT_OK, back);
    PageManager.back();
  }

    @Override
    public int getPageOrientation() {
        // Landscape wins whenever landscape is supported. Otherwise the base page decides.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return Configuration.ORIENTATION_LANDSCAPE;
        }
        return super.getPageOrientation();
    }

    @Override
    public SearchResultPageData getPageData() {
        // Throws ClassCastException unless the page was opened with a SearchResultPageData.
        return (SearchResultPageData) super.getPageData();
    }
}
