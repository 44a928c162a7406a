/*
 * Declares a page whose PageSetting annotation names ScheduleSettingViewer. Annotation queries go
 * through a mixin that the aspect creates once and the page keeps in a field. Orientation becomes
 * 2 if the shared HmiCommondata instance supports landscape, and otherwise falls back to the
 * superclass.
 */
package com.fenmerex.navi.page.schedule;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.schedule.ScheduleSettingViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

@PageSetting(flag = 1, orientation = 1, through = false, transparent = false, value = ScheduleSettingViewer.class)
public class ScheduleSettingPage extends MainFragmentPage implements AnnotationMixin {

    // AspectJ annotation mixin, created lazily
    public AnnotationMixin ajc$instance$com_fenmerex_navi_page_schedule_ScheduleSettingPageAspect$com_limpidj_android_anno_AnnotationMixin;

    @Override
    public Annotation getAnnotation(Class c) {
        // Lazy setup: the first call hands this page to the aspect to build the mixin, and every
        // later call reuses it.
        if (ajc$instance$com_fenmerex_navi_page_schedule_ScheduleSettingPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
            ajc$instance$com_fenmerex_navi_page_schedule_ScheduleSettingPageAspect$com_limpidj_android_anno_AnnotationMixin =
                    ScheduleSettingPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return ajc$instance$com_fenmerex_navi_page_schedule_ScheduleSettingPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
    }

    @Override
    public int getPageOrientation() {
        // Queried on every call, so the orientation follows the flag's current value instead of a
        // value captured earlier.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        }
        return super.getPageOrientation();
    }
}
