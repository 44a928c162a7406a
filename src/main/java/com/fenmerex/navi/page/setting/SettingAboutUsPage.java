/*
 * Page that shows SettingAboutUsViewer, as set in its @PageSetting annotation. The first
 * getAnnotation call gets a mixin from SettingAboutUsPageAspect, which returns that aspect's
 * static PageSetting, and the page keeps the mixin for later calls. Orientation is 2 whenever
 * HmiCommondata reports land support and otherwise comes from MainFragmentPage.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.SettingAboutUsViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

/**
 * 类描述：关于我们的页面
 */
@PageSetting(value = SettingAboutUsViewer.class, flag = 1, orientation = 1, through = false, transparent = false)
 public class SettingAboutUsPage extends MainFragmentPage implements AnnotationMixin {

	/**
	 * Starts null; getAnnotation sets it once from the aspect and reuses it afterwards.
	 */
	public AnnotationMixin ajc$instance$com_fenmerex_navi_page_setting_SettingAboutUsPageAspect$com_limpidj_android_anno_AnnotationMixin;

	// 首次调用时由切面创建注解混入对象
	@Override
	public Annotation getAnnotation(Class c) {
		// aspectOf throws NoAspectBoundException when the aspect's static setup failed, so this
		// first call is where that error appears.
		if (ajc$instance$com_fenmerex_navi_page_setting_SettingAboutUsPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
			ajc$instance$com_fenmerex_navi_page_setting_SettingAboutUsPageAspect$com_limpidj_android_anno_AnnotationMixin = SettingAboutUsPageAspect.aspectOf()
					.createAnnotationMixin(this);
		}
		return ajc$instance$com_fenmerex_navi_page_setting_SettingAboutUsPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
	}
	
	@Override
	public int getPageOrientation() {
		// The check is repeated per call, so the orientation tracks the current HmiCommondata
		// state.
		if(HmiCommondata.getG_instance().isSupportLand())
			return 2;
		else
		return super.getPageOrientation();
	}

}
