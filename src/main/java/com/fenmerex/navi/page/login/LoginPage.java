/*
 * Declares the login page, tying it to LoginViewer through PageSetting and handling annotation
 * lookups with a mixin created on first use. Its orientation comes from the global HmiCommondata
 * flag at call time: it returns 2 when that flag is set and otherwise falls back to the
 * superclass.
 */
package com.fenmerex.navi.page.login;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.login.LoginViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

/**
 * @Description 登录界面
 */
@PageSetting(value = LoginViewer.class, through = false, transparent = false, orientation = SCREEN_ORIENTATION_PORTRAIT)
public class LoginPage extends MainFragmentPage implements AnnotationMixin {

	/**
	 * Stays null until the first getAnnotation call fills it; later calls reuse the same mixin.
	 */
	public AnnotationMixin ajc$instance$com_fenmerex_navi_page_login_LoginPageAspect$com_limpidj_android_anno_AnnotationMixin;

	// The annotation mixin is created lazily by the aspect
	public <T extends Annotation> T getAnnotation(Class<T> annoType) {
		if (ajc$instance$com_fenmerex_navi_page_login_LoginPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
			ajc$instance$com_fenmerex_navi_page_login_LoginPageAspect$com_limpidj_android_anno_AnnotationMixin = LoginPageAspect.aspectOf().createAnnotationMixin(this);
		}
		// The request is forwarded to the cached mixin, which returns whatever it resolves for
		// annoType.
		return ajc$instance$com_fenmerex_navi_page_login_LoginPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(annoType);
	}

	public int getPageOrientation() {
		// When isSupportLand is true, 2 takes precedence over the superclass value; when it is
		// false, the superclass decides.
		if (HmiCommondata.getG_instance().isSupportLand()){
			return 2;
		}
		return super.getPageOrientation();
	}
}
