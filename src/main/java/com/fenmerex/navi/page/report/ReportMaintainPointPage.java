/*
 * Hosts the report maintain-point screen and routes returns from its child pages into
 * ReportMaintainPointViewer. A null result with code -1 refreshes the photo, and request code 1
 * with code -1 passes the chosen Poi on. Its PageSetting comes from ReportMaintainPointPageAspect
 * through a lazily created mixin, and its orientation switches to 2 when the common data reports
 * landscape support.
 */
package com.fenmerex.navi.page.report;

import android.app.Activity;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.report.ReportMaintainPointViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import java.lang.annotation.Annotation;

@PageSetting(orientation = 1, through = true, transparent = true, value = ReportMaintainPointViewer.class)
public class ReportMaintainPointPage extends MainFragmentPage implements AnnotationMixin {
	/**
	 * 从编辑修改点的poi选择页面返回
	 */
	public static final int REQUEST_POI_FROM_REPORT_MAINTAIN_POINT = 1;
	/**
	 * 从编辑修改点的拍照界面返回
	 */
	public static final int REQUEST_PHOTO_FROM_REPORT_MAINTAIN_POINT = 2;
	/**
	 * Created on the first getAnnotation call and reused after that; it is null until then.
	 */
	private AnnotationMixin annotationMixin;

	public static class ReportMaintainPointPageData extends PageData {
		public Poi getResultPoi() {
			// This key is shared by getResultPoi and setResultPoi. Reading it returns null when
			// nothing was stored under it.
			return (Poi) getBundle().getSerializable("report_choose_point_result_for_poi");
		}

		public void setResultPoi(Poi poi) {
			this.getBundle().putSerializable("report_choose_point_result_for_poi",poi);
		}
	}



	public ReportMaintainPointPageData getPageData() {
		return (ReportMaintainPointPageData) super.getPageData();
	}
	public int getPageOrientation() {
		if (HmiCommondata.getG_instance().isSupportLand()) {
			return 2;
		}
		return super.getPageOrientation();
	}
	/**
	 * 结果返回
	 * @param requestCode 请求码
	 * @param resultCode 返回码
	 * @param data 返回的数据
     */
	@Override
	public void onPageResult(int requestCode, int resultCode, PageData data) {
		super.onPageResult(requestCode, resultCode, data);

		// This check runs before the request code is examined, so any null result with -1 is
		// treated as a photo return, even for request code 1.
		if (data ==null && resultCode == Activity.RESULT_OK) {
			// 要更新点的图片
			((ReportMaintainPointViewer) getViewer()).updatePhoto();
			return;
		}if (requestCode == REQUEST_POI_FROM_REPORT_MAINTAIN_POINT) {
			if (resultCode == Activity.RESULT_OK) {
				// Assumes the returned data is a ReportChoosePointPageData; the cast throws
				// ClassCastException otherwise. A null Poi is ignored.
				Poi poi = ((ReportChoosePointPage.ReportChoosePointPageData) data).getReturnPoiObj();
				if (poi != null) {
					((ReportMaintainPointViewer) getViewer()).updatePoi(poi);
				}
			}
		}

	}
	public void setTheme() {
		setFullScreen(false);
		StatusBarUtil.setStatusMap(GlobalUtil.getMainActivity(), MapManager.getInstance().isNightStyle());
	}

	@Override
	public Annotation getAnnotation(Class cls) {
		if (this.annotationMixin == null) {
			this.annotationMixin = ReportMaintainPointPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return this.annotationMixin.getAnnotation(cls);
	}
}
