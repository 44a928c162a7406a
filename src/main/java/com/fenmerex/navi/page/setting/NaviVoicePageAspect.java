/*
 * Gives NaviVoicePage a fixed PageSetting by mixing in an AnnotationMixin whose lookups are
 * answered by this aspect. One aspect instance is made during class initialisation and handed out
 * by aspectOf. The mixin forwards each request to the static getAnnotation, which returns the
 * shared pageSetting for the matching type and null otherwise. The settings bind NaviVoiceViewer.
 */
package com.fenmerex.navi.page.setting;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.viewer.setting.NaviVoiceViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class NaviVoicePageAspect {

    /**
     * Single settings object: NaviVoiceViewer, portrait, not transparent, flag 0 as in
     * NaviVoiceOptimizePageAspect, added to history, no tags.
     */
    public final static PageSetting pageSetting = new PageSetting() {

        @Override
        public Class<? extends Annotation> annotationType() {
            return getClass();
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return NaviVoiceViewer.class;
        }

        @Override
        public boolean transparent() {
            return false;
        }

        @Override
        public int orientation() {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        @Override
        public int flag() {
            return 0;
        }

        @Override
        public boolean toHistory() {
            return true;
        }

        @Override
        public int[] tags() {
            return new int[]{};
        }

        @Override
        public boolean through() {
            return false;
        }

    }; // class

    /**
     * Holds the one instance; null signals that construction failed.
     */
    public static NaviVoicePageAspect perSingletonInstance = null;

    private static Throwable initFailureCause;

    static {
        // The catch keeps class initialisation from failing and records the cause for later
        // reporting.
        try {
            postClinit();
        } catch (Throwable t) {
            initFailureCause = t;
        }
    }

    private static void postClinit() {
        perSingletonInstance = new NaviVoicePageAspect();
    }

    /**
     * Throws NoAspectBoundException with the recorded cause when the instance is missing.
     */
    public static NaviVoicePageAspect aspectOf() {
        if (perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.setting.NaviVoicePageAspect",
                    initFailureCause);
        }
        return perSingletonInstance;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(Class<T> type) {
        // Selects by the hash of the type's name only: 817807521 gives pageSetting, and anything
        // else gives null.
        switch (type.getName().hashCode()) {
            case 817807521:
                return (T) pageSetting;
            default:
                return null;
        }
    }

    /**
     * Reports whether initialisation produced an instance.
     */
    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }

    /**
     * Each NaviVoicePage gets a mixin that forwards getAnnotation to the static method; target is
     * unused.
     */
    @DeclareMixin("com.fenmerex.navi.page.setting.NaviVoicePage")
    AnnotationMixin createAnnotationMixin(NaviVoicePage target) {
        return new AnnotationMixin() {

            @Override
            public <T extends Annotation> T getAnnotation(Class<T> type) {
                return NaviVoicePageAspect.getAnnotation(type);
            }
        };
    }// inner class

} // aspect
