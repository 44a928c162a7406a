/*
 * Declares an opaque portrait page for TeamsDeleteMembersViewer that does not pass input through
 * and has flag 1. Annotation lookups are answered by a mixin from TeamsDeleteMembersPageAspect,
 * created on first use and then reused.
 */
package com.fenmerex.navi.page.other;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.viewer.other.TeamsDeleteMembersViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = TeamsDeleteMembersViewer.class, transparent = false, through = false, orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,flag = 1)
public class TeamsDeleteMembersPage extends MainFragmentPage implements AnnotationMixin{
	private AnnotationMixin annotationMixin;

	@Override
	public Annotation getAnnotation(Class c) {
		// The mixin is fetched only once per page instance. Before that first lookup, no call to
		// aspectOf is made, so no NoAspectBoundException can arise.
		if (annotationMixin == null){
			annotationMixin = TeamsDeleteMembersPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return annotationMixin.getAnnotation(c);
	}
}
