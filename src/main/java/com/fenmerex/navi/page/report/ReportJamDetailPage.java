/*
 * Declares the jam report detail page, which builds on BaseReportDetailPage and is bound by its
 * PageSetting to ReportJamDetailViewer with through, transparent and portrait set. Its only
 * addition is annotation lookup, which goes to a mixin made by its aspect.
 */
package com.fenmerex.navi.page.report;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.viewer.report.ReportJamDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;

import java.lang.annotation.Annotation;

@PageSetting(value = ReportJamDetailViewer.class, through = true,transparent = true, orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
public class ReportJamDetailPage extends BaseReportDetailPage implements AnnotationMixin {
    public AnnotationMixin annotationMixin;

    // Annotation lookups go through a mixin created on first use
    @Override
    public Annotation getAnnotation(Class c) {
        if (annotationMixin == null) {
            // Stored in the public field, so later calls reuse this mixin instead of asking the
            // aspect again.
            annotationMixin = ReportJamDetailPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(c);
    }
}
