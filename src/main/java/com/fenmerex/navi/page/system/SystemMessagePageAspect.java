/*
 * Supplies annotation data for SystemMessagePage as a single-instance AspectJ aspect. The static
 * block creates the singleton, and aspectOf returns it or throws NoAspectBoundException carrying
 * the failure cause. createAnnotationMixin returns a mixin that forwards every request to the
 * static getAnnotation, which hands out one shared PageSetting naming SystemMessageViewer in
 * portrait orientation.
 */
package com.fenmerex.navi.page.system;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.viewer.system.SystemMessageViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SystemMessagePageAspect {
    public static SystemMessagePageAspect ajc$perSingletonInstance = null;

    static {
        // Static initialisation follows textual order, so this block runs before pageSetting gets
        // its value, and the constructor must not read it. A throwable is captured here for
        // aspectOf to report instead of escaping.
        try {
            ajc$postClinit();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }

    /**
     * Declared without an initializer so that the cause stored by the catch is kept; initialising
     * it to null here would discard it.
     */
    private static Throwable ajc$initFailureCause;
    /**
     * Shared by every page instance. Besides viewer, flag, orientation, through and transparent,
     * it reports toHistory true and an empty tags array.
     */
    public static final PageSetting pageSetting = new PageSetting() {

        @Override
        public Class<? extends Annotation> annotationType() {
            return getClass();
        }

        @Override
        public int[] tags() {
            return new int[0];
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
        public boolean through() {
            return false;
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return SystemMessageViewer.class;
        }

        @Override
        public boolean transparent() {
            return false;
        }
    };

    public static SystemMessagePageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            // A null singleton means the static block failed, and the stored cause is attached to
            // the exception.
            throw new NoAspectBoundException("com.fenmerex.navi.page.system.SystemMessagePageAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        // Allows a check for the singleton without the exception aspectOf would throw.
        return ajc$perSingletonInstance != null;
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new SystemMessagePageAspect();
    }

    /**
     * 为SystemMessagePage混入AnnotationMixin
     */
    @DeclareMixin(value = "com.fenmerex.navi.page.system.SystemMessagePage")
    AnnotationMixin createAnnotationMixin(final SystemMessagePage obj) {
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> cls) {
                // Delegates to the static lookup, so the result is the same for every
                // SystemMessagePage instance.
                return SystemMessagePageAspect.getAnnotation(cls);
            }
        };
    }

    public static <T extends Annotation> T getAnnotation(Class<T> cls) {
        // Matches on the hash of the requested type's name. Only the case constant yields
        // pageSetting, and all other types yield null.
        switch (cls.getName().hashCode()) {
            case 817807521:
                return (T) pageSetting;
        }
        return null;
    }

}
