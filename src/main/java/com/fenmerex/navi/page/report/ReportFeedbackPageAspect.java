/*
 * Gives ReportFeedbackPage its page settings at runtime by pairing an AspectJ mixin factory with a
 * constant PageSetting. The PageSetting's viewer is ReportFeedbackViewer and its through flag is
 * false. The page gets the singleton via aspectOf() and obtains a mixin. Each annotation query is
 * forwarded to the static lookup, which recognizes one annotation name hash and otherwise answers
 * null.
 */
package com.fenmerex.navi.page.report;

import com.fenmerex.navi.viewer.report.ReportFeedbackViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportFeedbackPageAspect {

    @DeclareMixin("com.fenmerex.navi.page.report.ReportFeedbackPage")
    AnnotationMixin createAnnotationMixin(ReportFeedbackPage target) {
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
                return ReportFeedbackPageAspect.getAnnotation(annotationType);
            }
        };
    }

    /**
     * One instance shared by all pages. It holds no fields and every method returns a constant, so
     * repeated queries always agree.
     */
    public final static PageSetting pageSetting = new PageSetting() {

        @Override
        public Class<? extends Annotation> annotationType() {
            return getClass();
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return ReportFeedbackViewer.class;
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

    public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        T result;
        // Matching on the name's hash turns the lookup into a single int comparison, with no
        // reflection over the page class.
        switch (annotationType.getName().hashCode()) {
            case 817807521:
                result = (T) (pageSetting);
                 break;
            default:
                result = null;
        }
        return result;
        }

    /**
     * True once the static initializer has stored the singleton; false if construction threw.
     */
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
        }

    public static ReportFeedbackPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException(
                    "com.fenmerex.navi.page.report.ReportFeedbackPageAspect",
                    ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static ReportFeedbackPageAspect ajc$perSingletonInstance = null;

    private static void postClinit() {
        ajc$perSingletonInstance = new ReportFeedbackPageAspect();
    }

    private static Throwable ajc$initFailureCause;

    static {
        // Runs once when the class loads. Any Throwable from the constructor is stored instead of
        // propagating, so the failure surfaces later through aspectOf().
        try {
            postClinit();
        } catch (Throwable t) {
            ajc$initFailureCause = t;
        }
    }
}
