/*
 * Binds RetrieveNewPwdViewer to the page framework via @PageSetting, passes annotation lookups to
 * a mixin that RetrieveNewPwdPageAspect creates on first use, and sets its orientation from a
 * global HmiCommondata flag.
 */
package com.fenmerex.navi.page.login;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.login.RetrieveNewPwdViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(
        orientation = 1, value = RetrieveNewPwdViewer.class, through = false, transparent = false
)
public class RetrieveNewPwdPage extends MainFragmentPage implements AnnotationMixin {
    /**
     * Null until the first getAnnotation call; after that, every lookup goes to the same mixin
     * unless the public field is reassigned.
     */
    public AnnotationMixin ajc$instance$com_fenmerex_navi_page_login_RetrieveNewPwdPageAspect$com_limpidj_android_anno_AnnotationMixin;

    /**
     * Delegates to the mixin supplied by {@link RetrieveNewPwdPageAspect}, created on first use.
     */
    @Override
    public <T extends Annotation> T getAnnotation(Class<T> c) {
        if (ajc$instance$com_fenmerex_navi_page_login_RetrieveNewPwdPageAspect$com_limpidj_android_anno_AnnotationMixin
                == null) {
            ajc$instance$com_fenmerex_navi_page_login_RetrieveNewPwdPageAspect$com_limpidj_android_anno_AnnotationMixin = RetrieveNewPwdPageAspect.aspectOf()
                    .createAnnotationMixin(this);
        }
        return ajc$instance$com_fenmerex_navi_page_login_RetrieveNewPwdPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
    }

    @Override
    public int getPageOrientation() {
        // Checked on each call; a true result gives 2 and skips MainFragmentPage's own orientation
        // entirely.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        }
        // Only reached when the flag is false.
        return super.getPageOrientation();
    }
}
