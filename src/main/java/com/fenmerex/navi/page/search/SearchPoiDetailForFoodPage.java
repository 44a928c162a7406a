/*
 * Runs the POI detail search page that shows SearchPoiDetailForFoodViewer. Its page data holds a
 * POI type (normal or food), a keyword, a type mode and a selected index. All of these except the
 * keyword are stored in the bundle. Page settings come from a mixin that
 * SearchPoiDetailForFoodPageAspect creates on the first getAnnotation call and that is cached
 * after that. Landscape is used when the shared settings report landscape support.
 */
package com.fenmerex.navi.page.search;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.search.SearchPoiDetailForFoodViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;

import java.lang.annotation.Annotation;

@PageSetting(value = SearchPoiDetailForFoodViewer.class,
		orientation = Configuration.ORIENTATION_PORTRAIT,
		through = true,
		transparent = true)
public class SearchPoiDetailForFoodPage extends AbsSearchPage implements AnnotationMixin {

	/**
	 * Values for setPoiType. getPoiType falls back to SEARCH_POI_TYPE_NORMAL when unset.
	 */
	public static final int SEARCH_POI_TYPE_NORMAL = 0;
	public static final int SEARCH_POI_TYPE_FOOD = 1;

	/**
	 * Cached mixin, null until the first lookup.
	 */
	public AnnotationMixin ajc$instance$com_fenmerex_navi_page_search_SearchPoiDetailForFoodPageAspect$com_limpidj_android_anno_AnnotationMixin;

	@Override
	public Annotation getAnnotation(Class c) {
		// Created on first use and reused for all later lookups.
		if (ajc$instance$com_fenmerex_navi_page_search_SearchPoiDetailForFoodPageAspect$com_limpidj_android_anno_AnnotationMixin
				== null) {
			ajc$instance$com_fenmerex_navi_page_search_SearchPoiDetailForFoodPageAspect$com_limpidj_android_anno_AnnotationMixin = SearchPoiDetailForFoodPageAspect.aspectOf()
					.createAnnotationMixin(this);
		}
		return ajc$instance$com_fenmerex_navi_page_search_SearchPoiDetailForFoodPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
	}

	@Override
	public SearchPoiDetailForFoodPageData getPageData() {
		return (SearchPoiDetailForFoodPageData) super.getPageData();
	}

	@Override
	public int getPageOrientation() {
		// Landscape wins whenever it is supported. Otherwise the inherited orientation is used.
		if (HmiCommondata.getG_instance().isSupportLand()){
			return Configuration.ORIENTATION_LANDSCAPE;
		}
		return super.getPageOrientation();
	}

	public static class SearchPoiDetailForFoodPageData extends
			AbsSearchPageData {

		/**
		 * 搜索的poi的类型
		 */
		public final String SEARCH_POI_TYPE = "search_poi_type";

		public int getPoiType() {
			// Returns 0, SEARCH_POI_TYPE_NORMAL, when no type was stored.
			return getBundle().getInt(SEARCH_POI_TYPE, SEARCH_POI_TYPE_NORMAL);
		}

		public void setPoiType(int i) {
			getBundle().putInt(SEARCH_POI_TYPE, i);
		}

		/**
		 * Kept in a field, set through setKeyword and read through getInputKeyword. Defaults to
		 * empty.
		 */
		public String keyword = "";

		public String getInputKeyword() {
			return keyword;
		}

		public void setKeyword(String keyword) {
			this.keyword = keyword;
		}


		public int getTypeMode() {
			// Returns 0 when no mode was stored.
			return getBundle().getInt("typeMode");
		}

		public void setTypeMode(int typeMode) {
			getBundle().putInt("typeMode", typeMode);
		}

		@Override
		public int getSelectedIndex(){
			// Overrides the superclass so the index lives in the bundle under "selectedIndex".
			// Returns 0 when unset.
			return getBundle().getInt("selectedIndex");
		}

		@Override
		public void setSelectedIndex(int index){
			getBundle().putInt("selectedIndex", index);
		}

	}
}
