/*
 * Declares a report detail page whose PageSetting binds it to the danger detail viewer with
 * portrait orientation, and answers annotation lookups through a mixin that its aspect creates on
 * demand.
 */
package com.fenmerex.navi.page.report;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.report.ReportDangerDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;

import java.lang.annotation.Annotation;

@PageSetting(through=true,transparent=true,value=ReportDangerDetailViewer.class, orientation= Configuration.ORIENTATION_PORTRAIT)
public class ReportDangerDetailPage extends BaseReportDetailPage implements AnnotationMixin {
    public AnnotationMixin annotationMixin;

    @Override
    public Annotation getAnnotation(Class annotationViewer) {
        // The null check means the aspect builds the mixin from this page just once; every later
        // lookup goes straight to the stored mixin.
        if (this.annotationMixin == null) {
            this.annotationMixin = ReportDangerDetailPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return this.annotationMixin.getAnnotation(annotationViewer);
    }
}
