/*
 * Page that shows NaviVoiceOptimizeViewer, as set in its @PageSetting annotation. Annotation
 * lookups go through a mixin that NaviVoiceOptimizePageAspect builds on the first getAnnotation
 * call. The page stores that mixin and reuses it on every later call. The orientation switches to
 * 2 when HmiCommondata reports land support; otherwise it is the MainFragmentPage value.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.NaviVoiceOptimizeViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

@PageSetting(value = NaviVoiceOptimizeViewer.class, orientation = 1)
public class NaviVoiceOptimizePage extends MainFragmentPage implements AnnotationMixin {

	/**
	 * Starts as null and is set once, lazily, by getAnnotation; later calls reuse the stored
	 * object.
	 */
	public AnnotationMixin ajc$instance$com_fenmerex_navi_page_setting_NaviVoiceOptimizePageAspect$com_limpidj_android_anno_AnnotationMixin;

	// 首次调用时由切面创建注解混入对象
	@Override
	public Annotation getAnnotation(Class c) {
		if (ajc$instance$com_fenmerex_navi_page_setting_NaviVoiceOptimizePageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
			ajc$instance$com_fenmerex_navi_page_setting_NaviVoiceOptimizePageAspect$com_limpidj_android_anno_AnnotationMixin = NaviVoiceOptimizePageAspect.aspectOf()
					.createAnnotationMixin(this);
		}
		return ajc$instance$com_fenmerex_navi_page_setting_NaviVoiceOptimizePageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
	}
	
	@Override
	public int getPageOrientation() {
		// Checked on every call rather than cached, so the result follows the current
		// HmiCommondata state.
		if(HmiCommondata.getG_instance().isSupportLand())
			return 2;
		else
		return super.getPageOrientation();
	}
}
