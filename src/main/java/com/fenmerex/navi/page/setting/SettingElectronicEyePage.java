/*
 * Defines the electronic eye settings page, whose annotations come from a mixin created on first
 * use by its companion aspect singleton and then cached. Its PoiPageData reads and writes a POI, a
 * type and a key in the page bundle. The POI and type setters call change() after writing. The
 * page is landscape when the shared HMI data supports it.
 */
package com.fenmerex.navi.page.setting;

import android.content.res.Configuration;

import com.fenmerex.navi.page.search.AbsSearchPageData;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.SettingElectronicEyeViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;
import com.ellaza.android.query.bean.Poi;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

/**
 * 设置,电子眼页面page
 * 
 */

@PageSetting(
		flag = 1, orientation = 1, through = false, transparent = false,
		value = SettingElectronicEyeViewer.class
		)
public class SettingElectronicEyePage extends MainFragmentPage implements AnnotationMixin {
	/**
	 * Null until the first getAnnotation call stores the mixin.
	 */
	public AnnotationMixin ajc$instance$com_fenmerex_navi_page_setting_SettingElectronicEyePageAspect$com_limpidj_android_anno_AnnotationMixin;

	@Override
	public Annotation getAnnotation(Class c) {
		// 注解混入对象延迟创建
		if (ajc$instance$com_fenmerex_navi_page_setting_SettingElectronicEyePageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
			// aspectOf throws NoAspectBoundException here if the aspect's static setup failed.
			ajc$instance$com_fenmerex_navi_page_setting_SettingElectronicEyePageAspect$com_limpidj_android_anno_AnnotationMixin = SettingElectronicEyePageAspect.aspectOf().createAnnotationMixin(this);
		}
		return ajc$instance$com_fenmerex_navi_page_setting_SettingElectronicEyePageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
	}

	public static class PoiPageData extends AbsSearchPageData {
		public Poi getPoi() {
			// Returns null when no POI has been stored.
			return (Poi) getBundle().getSerializable("POI");
		}
		
		public int getType() {
			// Defaults to 0 when no type has been stored.
			return getBundle().getInt("type", 0);
		}
		
		public String getkey() {
			// Returns null when no key has been stored.
			return getBundle().getString("key");
		}
		
		public void setKey(String key) {
			getBundle().putString("key", key);
		}
		
		public void setPoi(Poi poi) {
			getBundle().putSerializable("POI", poi);
			// The POI is in the bundle before change() is called.
			this.change();
		}
		
		public void setType(int type) {
			getBundle().putInt("type", type);
			change();
		}
	}

	@Override
	public int getPageOrientation() {
		// Landscape support overrides the base orientation.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			return Configuration.ORIENTATION_LANDSCAPE;
		}
		return super.getPageOrientation();
	}
	/**
	 * 
	 * 取得页面数据
	 * @return PoiPageData
	 */
	public PoiPageData getPageData(){return (PoiPageData) super.getPageData();}
	
}
