/*
 * Hosts the ReportViolationPointViewer screen, taking its page settings lazily from
 * ReportViolationPointPageAspect through a mixin. Results from pages it opened are passed on to
 * the viewer. A Poi returned by ReportChoosePointPage goes to updatePoi, and a RESULT_OK result
 * with no data triggers updatePhoto. The nested ReportViolationPageData keeps a chosen Poi in the
 * page bundle under a fixed key.
 */
package com.fenmerex.navi.page.report;

import android.app.Activity;
import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.report.ReportViolationPointViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import java.lang.annotation.Annotation;

@PageSetting(value = ReportViolationPointViewer.class, through = true, transparent = true, orientation = Configuration.ORIENTATION_PORTRAIT)
public class ReportViolationPointPage extends MainFragmentPage implements AnnotationMixin {

	/**
	 * Request codes for pages this page opens; onPageResult checks requestCode against the POI
	 * code only.
	 */
	public static final int REQUEST_POI_FROM_REPORT_VIOLATION_POINT = 1;
	public static final int REQUEST_PHOTO_FROM_REPORT_VIOLATION_POINT = 2;

	private AnnotationMixin annotationMixin;

	public static class ReportViolationPageData extends PageData {

		public Poi getResultPoi() {
			// Null when no Poi was put under this key; setResultPoi uses the identical key, and
			// the two must stay in step.
			return (Poi) super.getBundle().getSerializable("report_choose_point_result_for_poi");
		}

		public void setResultPoi(Poi poi) {

			super.getBundle().putSerializable("report_choose_point_result_for_poi", poi);
		}
	}

	// Page settings are resolved lazily through the aspect's mixin
	@Override
	public Annotation getAnnotation(Class c) {
		// The first lookup calls aspectOf, which throws NoAspectBoundException if the aspect could
		// not be built; the mixin is reused afterwards.
		if (annotationMixin == null) {
			annotationMixin = ReportViolationPointPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return annotationMixin.getAnnotation(c);
	}

	@Override
	public ReportViolationPageData getPageData() {
		// The cast needs the attached page data to be a ReportViolationPageData; any other type
		// throws ClassCastException.
		return (ReportViolationPageData) super.getPageData();
	}

	@Override
	public void setTheme() {
		// Turns full-screen off and picks status bar styling from the map's current night or day
		// style.
		setFullScreen(false);
		StatusBarUtil.setStatusMap(GlobalUtil.getMainActivity(), MapManager.getInstance().isNightStyle());
	}

	@Override
	public int getPageOrientation() {
		// Landscape-capable devices always get landscape, whatever PageSetting declares; other
		// devices use the base class result.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			return android.content.res.Configuration.ORIENTATION_LANDSCAPE;
		} else {
			return super.getPageOrientation();
		}

	}

	@Override
	public void onPageResult(int requestCode, int resultCode, PageData data) {
		super.onPageResult(requestCode, resultCode, data);
		// Data-less results are handled as the photo result without checking requestCode. For
		// example, requestCode 2 with RESULT_OK and null data calls updatePhoto, and a cancelled
		// result with null data just returns.
		if (data == null) {
			if (resultCode == Activity.RESULT_OK) {
				((ReportViolationPointViewer) getViewer()).updatePhoto();
			}
			return;
		} else if (requestCode == REQUEST_POI_FROM_REPORT_VIOLATION_POINT && resultCode == Activity.RESULT_OK) {
			Poi poi = ((ReportChoosePointPage.ReportChoosePointPageData) data).getReturnPoiObj();
			if (poi != null) {
				((ReportViolationPointViewer) getViewer()).updatePoi(poi);
			}
		}

	}
}
