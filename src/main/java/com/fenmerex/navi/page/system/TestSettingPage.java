/*
 * Declares a main fragment page set up through PageSetting to use TestSettingViewer, and answers
 * annotation queries through a mixin that is built on the first request and then reused.
 */
package com.fenmerex.navi.page.system;

import com.fenmerex.navi.viewer.system.TestSettingViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

@PageSetting(
		flag = 1,
		through = false,
		orientation = 1,
		value = TestSettingViewer.class,
		transparent = false
)
public class TestSettingPage extends MainFragmentPage implements AnnotationMixin {
	public AnnotationMixin annotationMixin;
	
	@Override
	public Annotation getAnnotation(Class annotationClass) {
		// The mixin is built on the first call and kept in the field, so later calls reuse it.
		if(annotationMixin == null) {
			annotationMixin = TestSettingPageAspect.aspectOf().createAnnotationMixin(this);
		}

		return annotationMixin.getAnnotation(annotationClass);
	}
}
