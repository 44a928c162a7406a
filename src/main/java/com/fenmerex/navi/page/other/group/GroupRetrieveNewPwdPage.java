/*
 * Declares a page whose annotation lookups are delegated to a mixin lazily built by
 * GroupRetrieveNewPwdPageAspect. Its reported orientation depends on the shared HmiCommondata
 * support flag.
 */
package com.fenmerex.navi.page.other.group;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.other.group.GroupRetrieveNewPwdViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = GroupRetrieveNewPwdViewer.class, transparent = false, orientation = 1, through = false)
public class GroupRetrieveNewPwdPage extends MainFragmentPage implements AnnotationMixin {

    /**
     * Filled in on the first getAnnotation call, then reused, so the aspect's factory runs once
     * per page instance.
     */
    private AnnotationMixin annotationMixin;

    @Override
    public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        // created lazily by the aspect on first lookup
        if (annotationMixin == null) {
            annotationMixin = GroupRetrieveNewPwdPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(annotationType);
    }

    @Override
    public int getPageOrientation() {
        // Gives 2 when isSupportLand on the shared HmiCommondata is true, and otherwise defers to
        // MainFragmentPage.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        }
        return super.getPageOrientation();
    }
}
