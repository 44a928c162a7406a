/*
 * An AspectJ singleton aspect that supplies ReportChoosePointPage's PageSetting through a declared
 * AnnotationMixin. The static block creates the one instance and aspectOf hands it out. For each
 * page, createAnnotationMixin builds a mixin that passes every lookup to the static getAnnotation.
 * That method returns the shared pageSetting or null.
 */
package com.fenmerex.navi.page.report;

import com.fenmerex.navi.viewer.report.ReportChoosePointViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportChoosePointPageAspect {
    /**
     * Set by the static initializer; it stays null only if that initializer threw.
     */
    public static ReportChoosePointPageAspect ajc$perSingletonInstance = null;

    /**
     * A fixed answer that mirrors the page's annotation: the same viewer, transparent and through
     * set to true, and orientation 1. It also gives toHistory true, no tags and flag 0.
     */
    public static final PageSetting pageSetting = new PageSetting() {
        public Class<? extends Annotation> annotationType() {
            return getClass();
        }

        public int orientation() {
            return 1;
        }

        public boolean transparent() {
            return true;
        }

        public boolean through() {
            return true;
        }

        public boolean toHistory() {
            return true;
        }

        public int[] tags() {
            return new int[0];
        }

        public Class<? extends BaseViewer> value() {
            return ReportChoosePointViewer.class;
        }

        public int flag() {
            return 0;
        }
    };
    /**
     * Keeps the setup failure so that loading this class does not fail; aspectOf reports the cause
     * later.
     */
    private static Throwable ajc$initFailureCause;

    static {
        try {
            ajc$postClinit();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new ReportChoosePointPageAspect();
    }

    /**
     * Throws NoAspectBoundException, carrying the stored cause, when setup failed.
     */
    public static ReportChoosePointPageAspect aspectOf() {
        if (ajc$perSingletonInstance != null) {
            return ajc$perSingletonInstance;
        }
        throw new NoAspectBoundException("com.fenmerex.navi.page.report.ReportChoosePointPageAspect", ajc$initFailureCause);
    }

    /**
     * Lets a caller check for the instance instead of catching aspectOf's exception.
     */
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    @DeclareMixin("com.fenmerex.navi.page.report.ReportChoosePointPage")
    AnnotationMixin createAnnotationMixin(final ReportChoosePointPage _this) {
        return new AnnotationMixin() {
            public <T extends Annotation> T getAnnotation(Class<T> cls) {
                return ReportChoosePointPageAspect.getAnnotation(cls);
            }
        };
    }

    public static <T extends Annotation> T getAnnotation(Class<T> cls) {
        // Compares only the hash of the requested class name with a fixed constant. Any other name
        // gets null. A match gets the single shared pageSetting, cast to T without a check.
        if (cls.getName().hashCode() != 817807521) {
            return null;
        }
        return (T) pageSetting;
    }
}
