/*
 * Sets up the system settings page around the viewer class given in its page annotation.
 * Annotation reads go through a mixin that the page's aspect builds on the first read and that is
 * then reused. Orientation follows the shared HMI landscape-support flag.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.SystemSettingViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

@PageSetting(value = SystemSettingViewer.class, through = false, transparent = false, flag = 1, orientation = 1)
public class SystemSettingPage extends MainFragmentPage implements AnnotationMixin {

    public AnnotationMixin ajc$instance$com_fenmerex_navi_page_setting_SystemSettingPageAspect$com_limpidj_android_anno_AnnotationMixin;

    @Override
    public Annotation getAnnotation(Class annotationClass) {
        // A null field means no lookup has happened yet, so the aspect creates the mixin for this
        // page here.
        if (ajc$instance$com_fenmerex_navi_page_setting_SystemSettingPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
            ajc$instance$com_fenmerex_navi_page_setting_SystemSettingPageAspect$com_limpidj_android_anno_AnnotationMixin = SystemSettingPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return ajc$instance$com_fenmerex_navi_page_setting_SystemSettingPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(annotationClass);
    }

    @Override
    public int getPageOrientation() {
        // The flag is read on every call, so a change in the shared data shows up the next time
        // orientation is requested.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        }
        return super.getPageOrientation();
    }


}
