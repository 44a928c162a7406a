/*
 * Report detail page that pairs BaseReportDetailPage with ReportOilStealingDetailViewer. It
 * answers annotation requests through a mixin from ReportOilStealingDetailPageAspect, built lazily
 * on the first getAnnotation call and reused afterwards.
 */
package com.fenmerex.navi.page.report;

import com.fenmerex.navi.viewer.report.ReportOilStealingDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;

import java.lang.annotation.Annotation;

@PageSetting(orientation = 1, through = true, transparent = true, value = ReportOilStealingDetailViewer.class)
public class ReportOilStealingDetailPage extends BaseReportDetailPage implements AnnotationMixin {
	private AnnotationMixin annotationMixin;

	@Override
	public Annotation getAnnotation(Class cls) {
		if (this.annotationMixin == null) {
			this.annotationMixin = ReportOilStealingDetailPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return this.annotationMixin.getAnnotation(cls);
	}
}
