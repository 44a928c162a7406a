/*
 * Page that shows MapSettingViewer, as set in its @PageSetting annotation. Annotation lookups go
 * through a mixin that MapSettingPageAspect's singleton creates on the first getAnnotation call.
 * The page keeps that mixin in a field and reuses it for later calls. The orientation is 2 when
 * HmiCommondata reports land support; otherwise it comes from MainFragmentPage.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.MapSettingViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

/**
 * 类描述：地图设置
 */
@PageSetting(value = MapSettingViewer.class, flag = 1, orientation = 1, through = false, transparent = false)
 public class MapSettingPage extends MainFragmentPage implements AnnotationMixin {

	/**
	 * Null until the first getAnnotation call fills it, so other code should reach the mixin only
	 * through that method.
	 */
	public AnnotationMixin ajc$instance$com_fenmerex_navi_page_setting_MapSettingPageAspect$com_limpidj_android_anno_AnnotationMixin;

	// 首次调用时由切面创建注解混入对象
	@Override
	public Annotation getAnnotation(Class c) {
		if (ajc$instance$com_fenmerex_navi_page_setting_MapSettingPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
			ajc$instance$com_fenmerex_navi_page_setting_MapSettingPageAspect$com_limpidj_android_anno_AnnotationMixin = MapSettingPageAspect.aspectOf()
					.createAnnotationMixin(this);
		}
		return ajc$instance$com_fenmerex_navi_page_setting_MapSettingPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
	}

	@Override
	public int getPageOrientation() {
		// The land check runs again on each call, so a change in HmiCommondata shows up the next
		// time the orientation is read.
		if(HmiCommondata.getG_instance().isSupportLand())
			return 2;
		else
		return super.getPageOrientation();
	}
}
