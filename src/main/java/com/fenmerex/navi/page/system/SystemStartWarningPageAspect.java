/*
 * Provides annotation data for SystemStartWarningPage as a single-instance AspectJ aspect. Class
 * loading creates the singleton, and aspectOf returns it or throws NoAspectBoundException with the
 * recorded cause. createAnnotationMixin gives pages a mixin that forwards to the static
 * getAnnotation, which returns one shared portrait PageSetting for SystemStartWarningViewer, or
 * null for other types.
 */
package com.fenmerex.navi.page.system;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.viewer.system.SystemStartWarningViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SystemStartWarningPageAspect {
    public static SystemStartWarningPageAspect ajc$perSingletonInstance = null;

    static {
        try {
            // Executes before pageSetting is assigned, since static initializers run in textual
            // order, so the constructor must not read pageSetting. Any throwable is kept for
            // aspectOf to report.
            ajc$postClinit();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }

    /**
     * Has no initializer, which keeps the cause recorded by the catch; writing = null here would
     * drop it.
     */
    private static Throwable ajc$initFailureCause;
    /**
     * Shared by every page instance. It adds toHistory true and an empty tags array to the values
     * carried by the page's annotation.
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
            return SystemStartWarningViewer.class;
        }

        @Override
        public boolean transparent() {
            return false;
        }
    };

    public static SystemStartWarningPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            // Reached only when construction failed in the static block, with the stored cause
            // attached.
            throw new NoAspectBoundException("com.fenmerex.navi.page.system.SystemStartWarningPageAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        // Checks for the singleton without risking the exception from aspectOf.
        return ajc$perSingletonInstance != null;
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new SystemStartWarningPageAspect();
    }

    /**
     * 为SystemStartWarningPage混入AnnotationMixin
     */
    @DeclareMixin(value = "com.fenmerex.navi.page.system.SystemStartWarningPage")
    AnnotationMixin createAnnotationMixin(final SystemStartWarningPage obj) {
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> cls) {
                // Uses only the static lookup, so all SystemStartWarningPage instances receive
                // identical answers.
                return SystemStartWarningPageAspect.getAnnotation(cls);
            }
        };
    }

    public static <T extends Annotation> T getAnnotation(Class<T> cls) {
        // Compares the hash of the requested type's name with the case constant. Only that match
        // returns pageSetting; all other types return null.
        switch (cls.getName().hashCode()) {
            case 817807521:
                return (T) pageSetting;
        }
        return null;
    }

}
