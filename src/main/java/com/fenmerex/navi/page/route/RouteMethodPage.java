/*
 * Sets up a page that shows RouteMethodProViewer, with the same landscape orientation rule and
 * white status bar as the other route pages. RouteMethodPageData keeps the page's arguments as
 * keyed bundle entries: a Poi list, an end Poi, plan and trial IDs, a page type, and trail data
 * given as a single TrailInfo or as a GpsTrackModel list with an index. A caller fills these
 * before opening the page, and the page reads them back through getPageData. Annotation lookups go
 * through a mixin that RouteMethodPageAspect builds on first use.
 */
package com.fenmerex.navi.page.route;

import com.fenmerex.navi.model.GpsTrackModel;
import com.fenmerex.navi.page.search.AbsSearchPageData;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.route.RouteMethodProViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.trail.TrailInfo;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

@PageSetting(value = RouteMethodProViewer.class, flag = 1, orientation = 1, transparent = true, through = true)
public class RouteMethodPage extends MainFragmentPage implements AnnotationMixin {

	/**
	 * These values are stored with setPageType; getPageType returns PAGE_TYPE_NORMAL when none was
	 * set.
	 */
	public static final int PAGE_TYPE_NORMAL = 1; // 普通
	public static final int PAGE_TYPE_ROUTE_MANAGER = 2; // 管理
	public static final int PAGE_TYPE_EXP = 3;

	/**
	 * Holds the cached mixin; it stays null until the first getAnnotation call.
	 */
	public AnnotationMixin ajc$instance$com_fenmerex_navi_page_route_RouteMethodPageAspect$com_limpidj_android_anno_AnnotationMixin;

	// annotation lookups are answered by the mixin the aspect creates
	@Override
	public <T extends Annotation> T getAnnotation(Class<T> c) {
		if (ajc$instance$com_fenmerex_navi_page_route_RouteMethodPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
			// aspectOf throws NoAspectBoundException if the aspect singleton is not available.
			ajc$instance$com_fenmerex_navi_page_route_RouteMethodPageAspect$com_limpidj_android_anno_AnnotationMixin = RouteMethodPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return ajc$instance$com_fenmerex_navi_page_route_RouteMethodPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
	}

	@Override
	public RouteMethodPageData getPageData() {
		// Throws ClassCastException if the page was opened with data of another type.
		return (RouteMethodPageData) super.getPageData();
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
	public void setTheme() {
		// Switches full-screen mode off before tinting the status bar through the main activity.
		setFullScreen(false);
		// 设置状态栏颜色为白色
		StatusBarUtil.setStatusWhite(GlobalUtil.getMainActivity());
	}

	public static class RouteMethodPageData extends AbsSearchPageData {

		public void setPoiList(ArrayList<Poi> poiList) {
			getBundle().putSerializable("poilist", poiList);
		}

		public ArrayList<Poi> getPoiList() {
			// Returns null when no list was stored under "poilist".
			return (ArrayList<Poi>) (getBundle().getSerializable("poilist"));
		}


		public void setTrialID(int trialID) {
			getBundle().putInt("trialID", trialID);
		}

		public int getTrialID() {
			// Reads 0 when unset, and the same holds for getPlanID.
			return getBundle().getInt("trialID");
		}

		public void setPlanID(int ID) {
			getBundle().putInt("planID", ID);
		}

		public int getPlanID() {
			return getBundle().getInt("planID");
		}

		public void setModifyPlan(boolean midify) {
			getBundle().putBoolean("midifyPlan", midify);
		}

		public boolean isModifyPlan() {
			// Reads false unless setModifyPlan stored true under "midifyPlan".
			return getBundle().getBoolean("midifyPlan", false);
		}

		public void setEndPoi(Poi endPoi) {
			getBundle().putSerializable("endPoi", endPoi);
		}

		public Poi getEndPoi() {
			// Returns null when no end Poi was stored.
			return (Poi) getBundle().getSerializable("endPoi");
		}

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
			// An unset type reads as PAGE_TYPE_NORMAL, that is 1, where RouteManagerPageData's
			// getter gives 0.
			return getBundle().getInt("pageType", PAGE_TYPE_NORMAL);
		}

		public TrailInfo getTrailInfo() {
			// Returns null when no TrailInfo was stored; it is stored apart from the list and
			// index below.
			return  (TrailInfo) getBundle().getSerializable("TrailInfo");
		}
		public void setTrailInfo(TrailInfo trailInfo) {
			getBundle().putSerializable("TrailInfo", trailInfo);
		}
		public void setTrailInfoList(ArrayList<GpsTrackModel.GpsTrackListItem> list) {
			// The list is stored under "TripPageInfoList" and its index under "TripPageInfoIndex",
			// so these key names differ from the method names.
			getBundle().putSerializable("TripPageInfoList", list);
		}

		public ArrayList<GpsTrackModel.GpsTrackListItem> getTrailInfoList() {
			return (ArrayList<GpsTrackModel.GpsTrackListItem>) getBundle().getSerializable("TripPageInfoList");
		}
		public void setTrailInfoIndex(int trailInfoIndex){
			getBundle().putInt("TripPageInfoIndex",trailInfoIndex);
		}
		public int getTrailInfoIndex(){
			// Reads 0 when unset, which cannot be told apart from the first item in the list.
			return getBundle().getInt("TripPageInfoIndex");
		}
	}
}
