/*
 * Defines a settings page bound to SettingElectronicEyeNullViewer. It looks up its annotations
 * through a mixin taken once from its companion aspect singleton and cached in a field. The page
 * turns landscape whenever the shared HMI data reports landscape support and otherwise keeps the
 * base orientation.
 */
package com.fenmerex.navi.page.setting;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.SettingElectronicEyeNullViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

@PageSetting(flag = 1, orientation = 1, through = false, transparent = false, value = SettingElectronicEyeNullViewer.class)
public class SettingElectronicEyeNullPage extends MainFragmentPage implements AnnotationMixin {
	/**
	 * Filled on the first getAnnotation call and reused afterwards.
	 */
	public AnnotationMixin ajc$instance$com_fenmerex_navi_page_setting_SettingElectronicEyeNullPageAspect$com_limpidj_android_anno_AnnotationMixin;

	@Override
	public Annotation getAnnotation(Class c) {
		// 注解混入对象延迟创建
		if (ajc$instance$com_fenmerex_navi_page_setting_SettingElectronicEyeNullPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
			// aspectOf throws NoAspectBoundException carrying the saved cause if the aspect's
			// static setup failed.
			ajc$instance$com_fenmerex_navi_page_setting_SettingElectronicEyeNullPageAspect$com_limpidj_android_anno_AnnotationMixin = SettingElectronicEyeNullPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return ajc$instance$com_fenmerex_navi_page_setting_SettingElectronicEyeNullPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
	}

	@Override
	public int getPageOrientation() {
        // Landscape support takes priority over the base page's orientation.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return Configuration.ORIENTATION_LANDSCAPE;
        }
		return super.getPageOrientation();
	}

}
