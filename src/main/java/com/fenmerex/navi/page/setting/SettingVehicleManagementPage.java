/*
 * Vehicle management settings page with the same annotation and orientation handling as the
 * brand-models page. It also exposes typed page data. getPageData narrows the superclass data to
 * ManagementPage, which keeps a tag in that data's Bundle under FROM_MANAGEMENT_TAG. A tag written
 * with setPageTag is what getPageTag later reads back from the same Bundle.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.page.search.AbsSearchPageData;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.SettingVehicleManagementViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

/**
 * 车辆信息管理
 */
@PageSetting(value = SettingVehicleManagementViewer.class, orientation = 1, flag = 1, through = false,transparent=false)
public class SettingVehicleManagementPage extends MainFragmentPage implements AnnotationMixin {
	public AnnotationMixin ajc$instance$com_fenmerex_navi_page_setting_SettingVehicleManagementPageAspect$com_limpidj_android_anno_AnnotationMixin;

	/**
	 * 注解由切面类提供，首次调用时创建
	 */
	@Override
	public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
		// Built lazily on first use, then reused for every later call.
		if (ajc$instance$com_fenmerex_navi_page_setting_SettingVehicleManagementPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
			ajc$instance$com_fenmerex_navi_page_setting_SettingVehicleManagementPageAspect$com_limpidj_android_anno_AnnotationMixin = SettingVehicleManagementPageAspect.aspectOf()
					.createAnnotationMixin(this);
		}
		return ajc$instance$com_fenmerex_navi_page_setting_SettingVehicleManagementPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(annotationClass);
	}

	@Override
	public int getPageOrientation() {
		// Returns 2 when isSupportLand() is true; otherwise uses the superclass orientation.
		if(HmiCommondata.getG_instance().isSupportLand()) {
        	return 2;
        }
		
		return super.getPageOrientation();
	}
	
	/***
	 * 获取PageData对象
	 * 
	 */
	@Override
	public ManagementPage getPageData() {
		// Throws ClassCastException if the page was given page data of another type.
		return (ManagementPage) super.getPageData();
	}

	/***
	 * 卡车管理数据类
	 * 
	 */
	public static class ManagementPage extends AbsSearchPageData {

		public String getPageTag() {
			// Yields null if no tag was stored, since Bundle.getString returns null for a missing
			// key.
			return getBundle().getString("FROM_MANAGEMENT_TAG");
		}

		public void setPageTag(String pageTag) {
			// Replaces any earlier tag under the same key.
			getBundle().putString("FROM_MANAGEMENT_TAG", pageTag);
		}
	}
}
