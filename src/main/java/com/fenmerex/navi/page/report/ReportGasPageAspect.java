/*
 * Lets ReportGasPage read its page configuration from fixed code. createAnnotationMixin yields a
 * forwarder to the static getAnnotation, which returns the shared pageSetting for one known name
 * hash. The configuration names ReportGasViewer and sets transparent, toHistory and through to
 * true. The singleton aspect is created during class initialization, and any failure is remembered
 * for aspectOf() to report.
 */
package com.fenmerex.navi.page.report;

import com.fenmerex.navi.viewer.report.ReportGasViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportGasPageAspect {

    /**
     * ReportGasPage calls this once and caches the result. The anonymous mixin simply delegates to
     * the static lookup.
     */
    @DeclareMixin("com.fenmerex.navi.page.report.ReportGasPage")
    AnnotationMixin createAnnotationMixin(ReportGasPage target) {
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
                return ReportGasPageAspect.getAnnotation(annotationType);
            }
        };
    }

    public final static PageSetting pageSetting = new PageSetting() {

        @Override
        public Class<? extends Annotation> annotationType() {
            return getClass();
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return ReportGasViewer.class;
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
            // Each call allocates a fresh zero-length array, so no caller can alter another's
            // result.
            return new int[0];
        }

        @Override
        public boolean through() {
            return true;
        }
    };

    public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        T result;
        switch (annotationType.getName().hashCode()) {
            case 817807521:
                result = (T) (pageSetting);
                 break;
            default:
                // Unknown names get null rather than an exception.
                result = null;
        }
        return result;
        }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
        }

    /**
     * If static initialization failed, ajc$initFailureCause records why and becomes the cause of
     * the thrown exception.
     */
    public static ReportGasPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException(
                    "com.fenmerex.navi.page.report.ReportGasPageAspect",
                    ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static ReportGasPageAspect ajc$perSingletonInstance = null;

    private static void postClinit() {
        ajc$perSingletonInstance = new ReportGasPageAspect();
    }

    private static Throwable ajc$initFailureCause;

    static {
        try {
            postClinit();
        } catch (Throwable t) {
            ajc$initFailureCause = t;
        }
    }
}
