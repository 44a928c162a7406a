/*
 * Declares the city restriction detail page, shown by CityRestrictionContentViewer, transparent
 * and passing touches through as set in its PageSetting. Annotation lookups build a mixin from
 * CityRestrictionContentPageAspect on first use and reuse it after that. The theme is
 * non-fullscreen with the status bar styled, and the orientation switches to landscape when the
 * device setting reports support for it.
 */
package com.fenmerex.navi.page.setting;

import android.content.res.Configuration;

import com.fenmerex.navi.model.CommonPageData;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.CityRestrictionContentViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

import text.util.TextHelper;

/**
 * #Description 城市详情
 */

@PageSetting(value = CityRestrictionContentViewer.class,flag = 1,orientation = 1,transparent=true,through=true)
public class CityRestrictionContentPage extends MainFragmentPage implements AnnotationMixin {
	/**
	 * Null until the first getAnnotation call, then reused for every lookup on this page.
	 */
	public AnnotationMixin ajc$instance$com_fenmerex_navi_page_setting_CityRestrictionContentPageAspect$com_limpidj_android_anno_AnnotationMixin;

	@Override
	public Annotation getAnnotation(Class c) {
		if (ajc$instance$com_fenmerex_navi_page_setting_CityRestrictionContentPageAspect$com_limpidj_android_anno_AnnotationMixin
				== null) {
			ajc$instance$com_fenmerex_navi_page_setting_CityRestrictionContentPageAspect$com_limpidj_android_anno_AnnotationMixin = CityRestrictionContentPageAspect.aspectOf()
					.createAnnotationMixin(this);
		}
		return ajc$instance$com_fenmerex_navi_page_setting_CityRestrictionContentPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
	}

    @Override
    public CommonPageData getPageData() {
        // Callers must open this page with CommonPageData, or the cast throws ClassCastException.
        return (CommonPageData) super.getPageData();
    }

	@Override
	public void setTheme() {
		// Turns full screen off first, so the status bar is shown, and then styles it on the main
		// activity through TextHelper.
		setFullScreen(false);
		TextHelper.applyStatusBarStyle(GlobalUtil.getMainActivity());
	}

	@Override
	public int getPageOrientation() {
		// Landscape when HmiCommondata reports landscape support; otherwise the superclass
		// orientation applies.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			return Configuration.ORIENTATION_LANDSCAPE;
		} else {
			return super.getPageOrientation();
		}
	}
}
