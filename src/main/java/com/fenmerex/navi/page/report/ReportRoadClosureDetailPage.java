/*
 * Road-closure report detail page built on BaseReportDetailPage. Only its settings differ,
 * selecting ReportRoadClosureDetailViewer. Annotation queries are answered at runtime by
 * ReportRoadClosureDetailPageAspect through a mixin cached after first use.
 */
package com.fenmerex.navi.page.report;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.viewer.report.ReportRoadClosureDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;

import java.lang.annotation.Annotation;

@PageSetting(orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
        value = ReportRoadClosureDetailViewer.class, through = true,transparent = true)
public class  ReportRoadClosureDetailPage extends BaseReportDetailPage implements AnnotationMixin {
    private AnnotationMixin annotationMixin;

    // Lazily obtains the mixin declared by ReportRoadClosureDetailPageAspect
    @Override
    public Annotation getAnnotation(Class c) {
        // aspectOf may throw NoAspectBoundException on this first call. Once set, the cached mixin
        // is reused for every type asked about.
        if (annotationMixin == null) {
            annotationMixin = ReportRoadClosureDetailPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(c);
    }
}
