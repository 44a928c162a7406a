/*
 * Declares a portrait, transparent, pass-through page whose viewer is
 * TeamsCaptainManagementTransferViewer, and answers annotation lookups itself. The first
 * getAnnotation call takes a mixin from the singleton TeamsCaptainManagementTransferPageAspect and
 * caches it, and every later call reuses that mixin.
 */
package com.fenmerex.navi.page.other;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.viewer.other.TeamsCaptainManagementTransferViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.page.MainFragmentPage;

import java.lang.annotation.Annotation;

@PageSetting(value = TeamsCaptainManagementTransferViewer.class, transparent = true, through = true, orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
public class TeamsCaptainManagementTransferPage extends MainFragmentPage implements AnnotationMixin{
    private AnnotationMixin annotationMixin;

    @Override
    public Annotation getAnnotation(Class c) {
        // The mixin is built lazily, so aspectOf runs, and can throw NoAspectBoundException, only
        // when an annotation is first requested.
        if (annotationMixin == null){
            annotationMixin = TeamsCaptainManagementTransferPageAspect.aspectOf().createAnnotationMixin(this);
        }
        return annotationMixin.getAnnotation(c);
    }
}
