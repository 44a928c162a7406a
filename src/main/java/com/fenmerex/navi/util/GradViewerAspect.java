/*
 * Provides one shared instance made during class initialization and a constant ViewerSetting value
 * that is exposed through an AnnotationMixin. The mixin's getAnnotation passes each request to the
 * static getAnnotation, which returns the shared setting only when the hash of the requested
 * annotation's class name matches a fixed value. aspectOf returns the shared instance, or throws
 * with any error recorded while it was being built.
 */
package com.fenmerex.navi.util;

import android.view.View;
import android.view.ViewStub;

import com.ellaza.android.mapbarmap.core.inject.anno.ViewerSetting;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;

public class GradViewerAspect {
    public static boolean hasAspect() {
        // True only if postClinit ran without throwing in the static block.
        return perSingletonInstance != null;
    }

    /**
     * Fixed settings: both content view classes are ViewStub, layoutCount is 1, and every other
     * value is 0.
     */
    public static final ViewerSetting viewerSetting = new ViewerSetting() {

        @Override
        public Class<? extends Annotation> annotationType() {
            return ViewerSetting.class;
        }

        @Override
        public Class<? extends View> contentViewClass() {
            return ViewStub.class;
        }

        @Override
        public Class<? extends View> landContentViewClass() {
            return ViewStub.class;
        }

        @Override
        public int landContentViewId() {
            return 0;
        }

        @Override
        public int value() {
            return 0;
        }

        @Override
        public int layoutCount() {
            return 1;
        }

        @Override
        public int flag() {
            return 0;
        }

        @Override
        public int cacheData() {
            return 0;
        }
    };

    public AnnotationMixin createAnnotationMixin(final GradViewer t) {
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> clazz) {
                // The argument t is not used, so every mixin returns the same results.
                return GradViewerAspect.getAnnotation(clazz);
            }
        };
    }

    public static <T extends Annotation> T getAnnotation(Class<T> clazz) {
        // Any other name hash gives null.
        switch (clazz.getName().hashCode()) {
        case -1666740290:
            return (T) viewerSetting;
        default:
            return null;
        }
    }

    public static GradViewerAspect aspectOf() {
        if (perSingletonInstance == null) {
            // initFailureCause holds the error caught in the static block.
            throw new NoAspectBoundException(
                    "com.fenmerex.navi.util.GradViewerAspect",
                    initFailureCause);
        }
        return perSingletonInstance;
    }

    public static GradViewerAspect perSingletonInstance = null;
    public static Throwable initFailureCause;

    public static void postClinit() {
        perSingletonInstance = new GradViewerAspect();

    }

    static {
        // Catching Throwable stops a failure here from breaking class loading; aspectOf reports
        // the kept cause instead.
        try {
            postClinit();
        } catch (Throwable e) {
            initFailureCause = e;
        }
    }
}
