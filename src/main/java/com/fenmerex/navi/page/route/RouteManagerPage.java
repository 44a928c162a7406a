/*
 * Sets up a page that shows RouteManagerProViewer and hands it a Poi that another page returns.
 * When a page opened with request code 1001 returns, it redraws the route and start/end overlays
 * from NaviRouteManager's current routes and refreshes route restrictions. It then passes the
 * returned Poi to the viewer. RouteManagerPageData stores the page type, an edit index, a Poi list
 * and plan settings as keyed bundle entries. Annotation lookups go through a mixin that
 * RouteManagerPageAspect builds on first use.
 */
package com.fenmerex.navi.page.route;

import com.fenmerex.navi.page.map.MapPoiSelectedPage;
import com.fenmerex.navi.page.search.AbsSearchPageData;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.route.RouteManagerProViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.overlay.RouteOverlayManager;
import com.ellaza.android.manager.overlay.StartToEndOverlayManager;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

@PageSetting(value = RouteManagerProViewer.class, orientation = 1, transparent = true, through = false)
public class RouteManagerPage extends MainFragmentPage implements AnnotationMixin {

	/** 页面类型 */
	public static final int PAGE_TYPE_NORMAL = 1;
	/**
	 * Page types are stored with setPageType; an unset type reads as 0, which matches neither
	 * constant.
	 */
	public static final int PAGE_TYPE_ROUTE = 2;

	/**
	 * Holds the cached mixin; it stays null until the first getAnnotation call.
	 */
	public AnnotationMixin ajc$instance$com_fenmerex_navi_page_route_RouteManagerPageAspect$com_limpidj_android_anno_AnnotationMixin;

	// annotation lookups are answered by the mixin the aspect creates
	@Override
	public <T extends Annotation> T getAnnotation(Class<T> c) {
		if (ajc$instance$com_fenmerex_navi_page_route_RouteManagerPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
			ajc$instance$com_fenmerex_navi_page_route_RouteManagerPageAspect$com_limpidj_android_anno_AnnotationMixin = RouteManagerPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return ajc$instance$com_fenmerex_navi_page_route_RouteManagerPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
	}

	@Override
	public RouteManagerPageData getPageData() {
		// Throws ClassCastException if the page was opened with data of another type.
		return (RouteManagerPageData) super.getPageData();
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

	@Override
	public void onPageResult(int requestCode, int resultCode, PageData data) {
		// Base handling runs first, even when no data came back.
		super.onPageResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}
		// Only results for request code 1001 redraw the map. All of NaviRouteManager's routes go
		// to the route overlay together with the selected index, and the current route goes to the
		// start/end overlay.
		if (requestCode == 1001) {
			RouteOverlayManager.getInstance().updateMap(
					NaviRouteManager.getInstance().getRouteInfos(),
					NaviRouteManager.getInstance().getSelectedRouteIndex());
			StartToEndOverlayManager.getInstance().updateMap(
					NaviRouteManager.getInstance().getRouteInfo());
			// Guards the chained getRouteBase calls for the case where there is no current route.
			if (NaviRouteManager.getInstance().getRouteInfo() != null) {
				FDLogic.getInstance().updateRouteRestriction(
						NaviRouteManager.getInstance().getRouteInfo()
								.getRouteBase().getRouteBase());
			}
		}
		// Runs for every request code once data is non-null, so any page that answers this one
		// must return MapPoiSelectedPage.PoiPageData or the cast throws.
		Poi searchResultPOI = ((MapPoiSelectedPage.PoiPageData) data).getResult();
		((RouteManagerProViewer) getViewer()).setEditPoi(searchResultPOI);
	}

	/**
	 * 路线管理页的参数类
	 * 
	 */
	public static class RouteManagerPageData extends AbsSearchPageData {

		/**
		 * 页面类型
		 * 
		 * @param type
		 */
		@Override
		public void setPageType(int type) {
			getBundle().putInt("pageType", type);
		}
		
		/**
		 * 获得页面类型
		 * 
		 * @return
		 */
		@Override
		public int getPageType() {
			return getBundle().getInt("pageType");
		}

		public void setEditTextIndex(int index) {
			getBundle().putInt("editTextIndex", index);
		}

		public int getEditTextIndex() {
			// Reads -1 when nothing was set, which lets callers tell "no index" apart from index
			// 0.
			return getBundle().getInt("editTextIndex", -1);
		}

		public void setPoiList(ArrayList<Poi> list) {
			getBundle().putSerializable("poiArrayList", list);
		}

		public ArrayList<Poi> getPoiList() {
			// Returns null when no list was stored.
			return (ArrayList<Poi>) getBundle().getSerializable("poiArrayList");
		}

		public void setTrialID(int trialID) {
			getBundle().putInt("trialID", trialID);
		}

		public int getTrialID() {
			// Reads 0 when unset, and the same holds for getPlanID.
			return getBundle().getInt("trialID");
		}

		public void setAutoAddVia(boolean isAutoAddVia) {
			getBundle().putBoolean("autoAddVia", isAutoAddVia);
		}

		public boolean isAutoAddVia() {
			return getBundle().getBoolean("autoAddVia", false);
		}

		public void setPlanID(int ID) {
			getBundle().putInt("planID", ID);
		}

		public int getPlanID() {
			return getBundle().getInt("planID");
		}

		public void setModifyPlan(boolean midify) {
			// The key is spelled "midifyPlan" in both the setter and the getter, and both must
			// keep the same spelling.
			getBundle().putBoolean("midifyPlan", midify);
		}

		public boolean isModifyPlan() {
			return getBundle().getBoolean("midifyPlan", false);
		}
	}
}
