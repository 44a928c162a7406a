/*
 * Gives CityRestrionPage a fixed PageSetting by mixing an AnnotationMixin into that page, so
 * annotation lookups on the page return this aspect's pageSetting. One shared aspect instance is
 * created when the class initialises, and aspectOf and hasAspect report on it. A lookup goes from
 * the mixin to the static getAnnotation, which picks its answer from the requested type's name.
 */
package com.fenmerex.navi.page.setting;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.viewer.setting.CityRestrictionViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class CityRestrionPageAspect {

    /**
     * Shared settings object for the page: CityRestrictionViewer as viewer, portrait, not
     * transparent, flag 1, kept in history, no tags.
     */
    public final static PageSetting pageSetting = new PageSetting() {

        @Override
        public Class<? extends Annotation> annotationType() {
            return getClass();
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return CityRestrictionViewer.class;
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
     * Set once by the static initialiser and stays null only if construction threw.
     */
    public static CityRestrionPageAspect perSingletonInstance = null;

    private static Throwable initFailureCause;

    static {
        // A failure is stored in initFailureCause instead of being thrown, so the class still
        // loads and aspectOf can report the cause later.
        try {
            postClinit();
        } catch (Throwable t) {
            initFailureCause = t;
        }
    }

    private static void postClinit() {
        perSingletonInstance = new CityRestrionPageAspect();
    }

    /**
     * Returns the shared instance, or throws NoAspectBoundException carrying the stored failure
     * when none was created.
     */
    public static CityRestrionPageAspect aspectOf() {
        if (perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.setting.CityRestrionPageAspect",
                    initFailureCause);
        }
        return perSingletonInstance;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(Class<T> type) {
        // Compares only the hash of the type's name: a name hashing to 817807521 gets pageSetting,
        // and every other type gets null.
        switch (type.getName().hashCode()) {
            case 817807521:
                return (T) pageSetting;
            default:
                return null;
        }
    }

    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }

    /**
     * Every CityRestrionPage gets a mixin whose lookups go to the static getAnnotation; target is
     * not used.
     */
    @DeclareMixin("com.fenmerex.navi.page.setting.CityRestrionPage")
    AnnotationMixin createAnnotationMixin(CityRestrionPage target) {
        return new AnnotationMixin() {

            @Override
            public <T extends Annotation> T getAnnotation(Class<T> type) {
                return CityRestrionPageAspect.getAnnotation(type);
            }
        };
    }// inner class

} // aspect
