/*
 * Hosts the ReportTollStationPointViewer screen and loads its page settings lazily from
 * ReportTollStationPageAspect through a mixin. Results from pages it launched are passed to the
 * viewer. A Poi picked on ReportChoosePointPage goes to updatePoi, while a RESULT_OK result
 * without data refreshes the photo. The nested page data type keeps a chosen Poi in the page
 * bundle under one fixed key.
 */
package com.fenmerex.navi.page.report;

import android.app.Activity;
import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.report.ReportTollStationPointViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import java.lang.annotation.Annotation;

@PageSetting(value = ReportTollStationPointViewer.class, through = true, transparent = true, orientation = Configuration.ORIENTATION_PORTRAIT)
public class ReportTollStationPage extends MainFragmentPage implements AnnotationMixin {

	/**
	 * Request codes for pages opened from here; only the POI code is checked in onPageResult.
	 */
	public static final int REQUEST_POI_FROM_REPORT_TOLL_STATION = 1;
	public static final int REQUEST_PHOTO_FROM_TOLL_STATION = 2;

	private AnnotationMixin annotationMixin;

	public static class ReportTollStationPageData extends PageData {

		public Poi getResultPoi() {
			// Yields null if no Poi was stored; it reads the same key that setResultPoi writes, so
			// both must change together.
			return (Poi) super.getBundle().getSerializable("report_choose_point_result_for_poi");
		}

		public void setResultPoi(Poi poi) {

			super.getBundle().putSerializable("report_choose_point_result_for_poi", poi);
		}
	}

	// Page settings are resolved lazily through the aspect's mixin
	@Override
	public Annotation getAnnotation(Class c) {
		// The first lookup obtains the aspect singleton, which throws NoAspectBoundException if
		// the aspect never initialized; the mixin is then cached for later calls.
		if (annotationMixin == null) {
			annotationMixin = ReportTollStationPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return annotationMixin.getAnnotation(c);
	}

	@Override
	public ReportTollStationPageData getPageData() {
		// Works only when the attached page data is a ReportTollStationPageData; otherwise the
		// cast throws ClassCastException.
		return (ReportTollStationPageData) super.getPageData();
	}

	@Override
	public void setTheme() {
		// Leaves full-screen off and colours the status bar to match the map's night or day style.
		setFullScreen(false);
		StatusBarUtil.setStatusMap(GlobalUtil.getMainActivity(), MapManager.getInstance().isNightStyle());
	}

	@Override
	public int getPageOrientation() {
		// Landscape-capable devices get landscape regardless of the portrait value in PageSetting;
		// all others use the base class result.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			return android.content.res.Configuration.ORIENTATION_LANDSCAPE;
		} else {
			return super.getPageOrientation();
		}

	}

	@Override
	public void onPageResult(int requestCode, int resultCode, PageData data) {
		super.onPageResult(requestCode, resultCode, data);
		// Any result without data is taken as the photo result, whatever the requestCode. For
		// example, RESULT_OK with null data calls updatePhoto, while a cancelled result with null
		// data returns without action.
		if (data == null) {
			if (resultCode == Activity.RESULT_OK) {
				((ReportTollStationPointViewer) getViewer()).updatePhoto();
			}
			return;
		} else if (requestCode == REQUEST_POI_FROM_REPORT_TOLL_STATION && resultCode == Activity.RESULT_OK) {
			Poi poi = ((ReportChoosePointPage.ReportChoosePointPageData) data).getReturnPoiObj();
			if (poi != null) {
				((ReportTollStationPointViewer) getViewer()).updatePoi(poi);
			}
		}

	}
}
