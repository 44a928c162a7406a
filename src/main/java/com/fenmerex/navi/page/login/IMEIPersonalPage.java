/*
 * Declares the IMEI login page, tying it to IMEIPersonalViewer through PageSetting, which here
 * also sets flag to 1. Annotation lookups go through a mixin created on first request and kept in
 * a field. The orientation is decided on each call from the shared HmiCommondata flag, with the
 * superclass as fallback.
 */
package com.fenmerex.navi.page.login;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.login.IMEIPersonalViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

/**
 * @Description IMEI登录界面
 */
@PageSetting(value = IMEIPersonalViewer.class, through = false,flag = 1, transparent = false, orientation = SCREEN_ORIENTATION_PORTRAIT)
public class IMEIPersonalPage extends MainFragmentPage implements AnnotationMixin {

	/**
	 * Null until getAnnotation first runs; after that this one mixin serves every lookup made on
	 * the page.
	 */
	public AnnotationMixin ajc$instance$com_fenmerex_navi_page_login_IMEIPersonalPageAspect$com_limpidj_android_anno_AnnotationMixin;

	// The annotation mixin is created lazily by the aspect
	public <T extends Annotation> T getAnnotation(Class<T> annoType) {
		if (ajc$instance$com_fenmerex_navi_page_login_IMEIPersonalPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
			ajc$instance$com_fenmerex_navi_page_login_IMEIPersonalPageAspect$com_limpidj_android_anno_AnnotationMixin = IMEIPersonalPageAspect.aspectOf().createAnnotationMixin(this);
		}
		// The mixin answers for any annotation type requested, so callers never read annotations
		// from the page directly.
		return ajc$instance$com_fenmerex_navi_page_login_IMEIPersonalPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(annoType);
	}

	public int getPageOrientation() {
		// Checked on every call rather than stored, so the page follows the current value of the
		// shared flag.
		if (HmiCommondata.getG_instance().isSupportLand()){
			return 2;
		}
		return super.getPageOrientation();
	}
}
