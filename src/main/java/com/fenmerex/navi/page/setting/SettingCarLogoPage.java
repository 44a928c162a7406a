/*
 * Defines the car logo settings page, whose annotation lookups go through a mixin created on first
 * use by its companion aspect singleton and then cached. The page is landscape when the shared HMI
 * data reports landscape support; otherwise it keeps the base page's orientation.
 */
package com.fenmerex.navi.page.setting;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.SettingCarLogoViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

@PageSetting(flag = 1, orientation = 1, through = false, transparent = false, value = SettingCarLogoViewer.class)
public class SettingCarLogoPage extends MainFragmentPage implements AnnotationMixin {
	/**
	 * Stays null until the first getAnnotation call fills it.
	 */
	public AnnotationMixin ajc$instance$com_fenmerex_navi_page_setting_SettingCarLogoPageAspect$com_limpidj_android_anno_AnnotationMixin;

	@Override
	public Annotation getAnnotation(Class c) {
		// 注解混入对象延迟创建
		if (ajc$instance$com_fenmerex_navi_page_setting_SettingCarLogoPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
			// aspectOf throws NoAspectBoundException here if the aspect's static setup failed.
			ajc$instance$com_fenmerex_navi_page_setting_SettingCarLogoPageAspect$com_limpidj_android_anno_AnnotationMixin = SettingCarLogoPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return ajc$instance$com_fenmerex_navi_page_setting_SettingCarLogoPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
	}

	@Override
	public int getPageOrientation() {
        // Landscape support overrides the base orientation.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return Configuration.ORIENTATION_LANDSCAPE;
        }
		return super.getPageOrientation();
	}

}
