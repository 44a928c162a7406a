/*
 * A portrait page shown through SystemStartWarningViewer with a white status bar. Its
 * getAnnotation fetches a mixin from SystemStartWarningPageAspect on the first call and reuses it
 * afterwards. getPageOrientation lets a HmiCommondata flag replace the inherited orientation at
 * run time.
 */
package com.fenmerex.navi.page.system;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.system.SystemStartWarningViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

/**
 * 开车前温馨提示页面
 *
 */
@PageSetting(value = SystemStartWarningViewer.class, flag = 1, through = false, transparent = false, orientation =ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
public class SystemStartWarningPage extends MainFragmentPage implements AnnotationMixin {

    /**
     * Null until getAnnotation first runs, then holds this page's mixin.
     */
    private AnnotationMixin ajc$instance$com_fenmerex_navi_page_system_SystemStartWarningPageAspect$com_limpidj_android_anno_AnnotationMixin;

    /**注解由SystemStartWarningPageAspect提供，首次调用时创建*/
    @Override
    public <T extends Annotation> T getAnnotation(Class<T> c) {
        // Builds the mixin on the first call only. aspectOf throws NoAspectBoundException if the
        // aspect's singleton is missing.
        if (ajc$instance$com_fenmerex_navi_page_system_SystemStartWarningPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
            ajc$instance$com_fenmerex_navi_page_system_SystemStartWarningPageAspect$com_limpidj_android_anno_AnnotationMixin = SystemStartWarningPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return ajc$instance$com_fenmerex_navi_page_system_SystemStartWarningPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
    }

    @Override
    public void setTheme() {
        // 设置状态栏颜色
        setFullScreen(false);
        // Called after full-screen mode is turned off, so the main activity's status bar is shown
        // and set to white.
        StatusBarUtil.setStatusWhite(GlobalUtil.getMainActivity());
    }

    @Override
    public int getPageOrientation() {
        // When landscape support is reported, returns the fixed value 2 instead of the inherited
        // orientation. Otherwise it defers to the superclass.
        if(HmiCommondata.getG_instance().isSupportLand()){
            return 2;
        }
        return super.getPageOrientation();
    }

}
