/*
 * A settings page whose annotation lookups are served by SettingWeixinServicePageAspect through a
 * mixin built on first use. Its orientation follows HmiCommondata's isSupportLand flag.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.setting.SettingWeixinServiceViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(flag = 1, orientation = 1, through = false, transparent = false, value = SettingWeixinServiceViewer.class)
public class SettingWeixinServicePage extends MainFragmentPage implements AnnotationMixin {
    private AnnotationMixin annotationMixin;

    @Override
    public Annotation getAnnotation(Class c) {
        // the mixin is created by the aspect on first use
        if (annotationMixin == null) {
            annotationMixin = SettingWeixinServicePageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(c);
    }

    @Override
    public int getPageOrientation() {
        // Returns 2 whenever the shared HmiCommondata instance reports isSupportLand, overriding
        // whatever the base class would return. Otherwise it defers to the base class.
        if (HmiCommondata.getG_instance().isSupportLand())
            return 2;
        return super.getPageOrientation();
    }
}
