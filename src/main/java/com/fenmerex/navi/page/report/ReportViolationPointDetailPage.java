/*
 * Declares a portrait, transparent, pass-through detail page for a reported violation point, shown
 * through ReportViolationPointDetailViewer. getAnnotation forwards each request to a mixin
 * obtained from the page's aspect singleton. The mixin is created on the first request and cached
 * in a public field for every later one.
 */
package com.fenmerex.navi.page.report;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.report.ReportViolationPointDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;

import java.lang.annotation.Annotation;

@PageSetting(value = ReportViolationPointDetailViewer.class, orientation = Configuration.ORIENTATION_PORTRAIT, through = true, transparent = true)
public class ReportViolationPointDetailPage extends BaseReportDetailPage implements AnnotationMixin {

	/**
	 * AspectJ generated
	 * 
	 * @see com.limpidj.android.anno.AnnotationMixin#getAnnotation(Class)
	 */
	@Override
	public Annotation getAnnotation(Class annotationType) {
		// A null cache means this page has not been asked before, or the field was cleared, so the
		// mixin is built now.
		if (ajc$instance$com_fenmerex_navi_page_report_ReportViolationPointDetailPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
			ajc$instance$com_fenmerex_navi_page_report_ReportViolationPointDetailPageAspect$com_limpidj_android_anno_AnnotationMixin = ReportViolationPointDetailPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return ajc$instance$com_fenmerex_navi_page_report_ReportViolationPointDetailPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(annotationType);
	}

	/**
	 * Holds the mixin between calls; any code may replace or reset it because it is public.
	 */
	public AnnotationMixin ajc$instance$com_fenmerex_navi_page_report_ReportViolationPointDetailPageAspect$com_limpidj_android_anno_AnnotationMixin;

}
