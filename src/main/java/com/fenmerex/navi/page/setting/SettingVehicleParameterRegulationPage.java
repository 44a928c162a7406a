/*
 * Sets up a settings page that shows the viewer class named in its page annotation. Annotation
 * lookups go through a mixin object that the page's aspect creates only when first needed.
 * Orientation is checked on every call against the landscape-support flag in the shared HMI data.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.SettingVehicleParameterRegulationViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

@PageSetting(value = SettingVehicleParameterRegulationViewer.class, through = false, transparent = false, flag = 1, orientation = 1)
public class SettingVehicleParameterRegulationPage extends MainFragmentPage implements AnnotationMixin {

    public AnnotationMixin ajc$instance$com_fenmerex_navi_page_setting_SettingVehicleParameterRegulationPageAspect$com_limpidj_android_anno_AnnotationMixin;

    @Override
    public Annotation getAnnotation(Class annotationClass) {
        // The mixin is built on the first lookup and kept in the field, so every later lookup on
        // this page instance reuses that same object.
        if (ajc$instance$com_fenmerex_navi_page_setting_SettingVehicleParameterRegulationPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
            ajc$instance$com_fenmerex_navi_page_setting_SettingVehicleParameterRegulationPageAspect$com_limpidj_android_anno_AnnotationMixin = SettingVehicleParameterRegulationPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return ajc$instance$com_fenmerex_navi_page_setting_SettingVehicleParameterRegulationPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(annotationClass);
    }

    @Override
    public int getPageOrientation() {
        // When the shared data reports landscape support, the page returns 2; otherwise the base
        // page's own value is used.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        }
        return super.getPageOrientation();
    }


}
