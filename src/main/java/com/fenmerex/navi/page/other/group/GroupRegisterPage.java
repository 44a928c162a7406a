/*
 * Declares a page whose annotation lookups are forwarded to a mixin from GroupRegisterPageAspect,
 * created once per page. Its orientation follows a shared HMI support flag.
 */
package com.fenmerex.navi.page.other.group;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.other.group.GroupRegisterViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = GroupRegisterViewer.class, transparent = false, orientation = 1, through = false)
public class GroupRegisterPage extends MainFragmentPage implements AnnotationMixin {

    /**
     * Remains null until getAnnotation first runs, and from then on the same delegate serves every
     * lookup.
     */
    private AnnotationMixin annotationMixin;

    @Override
    public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        // created lazily by the aspect on first lookup
        if (annotationMixin == null) {
            annotationMixin = GroupRegisterPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(annotationType);
    }

    @Override
    public int getPageOrientation() {
        // Returns 2 if the shared HmiCommondata reports isSupportLand, and otherwise keeps
        // MainFragmentPage's orientation.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        }
        return super.getPageOrientation();
    }
}
