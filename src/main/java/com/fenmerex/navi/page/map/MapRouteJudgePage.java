/*
 * Declares the route judge page, bound to MapRouteJudgeViewer. It runs full screen and resolves
 * its annotations through a mixin obtained lazily from MapRouteJudgePageAspect. The orientation
 * becomes 2 when landscape support is reported and otherwise comes from the base page.
 */
package com.fenmerex.navi.page.map;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.map.MapRouteJudgeViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(
        value = MapRouteJudgeViewer.class,
        orientation = 1,
        flag = 1, transparent = true, through = true)
public class MapRouteJudgePage extends MainFragmentPage implements AnnotationMixin {

    private AnnotationMixin annotationMixin;

    @Override
    public Annotation getAnnotation(Class c) {
        // The mixin is built once on the first lookup and cached for later calls.
        if (annotationMixin == null) {
            annotationMixin = MapRouteJudgePageAspect.aspectOf().createAnnotationMixin(this);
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
        setFullScreen(true);
    }
}
