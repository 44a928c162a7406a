/*
 * Declares the traffic restriction page, shown by CityRestrictionViewer in portrait according to
 * its PageSetting. Its page data carries a province name. Annotation lookups lazily build a mixin
 * from CityRestrionPageAspect and then delegate to it. getPageOrientation replaces the portrait
 * setting with landscape when the device setting reports landscape support.
 */
package com.fenmerex.navi.page.setting;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.CityRestrictionViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.page.MainFragmentPage;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

/**
 * 
 * #Description这就是 限行页
 */
@PageSetting(value = CityRestrictionViewer.class, flag = 1, orientation = Configuration.ORIENTATION_PORTRAIT)
public class CityRestrionPage extends MainFragmentPage implements AnnotationMixin {
	/**
	 * Holds the province name as a plain public field; nothing here fills it in or checks it.
	 */
	public static class CityRestrionData extends PageData{
		public String provinceName;
	}

	public AnnotationMixin ajc$instance$com_fenmerex_navi_page_setting_CityRestrionPageAspect$com_limpidj_android_anno_AnnotationMixin;

	@Override
	public Annotation getAnnotation(Class c) {
		// The first lookup creates the mixin; later calls reuse the stored one.
		if (ajc$instance$com_fenmerex_navi_page_setting_CityRestrionPageAspect$com_limpidj_android_anno_AnnotationMixin
				== null) {
			ajc$instance$com_fenmerex_navi_page_setting_CityRestrionPageAspect$com_limpidj_android_anno_AnnotationMixin = CityRestrionPageAspect.aspectOf()
					.createAnnotationMixin(this);
		}
		return ajc$instance$com_fenmerex_navi_page_setting_CityRestrionPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
	}
	
	@Override
	public CityRestrionData getPageData() {
		// The page must be opened with CityRestrionData, or this cast throws ClassCastException.
		return (CityRestrionData) super.getPageData();
	}

    @Override
    public int getPageOrientation() {
        // Landscape wins over the portrait annotation value whenever HmiCommondata reports
        // landscape support.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return Configuration.ORIENTATION_LANDSCAPE;
        } else {
            return super.getPageOrientation();
        }
    }
}
