/*
 * Page that shows NaviVoiceViewer, as set in its @PageSetting annotation. getAnnotation creates a
 * mixin through NaviVoicePageAspect's singleton the first time it runs, then keeps and reuses it.
 * Page orientation is 2 whenever HmiCommondata reports land support; otherwise it falls back to
 * MainFragmentPage.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.NaviVoiceViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

@PageSetting(value = NaviVoiceViewer.class , orientation = 1)
public class NaviVoicePage extends MainFragmentPage implements AnnotationMixin {

	/**
	 * Cached mixin; null before the first annotation lookup and then reused.
	 */
	public AnnotationMixin ajc$instance$com_fenmerex_navi_page_setting_NaviVoicePageAspect$com_limpidj_android_anno_AnnotationMixin;

	// 首次调用时由切面创建注解混入对象
	@Override
	public Annotation getAnnotation(Class c) {
		if (ajc$instance$com_fenmerex_navi_page_setting_NaviVoicePageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
			ajc$instance$com_fenmerex_navi_page_setting_NaviVoicePageAspect$com_limpidj_android_anno_AnnotationMixin = NaviVoicePageAspect.aspectOf()
					.createAnnotationMixin(this);
		}
		return ajc$instance$com_fenmerex_navi_page_setting_NaviVoicePageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
	}

	@Override
	public int getPageOrientation() {
		// When land support is reported, 2 is returned without calling the superclass.
		if(HmiCommondata.getG_instance().isSupportLand())
			return 2;
		else
		return super.getPageOrientation();
	}
}
