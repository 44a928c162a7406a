/*
 * Quick-search page shown with SearchCategoryViewer, in landscape when the HMI data reports
 * landscape support. When a child started with RESULT_ROUTEMANAGER returns data, the page wraps
 * the chosen POI in a fresh PoiPageData, sets it as the OK result of the page currently at the top
 * of the back stack, and goes back. Its data class stores a page type and a nearby flag in the
 * bundle. getAnnotation lazily obtains a mixin from SearchCategoryPageAspect and hands annotation
 * lookups to it.
 */
package com.fenmerex.navi.page.search;

import android.app.Activity;
import android.content.res.Configuration;

import com.fenmerex.navi.page.map.MapPoiSelectedPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.search.SearchCategoryViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

/**
 * 快搜页面
 */
@PageSetting(flag = 2, orientation = 1, transparent = true, value = SearchCategoryViewer.class)
public class SearchCategoryPage extends MainFragmentPage implements AnnotationMixin {

    @Override
    public void onPageResult(int requestCode, int resultCode, PageData resultData) {
        // The base handling runs first, before the null check below.
        super.onPageResult(requestCode, resultCode, resultData);
        // Any null result stops here; resultCode is not checked, so every non-null result for code
        // 1001 is forwarded.
        if (resultData == null)
            return;
        if (requestCode == RESULT_ROUTEMANAGER) {
            // The cast assumes the child returned a MapPoiSelectedPage.PoiPageData; any other type
            // throws ClassCastException.
            Poi poi = ((MapPoiSelectedPage.PoiPageData) resultData).getResult();
            MapPoiSelectedPage.PoiPageData outPageData = new MapPoiSelectedPage.PoiPageData();
            outPageData.setResult(poi);
            // The result goes to whatever page BackStackManager reports as current at this moment,
            // and then that page is left via back().
            BackStackManager.getInstance().getCurrent().setResult(Activity.RESULT_OK, outPageData);
            PageManager.back();
        }
    }

    public static final int PAGE_TYPE_SEARCH_MAIN = 0;
    public static final int PAGE_TYPE_ROUTEMANAGER = 1;
    // 编辑队伍
    public static final int PAGE_TYPE_TEAM = 5;
    /** 搜索返回出行规划 */
    public static final int RESULT_ROUTEMANAGER = 1001;

    public SearchCategoryPage() {
        super();
    }

    public SearchCategoryPageData getPageData() {
        return (SearchCategoryPageData) super.getPageData();
    }

    @Override
    public int getPageOrientation() {
        // Uses the base orientation when landscape is not supported.
        return HmiCommondata.getG_instance().isSupportLand() ? Configuration.ORIENTATION_LANDSCAPE
                : super.getPageOrientation();
    }

    public static class SearchCategoryPageData extends AbsSearchPageData {
        /**
         * Uses the same name and string as the inherited SEARCH_PAGE_TYPE, so both classes read
         * and write the same bundle key.
         */
        public final String SEARCH_PAGE_TYPE = "search_page_type";
        public final String SEARCH_IS_NEARBY = "search_is_nearby";

        /**
         * 设置页面类型
         */
        @Override
        public void setPageType(int pageType) {
            getBundle().putInt(SEARCH_PAGE_TYPE, pageType);
        }

        /**
         * 返回页面类型
         */
        public int getPageType() {
            return getBundle().getInt(SEARCH_PAGE_TYPE, 0);
        }

        public void setIsNearby(boolean isNearby) {
            getBundle().putBoolean(SEARCH_IS_NEARBY, isNearby);
        }

        public boolean getIsNearby() {
            // Returns false when no flag was stored.
            return getBundle().getBoolean(SEARCH_IS_NEARBY);
        }

    }

	@Override
	public Annotation getAnnotation(Class arg0) {
		// Built on the first call and cached in the public field below, so later calls reuse the
		// same mixin.
		if (this.ajc$instance$com_fenmerex_navi_page_search_SearchCategoryPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
			this.ajc$instance$com_fenmerex_navi_page_search_SearchCategoryPageAspect$com_limpidj_android_anno_AnnotationMixin = SearchCategoryPageAspect.aspectOf()
					.createAnnotationMixin(this);
		}
		return this.ajc$instance$com_fenmerex_navi_page_search_SearchCategoryPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(arg0);
	}

	public AnnotationMixin ajc$instance$com_fenmerex_navi_page_search_SearchCategoryPageAspect$com_limpidj_android_anno_AnnotationMixin;
}
