/*
 * Declares the electronic eye management page, shown by ElectronicEyeManagementViewer in portrait
 * according to its PageSetting. Annotation lookups build a mixin from
 * ElectronicEyeManagementPageAspect on first call and reuse it afterwards. getPageOrientation
 * switches to landscape when HmiCommondata reports landscape support.
 */
package com.fenmerex.navi.page.setting;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.ElectronicEyeManagementViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

/**
 * #Description 电子眼管理界面
 */
@PageSetting(value = ElectronicEyeManagementViewer.class, flag = 1, orientation = Configuration.ORIENTATION_PORTRAIT)
public class ElectronicEyeManagementPage extends MainFragmentPage implements AnnotationMixin {
	public AnnotationMixin ajc$instance$com_fenmerex_navi_page_setting_ElectronicEyeManagementPageAspect$com_limpidj_android_anno_AnnotationMixin;

	@Override
	public Annotation getAnnotation(Class c) {
		// Builds the mixin only on the first call; each later lookup goes through the stored
		// instance.
		if (ajc$instance$com_fenmerex_navi_page_setting_ElectronicEyeManagementPageAspect$com_limpidj_android_anno_AnnotationMixin
				== null) {
			ajc$instance$com_fenmerex_navi_page_setting_ElectronicEyeManagementPageAspect$com_limpidj_android_anno_AnnotationMixin = ElectronicEyeManagementPageAspect.aspectOf()
					.createAnnotationMixin(this);
		}
		return ajc$instance$com_fenmerex_navi_page_setting_ElectronicEyeManagementPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
	}

    @Override
    public int getPageOrientation() {
        // Landscape when landscape is supported; otherwise the superclass value, which comes from
        // the portrait setting.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return Configuration.ORIENTATION_LANDSCAPE;
        } else {
            return super.getPageOrientation();
        }
    }
}
