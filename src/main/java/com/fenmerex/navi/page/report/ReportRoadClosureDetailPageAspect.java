/*
 * Supplies ReportRoadClosureDetailPage's page settings through an AspectJ mixin. The single aspect
 * instance is made when the class initializes and returned by aspectOf. The page calls
 * createAnnotationMixin on it and caches the result. That mixin forwards each request to the
 * static getAnnotation, which returns the shared pageSetting for one type and null otherwise. An
 * initialization failure is kept and surfaced by aspectOf.
 */
package com.fenmerex.navi.page.report;

import com.fenmerex.navi.viewer.report.ReportRoadClosureDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportRoadClosureDetailPageAspect {
    /**
     * Orientation 1 equals ActivityInfo.SCREEN_ORIENTATION_PORTRAIT. Through and transparent are
     * true, flag is 0, tags are empty, history is on, and ReportRoadClosureDetailViewer is the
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
            return ReportRoadClosureDetailViewer.class;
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
     * target is not captured, so every page instance gets identical answers.
     */
    @DeclareMixin("com.fenmerex.navi.page.report.ReportRoadClosureDetailPage")
    AnnotationMixin createAnnotationMixin(ReportRoadClosureDetailPage target) {
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annoType) {
                return ReportRoadClosureDetailPageAspect.getAnnotation(annoType);
            }
        };
    }

    public static <T extends Annotation> T getAnnotation(Class<T> annoType) {
        // Uses the hash of the requested type's fully qualified name as the key. Only one value
        // returns pageSetting, and all other types give null.
        int hashCode = annoType.getName().hashCode();
        switch (hashCode) {
            case 817807521:
                return (T) pageSetting;
        }
        return null;
    }

    public static ReportRoadClosureDetailPageAspect perSingletonInstance;

    static {
        try {
            // Catching the Throwable lets the class load even if the instance cannot be built.
            postClinit();
        } catch (Throwable th) {
            initFailureCause = th;
        }
    }

    private static Throwable initFailureCause;

    private static void postClinit() {
        perSingletonInstance = new ReportRoadClosureDetailPageAspect();
    }

    public static ReportRoadClosureDetailPageAspect aspectOf() {
        // Reports the stored initFailureCause inside the exception instead of returning a null
        // aspect.
        if (perSingletonInstance == null) {
            throw new NoAspectBoundException(
                    "com.fenmerex.navi.page.report.ReportRoadClosureDetailPageAspect", initFailureCause);
        }
        return perSingletonInstance;
    }

    /**
     * True only if postClinit completed successfully.
     */
    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }
}
