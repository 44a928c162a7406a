/*
 * Sets up a map page that shows PrejectionProViewer, with its own orientation rule and status bar
 * styling. Annotation queries on the page go through a mixin built on first use by
 * PrejectionPageAspect, which answers with one fixed PageSetting. The orientation check reads the
 * shared HmiCommondata flag on every call.
 */
package com.fenmerex.navi.page.route;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.route.PrejectionProViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = PrejectionProViewer.class, orientation = 10, transparent = false , through = false)
public class PrejectionPage extends MainFragmentPage implements AnnotationMixin {

    /**
     * Holds the mixin once the first getAnnotation call creates it; it is null until then, and
     * later calls reuse it.
     */
    public AnnotationMixin ajc$instance$com_fenmerex_navi_page_route_PrejectionPageAspect$com_limpidj_android_anno_AnnotationMixin;

    // annotation lookups are answered by the mixin the aspect creates
    @Override
    public <T extends Annotation> T getAnnotation(Class<T> c) {
        if (ajc$instance$com_fenmerex_navi_page_route_PrejectionPageAspect$com_limpidj_android_anno_AnnotationMixin == null) {
            // The first lookup builds the mixin; aspectOf throws NoAspectBoundException if the
            // aspect singleton failed to initialise.
            ajc$instance$com_fenmerex_navi_page_route_PrejectionPageAspect$com_limpidj_android_anno_AnnotationMixin = PrejectionPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return ajc$instance$com_fenmerex_navi_page_route_PrejectionPageAspect$com_limpidj_android_anno_AnnotationMixin.getAnnotation(c);
    }

    @Override
    public int getPageOrientation() {
        // Returns 2 whenever HmiCommondata reports landscape support; otherwise the base class
        // decides.
        if (HmiCommondata.getG_instance().isSupportLand()){
            return 2;
        }else {
            return super.getPageOrientation();
        }
    }

    /**
     * Switches full-screen mode off before tinting the status bar through the main activity.
     */
    @Override
    public void setTheme() {
        setFullScreen(false);
        // 设置状态栏颜色为白色
        StatusBarUtil.setStatusWhite(GlobalUtil.getMainActivity());
    }

}
