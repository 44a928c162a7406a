/*
 * Shows search results through ZHSearchPoiResultListViewer and carries the search state between
 * pages in its page data bundle: keyword, page type, favorite type, flags, a PoiItem list and a
 * SearchHelper. Each query response given to setResponseObj goes into that one SearchHelper, which
 * then answers getResponseObj. getAnnotation builds its mixin from ZHSearchResultListPageAspect on
 * first use and caches it. onPageResult takes the Poi returned by a child page for the select or
 * favorite request, rewraps it, sets it as the current back stack entry's result and goes back.
 */
package com.fenmerex.navi.page.search;

import android.app.Activity;
import com.fenmerex.navi.page.map.MapPoiSelectedPage;
import com.fenmerex.navi.page.setting.ChoosePointPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.search.SearchHelper;
import com.fenmerex.navi.viewer.search.ZHSearchPoiResultListViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.response.NormalQueryResponse;
import com.ellaza.mapdal.PoiItem;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

/**
 * getAnnotation serves pageSetting from ZHSearchResultListPageAspect, so these values must be kept
 * equal to that object's values.
 */
@PageSetting(value = ZHSearchPoiResultListViewer.class, orientation = 1, flag = 2, through = true, transparent = true)
public class ZHSearchResultListPage extends AbsSearchPage implements AnnotationMixin {
    /**
     * onPageResult acts only on REQUESTCODE_SELECT_POI and REQUESTCODE_FAVORITE_POI; a result for
     * this code returns early.
     */
    public static final int REQUESTCODE_ELECTRONIC_POI = 1003;
    public static final int REQUESTCODE_FAVORITE_POI = 1002;
    public static final int REQUESTCODE_SELECT_POI = 1001;

    @Override
    public ZHSearchResultPageData getPageData() {
        // The cast assumes the page was given a ZHSearchResultPageData; any other data type throws
        // ClassCastException here.
        return (ZHSearchResultPageData) super.getPageData();
    }

    public static class ZHSearchResultPageData extends AbsSearchPageData {

        /**
         * These key names are instance fields, not static, so each data object has its own copy of
         * the same strings.
         */
        public final String SEARCH_KEYWORD = "search_keyword";
        public final String SEARCH_RESPONSE_CHANGE = "search_response_change";
        public final String SEARCH_HELPER = "search_helper";
        public final String SEARCH_RESULT_CHANGE = "search_result_change";
        public final String SEARCH_PAGE_TYPE = "search_page_type";
        public final String SEARCH_FAVORITE_TYPE = "search_favorite_type";
        public final String SEARCH_IS_NEARBY = "search_is_nearby";
        public final String SEARCH_IS_4S = "search_is_4s";
        public final String SEARCH_CURRENT_OLD_CITY = "search_current_old_city";
        public final String SEARCH_POI_LOGIC = "search_poi_logic";
        public final String SEARCH_POI_DATA_LIST = "search_poi_data_list";

        public boolean getChange() {
            return getBundle().getBoolean(SEARCH_RESULT_CHANGE);
        }

        public String getCurrentOldCity() {
            return getBundle().getString(SEARCH_CURRENT_OLD_CITY);
        }

        public int getFavoriteType() {
            // When the key is absent this yields 0, the value of FAVORITE_TYPE_NORMAL.
            return getBundle().getInt(SEARCH_FAVORITE_TYPE, 0);
        }

        public boolean getIs4s() {
            return getBundle().getBoolean(SEARCH_IS_4S);
        }

        public boolean getIsNearby() {
            return getBundle().getBoolean(SEARCH_IS_NEARBY);
        }

        @Override
        public int getPageType() {
            // When the key is absent this yields 0, the value of PAGE_TYPE_SEARCH_MAIN.
            return getBundle().getInt(SEARCH_PAGE_TYPE, 0);
        }

        public ArrayList<PoiItem> getPoiDataList() {
            // Unchecked cast of whatever was stored; null if setPoiDataList was never called.
            return (ArrayList<PoiItem>) getBundle().getSerializable(SEARCH_POI_DATA_LIST);
        }

        @Override
        public NormalQueryResponse getResponseObj() {
            // Once a helper exists, its current response wins over the one the base class stored.
            if (getSearchHelper() != null) {
                return getSearchHelper().getCurrentResponse();
            }
            return super.getResponseObj();
        }

        public SearchHelper getSearchHelper() {
            return (SearchHelper) getBundle().getSerializable(SEARCH_HELPER);
        }

        public String getSearchKeyword() {
            return getBundle().getString(SEARCH_KEYWORD);
        }

        public void setChange(final boolean changeToPoint) {
            getBundle().putBoolean(SEARCH_RESULT_CHANGE, changeToPoint);
        }

        public void setCurrentOldCity(final String oldCity) {
            getBundle().putString(SEARCH_CURRENT_OLD_CITY, oldCity);
        }

        public void setFavoriteType(final int favoriteType) {
            getBundle().putInt(SEARCH_FAVORITE_TYPE, favoriteType);
        }

        public void setIs4s(final boolean is4s) {
            getBundle().putBoolean(SEARCH_IS_4S, is4s);
        }

        public void setIsNearby(final boolean isNearby) {
            getBundle().putBoolean(SEARCH_IS_NEARBY, isNearby);
        }

        @Override
        public void setPageType(final int type) {
            getBundle().putInt(SEARCH_PAGE_TYPE, type);
        }

        public void setPoiDataList(final ArrayList<PoiItem> poiDataList) {
            getBundle().putSerializable(SEARCH_POI_DATA_LIST, poiDataList);
        }

        @Override
        public void setResponseObj(final NormalQueryResponse responseObj, final boolean addResponseFlag) {
            // The base class records the response first, so super.getResponseObj has it even
            // before a helper exists.
            super.setResponseObj(responseObj, addResponseFlag);

            SearchHelper helper = getSearchHelper();

            // First response: a new helper is built around it and stored.
            if (helper == null) {
                setSearchHelper(new SearchHelper(responseObj));

                if (Log.isLoggable(LogTag.QUERY_DATA, 2)) {
                    Log.d(LogTag.QUERY_DATA, " -->> response = " + responseObj.getPoisName());
                }
            } else {
                if (Log.isLoggable(LogTag.QUERY_DATA, 2)) {
                    Log.d(LogTag.QUERY_DATA, " -->> response = " + responseObj.getPoisName());
                }
                // Later responses clear the helper before adding, so it holds only the newest
                // response; addResponseFlag is not consulted on this branch.
                helper.clear();
                helper.addResponse(responseObj);

                if (Log.isLoggable(LogTag.QUERY_DATA, 2)) {
                    Log.d(LogTag.QUERY_DATA, " -->> 现有数据：");

                    for (NormalQueryResponse response : helper.getAllResponses()) {
                        Log.d(LogTag.QUERY_DATA, response.getPoisName());
                    }
                    Log.d(LogTag.QUERY_DATA, "数据打印结束");
                }
                // A helper is already stored, so setSearchHelper takes its replace branch rather
                // than putting a new object.
                setSearchHelper(helper);
            }
        }

        public void setSearchHelper(final SearchHelper searchHelper) {
            // The first helper is stored as given; later calls keep the stored instance and copy
            // the given helper's responses into it.
            if (getSearchHelper() == null) {
                getBundle().putSerializable(SEARCH_HELPER, searchHelper);
            } else {
                getSearchHelper().replaceAllResponse(searchHelper.getAllResponses());
            }
        }

        public void setSearchKeyword(final String keyword) {
            getBundle().putString(SEARCH_KEYWORD, keyword);
        }
    }

    public static final int PAGE_TYPE_SEARCH_MAIN = 0;
    public static final int PAGE_TYPE_SEARCH_CATEGORY = 1;
    public static final int PAGE_TYPE_ROUTEMANAGER = 2;
    public static final int PAGE_TYPE_FAVORITE = 3;
    public static final int PAGE_TYPE_ELECTRONIC = 4;
    public static final int PAGE_TYPE_TEAM = 5;

    public static final int FAVORITE_TYPE_NORMAL = 0;
    public static final int FAVORITE_TYPE_HOME = 1;
    public static final int FAVORITE_TYPE_COMPANY = 2;

    @Override
    public int getPageOrientation() {
        // On landscape-capable setups this returns 2, overriding orientation 1 from the page
        // settings; otherwise the base class decides.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            // landscape
            return 2;
        }
        return super.getPageOrientation();
    }

    @Override
    public Annotation getAnnotation(final Class annotationClass) {
        // The mixin is created on the first lookup and reused after that.
        if (ajc$instance$com_fenmerex_navi_page_search_ZHSearchResultListPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
            ajc$instance$com_fenmerex_navi_page_search_ZHSearchResultListPageAspect$com_limpidj_android_anno_AnnotationMixin = ZHSearchResultListPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return ajc$instance$com_fenmerex_navi_page_search_ZHSearchResultListPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(annotationClass);
    }

    /**
     * Holds the cached mixin; null until getAnnotation first runs.
     */
    public AnnotationMixin ajc$instance$com_fenmerex_navi_page_search_ZHSearchResultListPageAspect$com_limpidj_android_anno_AnnotationMixin;

    @Override
    public void onPageResult(int requestCode, int resultCode, PageData data) {
        // The base class sees every result, including null data, before the early return.
        super.onPageResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }

        if (requestCode == REQUESTCODE_SELECT_POI) {
            // The select-POI child must return MapPoiSelectedPage.PoiPageData; only its Poi is
            // copied into a fresh object of that type.
            final Poi poi = ((MapPoiSelectedPage.PoiPageData) data).getResult();
            MapPoiSelectedPage.PoiPageData poiPageData = new MapPoiSelectedPage.PoiPageData();
            poiPageData.setResult(poi);
            data = poiPageData;
        } else if (requestCode == REQUESTCODE_FAVORITE_POI) {
            // The favorite child returns this page's own data type; its returned Poi is repacked
            // as ChoosePointPage.PoiPageData.
            final Poi poi = ((ZHSearchResultListPage.ZHSearchResultPageData) data).getReturnPoiObj();
            ChoosePointPage.PoiPageData poiPageData = new ChoosePointPage.PoiPageData();
            poiPageData.setResult(poi);
            data = poiPageData;
        } else {
            // Any other code, REQUESTCODE_ELECTRONIC_POI included, sets no result and stays on
            // this page.
            return;
        }

        // The result is set on the back stack's current entry before PageManager.back(), so it is
        // in place when the back navigation runs.
        BackStackManager.getInstance().getCurrent().setResult(Activity.RESULT_OK, data);
        PageManager.back();
    }

}
