/*
 * Declares a portrait, transparent, pass-through page shown through TeamsChatViewer. It resolves
 * its own annotations through a mixin that it gets once from TeamsChatPageAspect and keeps for
 * later calls.
 */
package com.fenmerex.navi.page.other;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.viewer.other.TeamsChatViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = TeamsChatViewer.class, transparent = true, through = true, orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
public class TeamsChatPage extends MainFragmentPage implements AnnotationMixin{
    private AnnotationMixin annotationMixin;

    @Override
    public Annotation getAnnotation(Class c) {
        // The first call creates and caches the mixin. If the aspect singleton failed to build,
        // aspectOf throws at this point instead.
        if (annotationMixin == null){
            annotationMixin = TeamsChatPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(c);
    }
}
