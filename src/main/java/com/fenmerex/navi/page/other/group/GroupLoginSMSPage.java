/*
 * Declares a page whose annotation lookups are delegated to a mixin from GroupLoginSMSPageAspect,
 * built once per page instance. Its reported orientation follows a shared HMI support flag.
 */
package com.fenmerex.navi.page.other.group;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.other.group.GroupLoginSMSViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = GroupLoginSMSViewer.class, transparent = false, orientation = 1, through = false)
public class GroupLoginSMSPage extends MainFragmentPage implements AnnotationMixin {

    /**
     * Null until getAnnotation first runs, and then reused for every following lookup on this
     * page.
     */
    private AnnotationMixin annotationMixin;

    @Override
    public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        // created lazily by the aspect on first lookup
        if (annotationMixin == null) {
            annotationMixin = GroupLoginSMSPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(annotationType);
    }

    @Override
    public int getPageOrientation() {
        // When HmiCommondata's shared instance says isSupportLand, the page reports 2. Otherwise
        // it keeps the orientation MainFragmentPage computes.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        }
        return super.getPageOrientation();
    }
}
