/*
 * Parking-lot report detail page. It takes its behavior from BaseReportDetailPage and differs only
 * by its settings, which show ReportParkingDetailViewer. At runtime, annotation queries are
 * answered by ReportParkingDetailPageAspect through a cached mixin.
 */
package com.fenmerex.navi.page.report;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.viewer.report.ReportParkingDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;

import java.lang.annotation.Annotation;

/**
 * 停车场上报数据页面
 */
@PageSetting(orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
        value = ReportParkingDetailViewer.class, through = true, transparent = true)
public class ReportParkingDetailPage extends BaseReportDetailPage implements AnnotationMixin {
    private AnnotationMixin annotationMixin;

    // Lazily obtains the mixin declared by ReportParkingDetailPageAspect
    @Override
    public Annotation getAnnotation(Class c) {
        // The first call may throw NoAspectBoundException from aspectOf. After a success, the same
        // mixin answers every later lookup.
        if (annotationMixin == null) {
            annotationMixin = ReportParkingDetailPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(c);
    }
}
