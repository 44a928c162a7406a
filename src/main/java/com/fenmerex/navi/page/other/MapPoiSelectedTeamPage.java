/*
 * Declares a portrait, transparent page that runs MapPoiSelectedTeamPorViewer, and answers
 * annotation queries by borrowing a mixin from MapPoiSelectedTeamPageAspect, whose stored
 * PageSetting returns the same viewer, through, flag, orientation and transparent values as the
 * annotation here.
 */
package com.fenmerex.navi.page.other;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.other.MapPoiSelectedTeamPorViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = MapPoiSelectedTeamPorViewer.class, through = true, flag = 1, orientation = Configuration.ORIENTATION_PORTRAIT, transparent = true)
public class MapPoiSelectedTeamPage extends MainFragmentPage implements AnnotationMixin {

	/**
	 * Null until the first getAnnotation call; if aspectOf throws, it stays null, so the next call
	 * tries again.
	 */
	private AnnotationMixin annotationMixin;

	// Annotation lookups are delegated to the mixin supplied by the aspect, created on first use
	@Override
	public Annotation getAnnotation(Class c) {
		if (annotationMixin == null) {
			annotationMixin = MapPoiSelectedTeamPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return annotationMixin.getAnnotation(c);
	}

}
