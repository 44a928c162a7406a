/*
 * Settings page whose viewer comes from its PageSetting annotation. It answers getAnnotation
 * through a mixin fetched lazily from its aspect, and picks its orientation from HmiCommondata
 * each time it is asked.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.SettingVehicleBrandModelsViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

/**
 * 车辆信息
 */
@PageSetting(value = SettingVehicleBrandModelsViewer.class, orientation = 1, flag = 1, through = false,transparent=false)
public class SettingVehicleBrandModelsPage extends MainFragmentPage implements AnnotationMixin {
	/**
	 * Mixin that getAnnotation forwards to; it stays null until the first getAnnotation call.
	 */
	public AnnotationMixin ajc$instance$com_fenmerex_navi_page_setting_SettingVehicleBrandModelsPageAspect$com_limpidj_android_anno_AnnotationMixin;

	/**
	 * 注解由切面类提供，首次调用时创建
	 */
	@Override
	public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
		// The aspect builds the mixin for this page on first use; later calls reuse the same
		// instance.
		if (ajc$instance$com_fenmerex_navi_page_setting_SettingVehicleBrandModelsPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
			ajc$instance$com_fenmerex_navi_page_setting_SettingVehicleBrandModelsPageAspect$com_limpidj_android_anno_AnnotationMixin = SettingVehicleBrandModelsPageAspect.aspectOf()
					.createAnnotationMixin(this);
		}
		return ajc$instance$com_fenmerex_navi_page_setting_SettingVehicleBrandModelsPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(annotationClass);
	}

	@Override
	public int getPageOrientation() {
		// isSupportLand() is read on every call, so a change takes effect without recreating the
		// page. True gives 2; otherwise the superclass value is returned.
		if(HmiCommondata.getG_instance().isSupportLand()) {
        	return 2;
        }
		
		return super.getPageOrientation();
	}
}
