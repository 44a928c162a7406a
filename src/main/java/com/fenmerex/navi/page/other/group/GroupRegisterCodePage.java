/*
 * Declares a page whose annotation lookups go through a mixin lazily obtained from
 * GroupRegisterCodePageAspect. Its orientation switches on a flag read from the shared
 * HmiCommondata instance.
 */
package com.fenmerex.navi.page.other.group;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.other.group.GroupRegisterCodeViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = GroupRegisterCodeViewer.class, transparent = false, orientation = 1, through = false)
public class GroupRegisterCodePage extends MainFragmentPage implements AnnotationMixin {

    /**
     * Created on the first getAnnotation call and kept for the page's lifetime, so the aspect is
     * asked only once per page.
     */
    private AnnotationMixin annotationMixin;

    @Override
    public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        // created lazily by the aspect on first lookup
        if (annotationMixin == null) {
            annotationMixin = GroupRegisterCodePageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(annotationType);
    }

    @Override
    public int getPageOrientation() {
        // Reports 2 whenever isSupportLand is true on the shared HmiCommondata, and otherwise
        // returns whatever the MainFragmentPage implementation gives.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        }
        return super.getPageOrientation();
    }
}
