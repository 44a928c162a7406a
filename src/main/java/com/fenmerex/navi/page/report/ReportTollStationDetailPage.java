/*
 * Declares a portrait, transparent, pass-through report detail page whose viewer is
 * ReportTollStationPointDetailViewer. Annotation lookups on the page go to a mixin that the page's
 * aspect singleton builds on the first call. That mixin is then kept in a public field, so later
 * lookups reuse it.
 */
package com.fenmerex.navi.page.report;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.report.ReportTollStationPointDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;

import java.lang.annotation.Annotation;

@PageSetting(value = ReportTollStationPointDetailViewer.class, orientation = Configuration.ORIENTATION_PORTRAIT, through = true, transparent = true)
public class ReportTollStationDetailPage extends BaseReportDetailPage implements AnnotationMixin {

	/**
	 * AspectJ generated
	 * 
	 * @see com.limpidj.android.anno.AnnotationMixin#getAnnotation(Class)
	 */
	@Override
	public Annotation getAnnotation(Class annotationType) {
		// The aspect is asked for a mixin only while the cached field is null, so normally once
		// per page instance.
		if (ajc$instance$com_fenmerex_navi_page_report_ReportTollStationDetailPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
			ajc$instance$com_fenmerex_navi_page_report_ReportTollStationDetailPageAspect$com_limpidj_android_anno_AnnotationMixin = ReportTollStationDetailPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return ajc$instance$com_fenmerex_navi_page_report_ReportTollStationDetailPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(annotationType);
	}

	/**
	 * Public and writable; clearing it to null makes the next getAnnotation call build a fresh
	 * mixin.
	 */
	public AnnotationMixin ajc$instance$com_fenmerex_navi_page_report_ReportTollStationDetailPageAspect$com_limpidj_android_anno_AnnotationMixin;

}
