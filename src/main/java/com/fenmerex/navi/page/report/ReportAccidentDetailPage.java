/*
 * Declares the accident-report detail page, bound by its page setting to
 * ReportAccidentDetailViewer in portrait orientation, and answers annotation lookups through a
 * mixin that ReportAccidentDetailPageAspect builds for this page on first request.
 */
package com.fenmerex.navi.page.report;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.viewer.report.ReportAccidentDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;

import java.lang.annotation.Annotation;

@PageSetting(transparent = true, through = true, orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, value = ReportAccidentDetailViewer.class)
public class ReportAccidentDetailPage extends BaseReportDetailPage implements AnnotationMixin {
    /**
     * Stays null until the first getAnnotation call fills it, and later calls reuse that same
     * delegate.
     */
    public AnnotationMixin ajc$instance$com_fenmerex_navi_page_report_ReportAccidentDetailPageAspect$com_limpidj_android_anno_AnnotationMixin;

    /**
     * 由切面生成的注解访问器提供注解
     */
    @Override
    public Annotation getAnnotation(Class annotationType) {
        // Create the delegate lazily so the aspect is asked for a mixin only once per page
        // instance, not on every lookup.
        if (ajc$instance$com_fenmerex_navi_page_report_ReportAccidentDetailPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
            ajc$instance$com_fenmerex_navi_page_report_ReportAccidentDetailPageAspect$com_limpidj_android_anno_AnnotationMixin =
                    ReportAccidentDetailPageAspect.aspectOf().createAnnotationMixin(this);
        }
        // The delegate decides the answer, so this page reports whatever annotation the
        // aspect-built mixin returns for the given type.
        return ajc$instance$com_fenmerex_navi_page_report_ReportAccidentDetailPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(annotationType);
    }
}
