/*
 * Report detail page that pairs BaseReportDetailPage with ReportAccidentDetailViewer. It reads its
 * PageSetting through a mixin from ReportNormalDetailPageAspect, created on the first
 * getAnnotation call and cached in annotationMixin for later calls.
 */
package com.fenmerex.navi.page.report;

import com.fenmerex.navi.viewer.report.ReportAccidentDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;

import java.lang.annotation.Annotation;

@PageSetting(orientation = 1, through = true, transparent = true, value = ReportAccidentDetailViewer.class)
public class ReportNormalDetailPage extends BaseReportDetailPage implements AnnotationMixin {
	private AnnotationMixin annotationMixin;

	@Override
	public Annotation getAnnotation(Class cls) {
		if (this.annotationMixin == null) {
			this.annotationMixin = ReportNormalDetailPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return this.annotationMixin.getAnnotation(cls);
	}
}
