/*
 * Registers a page bound to ExperienceTravelListProViewer through @PageSetting, which asks for
 * portrait orientation, flag 1, and through and transparent set to true. getPageOrientation can
 * replace that orientation at runtime from a shared global setting. getAnnotation hands each
 * annotation lookup to a mixin that ExperienceTravelListProPageAspect builds for this page.
 */
package com.fenmerex.navi.page.schedule;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.schedule.ExperienceTravelListProViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = ExperienceTravelListProViewer.class, flag = 1, through = true, transparent = true, tags = {}, orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
public class ExperienceTravelListProPage extends MainFragmentPage implements AnnotationMixin {
	// Holds the mixin that getAnnotation delegates to; it stays null until the first lookup.
	public AnnotationMixin ajc$instance$com_fenmerex_navi_page_schedule_ExperienceTravelListProPageAspect$com_limpidj_android_anno_AnnotationMixin;

	@Override
	public int getPageOrientation() {
		// When the global isSupportLand check is true, 2 is returned in place of the superclass
		// value; otherwise the inherited orientation is kept.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			return 2;
		}
		return super.getPageOrientation();
	}

	@Override
	public <T extends Annotation> T getAnnotation(Class<T> clazz) {
		// The mixin is created on the first call only, then reused for later lookups while the
		// field stays set.
		if (this.ajc$instance$com_fenmerex_navi_page_schedule_ExperienceTravelListProPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
			this.ajc$instance$com_fenmerex_navi_page_schedule_ExperienceTravelListProPageAspect$com_limpidj_android_anno_AnnotationMixin = ExperienceTravelListProPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return this.ajc$instance$com_fenmerex_navi_page_schedule_ExperienceTravelListProPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(clazz);
	}
}
