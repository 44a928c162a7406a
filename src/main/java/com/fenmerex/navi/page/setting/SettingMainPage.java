/*
 * Settings main page. Its configuration comes from a mixin supplied by SettingMainPageAspect, and
 * it uses orientation 2 when landscape is supported. Its theme turns off full screen and sets a
 * fixed status bar color only while the page is going.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.setting.SettingMainViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

/**
 * 设置主页
 */
@PageSetting(flag = 1,orientation = 1, through = false, transparent = false, value = SettingMainViewer.class)
public class SettingMainPage extends MainFragmentPage implements AnnotationMixin {
    /**
     * Lazily created by the first getAnnotation call and kept for later calls.
     */
    public AnnotationMixin annotationMixin;

    /**
     * 页面注解由切面提供
     */
    @Override
    public Annotation getAnnotation(Class c) {
        if (annotationMixin == null) {
            // The first lookup reaches aspectOf(), which throws NoAspectBoundException if the
            // aspect singleton was never built.
            annotationMixin = SettingMainPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(c);
    }

    @Override
    public int getPageOrientation() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        }
        return super.getPageOrientation();
    }

    @Override
    public void setTheme() {
        // Full screen is turned off before any status bar change is made.
        setFullScreen(false);
        // The status bar color is changed only when isGoing() is true; otherwise only the
        // full-screen setting is applied.
        if (isGoing()) {
            StatusBarUtil.setStatusOtherColor(GlobalUtil.getMainActivity(), -14310660);
        }
    }
}
