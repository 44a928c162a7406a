/*
 * Declares the checkpoint-report detail page, bound by its page setting to
 * ReportCheckPointDetailViewer in portrait orientation, and serves annotation lookups by
 * forwarding them to a mixin that ReportCheckPointDetailPageAspect creates for this page when
 * first needed.
 */
package com.fenmerex.navi.page.report;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.viewer.report.ReportCheckPointDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;

import java.lang.annotation.Annotation;

@PageSetting(transparent = true, through = true, orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, value = ReportCheckPointDetailViewer.class)
public class ReportCheckPointDetailPage extends BaseReportDetailPage implements AnnotationMixin {
    /**
     * Null until the first getAnnotation call assigns it, and then kept so every later lookup goes
     * to the same delegate.
     */
    public AnnotationMixin ajc$instance$com_fenmerex_navi_page_report_ReportCheckPointDetailPageAspect$com_limpidj_android_anno_AnnotationMixin;

    /**
     * 由切面生成的注解访问器提供注解
     */
    @Override
    public Annotation getAnnotation(Class annotationType) {
        // The null check makes creation happen once per page instance instead of asking the aspect
        // again on each lookup.
        if (ajc$instance$com_fenmerex_navi_page_report_ReportCheckPointDetailPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
            ajc$instance$com_fenmerex_navi_page_report_ReportCheckPointDetailPageAspect$com_limpidj_android_anno_AnnotationMixin =
                    ReportCheckPointDetailPageAspect.aspectOf().createAnnotationMixin(this);
        }
        // Forwards the requested type unchanged, so the result is whatever the aspect-built mixin
        // returns for this page.
        return ajc$instance$com_fenmerex_navi_page_report_ReportCheckPointDetailPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(annotationType);
    }
}
