/*
 * Declares a portrait, transparent page that runs TeamMainViewer with through set; annotation
 * lookups go through a mixin fetched once from TeamMainPageAspect, whose PageSetting returns those
 * values and flag 0.
 */
package com.fenmerex.navi.page.other;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.other.TeamMainViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = TeamMainViewer.class, through = true, transparent = true, orientation = Configuration.ORIENTATION_PORTRAIT)
public class TeamMainPage extends MainFragmentPage implements AnnotationMixin {

	/**
	 * Null until the first getAnnotation call; afterwards the same mixin is reused.
	 */
	private AnnotationMixin annotationMixin;

	// Annotation lookups are delegated to the mixin supplied by the aspect, created on first use
	@Override
	public Annotation getAnnotation(Class c) {
		if (annotationMixin == null) {
			annotationMixin = TeamMainPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return annotationMixin.getAnnotation(c);
	}

}
