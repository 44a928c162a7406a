/*
 * Declares the phone-number entry page, tying it to BindPhoneViewer through PageSetting, and
 * answers annotation lookups through a mixin built once on first request. getPageOrientation reads
 * the shared HmiCommondata instance on every call, so a change to its flag shows up the next time
 * the orientation is asked for.
 */
package com.fenmerex.navi.page.login;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.login.BindPhoneViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

/**
 * 输入手机号码界面
 */
@PageSetting(value = BindPhoneViewer.class, through = false, transparent = false, orientation = SCREEN_ORIENTATION_PORTRAIT)
public class BindPhonePage extends MainFragmentPage implements AnnotationMixin {

	/**
	 * Cached mixin behind getAnnotation; it stays null until the first lookup and is then reused
	 * for every later call on this page.
	 */
	public AnnotationMixin ajc$instance$com_fenmerex_navi_page_login_BindPhonePageAspect$com_limpidj_android_anno_AnnotationMixin;

	// The annotation mixin is created lazily by the aspect
	public <T extends Annotation> T getAnnotation(Class<T> annoType) {
		if (ajc$instance$com_fenmerex_navi_page_login_BindPhonePageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
			ajc$instance$com_fenmerex_navi_page_login_BindPhonePageAspect$com_limpidj_android_anno_AnnotationMixin = BindPhonePageAspect.aspectOf().createAnnotationMixin(this);
		}
		// The type argument is passed on unchanged, and the page itself holds no annotation logic.
		return ajc$instance$com_fenmerex_navi_page_login_BindPhonePageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(annoType);
	}

	public int getPageOrientation() {
		// If the global flag reports land support, the page returns 2 in place of the superclass
		// value; otherwise the superclass result is returned as is.
		if (HmiCommondata.getG_instance().isSupportLand()){
			return 2;
		}
		return super.getPageOrientation();
	}
}
