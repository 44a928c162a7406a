/*
 * Declares the roaming map page, bound to RoamMapViewer, with an annotation mixin created lazily
 * from RoamMapPageAspect. It uses orientation 2 when landscape support is reported. When themed,
 * it keeps full screen off and styles the status bar to match the map's current day or night
 * style.
 */
package com.fenmerex.navi.page.map;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.map.RoamMapViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = RoamMapViewer.class, orientation = 1, flag = 1, through = true, transparent = true)
public class RoamMapPage extends MainFragmentPage implements AnnotationMixin {

    private AnnotationMixin annotationMixin;

    @Override
    public Annotation getAnnotation(Class c) {
        // The mixin is cached after the first call, so all lookups share one instance.
        if (annotationMixin == null) {
            annotationMixin = RoamMapPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(c);
    }

    @Override
    public int getPageOrientation() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            return 2;
        }
        return super.getPageOrientation();
    }

    @Override
    public void setTheme() {
        setFullScreen(false);
        // The night style is read at the moment setTheme runs, so a later style change shows on
        // the status bar only after setTheme is called again.
        StatusBarUtil.setStatusMap(GlobalUtil.getMainActivity(), MapManager.getInstance().isNightStyle());
    }
}
