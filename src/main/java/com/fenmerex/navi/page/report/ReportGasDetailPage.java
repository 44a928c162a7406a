/*
 * Gas detail page built on BaseReportDetailPage, whose page settings are answered by
 * ReportGasDetailPageAspect through a lazily created mixin.
 */
package com.fenmerex.navi.page.report;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.viewer.report.ReportGasDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;

import java.lang.annotation.Annotation;

@PageSetting(value = ReportGasDetailViewer.class, through = true, transparent = true, orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
public class ReportGasDetailPage extends BaseReportDetailPage implements AnnotationMixin {

    private AnnotationMixin annotationMixin;

    @SuppressWarnings("rawtypes")
    @Override
    public Annotation getAnnotation(Class annotationType) {
        // The first call fetches the aspect singleton, which throws if it failed to initialize;
        // later calls reuse the stored mixin.
        if (annotationMixin == null) {
            annotationMixin = ReportGasDetailPageAspect.aspectOf().createAnnotationMixin(ReportGasDetailPage.this);
        }
        return annotationMixin.getAnnotation(annotationType);
    }
}
