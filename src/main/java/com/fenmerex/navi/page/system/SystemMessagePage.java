/*
 * Defines a page bound to SystemMessageViewer through its PageSetting annotation, declared
 * portrait, that switches to landscape when the shared HMI data reports landscape support.
 * Annotation lookups are delegated to a mixin from SystemMessagePageAspect, which is kept in a
 * public field that stays null until the first getAnnotation call.
 */
package com.fenmerex.navi.page.system;

import android.content.res.Configuration;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.system.SystemMessageViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

@PageSetting(flag = 1, orientation = Configuration.ORIENTATION_PORTRAIT, through = false, transparent = false, value = SystemMessageViewer.class)
public class SystemMessagePage extends MainFragmentPage implements AnnotationMixin {
    /**
     * Cached delegate for getAnnotation; because the field is public, a non-null value set from
     * outside is used as is and no new mixin is created.
     */
    public AnnotationMixin ajc$instance$com_fenmerex_navi_page_system_SystemMessagePageAspect$com_limpidj_android_anno_AnnotationMixin;

    // Annotation lookups go through the aspect's mixin, created on first use
    @Override
    public Annotation getAnnotation(Class c) {
        if (ajc$instance$com_fenmerex_navi_page_system_SystemMessagePageAspect$com_limpidj_android_anno_AnnotationMixin
                == null) {
            ajc$instance$com_fenmerex_navi_page_system_SystemMessagePageAspect$com_limpidj_android_anno_AnnotationMixin = SystemMessagePageAspect.aspectOf()
                    .createAnnotationMixin(this);
        }
        // The class argument is forwarded unchanged, and whatever the mixin returns, null
        // included, goes back to the caller.
        return ajc$instance$com_fenmerex_navi_page_system_SystemMessagePageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
    }

    @Override
    public int getPageOrientation() {
        // Checked on every call rather than cached, so the result follows the current value of the
        // shared flag; when it is false the choice is left to MainFragmentPage.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return Configuration.ORIENTATION_LANDSCAPE;
        } else {
            return super.getPageOrientation();
        }
    }
}
