/*
 * Supplies the PageSetting for SystemNavigationGuidePage through a single AspectJ aspect instance.
 * Loading the class builds the singleton, and aspectOf returns it, or throws with the stored cause
 * if construction failed. The mixin from createAnnotationMixin routes requests to the static
 * getAnnotation, which returns one shared portrait setting for SystemNavigationGuideViewer, or
 * null for any other annotation type.
 */
package com.fenmerex.navi.page.system;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.viewer.system.SystemNavigationGuideViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SystemNavigationGuidePageAspect {
    public static SystemNavigationGuidePageAspect ajc$perSingletonInstance = null;

    static {
        try {
            // This runs before pageSetting is assigned, because static initializers execute top to
            // bottom, so the aspect constructor must not touch pageSetting. Failures are stored
            // rather than thrown.
            ajc$postClinit();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }

    /**
     * Left without an initializer so that the value written by the catch survives; an explicit
     * null would overwrite it.
     */
    private static Throwable ajc$initFailureCause;
    /**
     * A single constant serves every page instance. It reports toHistory as true and an empty tags
     * array in addition to the viewer and display flags.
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
            return SystemNavigationGuideViewer.class;
        }

        @Override
        public boolean transparent() {
            return false;
        }
    };

    public static SystemNavigationGuidePageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            // The singleton is null only when the static block failed, and that recorded failure
            // becomes the exception's cause.
            throw new NoAspectBoundException("com.fenmerex.navi.page.system.SystemNavigationGuidePageAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        // Tells callers whether the singleton was built, without throwing.
        return ajc$perSingletonInstance != null;
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new SystemNavigationGuidePageAspect();
    }

    /**
     * 为SystemNavigationGuidePage混入AnnotationMixin
     */
    @DeclareMixin(value = "com.fenmerex.navi.page.system.SystemNavigationGuidePage")
    AnnotationMixin createAnnotationMixin(final SystemNavigationGuidePage obj) {
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> cls) {
                // Answers from static state only, so every SystemNavigationGuidePage instance
                // receives the same object.
                return SystemNavigationGuidePageAspect.getAnnotation(cls);
            }
        };
    }

    public static <T extends Annotation> T getAnnotation(Class<T> cls) {
        // Switches on the requested type name's hashCode. Only the case constant returns
        // pageSetting; everything else falls through to null.
        switch (cls.getName().hashCode()) {
            case 817807521:
                return (T) pageSetting;
        }
        return null;
    }

}
