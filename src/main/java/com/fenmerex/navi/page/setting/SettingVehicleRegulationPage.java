/*
 * Sets up the vehicle regulation settings page, backed by the viewer class in its page annotation.
 * Annotation queries are passed to a mixin that is created lazily from the page's aspect
 * singleton. The orientation result depends on the shared HMI landscape-support flag and is read
 * again on each call.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.SettingVehicleRegulationViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

@PageSetting(value = SettingVehicleRegulationViewer.class, through = false, transparent = false, flag = 1, orientation = 1)
public class SettingVehicleRegulationPage extends MainFragmentPage implements AnnotationMixin {

    /**
     * Stays null until the first getAnnotation call fills it.
     */
    public AnnotationMixin ajc$instance$com_fenmerex_navi_page_setting_SettingVehicleRegulationPageAspect$com_limpidj_android_anno_AnnotationMixin;

    @Override
    public Annotation getAnnotation(Class annotationClass) {
        if (ajc$instance$com_fenmerex_navi_page_setting_SettingVehicleRegulationPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
            ajc$instance$com_fenmerex_navi_page_setting_SettingVehicleRegulationPageAspect$com_limpidj_android_anno_AnnotationMixin = SettingVehicleRegulationPageAspect.aspectOf().createAnnotationMixin(this);
        }
        // Once the mixin exists, every annotation query on this page is answered by it.
        return ajc$instance$com_fenmerex_navi_page_setting_SettingVehicleRegulationPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(annotationClass);
    }

    @Override
    public int getPageOrientation() {
        // With landscape support on, the page reports 2; otherwise the base page decides.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        }
        return super.getPageOrientation();
    }


}
