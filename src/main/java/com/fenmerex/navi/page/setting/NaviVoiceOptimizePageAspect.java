/*
 * Attaches a fixed PageSetting to NaviVoiceOptimizePage via a mixed-in AnnotationMixin, so that
 * page's annotation lookups are answered here. The single aspect instance is created when the
 * class initialises, and aspectOf returns it or reports why it is missing. Requests flow from the
 * mixin into the static getAnnotation, which returns pageSetting or null. The settings name
 * NaviVoiceOptimizeViewer as the page's viewer.
 */
package com.fenmerex.navi.page.setting;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.viewer.setting.NaviVoiceOptimizeViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class NaviVoiceOptimizePageAspect {

    /**
     * Shared settings: NaviVoiceOptimizeViewer, portrait, opaque, kept in history, no tags; flag
     * is 0 here, where most sibling pages use 1.
     */
    public final static PageSetting pageSetting = new PageSetting() {

        @Override
        public Class<? extends Annotation> annotationType() {
            return getClass();
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return NaviVoiceOptimizeViewer.class;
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
     * Assigned once while the class initialises; it stays null if the constructor threw.
     */
    public static NaviVoiceOptimizePageAspect perSingletonInstance = null;

    private static Throwable initFailureCause;

    static {
        // Catches any Throwable so loading continues, keeping the cause for aspectOf.
        try {
            postClinit();
        } catch (Throwable t) {
            initFailureCause = t;
        }
    }

    private static void postClinit() {
        perSingletonInstance = new NaviVoiceOptimizePageAspect();
    }

    /**
     * Callers get the instance, or a NoAspectBoundException holding the stored cause if
     * initialisation failed.
     */
    public static NaviVoiceOptimizePageAspect aspectOf() {
        if (perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.setting.NaviVoiceOptimizePageAspect",
                    initFailureCause);
        }
        return perSingletonInstance;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(Class<T> type) {
        // Only the hash of the requested type's name is checked: 817807521 returns pageSetting,
        // and others return null.
        switch (type.getName().hashCode()) {
            case 817807521:
                return (T) pageSetting;
            default:
                return null;
        }
    }

    /**
     * Tells whether the single instance exists.
     */
    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }

    /**
     * Declares a mixin for NaviVoiceOptimizePage that forwards every lookup to the static
     * getAnnotation.
     */
    @DeclareMixin("com.fenmerex.navi.page.setting.NaviVoiceOptimizePage")
    AnnotationMixin createAnnotationMixin(NaviVoiceOptimizePage target) {
        return new AnnotationMixin() {

            @Override
            public <T extends Annotation> T getAnnotation(Class<T> type) {
                return NaviVoiceOptimizePageAspect.getAnnotation(type);
            }
        };
    }// inner class

} // aspect
