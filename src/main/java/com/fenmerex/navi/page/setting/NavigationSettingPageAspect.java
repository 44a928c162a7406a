/*
 * Supplies NavigationSettingPage with a fixed PageSetting through an AnnotationMixin mixed into
 * that page, so its annotation lookups resolve here. A single aspect instance is built during
 * class initialisation, with aspectOf and hasAspect reporting on it. The mixin hands each request
 * to the static getAnnotation, which returns the shared pageSetting for the matching type and null
 * for any other. The settings name NavigationSettingViewer.
 */
package com.fenmerex.navi.page.setting;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.viewer.setting.NavigationSettingViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class NavigationSettingPageAspect {

    /**
     * Shared settings returned for matching lookups: NavigationSettingViewer, portrait, not
     * transparent, flag 1, recorded in history, no tags.
     */
    public final static PageSetting pageSetting = new PageSetting() {

        @Override
        public Class<? extends Annotation> annotationType() {
            return getClass();
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return NavigationSettingViewer.class;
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
            return 1;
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
     * Set by postClinit; it remains null only if that constructor call threw.
     */
    public static NavigationSettingPageAspect perSingletonInstance = null;

    private static Throwable initFailureCause;

    static {
        // Failures are kept in initFailureCause so the class still loads and aspectOf can include
        // the cause.
        try {
            postClinit();
        } catch (Throwable t) {
            initFailureCause = t;
        }
    }

    private static void postClinit() {
        perSingletonInstance = new NavigationSettingPageAspect();
    }

    /**
     * Precondition: class initialisation succeeded; otherwise NoAspectBoundException carries the
     * stored cause.
     */
    public static NavigationSettingPageAspect aspectOf() {
        if (perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.setting.NavigationSettingPageAspect",
                    initFailureCause);
        }
        return perSingletonInstance;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(Class<T> type) {
        // Compares only the hash of the type's name: 817807521 returns pageSetting, and every
        // other type returns null.
        switch (type.getName().hashCode()) {
            case 817807521:
                return (T) pageSetting;
            default:
                return null;
        }
    }

    /**
     * True exactly when the instance was created.
     */
    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }

    /**
     * Mixes into NavigationSettingPage a delegating mixin whose lookups go to the static
     * getAnnotation.
     */
    @DeclareMixin("com.fenmerex.navi.page.setting.NavigationSettingPage")
    AnnotationMixin createAnnotationMixin(NavigationSettingPage target) {
        return new AnnotationMixin() {

            @Override
            public <T extends Annotation> T getAnnotation(Class<T> type) {
                return NavigationSettingPageAspect.getAnnotation(type);
            }
        };
    }// inner class

} // aspect
