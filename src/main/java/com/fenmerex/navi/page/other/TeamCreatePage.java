/*
 * Declares a portrait page that runs TeamCreateViewer, setting only viewer and orientation; its
 * annotation lookups are served by a mixin obtained once from TeamCreatePageAspect, whose
 * PageSetting also reports through and transparent as false and flag 0.
 */
package com.fenmerex.navi.page.other;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.other.TeamCreateViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = TeamCreateViewer.class, orientation = Configuration.ORIENTATION_PORTRAIT)
public class TeamCreatePage extends MainFragmentPage implements AnnotationMixin {

	/**
	 * Filled on the first lookup and then reused by later calls.
	 */
	private AnnotationMixin annotationMixin;

	// Annotation lookups are delegated to the mixin supplied by the aspect, created on first use
	@Override
	public Annotation getAnnotation(Class c) {
		if (annotationMixin == null) {
			annotationMixin = TeamCreatePageAspect.aspectOf().createAnnotationMixin(this);
		}
		return annotationMixin.getAnnotation(c);
	}

}
