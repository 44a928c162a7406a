/*
 * Declares the page shown by LogOffViewer, with its page settings read through a mixin from
 * LogOffPageAspect. When landscape is supported, orientation 2 is returned.
 */
package com.fenmerex.navi.page.login;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.login.LogOffViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

/**
 * 注销账户的页面
 */
@PageSetting(value = LogOffViewer.class, orientation = 1, transparent = false, through = false)
public class LogOffPage extends MainFragmentPage implements AnnotationMixin {
	private AnnotationMixin annotationMixin;

	// Annotation lookups go through the mixin supplied by the aspect, created on first use.
	@Override
	public <T extends Annotation> T getAnnotation(Class<T> c) {
		// Created lazily on the first lookup and cached; aspectOf throws if the aspect failed to
		// build.
		if (annotationMixin == null) {
			annotationMixin = LogOffPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return annotationMixin.getAnnotation(c);
	}

	@Override
	public int getPageOrientation() {
		// Otherwise the base class picks the orientation.
		if (HmiCommondata.getG_instance().isSupportLand()) {
			return 2;
		}
		return super.getPageOrientation();
	}
}
