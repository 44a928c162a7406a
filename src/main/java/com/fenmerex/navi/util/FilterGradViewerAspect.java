/*
 * Supplies annotation lookups for FilterGradViewer through an AspectJ mixin. One aspect instance
 * is built when the class initializes. The mixin factory gives each FilterGradViewer an
 * AnnotationMixin whose lookups all go to the static getAnnotation. That method returns one shared
 * ViewerSetting for the matching type name and null for any other type.
 */
package com.fenmerex.navi.util;

import android.view.View;
import android.view.ViewStub;

import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.ViewerSetting;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class FilterGradViewerAspect {
    public static FilterGradViewerAspect perSingletonInstance = null;

    /**
     * Keeps any exception thrown while building the singleton so that aspectOf can attach it as
     * the cause.
     */
    private static Throwable initFailureCause = null;

    static {
        // Failures are caught here instead of propagating, so class loading still succeeds and the
        // error surfaces later from aspectOf.
        try {
            postClinit();
        } catch (Throwable e) {
            initFailureCause = e;
        }
    }

    private static void postClinit() {
        perSingletonInstance = new FilterGradViewerAspect();
    }

    /**
     * Always returns the same instance, or throws NoAspectBoundException when the static
     * initializer failed to create it.
     */
    public static FilterGradViewerAspect aspectOf() {
        if (perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.util.FilterGradViewerAspect",
                    initFailureCause);
        }
        return perSingletonInstance;
    }

    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }

    public static <T extends Annotation> T getAnnotation(Class<T> annoType) {
        // Dispatch is on the hash of the requested annotation class name; every unmatched type
        // yields null.
        switch (annoType.getName().hashCode()) {
            case -1666740290:
                return (T) viewerSetting;
        }
        return null;
    }

    @DeclareMixin(value = "com.fenmerex.navi.util.FilterGradViewer")
    AnnotationMixin createAnnotationMixin(final FilterGradViewer instance) {
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annoType) {
                return FilterGradViewerAspect.getAnnotation(annoType);
            }
        };
    }

    /**
     * Fixed settings: the numeric fields are zero except layoutCount, which is 1; View is the
     * content class and ViewStub is the landscape content class.
     */
    public static final ViewerSetting viewerSetting = new ViewerSetting() {
        @Override
        public int cacheData() {
            return 0;
        }

        @Override
        public Class<? extends View> contentViewClass() {
            return View.class;
        }

        @Override
        public int flag() {
            return 0;
        }

        @Override
        public int value() {
            return 0;
        }

        @Override
        public int landContentViewId() {
            return 0;
        }

        @Override
        public int layoutCount() {
            return 1;
        }

        @Override
        public Class<? extends View> landContentViewClass() {
            return ViewStub.class;
        }

        @Override
        public Class<? extends Annotation> annotationType() {
            return ViewerSetting.class;
        }
    };
}
