/*
 * Declares the report feedback page, which its PageSetting binds to ReportFeedbackViewer as a
 * transparent, portrait page. The nested page data class keeps the page type as an int in the
 * page's bundle. Annotation lookups go to a mixin that is built on the first call and then reused.
 * The page reports a fixed orientation when landscape is supported.
 */
package com.fenmerex.navi.page.report;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.report.ReportFeedbackViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = ReportFeedbackViewer.class, transparent = true, orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
public class ReportFeedbackPage extends MainFragmentPage implements AnnotationMixin {
    /**
     * 类型：
     * 0：默认
     */
    public static final int PAGE_TYPE_DEFAULT = 0;
    public static final int PAGE_TYPE_ROUTE_FEEDBACK = 1;

    public AnnotationMixin annotationMixin;

    /**
     * The key strings are instance fields, so each data object carries its own copy of the same
     * values.
     */
    public static class ReportFeedbackPageData extends PageData {
        public final String REPORT_POI = "report_poi";
        public final String REPORT_FEEDBACK_TYPE = "report_feedback_type";

        public void setPageType(int type) {
            getBundle().putInt(REPORT_FEEDBACK_TYPE, type);
        }

        public int getPageType() {
            // If setPageType was never called, the key is absent and PAGE_TYPE_DEFAULT (0) comes
            // back.
            return getBundle().getInt(REPORT_FEEDBACK_TYPE, PAGE_TYPE_DEFAULT);
        }
    }

    // Annotation lookups go through a mixin created on first use
    @Override
    public Annotation getAnnotation(Class c) {
        if (annotationMixin == null) {
            annotationMixin = ReportFeedbackPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(c);
    }

    @Override
    public ReportFeedbackPageData getPageData() {
        // This cast holds only if the data attached to this page is a ReportFeedbackPageData; any
        // other PageData throws ClassCastException.
        return (ReportFeedbackPageData) super.getPageData();
    }

    @Override
    public int getPageOrientation() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            // The shared HMI flag takes priority: the fixed value 2 replaces whatever the base
            // class would report.
            return 2;
        }
        return super.getPageOrientation();
    }
}
