/*
 * Serves ReportParkPage's settings through an AspectJ mixin. The page asks aspectOf for the single
 * instance and calls createAnnotationMixin on it. The resulting mixin sends each annotation
 * request to the static getAnnotation, which answers only for the settings type, using the fixed
 * pageSetting values. The instance is built in the static initializer, and a failure there is
 * saved and rethrown wrapped by aspectOf.
 */
package com.fenmerex.navi.page.report;

import com.fenmerex.navi.viewer.report.ReportParkViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportParkPageAspect {
    /**
     * Settings for ReportParkPage: orientation 1 (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),
     * through and transparent true, flag 0, no tags, history enabled, and ReportParkViewer as the
     * viewer.
     */
    public final static PageSetting pageSetting = new PageSetting() {
        @Override
        public int flag() {
            return 0;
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

        @Override
        public boolean transparent() {
            return true;
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return ReportParkViewer.class;
        }

        @Override
        public boolean toHistory() {
            return true;
        }

        @Override
        public Class<? extends Annotation> annotationType() {
            return getClass();
        }
    };

    /**
     * The mixin ignores target, so all ReportParkPage instances share one stateless answer.
     */
    @DeclareMixin("com.fenmerex.navi.page.report.ReportParkPage")
    AnnotationMixin createAnnotationMixin(ReportParkPage target) {
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annoType) {
                return ReportParkPageAspect.getAnnotation(annoType);
            }
        };
    }

    public static <T extends Annotation> T getAnnotation(Class<T> annoType) {
        // Dispatches on the hash of the requested annotation type's name. Only the single listed
        // value yields pageSetting, and every other type yields null.
        int hashCode = annoType.getName().hashCode();
        switch (hashCode) {
            case 817807521:
                return (T) pageSetting;
        }
        return null;
    }

    public static ReportParkPageAspect perSingletonInstance;

    static {
        try {
            // Any Throwable from creating the instance is caught so the class still loads.
            // perSingletonInstance then stays null.
            postClinit();
        } catch (Throwable th) {
            initFailureCause = th;
        }
    }

    private static Throwable initFailureCause;

    private static void postClinit() {
        perSingletonInstance = new ReportParkPageAspect();
    }

    public static ReportParkPageAspect aspectOf() {
        // Throws instead of returning null, carrying initFailureCause so the original error is
        // visible.
        if (perSingletonInstance == null) {
            throw new NoAspectBoundException(
                    "com.fenmerex.navi.page.report.ReportParkPageAspect", initFailureCause);
        }
        return perSingletonInstance;
    }

    /**
     * Lets callers check availability without triggering the exception that aspectOf throws.
     */
    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }
}
