/*
 * Declares a report detail page whose PageSetting binds it to the construction detail viewer with
 * portrait orientation, and answers annotation lookups by delegating to a mixin that its aspect
 * creates lazily.
 */
package com.fenmerex.navi.page.report;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.report.ReportConstructionDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;

import java.lang.annotation.Annotation;

@PageSetting(through=true,transparent=true,value=ReportConstructionDetailViewer.class, orientation= Configuration.ORIENTATION_PORTRAIT)
public class ReportConstructionDetailPage extends BaseReportDetailPage implements AnnotationMixin {
    public AnnotationMixin annotationMixin;

    @Override
    public Annotation getAnnotation(Class annotationViewer) {
        // The mixin is built from this page on the first lookup only, then reused for every later
        // call, so each lookup after the first skips the aspect.
        if (this.annotationMixin == null) {
            this.annotationMixin = ReportConstructionDetailPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return this.annotationMixin.getAnnotation(annotationViewer);
    }
}
