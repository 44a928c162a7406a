/*
 * Declares a page whose annotation lookups are answered by GroupLoginPageAspect instead of by
 * reflection, and whose orientation depends on a shared HMI flag. getAnnotation hands the request
 * to a mixin the aspect builds on first use.
 */
package com.fenmerex.navi.page.other.group;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.other.group.GroupLoginViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = GroupLoginViewer.class, transparent = false, orientation = 1, through = false)
public class GroupLoginPage extends MainFragmentPage implements AnnotationMixin {

    /**
     * Stays null until the first getAnnotation call, and every later lookup reuses the same
     * delegate.
     */
    private AnnotationMixin annotationMixin;

    @Override
    public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        // created lazily by the aspect on first lookup
        if (annotationMixin == null) {
            annotationMixin = GroupLoginPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(annotationType);
    }

    @Override
    public int getPageOrientation() {
        // Returns 2 when the shared HmiCommondata instance reports isSupportLand, and otherwise
        // falls back to MainFragmentPage's own value.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        }
        return super.getPageOrientation();
    }
}
