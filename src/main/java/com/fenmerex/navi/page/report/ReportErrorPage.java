/*
 * Declares the report-error page. Its settings come from ReportErrorPageAspect, and its arguments
 * travel in a Bundle-backed page data object holding the POI being reported and an error type.
 * Callers fill ReportErrorPageData with setReportPoi and setPageType before opening the page. The
 * page reads them back through getPageData().
 */
package com.fenmerex.navi.page.report;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.report.ReportErrorViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import java.lang.annotation.Annotation;

@PageSetting(value = ReportErrorViewer.class, transparent = true, orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
public class ReportErrorPage extends MainFragmentPage implements AnnotationMixin {

    /**
     * Both getters read the Bundle without validation. getPageType falls back to 0, the same value
     * as PAGE_TYPE_DEFAULT, when setPageType was never called.
     */
    public static class ReportErrorPageData extends PageData {
        private final String REPORT_POI = "report_poi";

        private final String REPORT_ERROR_TYPE = "report_error_type";

        public int getPageType() {
            return getBundle().getInt(REPORT_ERROR_TYPE, 0);
        }

        public Poi getReportPoi() {
            // A missing key yields null. A non-Poi value stored under this key makes the cast
            // throw.
            return (Poi) getBundle().getSerializable(REPORT_POI);
        }

        public void setPageType(int pageType) {
            getBundle().putInt(REPORT_ERROR_TYPE, pageType);
        }

        public void setReportPoi(Poi poi) {
            getBundle().putSerializable(REPORT_POI, poi);
        }
    }

    public static final int PAGE_TYPE_DEFAULT = 0;

    public static final int PAGE_TYPE_ROUTE_ERROR = 1;

    public static final int PAGE_TYPE_RESTRICT_ERROR = 2;

    private AnnotationMixin annotationMixin;

    @SuppressWarnings("rawtypes")
    @Override
    public Annotation getAnnotation(Class annotationType) {
        // The mixin is created lazily on the first lookup and reused afterwards. aspectOf() throws
        // if the aspect failed to initialize.
        if (annotationMixin == null) {
            annotationMixin = ReportErrorPageAspect.aspectOf().createAnnotationMixin(ReportErrorPage.this);
        }
        return annotationMixin.getAnnotation(annotationType);
    }

    @Override
    public ReportErrorPageData getPageData() {
        return (ReportErrorPageData) super.getPageData();
    }

    @Override
    public int getPageOrientation() {
        // When landscape is supported, the user may rotate freely; otherwise the base class
        // decides the orientation.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return ActivityInfo.SCREEN_ORIENTATION_USER;
        }
        return super.getPageOrientation();
    }

}
