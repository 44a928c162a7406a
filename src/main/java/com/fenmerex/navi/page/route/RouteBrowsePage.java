/*
 * Sets up a page that shows RouteBrowsePorViewer and gives typed access to its arguments.
 * RouteBrowsePageData stores a route, one of its sections and a section index as keyed entries in
 * the page bundle. A caller fills these before opening the page, and the page reads them back
 * through getPageData. Annotation lookups go through a mixin that RouteBrowsePageAspect builds on
 * first use, and the orientation follows the shared landscape flag.
 */
package com.fenmerex.navi.page.route;

import com.fenmerex.navi.page.search.AbsSearchPageData;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.route.RouteBrowsePorViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = RouteBrowsePorViewer.class, orientation = 1, transparent = true, through = true)
public class RouteBrowsePage extends MainFragmentPage implements AnnotationMixin {

	/**
	 * Holds the cached mixin; it stays null until the first getAnnotation call.
	 */
	public AnnotationMixin ajc$instance$com_fenmerex_navi_page_route_RouteBrowsePageAspect$com_limpidj_android_anno_AnnotationMixin;

	// annotation lookups are answered by the mixin the aspect creates
	@Override
	public <T extends Annotation> T getAnnotation(Class<T> c) {
		if (ajc$instance$com_fenmerex_navi_page_route_RouteBrowsePageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
			ajc$instance$com_fenmerex_navi_page_route_RouteBrowsePageAspect$com_limpidj_android_anno_AnnotationMixin = RouteBrowsePageAspect.aspectOf().createAnnotationMixin(this);
		}
		return ajc$instance$com_fenmerex_navi_page_route_RouteBrowsePageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
	}

	public RouteBrowsePageData getPageData() {
		// Throws ClassCastException if the page was opened with data of another type.
		return (RouteBrowsePageData) super.getPageData();
	}

	@Override
	public int getPageOrientation() {
		// Returns 2 whenever the shared landscape flag is set; otherwise the base class decides.
		if (HmiCommondata.getG_instance().isSupportLand()){
			return 2;
		}else {
			return super.getPageOrientation();
		}
	}


	public static class RouteBrowsePageData extends AbsSearchPageData {

		/**
		 * 设置当前路段索引
		 * 
		 * @param index
		 */
		public void setIndex(int index) {
			getBundle().putInt("index", index);
		}

		/**
		 * 获取当前路段索引
		 * 
		 * @return
		 */
		public int getIndex() {
			// Reads 0 when no index was stored, which looks the same as the first section.
			return getBundle().getInt("index");
		}

		/**
		 * 设置路线信息
		 * 
		 * @param routeInfo
		 */
		public void setRouteInfo(RouteInfo routeInfo) {
			// The key "routeInfo" must match the one in getRouteInfo; a mismatch reads back null.
			getBundle().putSerializable("routeInfo", routeInfo);
		}

		/**
		 * 获取路线信息
		 * 
		 * @return
		 */
		public RouteInfo getRouteInfo() {
			// Returns null when no route was stored.
			return (RouteInfo) getBundle().getSerializable("routeInfo");
		}

		public void setRouteSectionInfo(RouteInfo.RouteSectionInfo routeSectionInfo) {
			getBundle().putSerializable("routeSectionInfo", routeSectionInfo);
		}

		public RouteInfo.RouteSectionInfo getRouteSectionInfo() {
			// Returns null when no section was stored, and this is independent of the stored route
			// and index.
			return (RouteInfo.RouteSectionInfo) getBundle().getSerializable("routeSectionInfo");
		}

	}

}
