/*
 * Gives ReportPhotoDetailPage its page settings through an AspectJ mixin. The page gets the single
 * instance from aspectOf and calls createAnnotationMixin. The returned mixin routes every lookup
 * to the static getAnnotation, which recognizes only one type and returns pageSetting for it. The
 * instance is created during static initialization, and any failure is kept in initFailureCause
 * for aspectOf to report.
 */
package com.fenmerex.navi.page.report;

import com.fenmerex.navi.viewer.report.ReportPhotoDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportPhotoDetailPageAspect {
    /**
     * Unlike the other report pages' settings shown here, through is false. Transparent stays
     * true, orientation is 1 (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT), flag 0, tags empty,
     * history on, and the viewer is ReportPhotoDetailViewer.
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
            return false;
        }

        @Override
        public boolean transparent() {
            return true;
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return ReportPhotoDetailViewer.class;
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
     * The mixin holds no page state. It simply forwards to the static lookup.
     */
    @DeclareMixin("com.fenmerex.navi.page.report.ReportPhotoDetailPage")
    AnnotationMixin createAnnotationMixin(ReportPhotoDetailPage target) {
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annoType) {
                return ReportPhotoDetailPageAspect.getAnnotation(annoType);
            }
        };
    }

    public static <T extends Annotation> T getAnnotation(Class<T> annoType) {
        // The key is the hash of the requested type's name. Only the single listed hash returns
        // pageSetting, and every other type returns null.
        int hashCode = annoType.getName().hashCode();
        switch (hashCode) {
            case 817807521:
                return (T) pageSetting;
        }
        return null;
    }

    public static ReportPhotoDetailPageAspect perSingletonInstance;

    static {
        try {
            // A Throwable here is captured rather than propagated, leaving perSingletonInstance
            // null.
            postClinit();
        } catch (Throwable th) {
            initFailureCause = th;
        }
    }

    private static Throwable initFailureCause;

    private static void postClinit() {
        perSingletonInstance = new ReportPhotoDetailPageAspect();
    }

    public static ReportPhotoDetailPageAspect aspectOf() {
        // Rethrows the saved initialization failure as NoAspectBoundException instead of returning
        // null.
        if (perSingletonInstance == null) {
            throw new NoAspectBoundException(
                    "com.fenmerex.navi.page.report.ReportPhotoDetailPageAspect", initFailureCause);
        }
        return perSingletonInstance;
    }

    /**
     * Returns whether aspectOf would succeed, without throwing.
     */
    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }
}
