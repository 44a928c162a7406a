/*
 * Declares a portrait, transparent page displayed through ReportPhotoDetailViewer, whose page data
 * carries a photo path in its bundle. Annotation lookups go to a mixin that the page aspect builds
 * on first request and keeps in a public field.
 */
package com.fenmerex.navi.page.report;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.report.ReportPhotoDetailViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.page.MainFragmentPage;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

/**
 * <br>
 * 上报-通用上报照相 <br>
 */
@PageSetting(value = ReportPhotoDetailViewer.class, orientation = Configuration.ORIENTATION_PORTRAIT, transparent = true)
public class ReportPhotoDetailPage extends MainFragmentPage implements AnnotationMixin {
    public AnnotationMixin ajc$instance$com_fenmerex_navi_page_report_ReportPhotoDetailPageAspect$com_limpidj_android_anno_AnnotationMixin;

    @Override
    public Annotation getAnnotation(Class c) {
        // The mixin is built once on first lookup; later calls reuse the cached instance.
        if (ajc$instance$com_fenmerex_navi_page_report_ReportPhotoDetailPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
            ajc$instance$com_fenmerex_navi_page_report_ReportPhotoDetailPageAspect$com_limpidj_android_anno_AnnotationMixin = ReportPhotoDetailPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return ajc$instance$com_fenmerex_navi_page_report_ReportPhotoDetailPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
    }
    
    public static class ReportPhotoDetailPageData extends PageData {
        public final String REPORT_PHOTO_PATH = "report_photo_path";
        
        public void setPhotoPath(String path) {
            // The path is stored as a Serializable, so it must be read back with getSerializable;
            // if it was never set, the getter returns null.
            getBundle().putSerializable(REPORT_PHOTO_PATH, path);
        }
        
        public String getPhotoPath() {
            return (String) getBundle().getSerializable(REPORT_PHOTO_PATH);
        }
    }
    
    @Override
	public ReportPhotoDetailPageData getPageData() {
		// This cast holds only if the page was given a ReportPhotoDetailPageData; any other
		// PageData subtype throws ClassCastException here.
		return (ReportPhotoDetailPageData) super.getPageData();
	}

}
