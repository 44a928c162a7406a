/*
 * Defines a page, shown through SafetyCallViewer, whose annotation lookups go through a mixin
 * built on the first lookup. Its orientation becomes landscape whenever the shared HMI data
 * reports landscape support.
 */
package com.fenmerex.navi.page.other;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.other.SafetyCallViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

@PageSetting(value = SafetyCallViewer.class, orientation = Configuration.ORIENTATION_PORTRAIT)
public class SafetyCallPage extends MainFragmentPage implements AnnotationMixin {
    /**
     * Stays null until the first getAnnotation call. After that it holds the one mixin that every
     * later lookup reuses.
     */
    public AnnotationMixin ajc$instance$com_fenmerex_navi_page_other_SafetyCallPageAspect$com_limpidj_android_anno_AnnotationMixin;

    @Override
    public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
        // the mixin supplying this page's annotations is created on first use
        if (ajc$instance$com_fenmerex_navi_page_other_SafetyCallPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
            ajc$instance$com_fenmerex_navi_page_other_SafetyCallPageAspect$com_limpidj_android_anno_AnnotationMixin = SafetyCallPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return ajc$instance$com_fenmerex_navi_page_other_SafetyCallPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(annotationClass);
    }

    @Override
    public int getPageOrientation() {
        // The global flag is read on each call rather than cached, so a change to the flag affects
        // the next orientation query.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return Configuration.ORIENTATION_LANDSCAPE;
        }
        // Without landscape support, the superclass decides the orientation.
        return super.getPageOrientation();
    }
}
