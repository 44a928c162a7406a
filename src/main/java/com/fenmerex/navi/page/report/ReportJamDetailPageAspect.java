/*
 * Provides the page settings for ReportJamDetailPage without reflection. The page gets a mixin
 * from the aspect singleton, and the mixin answers getAnnotation from a static switch. The only
 * non-null answer is a constant PageSetting naming ReportJamDetailViewer, transparent, kept in
 * history and with through true. Class loading creates the singleton and records any construction
 * failure.
 */
package com.fenmerex.navi.page.report;

import com.fenmerex.navi.viewer.report.ReportJamDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportJamDetailPageAspect {

    /**
     * Creates a new delegating mixin on every call. The target page is only a parameter and does
     * not affect the answers.
     */
    @DeclareMixin("com.fenmerex.navi.page.report.ReportJamDetailPage")
    AnnotationMixin createAnnotationMixin(ReportJamDetailPage target) {
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
                return ReportJamDetailPageAspect.getAnnotation(annotationType);
            }
        };
    }

    /**
     * Static and final, so every ReportJamDetailPage sees the same settings object.
     */
    public final static PageSetting pageSetting = new PageSetting() {

        @Override
        public Class<? extends Annotation> annotationType() {
            return getClass();
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return ReportJamDetailViewer.class;
        }

        @Override
        public int flag() {
            return 0;
        }

        @Override
        public boolean transparent() {
            return true;
        }

        @Override
        public boolean toHistory() {
            return true;
        }

        @Override
        public int orientation() {
            return 1;
        }

        @Override
        public int[] tags() {
            return new int[0];
        }

        @Override
        public boolean through() {
            return true;
        }
    };

    public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        T result;
        // Example: if annotationType.getName().hashCode() equals 817807521, the shared pageSetting
        // is returned; for any other hash the result is null.
        switch (annotationType.getName().hashCode()) {
            case 817807521:
                result = (T) (pageSetting);
                 break;
            default:
                result = null;
        }
        return result;
        }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
        }

    public static ReportJamDetailPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException(
                    "com.fenmerex.navi.page.report.ReportJamDetailPageAspect",
                    ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    /**
     * Set by postClinit during class initialization. It stays null if construction threw.
     */
    public static ReportJamDetailPageAspect ajc$perSingletonInstance = null;

    private static void postClinit() {
        ajc$perSingletonInstance = new ReportJamDetailPageAspect();
    }

    private static Throwable ajc$initFailureCause;

    static {
        try {
            // Catching here keeps a constructor failure from becoming a class-initialization
            // error; aspectOf() reports it instead.
            postClinit();
        } catch (Throwable t) {
            ajc$initFailureCause = t;
        }
    }
}
