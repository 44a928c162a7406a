/*
 * Attaches page configuration to ReportAccidentPage through an AspectJ mixin. Its pageSetting
 * names ReportAccidentViewer and keeps the page in history. It marks the page as transparent and
 * pass-through, matching the @PageSetting written on that page. Annotation lookups on the page
 * resolve through the static getAnnotation. Class initialization builds the singleton aspect, and
 * any failure is stored for aspectOf to report.
 */
package com.fenmerex.navi.page.report;

import com.fenmerex.navi.viewer.report.ReportAccidentViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportAccidentPageAspect {

    /**
     * Written only during class initialization. It stays null if postClinit threw.
     */
    public static ReportAccidentPageAspect ajc$perSingletonInstance = null;

    /**
     * A single constant instance is returned to every ReportAccidentPage that asks.
     */
    public static final PageSetting pageSetting = new PageSetting() {
        @Override
        public int flag() {
            return 0;
        }

        @Override
        public int[] tags() {
            return new int[0];
        }

        @Override
        public int orientation() {
            return 1;
        }

        @Override
        public boolean toHistory() {
            return true;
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
            return ReportAccidentViewer.class;
        }

        @Override
        public Class<? extends Annotation> annotationType() {
            return this.getClass();
        }
    };

/**
 * Declares the mixin on ReportAccidentPage. The page instance passed in is unused because the
 * settings are static.
 */
@DeclareMixin("com.fenmerex.navi.page.report.ReportAccidentPage")
    AnnotationMixin createAnnotationMixin(final ReportAccidentPage _this) {
    return new AnnotationMixin() {
        @Override
        public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
            return ReportAccidentPageAspect.getAnnotation(annotationType);
        }
    };
}

    static public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        T anno;
        // The match compares only the hash of the requested annotation type's name with the case
        // constant. Anything else returns null.
        switch (annotationType.getName().hashCode()) {
            case 817807521:
                anno = (T) pageSetting;
                return anno;
            default:
                return null;
        }
    }


/**
 * Non-null only when creating the aspect failed.
 */
private static Throwable initFailureCause;

static {
    try {
        // Failure is captured rather than thrown, so loading the class still succeeds.
        postClinit();
    } catch (Throwable cause) {
        initFailureCause = cause;
    }
}

private static void postClinit() {
    ajc$perSingletonInstance = new ReportAccidentPageAspect();
}

public static ReportAccidentPageAspect aspectOf() {
    // Raises NoAspectBoundException with the captured cause whenever the instance is missing.
    if (ajc$perSingletonInstance == null) {
        throw new NoAspectBoundException("com.fenmerex.navi.page.report.ReportAccidentPageAspect", initFailureCause);
    }
    return ajc$perSingletonInstance;
}

    /**
     * Lets callers check for the singleton without the exception aspectOf throws.
     */
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

}
