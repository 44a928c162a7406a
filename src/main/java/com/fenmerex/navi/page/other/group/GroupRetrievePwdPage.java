/*
 * Declares a page whose annotation lookups go to a mixin obtained once from
 * GroupRetrievePwdPageAspect.aspectOf(). Its orientation switches on the shared HMI support flag.
 */
package com.fenmerex.navi.page.other.group;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.other.group.GroupRetrievePwdViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = GroupRetrievePwdViewer.class, transparent = false, orientation = 1, through = false)
public class GroupRetrievePwdPage extends MainFragmentPage implements AnnotationMixin {

    /**
     * Null until the first getAnnotation call. After that, every lookup on this page reuses the
     * same delegate instead of asking the aspect again.
     */
    private AnnotationMixin annotationMixin;

    @Override
    public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        // created lazily by the aspect on first lookup
        if (annotationMixin == null) {
            annotationMixin = GroupRetrievePwdPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(annotationType);
    }

    @Override
    public int getPageOrientation() {
        // Reports 2 when the shared HmiCommondata instance says isSupportLand, and otherwise
        // returns MainFragmentPage's value.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        }
        return super.getPageOrientation();
    }
}
