/*
 * Registers a page bound to FootPrintListProViewer whose @PageSetting, unlike the info and main
 * pages, sets through and transparent to false while still asking for portrait and flag 1. The
 * orientation can be replaced at runtime from a global setting, and annotation lookups are
 * delegated to a mixin that FootPrintListPageAspect makes on first use.
 */
package com.fenmerex.navi.page.schedule;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.schedule.FootPrintListProViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = FootPrintListProViewer.class, flag = 1, through = false, transparent = false, tags = {}, orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
public class FootPrintListPage extends MainFragmentPage implements AnnotationMixin {
	// Mixin that getAnnotation forwards to; null until it is first needed.
	public AnnotationMixin ajc$instance$com_fenmerex_navi_page_schedule_FootPrintListPageAspect$com_limpidj_android_anno_AnnotationMixin;

	@Override
	public int getPageOrientation() {
		// A true isSupportLand makes the page report 2; otherwise the superclass decides.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			return 2;
		}
		return super.getPageOrientation();
	}

	@Override
	public <T extends Annotation> T getAnnotation(Class<T> clazz) {
		// Lazily fills the field so the aspect is asked for a mixin only once per page instance.
		if (this.ajc$instance$com_fenmerex_navi_page_schedule_FootPrintListPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
			this.ajc$instance$com_fenmerex_navi_page_schedule_FootPrintListPageAspect$com_limpidj_android_anno_AnnotationMixin = FootPrintListPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return this.ajc$instance$com_fenmerex_navi_page_schedule_FootPrintListPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(clazz);
	}
}
