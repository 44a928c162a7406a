/*
 * Serves annotation lookups for ReportViolationPointPage from one aspect instance made during
 * class initialization. aspectOf hands out that instance, or throws NoAspectBoundException with
 * the error that stopped its creation; hasAspect only reports whether it exists. Mixins it creates
 * all resolve through one static lookup backed by a fixed PageSetting: portrait, transparent,
 * pass-through, kept in history, no tags, flag 0, viewer ReportViolationPointViewer.
 */
package com.fenmerex.navi.page.report;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.report.ReportViolationPointViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

public class ReportViolationPointPageAspect {

    public static Throwable ajc$initFailureCause;

    static {
        // A failure is caught so the class still loads; the cause is kept and reported later when
        // aspectOf finds no instance.
        try {
            ajc$postClinit();
        } catch (Throwable cause) {
            ajc$initFailureCause = cause;
        }
    }
    /**
     * The page argument is not read, so every mixin answers identically.
     */
    public AnnotationMixin createAnnotationMixin(final ReportViolationPointPage page) {
        return new AnnotationMixin() {

            public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
                return ReportViolationPointPageAspect.getAnnotation(annotationType);
            }
        };
    }
    public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        // Matches on the hash of the type's name alone: only a name hashing to the listed value
        // gets pageSetting, and every other type yields null.
        switch(annotationType.getName().hashCode()) {
            case 817807521:
                return (T) pageSetting;
            default:
                return null;
        }
    }

    public static ReportViolationPointPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new org.aspectj.lang.NoAspectBoundException("com.fenmerex.navi.page.report.ReportViolationPointPageAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

public static void ajc$postClinit() {
    ajc$perSingletonInstance = new ReportViolationPointPageAspect();
}

    public static final PageSetting pageSetting = new PageSetting() {

        @Override
        public boolean through() {
            return true;
        }

        @Override
        public boolean toHistory() {
            return true;
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return ReportViolationPointViewer.class;
        }

        @Override
        public int[] tags() {
            return new int[0];
        }

        @Override
        public int flag() {
            return 0;
        }

        @Override
        public int orientation() {
            return Configuration.ORIENTATION_PORTRAIT;
        }

        @Override
        public boolean transparent() {
            return true;
        }

        @Override
        public Class<? extends Annotation> annotationType() {
            return this.getClass();
        }
    };

    /**
     * Stays null only if creation during class initialization threw, which is what hasAspect and
     * aspectOf check.
     */
    public static ReportViolationPointPageAspect ajc$perSingletonInstance;

}
