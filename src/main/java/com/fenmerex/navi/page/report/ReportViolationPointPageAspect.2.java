package com.fenmerex.navi.page.report;

import com.fenmerex.navi.viewer.report.ReportViolationPointViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;

/**
 * Singleton holding the fixed page settings returned for ReportViolationPointPage. The values are
 * hard-coded here and are not read from any annotation.
 */
public class ReportViolationPointPageAspect {
    public static ReportViolationPointPageAspect ajc$perSingletonInstance;

    static {
        // This block runs before the field initializers below it. ajc$initFailureCause must keep
        // having no initializer, or a null would overwrite a failure recorded here.
        try {
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    public static final PageSetting pageSetting = new PageSetting() {

        @Override
        public Class<? extends Annotation> annotationType() {
            return getClass();
        }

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
        public boolean toHistory() {
            return true;
        }

        @Override
        public boolean transparent() {
            return true;
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return ReportViolationPointViewer.class;
        }

    };

    public static Throwable ajc$initFailureCause;

    public static void ajc$postClinit() {
        ajc$perSingletonInstance = new ReportViolationPointPageAspect();
    }

    /**
     * Throws NoAspectBoundException, carrying the recorded failure, if the static block failed.
     * hasAspect checks the same condition without throwing.
     */
    public static ReportViolationPointPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.report.ReportViolationPointPageAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * page is not used. Every mixin answers from the one shared static pageSetting.
     */
    public AnnotationMixin createAnnotationMixin(final ReportViolationPointPage page) {
        return new AnnotationMixin() {

            @Override
            public <T extends Annotation> T getAnnotation(Class<T> targetClass) {
                return ReportViolationPointPageAspect.getAnnotation(targetClass);
            }

        };
    }

    public static <T extends Annotation> T getAnnotation(Class<T> targetClass) {
        // only the annotation class whose name has this hash is answered
        if (targetClass.getName().hashCode() != 817807521) {
            return null;
        }
        return (T) pageSetting;
    }

}
