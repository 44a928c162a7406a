/*
 * Page for reporting a parking spot. It shows ReportParkViewer, picks its orientation and status
 * bar style, and passes results from the pages it opened back into the viewer. Annotation lookups
 * are served by ReportParkPageAspect through a mixin created on first use and then cached in
 * annotationMixin. ReportParkPageData carries a chosen Poi in the page bundle.
 */
package com.fenmerex.navi.page.report;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.report.ReportParkViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import java.lang.annotation.Annotation;

@PageSetting(orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
        value = ReportParkViewer.class, through = true, transparent = true)
public class ReportParkPage extends MainFragmentPage implements AnnotationMixin {
	/**
	 * Request codes for pages opened from here. onPageResult only inspects
	 * REQUEST_POI_FROM_REPORT_PARK, because a photo result is recognized by its null data rather
	 * than by its code.
	 */
	public static final int REQUEST_POI_FROM_REPORT_PARK = 1;
	public static final int REQUEST_PHOTO_FROM_REPORT_PARK = 2;
	private AnnotationMixin annotationMixin;

	// Lazily obtains the mixin declared by ReportParkPageAspect
	@Override
	public Annotation getAnnotation(Class c) {
		if (annotationMixin == null) {
			// aspectOf throws NoAspectBoundException if the aspect's static setup failed, so the
			// first lookup is where that failure appears.
			annotationMixin = ReportParkPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return annotationMixin.getAnnotation(c);
	}

	@Override
	public ReportParkPageData getPageData() {
		// Casts whatever data the framework stored, and throws ClassCastException if it is not a
		// ReportParkPageData.
		return (ReportParkPageData) super.getPageData();
	}
	@Override
	public int getPageOrientation() {
		// When landscape is supported, the fixed value 2 replaces the orientation taken from the
		// page settings.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			return 2;
		}
		return super.getPageOrientation();
	}
	@Override
	public void onPageResult(int requestCode, int resultCode, PageData data) {
		super.onPageResult(requestCode, resultCode, data);
		// Any RESULT_OK with null data, whatever the request code, makes the viewer reload the
		// photo. Null data never reaches the switch.
		if (data==null) {
			if (resultCode == Activity.RESULT_OK) {
				((ReportParkViewer)getViewer()).updatePhoto();
			}
			return;
		}
		switch (requestCode) {
		case REQUEST_POI_FROM_REPORT_PARK:
			if (resultCode == Activity.RESULT_OK) {
				// The cast assumes the result came from ReportChoosePointPage. A null Poi leaves
				// the viewer unchanged, and so does any resultCode other than RESULT_OK.
				Poi poi = ((ReportChoosePointPage.ReportChoosePointPageData) data).getReturnPoiObj();
				if (poi != null) {
					((ReportParkViewer) getViewer()).updatePoi(poi);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void setTheme() {
		// Leaves full screen off and styles the status bar by the map's current night mode, so it
		// follows day or night maps.
		setFullScreen(false);
        StatusBarUtil.setStatusMap(GlobalUtil.getMainActivity(), MapManager.getInstance().isNightStyle());
	}

	public static class ReportParkPageData extends PageData {
		public void setResultPoi(Poi poi) {
			// getResultPoi reads the same bundle key. It returns null if nothing was stored.
			this.getBundle().putSerializable("report_choose_point_result_for_poi", poi);
		}

		public Poi getResultPoi() {
			return (Poi) this.getBundle().getSerializable("report_choose_point_result_for_poi");
		}
	}
}
