/*
 * Answers annotation lookups for ReportErrorPage from a constant PageSetting instead of the class
 * annotation. ReportErrorPage.getAnnotation gets the singleton with aspectOf() and asks
 * createAnnotationMixin for a forwarding mixin. Each lookup then lands in the static getAnnotation
 * here. These settings return false from through().
 */
package com.fenmerex.navi.page.report;

import com.fenmerex.navi.viewer.report.ReportErrorViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportErrorPageAspect {

    /**
     * The returned object holds no state of its own and ignores the target argument, so one mixin
     * behaves exactly like any other.
     */
    @DeclareMixin("com.fenmerex.navi.page.report.ReportErrorPage")
    AnnotationMixin createAnnotationMixin(ReportErrorPage target) {
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
                return ReportErrorPageAspect.getAnnotation(annotationType);
            }
        };
    }

    /**
     * Configures viewer ReportErrorViewer, transparent, recorded in history, flag 0, no tags, and
     * through false.
     */
    public final static PageSetting pageSetting = new PageSetting() {

        @Override
        public Class<? extends Annotation> annotationType() {
            return PageSetting.class;
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return ReportErrorViewer.class;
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
            return false;
        }
    };

    /**
     * A request whose type name hashes to the single case gets pageSetting cast to T, and every
     * other hash gets null. The cast is unchecked, so a mismatched T only fails when the caller
     * uses the result.
     */
    public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        T result;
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
     * Never returns null. A missing singleton raises NoAspectBoundException, with the recorded
     * init failure as its cause.
     */
    public static ReportErrorPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException(
                    "com.fenmerex.navi.page.report.ReportErrorPageAspect",
                    ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static ReportErrorPageAspect ajc$perSingletonInstance = null;

    private static void postClinit() {
        ajc$perSingletonInstance = new ReportErrorPageAspect();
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
