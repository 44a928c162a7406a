/*
 * Provides ReportParkingDetailPage's page settings through an AspectJ mixin. A single aspect
 * instance is built when the class initializes and handed out by aspectOf. Its
 * createAnnotationMixin returns a mixin that defers to the static getAnnotation. That lookup
 * returns the shared pageSetting for the one recognized type and null for any other. If
 * initialization fails, the cause is held and attached to the exception aspectOf throws.
 */
package com.fenmerex.navi.page.report;

import com.fenmerex.navi.viewer.report.ReportParkingDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportParkingDetailPageAspect {
    /**
     * Same values as the page's own annotation: orientation 1, which equals
     * ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, through and transparent true, flag 0, empty tags,
     * history on, and ReportParkingDetailViewer as the viewer class.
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
            return ReportParkingDetailViewer.class;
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
     * The target parameter is unused, so the mixin's answers are the same for every page instance.
     */
    @DeclareMixin("com.fenmerex.navi.page.report.ReportParkingDetailPage")
    AnnotationMixin createAnnotationMixin(ReportParkingDetailPage target) {
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annoType) {
                return ReportParkingDetailPageAspect.getAnnotation(annoType);
            }
        };
    }

    public static <T extends Annotation> T getAnnotation(Class<T> annoType) {
        // Compares the hash of the requested type's fully qualified name to one fixed value. A
        // match returns pageSetting; any other type returns null.
        int hashCode = annoType.getName().hashCode();
        switch (hashCode) {
            case 817807521:
                return (T) pageSetting;
        }
        return null;
    }

    public static ReportParkingDetailPageAspect perSingletonInstance;

    static {
        try {
            // Catching every Throwable keeps class loading from failing. The cause is saved for
            // aspectOf to report.
            postClinit();
        } catch (Throwable th) {
            initFailureCause = th;
        }
    }

    private static Throwable initFailureCause;

    private static void postClinit() {
        perSingletonInstance = new ReportParkingDetailPageAspect();
    }

    public static ReportParkingDetailPageAspect aspectOf() {
        // A null instance can only mean postClinit failed, since nothing else in this class
        // assigns it.
        if (perSingletonInstance == null) {
            throw new NoAspectBoundException(
                    "com.fenmerex.navi.page.report.ReportParkingDetailPageAspect", initFailureCause);
        }
        return perSingletonInstance;
    }

    /**
     * True once the static initializer has succeeded. It never changes afterward here.
     */
    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }
}
