/*
 * Page that shows OfflineDataManageViewer, as set in its @PageSetting annotation. The first
 * getAnnotation call asks OfflineDataPageAspect for a mixin, which hands back that aspect's static
 * PageSetting, and the page keeps the mixin for later calls. Orientation becomes 2 when
 * HmiCommondata reports land support; otherwise MainFragmentPage decides.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.OfflineDataManageViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

/**
 * 类描述：离线数据管理
 */
@PageSetting(value = OfflineDataManageViewer.class,orientation = 1)
public class OfflineDataPage extends MainFragmentPage implements AnnotationMixin {

	/**
	 * Null until the first lookup; after that it holds the mixin from
	 * OfflineDataPageAspect.createAnnotationMixin.
	 */
	public AnnotationMixin ajc$instance$com_fenmerex_navi_page_setting_OfflineDataPageAspect$com_limpidj_android_anno_AnnotationMixin;

	// 首次调用时由切面创建注解混入对象
	@Override
	public Annotation getAnnotation(Class c) {
		// aspectOf throws NoAspectBoundException if the aspect singleton failed to initialise, so
		// the first lookup can fail here.
		if (ajc$instance$com_fenmerex_navi_page_setting_OfflineDataPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
			ajc$instance$com_fenmerex_navi_page_setting_OfflineDataPageAspect$com_limpidj_android_anno_AnnotationMixin = OfflineDataPageAspect.aspectOf()
					.createAnnotationMixin(this);
		}
		return ajc$instance$com_fenmerex_navi_page_setting_OfflineDataPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
	}
	
	@Override
	public int getPageOrientation() {
		// Land support overrides the orientation with 2; otherwise the superclass value is used.
		if(HmiCommondata.getG_instance().isSupportLand())
			return 2;
		else
		return super.getPageOrientation();
	}

}
