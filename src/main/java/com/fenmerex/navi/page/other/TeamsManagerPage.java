/*
 * Declares an opaque portrait page with flag 1, shown through TeamsManagerViewer, that does not
 * pass input through. Its annotation lookups go to a mixin from TeamsManagerPageAspect, which it
 * creates on the first call and keeps.
 */
package com.fenmerex.navi.page.other;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.viewer.other.TeamsManagerViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = TeamsManagerViewer.class, transparent = false, through = false, orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,flag = 1)
public class TeamsManagerPage extends MainFragmentPage implements AnnotationMixin{
	private AnnotationMixin annotationMixin;

	@Override
	public Annotation getAnnotation(Class c) {
		// The mixin is created lazily, so aspectOf, and any NoAspectBoundException from it, is
		// reached only on the first lookup.
		if (annotationMixin == null){
			annotationMixin = TeamsManagerPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return annotationMixin.getAnnotation(c);
	}
}
