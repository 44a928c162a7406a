/*
 * Declares a portrait, transparent page that runs TeamAddFriendViewer with through set. Annotation
 * lookups go to a mixin fetched once from TeamAddFriendPageAspect, whose static PageSetting
 * returns those same values plus flag 0.
 */
package com.fenmerex.navi.page.other;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.other.TeamAddFriendViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = TeamAddFriendViewer.class, through = true, transparent = true, orientation = Configuration.ORIENTATION_PORTRAIT)
public class TeamAddFriendPage extends MainFragmentPage implements AnnotationMixin {

	/**
	 * Created on the first getAnnotation call and then reused for this page instance.
	 */
	private AnnotationMixin annotationMixin;

	// Annotation lookups are delegated to the mixin supplied by the aspect, created on first use
	@Override
	public Annotation getAnnotation(Class c) {
		if (annotationMixin == null) {
			annotationMixin = TeamAddFriendPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return annotationMixin.getAnnotation(c);
	}

}
