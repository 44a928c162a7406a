/*
 * Page for reporting a road closure. It shows ReportRoadClosureViewer, picks its orientation and
 * status bar style, and feeds results from the pages it opened into the viewer. Annotation lookups
 * go through a mixin from ReportRoadClosurePageAspect, created on first use and cached. Its page
 * data type, ReportDangerPageData, stores a chosen Poi in the page bundle.
 */
package com.fenmerex.navi.page.report;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.report.ReportRoadClosureViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import java.lang.annotation.Annotation;

@PageSetting(orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
        value = ReportRoadClosureViewer.class, through = true, transparent = true)
public class ReportRoadClosurePage extends MainFragmentPage implements AnnotationMixin {
	/**
	 * Codes for pages launched from here. onPageResult switches only on the POI code. A photo
	 * result is detected by null data rather than by REQUEST_PHOTO_FROM_REPORT_ROADCLOSURE.
	 */
	public static final int REQUEST_POI_FROM_REPORT_ROADCLOSURE = 1;
	public static final int REQUEST_PHOTO_FROM_REPORT_ROADCLOSURE = 2;
	private AnnotationMixin annotationMixin;

	// Lazily obtains the mixin declared by ReportRoadClosurePageAspect
	@Override
	public Annotation getAnnotation(Class c) {
		if (annotationMixin == null) {
			annotationMixin = ReportRoadClosurePageAspect.aspectOf().createAnnotationMixin(this);
		}
		return annotationMixin.getAnnotation(c);
	}

	@Override
	public ReportDangerPageData getPageData() {
		// Casts the stored data to ReportDangerPageData, and throws ClassCastException if the
		// framework holds another type.
		return (ReportDangerPageData) super.getPageData();
	}

	@Override
	public int getPageOrientation() {
		// If landscape is supported, the fixed value 2 is returned instead of the portrait setting
		// from the annotation.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			return 2;
		}
		return super.getPageOrientation();
	}

	@Override
	public void onPageResult(int requestCode, int resultCode, PageData data) {
		super.onPageResult(requestCode, resultCode, data);
		// RESULT_OK with null data triggers a photo reload whatever the request code, then returns
		// before the switch.
		if (data == null) {
			if (resultCode == Activity.RESULT_OK) {
				((ReportRoadClosureViewer) getViewer()).updatePhoto();
			}
			return;
		}
		switch (requestCode) {
			case REQUEST_POI_FROM_REPORT_ROADCLOSURE:
				if (resultCode == Activity.RESULT_OK) {
					// The cast assumes ReportChoosePointPage produced the data. The viewer only
					// changes when the result is RESULT_OK and the Poi is non-null.
					Poi poi = ((ReportChoosePointPage.ReportChoosePointPageData) data).getReturnPoiObj();
					if (poi != null) {
						((ReportRoadClosureViewer) getViewer()).updatePoi(poi);
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void setTheme() {
		// Keeps full screen off and matches the status bar to the map's current night style.
		setFullScreen(false);
		StatusBarUtil.setStatusMap(GlobalUtil.getMainActivity(), MapManager.getInstance().isNightStyle());
	}

	public static class ReportDangerPageData extends PageData {
		public void setResultPoi(Poi poi) {
			// Written under the same key getResultPoi reads. That read returns null when nothing
			// was stored.
			this.getBundle().putSerializable("report_choose_point_result_for_poi", poi);
		}

		public Poi getResultPoi() {
			return (Poi) this.getBundle().getSerializable("report_choose_point_result_for_poi");
		}
	}
}
