/*
 * Supplies FavoritePage's PageSetting through an AnnotationMixin declared on that page, and keeps
 * one aspect instance created at class initialisation. Annotation requests from the page go
 * through the mixin to the static getAnnotation, which returns the shared pageSetting for the
 * matching type. Its values agree with the @PageSetting written on FavoritePage.
 */
package com.fenmerex.navi.page.setting;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.viewer.setting.FavoritePorViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class FavoritePageAspect {

    /**
     * Unlike the other setting pages here, transparent is true; FavoritePorViewer, portrait, flag
     * 1 and history match FavoritePage's own annotation.
     */
    public final static PageSetting pageSetting = new PageSetting() {

        @Override
        public Class<? extends Annotation> annotationType() {
            return getClass();
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return FavoritePorViewer.class;
        }

        @Override
        public boolean transparent() {
            return true;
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
     * Written only by postClinit; null means construction failed.
     */
    public static FavoritePageAspect perSingletonInstance = null;

    private static Throwable initFailureCause;

    static {
        // Any Throwable is captured so class initialisation completes and the cause can travel
        // with aspectOf's exception.
        try {
            postClinit();
        } catch (Throwable t) {
            initFailureCause = t;
        }
    }

    private static void postClinit() {
        perSingletonInstance = new FavoritePageAspect();
    }

    /**
     * Fails with NoAspectBoundException, including the captured cause, when no instance exists.
     */
    public static FavoritePageAspect aspectOf() {
        if (perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.setting.FavoritePageAspect",
                    initFailureCause);
        }
        return perSingletonInstance;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(Class<T> type) {
        // Match is by the hash of the type's name only: 817807521 returns pageSetting, and all
        // other names return null.
        switch (type.getName().hashCode()) {
            case 817807521:
                return (T) pageSetting;
            default:
                return null;
        }
    }

    /**
     * Reports whether the static initialiser succeeded.
     */
    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }

    /**
     * Mixes a delegating AnnotationMixin into FavoritePage; the target argument is ignored.
     */
    @DeclareMixin("com.fenmerex.navi.page.setting.FavoritePage")
    AnnotationMixin createAnnotationMixin(FavoritePage target) {
        return new AnnotationMixin() {

            @Override
            public <T extends Annotation> T getAnnotation(Class<T> type) {
                return FavoritePageAspect.getAnnotation(type);
            }
        };
    }// inner class

} // aspect
