/*
 * Hosts the ReportStoleOilViewer screen and takes its page settings from ReportStoleOilPageAspect
 * through a mixin built on first use. Results from pages it opened are passed on to the viewer. A
 * Poi chosen on ReportChoosePointPage goes to updatePoi, and a data-less RESULT_OK result triggers
 * updatePhoto. The nested page data class keeps a chosen Poi in the page bundle under a fixed key.
 */
package com.fenmerex.navi.page.report;

import android.app.Activity;
import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.report.ReportStoleOilViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import java.lang.annotation.Annotation;

@PageSetting(value = ReportStoleOilViewer.class, through = true, transparent = true, orientation = Configuration.ORIENTATION_PORTRAIT)
public class ReportStoleOilPage extends MainFragmentPage implements AnnotationMixin {

	/**
	 * Request codes for pages opened from here; onPageResult compares requestCode only with the
	 * POI code.
	 */
	public static final int REQUEST_POI_FROM_REPORT_STOLE_OIL = 1;
	public static final int REQUEST_PHOTO_FROM_REPORT_STOLE_OIL = 2;

	private AnnotationMixin annotationMixin;

	public static class ReportStoleOilPageData extends PageData {

		public Poi getResultPoi() {
			// Returns null when nothing is stored under this key; setResultPoi must write the same
			// key for the value to be found.
			return (Poi) super.getBundle().getSerializable("report_choose_point_result_for_poi");
		}

		public void setResultPoi(Poi poi) {

			super.getBundle().putSerializable("report_choose_point_result_for_poi", poi);
		}
	}

	// Page settings are resolved lazily through the aspect's mixin
	@Override
	public Annotation getAnnotation(Class c) {
		// The first call fetches the aspect singleton, which throws NoAspectBoundException if the
		// aspect failed to initialize; later calls reuse the cached mixin.
		if (annotationMixin == null) {
			annotationMixin = ReportStoleOilPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return annotationMixin.getAnnotation(c);
	}

	@Override
	public ReportStoleOilPageData getPageData() {
		// The cast holds only while the attached page data is a ReportStoleOilPageData; any other
		// type throws ClassCastException.
		return (ReportStoleOilPageData) super.getPageData();
	}

	@Override
	public void setTheme() {
		// Turns full-screen mode off and styles the status bar to match the map's current night or
		// day style.
		setFullScreen(false);
		StatusBarUtil.setStatusMap(GlobalUtil.getMainActivity(), MapManager.getInstance().isNightStyle());
	}

	@Override
	public int getPageOrientation() {
		// Devices that support landscape get landscape here whatever orientation PageSetting
		// declares; otherwise the base class decides.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			return android.content.res.Configuration.ORIENTATION_LANDSCAPE;
		} else {
			return super.getPageOrientation();
		}

	}

	@Override
	public void onPageResult(int requestCode, int resultCode, PageData data) {
		super.onPageResult(requestCode, resultCode, data);
		// Null data counts as the photo result whatever the requestCode. For example, requestCode
		// 2 with RESULT_OK and null data refreshes the photo, and a non-OK result with null data
		// does nothing.
		if (data == null) {
			if (resultCode == Activity.RESULT_OK) {
				((ReportStoleOilViewer) getViewer()).updatePhoto();
			}
			return;
		} else if (requestCode == REQUEST_POI_FROM_REPORT_STOLE_OIL && resultCode == Activity.RESULT_OK) {
			Poi poi = ((ReportChoosePointPage.ReportChoosePointPageData) data).getReturnPoiObj();
			if (poi != null) {
				((ReportStoleOilViewer) getViewer()).updatePoi(poi);
			}
		}

	}
}
