/*
 * Declares a weather-warning page that is bound to its viewer and set to portrait. Its page data
 * carries a content string. Annotation lookups go to a helper object that is created on first use.
 */
package com.fenmerex.navi.page.other;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.other.WeatherWarnningViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.PageData;
import com.ellaza.android.page.MainFragmentPage;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

@PageSetting(orientation = Configuration.ORIENTATION_PORTRAIT, value = WeatherWarnningViewer.class)
public class WeatherWarnningPage extends MainFragmentPage implements AnnotationMixin {
	public AnnotationMixin ajc$instance$com_fenmerex_navi_page_other_WeatherWarnningPageAspect$com_limpidj_android_anno_AnnotationMixin;

	/**
	 * On the first call the field is null, so a helper is created for this page and stored; later
	 * calls reuse that same instance.
	 */
	@Override
	public Annotation getAnnotation(Class c) {
		if (ajc$instance$com_fenmerex_navi_page_other_WeatherWarnningPageAspect$com_limpidj_android_anno_AnnotationMixin
				== null) {
			ajc$instance$com_fenmerex_navi_page_other_WeatherWarnningPageAspect$com_limpidj_android_anno_AnnotationMixin = WeatherWarnningPageAspect.aspectOf()
					.createAnnotationMixin(this);
		}
		return ajc$instance$com_fenmerex_navi_page_other_WeatherWarnningPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
	}

	/**
	 * The cast is unchecked, so data given to this page must be a WeatherData or a
	 * ClassCastException follows.
	 */
	@Override
	public WeatherData getPageData() {
		return (WeatherData) super.getPageData();
	}

	public static class WeatherData extends PageData {
		/**
		 * Null until setContent is called.
		 */
		public String content;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}

	/**
	 * When the shared HMI data reports landscape support, this replaces the portrait setting from
	 * the annotation. Otherwise the parent's value is returned.
	 */
	@Override
	public int getPageOrientation() {
		if (HmiCommondata.getG_instance().isSupportLand()) {
			return Configuration.ORIENTATION_LANDSCAPE;
		}
		return super.getPageOrientation();
	}
}
