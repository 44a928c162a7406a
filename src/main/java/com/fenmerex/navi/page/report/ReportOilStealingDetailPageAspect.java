/*
 * Supplies ReportOilStealingDetailPage's page settings at runtime through an AspectJ mixin instead
 * of a reflected annotation. The pageSetting constant holds the values. createAnnotationMixin
 * gives the page an AnnotationMixin that forwards every lookup to the static getAnnotation.
 * aspectOf hands out the single aspect instance that the page uses to obtain that mixin. The
 * instance is built once in the static initializer. If building it fails, the Throwable is kept
 * and only reported when aspectOf is called.
 */
package com.fenmerex.navi.page.report;

import com.fenmerex.navi.viewer.report.ReportOilStealingDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportOilStealingDetailPageAspect {
    /**
     * Fixed answers the page framework reads in place of a real annotation: orientation 1, which
     * equals ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, through and transparent both true, flag 0,
     * an empty tags array, history enabled, and ReportOilStealingDetailViewer as the viewer class.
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
            return ReportOilStealingDetailViewer.class;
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
     * The returned mixin never uses target, so every page instance shares the same static
     * pageSetting.
     */
    @DeclareMixin("com.fenmerex.navi.page.report.ReportOilStealingDetailPage")
    AnnotationMixin createAnnotationMixin(ReportOilStealingDetailPage target) {
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annoType) {
                return ReportOilStealingDetailPageAspect.getAnnotation(annoType);
            }
        };
    }

    public static <T extends Annotation> T getAnnotation(Class<T> annoType) {
        // Matches on the hash of the requested type's fully qualified name against one fixed
        // value. Every other type returns null, so callers must expect null.
        int hashCode = annoType.getName().hashCode();
        switch (hashCode) {
            case 817807521:
                return (T) pageSetting;
        }
        return null;
    }

    public static ReportOilStealingDetailPageAspect perSingletonInstance;

    static {
        try {
            postClinit();
        } catch (Throwable th) {
            // Storing the failure instead of rethrowing lets class initialization finish. The
            // cause resurfaces later inside the NoAspectBoundException from aspectOf.
            initFailureCause = th;
        }
    }

    private static Throwable initFailureCause;

    private static void postClinit() {
        perSingletonInstance = new ReportOilStealingDetailPageAspect();
    }

    public static ReportOilStealingDetailPageAspect aspectOf() {
        // A null instance means postClinit failed, so the stored cause is attached to the
        // exception.
        if (perSingletonInstance == null) {
            throw new NoAspectBoundException(
                    "com.fenmerex.navi.page.report.ReportOilStealingDetailPageAspect", initFailureCause);
        }
        return perSingletonInstance;
    }

    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }
}
