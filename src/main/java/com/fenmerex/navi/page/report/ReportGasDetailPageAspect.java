/*
 * Serves ReportGasDetailPage's page settings from code. createAnnotationMixin returns a thin
 * forwarder, and the static getAnnotation returns one shared PageSetting for a single recognized
 * name hash. That PageSetting names ReportGasDetailViewer and sets transparent, toHistory and
 * through to true. The aspect singleton is created during class initialization, and any exception
 * is held for aspectOf() to rethrow wrapped.
 */
package com.fenmerex.navi.page.report;

import com.fenmerex.navi.viewer.report.ReportGasDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportGasDetailPageAspect {

    /**
     * Produces a fresh delegating mixin on each call. The target page is accepted but not
     * consulted.
     */
    @DeclareMixin("com.fenmerex.navi.page.report.ReportGasDetailPage")
    AnnotationMixin createAnnotationMixin(ReportGasDetailPage target) {
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
                return ReportGasDetailPageAspect.getAnnotation(annotationType);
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
            return ReportGasDetailViewer.class;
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

        // Returns a new empty array on every call, so callers cannot change a value another caller
        // sees.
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
        // The switch compares the hash of the requested name with 817807521. On a match the shared
        // pageSetting comes back; on any other value the result is null.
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

    /**
     * Throws NoAspectBoundException instead of returning null when initialization produced no
     * instance, passing ajc$initFailureCause along.
     */
    public static ReportGasDetailPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException(
                    "com.fenmerex.navi.page.report.ReportGasDetailPageAspect",
                    ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static ReportGasDetailPageAspect ajc$perSingletonInstance = null;

    private static void postClinit() {
        ajc$perSingletonInstance = new ReportGasDetailPageAspect();
    }

    private static Throwable ajc$initFailureCause;

    static {
        // postClinit is wrapped so a constructor exception is recorded rather than failing class
        // initialization.
        try {
            postClinit();
        } catch (Throwable t) {
            ajc$initFailureCause = t;
        }
    }
}
