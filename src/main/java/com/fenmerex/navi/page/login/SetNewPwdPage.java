/*
 * Shows the page for setting a new password. getAnnotation answers from SetNewPwdPageAspect's
 * mixin rather than from the PageSetting on this class, and the page orientation follows the
 * HmiCommondata landscape flag.
 */
package com.fenmerex.navi.page.login;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.login.SetNewPwdViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

/**
 * 设置新密码页
 */
@PageSetting(value = SetNewPwdViewer.class, 
		orientation = 1,through = false,transparent = false) 
public class SetNewPwdPage extends MainFragmentPage implements AnnotationMixin{
	/**
	 * @see SetNewPwdPage#getAnnotation(Class)
	 */
	private AnnotationMixin annotationMixin;
	@Override
	public Annotation getAnnotation(Class c) {
		// The mixin is made on first lookup and reused after that. aspectOf throws
		// NoAspectBoundException if the aspect failed to initialise.
		if (annotationMixin == null ) {
			annotationMixin = SetNewPwdPageAspect.aspectOf().createAnnotationMixin(this);
		}
		return annotationMixin.getAnnotation(c);
	}
	@Override
	public int getPageOrientation() {
		// When landscape is supported the page is always landscape, whatever the superclass would
		// pick; otherwise the superclass decides.
		if (!HmiCommondata.getG_instance().isSupportLand()) {
			return super.getPageOrientation();
		}else{
			return Configuration.ORIENTATION_LANDSCAPE;
		}
	}
}
