/*
 * Traffic-restriction report page shown through ReportLimitInfoViewer, which passes results from
 * pages it opened back into that viewer. getAnnotation builds a mixin from
 * ReportLimitInfoPageAspect on the first call and forwards every lookup to it, so the page's
 * settings come from that class's fixed PageSetting. onPageResult treats null data with RESULT_OK
 * as a returned photo and request code 1 as a chosen point. Orientation turns to landscape when
 * the common data allows it.
 */
package com.fenmerex.navi.page.report;

import android.app.Activity;
import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.report.ReportLimitInfoViewer;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import java.lang.annotation.Annotation;

/**
 * 限行
 *
 */
@PageSetting(value = ReportLimitInfoViewer.class, orientation = Configuration.ORIENTATION_PORTRAIT, transparent = true, through = true)
public class ReportLimitInfoPage extends MainFragmentPage implements AnnotationMixin {
	
	public static final int REQUEST_POI_FROM_REPORT_LIMIT_INFO = 1;
	/**
	 * onPageResult never compares against this value; a photo result is recognized by null data
	 * alone.
	 */
	public static final int REQUEST_PHOTO_FROM_REPORT_LIMIT_INFO = 2;

	/**
	 * Null until the first getAnnotation call, then reused.
	 */
	public AnnotationMixin ajc$instance$com_fenmerex_navi_page_report_ReportLimitInfoPageAspect$com_limpidj_android_anno_AnnotationMixin;

	@Override
	public <T extends Annotation> T getAnnotation(Class<T> annoType) {
		// 延迟创建注解混入对象
		if (ajc$instance$com_fenmerex_navi_page_report_ReportLimitInfoPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
			// aspectOf throws NoAspectBoundException if the singleton failed to build, so the
			// first lookup reveals it.
			ajc$instance$com_fenmerex_navi_page_report_ReportLimitInfoPageAspect$com_limpidj_android_anno_AnnotationMixin = ReportLimitInfoPageAspect.aspectOf()
					.createAnnotationMixin(this);
		}
		return ajc$instance$com_fenmerex_navi_page_report_ReportLimitInfoPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(annoType);
	}
	
	/**
	 * setResultPoi and getResultPoi must share the same bundle key for the Poi to round-trip.
	 */
	public static class ReportLimitInfoPageData extends PageData{
		/**
		 * 获取返回的Poi对象
		 */
		public Poi getResultPoi() {
			// Returns null when nothing was stored under the key.
			return (Poi) getBundle().getSerializable("report_choose_point_result_for_poi");
		}
		/**
		 * 设置返回的Poi对象
		 */
		public void setResultPoi(Poi resultPoi) {
			getBundle().putSerializable("report_choose_point_result_for_poi", resultPoi);
		}
	}
	
	@Override
	public ReportLimitInfoPageData getPageData() {
		// The cast holds only if the page data was created as ReportLimitInfoPageData.
		return (ReportLimitInfoPageData) super.getPageData();
	}
	
	@Override
	public void setTheme() {
		setFullScreen(false);
		StatusBarUtil.setStatusMap(GlobalUtil.getMainActivity(), MapManager.getInstance().isNightStyle());
	}
	
	@Override
	public void onPageResult(int requestCode, int resultCode,PageData data) {
		super.onPageResult(requestCode, resultCode, data);
		// Null data counts as a photo return whatever the request code; only RESULT_OK makes the
		// viewer reload the photo.
		if (data == null) {
			if (resultCode == Activity.RESULT_OK) {
				((ReportLimitInfoViewer)getViewer()).updatePhoto();
			}
			return;
		}
		if (requestCode == REQUEST_POI_FROM_REPORT_LIMIT_INFO) {
			if (resultCode == Activity.RESULT_OK) {
				// Non-null data for request 1 must be ReportChoosePointPageData, or this cast
				// throws.
				ReportChoosePointPage.ReportChoosePointPageData resultPageDate = (ReportChoosePointPage.ReportChoosePointPageData) data;
				Poi poi = resultPageDate.getReturnPoiObj();
				// A null Poi leaves the viewer's point as it was.
				if (poi != null) {
					((ReportLimitInfoViewer) getViewer()).updatePoi(poi);
				}
			}
		}
	}
	@Override
	public int getPageOrientation() {
		// Landscape support overrides the portrait value in the annotation; otherwise the base
		// class decides.
		if(HmiCommondata.getG_instance().isSupportLand()){
			return Configuration.ORIENTATION_LANDSCAPE;
		}else
		return (super.getPageOrientation());
	}
}
