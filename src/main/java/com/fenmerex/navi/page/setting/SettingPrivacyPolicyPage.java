/*
 * Privacy policy page. It takes its configuration from a mixin built by
 * SettingPrivacyPolicyPageAspect on first lookup, and it uses orientation 2 when landscape is
 * supported, otherwise the base page orientation.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.SettingPrivacyPolicyViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

/**
 * 隐私策略
 */
@PageSetting(orientation = 1, transparent = false, value = SettingPrivacyPolicyViewer.class)
public class SettingPrivacyPolicyPage extends MainFragmentPage implements AnnotationMixin {
    /**
     * Null until the first getAnnotation call, then reused.
     */
    public AnnotationMixin annotationMixin;

    /**
     * 页面注解由切面提供
     */
    @Override
    public Annotation getAnnotation(Class c) {
        if (annotationMixin == null) {
            // The first lookup calls aspectOf(), which throws NoAspectBoundException if the aspect
            // singleton failed to build.
            annotationMixin = SettingPrivacyPolicyPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(c);
    }

    @Override
    public int getPageOrientation() {
        // Landscape support takes precedence over the base orientation.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        }
        return super.getPageOrientation();
    }
}
