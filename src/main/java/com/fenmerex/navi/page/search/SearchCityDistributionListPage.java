/*
 * Runs the search page that shows a city-distribution list for a query, and defines the page data
 * that keeps the query responses. getAnnotation builds an annotation mixin from
 * SearchCityDistributionListPageAspect on first use and caches it, so the page's settings come
 * from that aspect's fixed PageSetting. When the shared HmiCommondata instance reports landscape
 * support, the page uses landscape orientation. A POI chosen on a page opened with request code
 * 1001 is passed back as an OK result, and then the page navigates back. Once the page data holds
 * a SearchHelper, its responses are read through that helper.
 */
package com.fenmerex.navi.page.search;

import android.app.Activity;
import android.content.res.Configuration;

import com.fenmerex.navi.page.map.MapPoiSelectedPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.search.SearchCityDistributionListViewer;
import com.fenmerex.navi.viewer.search.SearchHelper;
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

@PageSetting(value = SearchCityDistributionListViewer.class, through = true,
		orientation = Configuration.ORIENTATION_PORTRAIT, transparent = true)
public class SearchCityDistributionListPage extends AbsSearchPage implements AnnotationMixin {

	/**
	 * Cached mixin. It stays null until the first getAnnotation call and is reused after that.
	 */
	public AnnotationMixin ajc$instance$com_fenmerex_navi_page_search_SearchCityDistributionListPageAspect$com_limpidj_android_anno_AnnotationMixin;

	@Override
	public Annotation getAnnotation(Class c) {
		// The mixin is created only once. aspectOf throws if the aspect singleton could not be
		// built.
		if (ajc$instance$com_fenmerex_navi_page_search_SearchCityDistributionListPageAspect$com_limpidj_android_anno_AnnotationMixin
				== null) {
			ajc$instance$com_fenmerex_navi_page_search_SearchCityDistributionListPageAspect$com_limpidj_android_anno_AnnotationMixin = SearchCityDistributionListPageAspect.aspectOf()
					.createAnnotationMixin(this);
		}
		return ajc$instance$com_fenmerex_navi_page_search_SearchCityDistributionListPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
	}

	@Override
	public SearchCityDistributionPageData getPageData() {
		return (SearchCityDistributionPageData) super.getPageData();
	}

	@Override
	public int getPageOrientation() {
		// Landscape overrides the inherited orientation whenever landscape is supported. Otherwise
		// the superclass value is used.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			return Configuration.ORIENTATION_LANDSCAPE;
		}
		return super.getPageOrientation();
	}

	@Override
	public void onPageResult(int requestCode, int resultCode, PageData data) {
		// The superclass handler runs first, even when data is null.
		super.onPageResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}
		// For request code 1001 the data is cast straight to MapPoiSelectedPage.PoiPageData. This
		// method ignores every other request code.
		if (requestCode == 1001) {
			// 进入POI底图
			Poi result = ((MapPoiSelectedPage.PoiPageData) data).getResult();
			// The POI is put into a fresh data object and set as the OK result of the page
			// BackStackManager reports as current, before navigating back.
			MapPoiSelectedPage.PoiPageData pageData = new MapPoiSelectedPage.PoiPageData();
			pageData.setResult(result);
			BackStackManager.getInstance().getCurrent()
					.setResult(Activity.RESULT_OK, pageData);
			PageManager.back();
		}
	}

	public static class SearchCityDistributionPageData extends
			AbsSearchPageData {

		/**
		 * Set by setResponseObj when the first response arrives, so it is null until then unless
		 * set directly.
		 */
		public SearchHelper mSearchHelper;

		public final String SEARCH_HELPER = "search_helper";

		public final String SEARCH_FAVORITE_TYPE = "search_favorite_type";

		public SearchHelper getSearchHelper() {
			return mSearchHelper;
		}

		public void setSearchHelper(SearchHelper searchHelper) {
			this.mSearchHelper = searchHelper;
		}

		/**
		 * Starts as the empty string, not null.
		 */
		public String currentOldCity = "";

		public String getCurrentOldCity() {
			return currentOldCity;
		}

		public void setCurrentOldCity(String cityName) {
			this.currentOldCity = cityName;
		}

		@Override
		public NormalQueryResponse getResponseObj() {
			// Uses the helper's current response once a helper exists. Before that it falls back
			// to the superclass value.
			if (getSearchHelper() != null) {
				return getSearchHelper().getCurrentResponse();
			} else {
				return super.getResponseObj();
			}
		}

		public int getFavoriteType() {
			// Kept in the bundle. Returns 0 when it was never set.
			return getBundle().getInt(SEARCH_FAVORITE_TYPE, 0);

		}

		public void setFavoriteType(int type) {
			getBundle().putInt(SEARCH_FAVORITE_TYPE, type);
		}

		@Override
		public void setResponseObj(NormalQueryResponse response, boolean addable) {
			// The superclass stores the response first. The first call wraps the response in a new
			// SearchHelper. Each later call clears the existing helper and adds only the new
			// response.
			super.setResponseObj(response, addable);
			SearchHelper searchHelper = getSearchHelper();
			if (searchHelper == null) {
				setSearchHelper(new SearchHelper(response));
				if (Log.isLoggable(LogTag.QUERY_DATA, 2)) {
					Log.d(LogTag.QUERY_DATA,
							" -->> response = "
									+ response.getPoisName());
				}
			} else {
				if (Log.isLoggable(LogTag.QUERY_DATA, 2)) {
					Log.d(LogTag.QUERY_DATA,
							" -->> response = "
									+ response.getPoisName());
				}
				searchHelper.clear();
				searchHelper.addResponse(response);

				if (Log.isLoggable(LogTag.QUERY_DATA, 2)) {
					Log.d(LogTag.QUERY_DATA, " -->> 现有数据：");
					for (NormalQueryResponse response2 : searchHelper
							.getAllResponses()) {
						Log.d(LogTag.QUERY_DATA, response2.getPoisName());
					}
					Log.d(LogTag.QUERY_DATA, "数据打印结束");
				}
				setSearchHelper(searchHelper);
			}
		}

	}

}
