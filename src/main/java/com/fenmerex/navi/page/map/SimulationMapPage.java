/*
 * Declares the simulation map page, bound to SimulationMapViewer with orientation 2 set in its
 * settings and no landscape override. Annotation lookups use a cached mixin from
 * SimulationMapPageAspect. Its theming matches the roam page: full screen off and a status bar
 * that follows the night style.
 */
package com.fenmerex.navi.page.map;

import com.fenmerex.navi.util.statusbarutil.StatusBarUtil;
import com.fenmerex.navi.viewer.map.SimulationMapViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = SimulationMapViewer.class, orientation = 2, flag = 1, through = true, transparent = true)
public class SimulationMapPage extends MainFragmentPage implements AnnotationMixin {

    private AnnotationMixin annotationMixin;

    @Override
    public Annotation getAnnotation(Class c) {
        // The mixin is obtained lazily from SimulationMapPageAspect on the first call and reused
        // afterwards.
        if (annotationMixin == null) {
            annotationMixin = SimulationMapPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(c);
    }

    @Override
    public void setTheme() {
        setFullScreen(false);
        StatusBarUtil.setStatusMap(GlobalUtil.getMainActivity(), MapManager.getInstance().isNightStyle());
    }
}
