/*
 * Runs the main search page. It picks the orientation, applies a non-full-screen theme with a
 * white status bar, and handles results from the pages it opens. Page settings come from a mixin
 * cached on first getAnnotation call, built by SearchMainPageAspect. A city result (request 1,
 * RESULT_OK) updates the viewer's city name and stores the city in this page's data, which signals
 * a DATA_KEY_CHANGE_CITY part change. Request 1001 passes a selected POI back. ChoosePointPage
 * results set home (request 2) or company (request 3) on the viewer. The page data keeps its type,
 * nearby flag and city in the bundle, and its keyword in a field.
 */
package com.fenmerex.navi.page.search;

import android.app.Activity;
import android.content.res.Configuration;

import com.fenmerex.navi.page.map.MapPoiSelectedPage;
import com.fenmerex.navi.page.setting.ChoosePointPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.search.SearchMainViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.PoiCity;

import java.lang.annotation.Annotation;

@PageSetting(value = SearchMainViewer.class,
		orientation = Configuration.ORIENTATION_PORTRAIT,
		transparent = true)
public class SearchMainPage extends AbsSearchPage implements AnnotationMixin {

	/**
	 * Request codes used when opening other pages, matched in onPageResult.
	 */
	public static final int REQUEST_CITY_FROM_SEARCH_MAIN = 1;
	public static final int REQUEST_HOME_FROM_SEARCH_MAIN = 2;
	public static final int REQUEST_COMPANY_FROM_SEARCH_MAIN = 3;

	/**
	 * Values stored through setPageType. getPageType returns 0, PAGE_TYPE_SEARCH_MAIN, when unset.
	 */
	public static final int PAGE_TYPE_SEARCH_MAIN = 0;
	public static final int PAGE_TYPE_SEARCH_CATEGORY = 1;
	public static final int PAGE_TYPE_ROUTEMANAGER = 2;
	public static final int PAGE_TYPE_TEAM = 5;

	/**
	 * Key passed to partChange whenever setResultCity runs.
	 */
	public static final int DATA_KEY_CHANGE_CITY = 1;

	/**
	 * Cached mixin, created on the first getAnnotation call.
	 */
	public AnnotationMixin ajc$instance$com_fenmerex_navi_page_search_SearchMainPageAspect$com_limpidj_android_anno_AnnotationMixin;

	public SearchMainPage() {
	}

	@Override
	public Annotation getAnnotation(Class c) {
		if (ajc$instance$com_fenmerex_navi_page_search_SearchMainPageAspect$com_limpidj_android_anno_AnnotationMixin
				== null) {
			ajc$instance$com_fenmerex_navi_page_search_SearchMainPageAspect$com_limpidj_android_anno_AnnotationMixin = SearchMainPageAspect.aspectOf()
					.createAnnotationMixin(this);
		}
		return ajc$instance$com_fenmerex_navi_page_search_SearchMainPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
	}

	@Override
	public SearchMainPageData getPageData() {
		return (SearchMainPageData) super.getPageData();
	}

	@Override
	public int getPageOrientation() {
		if (HmiCommondata.getG_instance().isSupportLand()) {
			return Configuration.ORIENTATION_LANDSCAPE;
		}
		return super.getPageOrientation();
	}

	@Override
	public void onPageResult(int requestCode, int resultCode, PageData data) {
		// Results without data are dropped. This handler never calls the superclass handler.
		if (data == null) {
			return;
		}
		// A city is taken only with RESULT_OK. It is read from the returned data's bundle entry.
		if (requestCode == REQUEST_CITY_FROM_SEARCH_MAIN &&
				resultCode == Activity.RESULT_OK) {
			PoiCity cityObject = ((SearchMainPageData) data).getResultCity();
			if (Log.isLoggable(LogTag.QUERY, 2)) {
				Log.d(LogTag.QUERY, " -->> cityObject = " + cityObject + "cityObject.class = " + (cityObject == null ? "null" : PoiCity.class.getSimpleName()));
			}
			// A null city leaves both the viewer and the page data unchanged.
			if (cityObject != null) {
				((SearchMainViewer) getViewer()).updateCityName(cityObject);
				getPageData().setResultCity(cityObject);
			}
		} else if (requestCode == 1001) {
			//进入POI底图
			Poi result = ((MapPoiSelectedPage.PoiPageData) data).getResult();
			// The POI is put into a new data object, set as the OK result of the current
			// back-stack page, and then the page goes back.
			MapPoiSelectedPage.PoiPageData pageData = new MapPoiSelectedPage.PoiPageData();
			pageData.setResult(result);
			BackStackManager.getInstance().getCurrent().setResult(Activity.RESULT_OK, pageData);
			PageManager.back();
		} else if (data instanceof ChoosePointPage.PoiPageData) {
			Poi result = ((ChoosePointPage.PoiPageData) data).getResult();
			if (requestCode == REQUEST_HOME_FROM_SEARCH_MAIN) {
				((SearchMainViewer) getViewer()).setHome(result);
			} else if (requestCode == REQUEST_COMPANY_FROM_SEARCH_MAIN) {
				((SearchMainViewer) getViewer()).setCompany(result);
			}
		}
	}

	public static class SearchMainPageData extends
			AbsSearchPageData {

		public final String SEARCH_PAGE_TYPE = "search_page_type";
		public final String SEARCH_IS_NEARBY = "search_is_nearby";

		@Override
		public int getPageType() {
			// Returns 0 when no type was stored.
			return getBundle().getInt(SEARCH_PAGE_TYPE, 0);
		}

		@Override
		public void setPageType(int type) {
			getBundle().putInt(SEARCH_PAGE_TYPE, type);
		}

		public boolean getIsNearby() {
			// Returns false when the flag was never stored.
			return getBundle().getBoolean(SEARCH_IS_NEARBY);
		}

		public void setIsNearby(boolean b) {
			getBundle().putBoolean(SEARCH_IS_NEARBY, b);
		}

		/**
		 * Kept in a field rather than the bundle. Starts empty.
		 */
		public String keyword = "";

		public String getInputKeyword() {
			return keyword;
		}

		public void setInputKeyword(String keyword) {
			this.keyword = keyword;
		}

		public PoiCity getResultCity() {
			// Returns null when no city has been stored.
			return (PoiCity) getBundle().getSerializable(
					"select_city_viewer_result_for_city");
		}

		public void setResultCity(PoiCity city) {
			getBundle().putSerializable(
					"select_city_viewer_result_for_city", city);
			// The change is signalled only after the city is in the bundle, so readers see the new
			// value.
			partChange(DATA_KEY_CHANGE_CITY);
		}
	}

	@Override
	public void setTheme() {
		// Turns off full-screen mode, then makes the main activity's status bar white.
		setFullScreen(false);
		StatusBarUtil.setStatusWhite(GlobalUtil.getMainActivity());
	}

}
