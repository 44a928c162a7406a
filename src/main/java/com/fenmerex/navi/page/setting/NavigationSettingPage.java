/*
 * Page that shows NavigationSettingViewer, as set in its @PageSetting annotation. Annotation
 * queries are answered by a mixin that NavigationSettingPageAspect creates on the first
 * getAnnotation call. The page then holds that mixin for the rest of its life. Orientation is 2
 * when HmiCommondata reports land support; otherwise the MainFragmentPage result is returned.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.NavigationSettingViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

/**
 * 类描述：导航设置
 */
@PageSetting(value = NavigationSettingViewer.class, flag = 1, orientation = 1, through = false, transparent = false)
 public class NavigationSettingPage extends MainFragmentPage implements AnnotationMixin {

	/**
	 * Filled lazily by getAnnotation, so it is null on a page where no annotation has been asked
	 * for yet.
	 */
	public AnnotationMixin ajc$instance$com_fenmerex_navi_page_setting_NavigationSettingPageAspect$com_limpidj_android_anno_AnnotationMixin;

	// 首次调用时由切面创建注解混入对象
	@Override
	public Annotation getAnnotation(Class c) {
		if (ajc$instance$com_fenmerex_navi_page_setting_NavigationSettingPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
			ajc$instance$com_fenmerex_navi_page_setting_NavigationSettingPageAspect$com_limpidj_android_anno_AnnotationMixin = NavigationSettingPageAspect.aspectOf()
					.createAnnotationMixin(this);
		}
		return ajc$instance$com_fenmerex_navi_page_setting_NavigationSettingPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
	}

	@Override
	public int getPageOrientation() {
		// The answer is recomputed on each call from the shared HmiCommondata instance.
		if(HmiCommondata.getG_instance().isSupportLand())
			return 2;
		else
		return super.getPageOrientation();
	}
}
