/*
 * Runs the search page that shows SearchOfflineNoDataViewer. It carries the entered keyword in its
 * page data. Page settings come from a mixin that SearchOfflineNoDataPageAspect creates on the
 * first getAnnotation call and that is cached after that. Landscape is used when the shared
 * settings report landscape support. The theme turns off full screen and makes the status bar
 * white.
 */
package com.fenmerex.navi.page.search;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.search.SearchOfflineNoDataViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.lang.annotation.Annotation;

@PageSetting(value = SearchOfflineNoDataViewer.class,
		orientation = Configuration.ORIENTATION_PORTRAIT,
		transparent = true)
public class SearchOfflineNoDataPage extends AbsSearchPage implements AnnotationMixin {

	/**
	 * Cached mixin. It stays null until the first annotation lookup.
	 */
	public AnnotationMixin ajc$instance$com_fenmerex_navi_page_search_SearchOfflineNoDataPageAspect$com_limpidj_android_anno_AnnotationMixin;

	@Override
	public Annotation getAnnotation(Class c) {
		// Built once. Later lookups reuse the same mixin.
		if (ajc$instance$com_fenmerex_navi_page_search_SearchOfflineNoDataPageAspect$com_limpidj_android_anno_AnnotationMixin
				== null) {
			ajc$instance$com_fenmerex_navi_page_search_SearchOfflineNoDataPageAspect$com_limpidj_android_anno_AnnotationMixin = SearchOfflineNoDataPageAspect.aspectOf()
					.createAnnotationMixin(this);
		}
		return ajc$instance$com_fenmerex_navi_page_search_SearchOfflineNoDataPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
	}

	@Override
	public SearchOfflineNoDataPageData getPageData() {
		return (SearchOfflineNoDataPageData) super.getPageData();
	}

	@Override
	public int getPageOrientation() {
		// Landscape takes priority. Otherwise the superclass orientation applies.
		if (HmiCommondata.getG_instance().isSupportLand()){
			return Configuration.ORIENTATION_LANDSCAPE;
		}
		return super.getPageOrientation();
	}

	public static class SearchOfflineNoDataPageData extends
			AbsSearchPageData {

		/**
		 * Kept in a plain field, not the bundle. It defaults to the empty string.
		 */
		public String keyword = "";

		public String getInputKeyword() {
			return keyword;
		}

		public void setInputKeyword(String keyword) {
			this.keyword = keyword;
		}

	}

	@Override
	public void setTheme() {
		// The status bar colour is applied to the main activity after full screen is turned off.
		setFullScreen(false);
		StatusBarUtil.setStatusWhite(GlobalUtil.getMainActivity());
	}
}
