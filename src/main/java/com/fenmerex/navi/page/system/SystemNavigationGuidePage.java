/*
 * Defines a portrait page shown with SystemNavigationGuideViewer, as set in its PageSetting
 * annotation, that turns off full-screen mode and applies white status-bar styling when its theme
 * is set. Annotation lookups are delegated to a mixin created by SystemNavigationGuidePageAspect
 * on the first getAnnotation call and kept in a public field for later calls.
 */
package com.fenmerex.navi.page.system;

import android.content.res.Configuration;

import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.system.SystemNavigationGuideViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

@PageSetting(flag = 1, orientation = Configuration.ORIENTATION_PORTRAIT, through = false, transparent = false, value = SystemNavigationGuideViewer.class)
public class SystemNavigationGuidePage extends MainFragmentPage implements AnnotationMixin {

    /**
     * Cached delegate; it stays null until getAnnotation first runs, and that same instance then
     * answers every later lookup.
     */
    public AnnotationMixin ajc$instance$com_fenmerex_navi_page_system_SystemNavigationGuidePageAspect$com_limpidj_android_anno_AnnotationMixin;

    // Annotation lookups go through the aspect's mixin, created on first use
    @Override
    public Annotation getAnnotation(Class c) {
        if (ajc$instance$com_fenmerex_navi_page_system_SystemNavigationGuidePageAspect$com_limpidj_android_anno_AnnotationMixin
                == null) {
            // The mixin is built around this page, so its lookups refer to this instance.
            ajc$instance$com_fenmerex_navi_page_system_SystemNavigationGuidePageAspect$com_limpidj_android_anno_AnnotationMixin = SystemNavigationGuidePageAspect.aspectOf()
                    .createAnnotationMixin(this);
        }
        return ajc$instance$com_fenmerex_navi_page_system_SystemNavigationGuidePageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
    }

    @Override
    public void setTheme() {
		// Full-screen is switched off first, then the status bar is styled; super.setTheme is not
		// called, so the parent's version does not run.
		setFullScreen(false);
		// Styling goes through the main activity returned by GlobalUtil at this moment, not
		// through the page itself.
		StatusBarUtil.setStatusWhite(GlobalUtil.getMainActivity());
	}
}
