/*
 * Limit-area detail page built on BaseReportDetailPage. Its getAnnotation builds a mixin from
 * ReportLimitAreaDetailPageAspect on the first call and forwards every lookup to it, so its page
 * settings come from that class's fixed PageSetting.
 */
package com.fenmerex.navi.page.report;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.report.ReportLimitAreaDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;

import java.lang.annotation.Annotation;

/**
 * 限区
 *
 */
@PageSetting(value = ReportLimitAreaDetailViewer.class, orientation = Configuration.ORIENTATION_PORTRAIT, transparent = true, through = true)
public class ReportLimitAreaDetailPage extends BaseReportDetailPage implements AnnotationMixin {
	
	/**
	 * Null until the first getAnnotation call, then reused.
	 */
	public AnnotationMixin ajc$instance$com_fenmerex_navi_page_report_ReportLimitAreaDetailPageAspect$com_limpidj_android_anno_AnnotationMixin;

	@Override
	public <T extends Annotation> T getAnnotation(Class<T> annoType) {
		// 延迟创建注解混入对象
		if (ajc$instance$com_fenmerex_navi_page_report_ReportLimitAreaDetailPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
			// aspectOf throws NoAspectBoundException if the singleton failed to build.
			ajc$instance$com_fenmerex_navi_page_report_ReportLimitAreaDetailPageAspect$com_limpidj_android_anno_AnnotationMixin = ReportLimitAreaDetailPageAspect.aspectOf()
					.createAnnotationMixin(this);
		}
		return ajc$instance$com_fenmerex_navi_page_report_ReportLimitAreaDetailPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(annoType);
	}
}
