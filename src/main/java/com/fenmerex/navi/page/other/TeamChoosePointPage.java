/*
 * Runs TeamChoosePointPorViewer as a portrait, transparent point-picking page, keeps its arguments
 * and the chosen Poi in a PoiPageData bundle, and, when a page it opened returns an OK result,
 * chooses where to navigate back to. Annotation lookups are served lazily by
 * TeamChoosePointPageAspect's mixin.
 */
package com.fenmerex.navi.page.other;

import android.app.Activity;
import android.content.res.Configuration;

import com.fenmerex.navi.page.route.RouteManagerPage;
import com.fenmerex.navi.page.search.AbsSearchPageData;
import com.fenmerex.navi.viewer.other.TeamChoosePointPorViewer;
import com.fenmerex.navi.viewer.widget.PageDataType;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import java.lang.annotation.Annotation;

@PageSetting(value = TeamChoosePointPorViewer.class, flag = 1, orientation = Configuration.ORIENTATION_PORTRAIT, transparent = true)
public class TeamChoosePointPage extends MainFragmentPage implements AnnotationMixin {

	/**
	 * Bundle key shared by setResult and getResult.
	 */
	static final String RESULT_CHOOSE_POI = "result_choose_poi";

	private AnnotationMixin annotationMixin;

	// Annotation lookups are delegated to the mixin supplied by the aspect, created on first use
	@Override
	public Annotation getAnnotation(Class c) {
		if (annotationMixin == null) {
			annotationMixin = TeamChoosePointPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return annotationMixin.getAnnotation(c);
	}

	@Override
	public PoiPageData getPageData() {
		// The cast assumes this page was given a PoiPageData; any other PageData makes it throw
		// ClassCastException.
		return ((PoiPageData) super.getPageData());
	}

	public static class PoiPageData extends AbsSearchPageData {
		/**
		 * 获取类别，默认为3
		 */
		public int getType() {
			// Reads 3 when no type has been stored.
			return getBundle().getInt("type", 3);
		}

		/**
		 * 设置类别
		 */
		public void setType(int type) {
			getBundle().putInt("type", type);
		}

		/**
		 * 设置结果poi
		 */
		public void setResult(Poi result) {
			getBundle().putSerializable(RESULT_CHOOSE_POI, result);
			// Only setResult calls change(); setType and setKey write to the bundle without it.
			change();
		}

		/**
		 * 获取结果poi
		 */
		public Poi getResult() {
			return (Poi) getBundle().getSerializable(RESULT_CHOOSE_POI);
		}

		/**
		 * 设置关键字
		 */
		public void setKey(String key) {
			getBundle().putString("key", key);
		}

		/**
		 * 获取关键字
		 */
		public String getkey() {
			return getBundle().getString("key");
		}

	}

	@Override
	public void onPageResult(int requestCode, int resultCode, PageData pageData) {
		super.onPageResult(requestCode, resultCode, pageData);
		// Any other result code only reaches the super call. Example: an OK result whose
		// PoiPageData never had a type reads 3, not PAGE_TYPE_ROUTE_MANAGER_SET_HOME, so PageManager.back() runs.
		if (resultCode == Activity.RESULT_OK) {
			if (pageData instanceof PoiPageData) {
				if (((PoiPageData) pageData).getType() == PageDataType.PAGE_TYPE_ROUTE_MANAGER_SET_HOME) {
					// For that type a new RouteManagerPage is passed to back2Page instead of
					// taking a single back step.
					RouteManagerPage page = new RouteManagerPage();
					PageManager.back2Page(page);
				} else {
					PageManager.back();
				}
			} else {
				PageManager.back();
			}
		}
	}

}
