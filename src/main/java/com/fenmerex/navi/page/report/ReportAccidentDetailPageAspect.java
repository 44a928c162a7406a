/*
 * Gives ReportAccidentDetailPage its page configuration through an AspectJ mixin instead of an
 * annotation on the page. The constant pageSetting binds the page to ReportAccidentDetailViewer
 * and keeps it in history. It also marks the page as transparent and pass-through. Annotation
 * lookups on the page go to the static getAnnotation, which hands out that one object. Class
 * initialization creates the singleton aspect and records any failure for aspectOf to report.
 */
package com.fenmerex.navi.page.report;

import com.fenmerex.navi.viewer.report.ReportAccidentDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportAccidentDetailPageAspect {

    /**
     * Set only by postClinit. A null value afterwards means creation threw.
     */
    public static ReportAccidentDetailPageAspect ajc$perSingletonInstance = null;

    /**
     * Immutable settings shared by all instances of the page. Unlike the group password page,
     * through and transparent are both true here.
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
            return ReportAccidentDetailViewer.class;
        }

        @Override
        public Class<? extends Annotation> annotationType() {
            return this.getClass();
        }
    };

/**
 * Every ReportAccidentDetailPage gains the AnnotationMixin interface. Lookups ignore the page
 * instance and always resolve through the static getAnnotation below.
 */
@DeclareMixin("com.fenmerex.navi.page.report.ReportAccidentDetailPage")
    AnnotationMixin createAnnotationMixin(final ReportAccidentDetailPage _this) {
    return new AnnotationMixin() {
        @Override
        public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
            return ReportAccidentDetailPageAspect.getAnnotation(annotationType);
        }
    };
}

    static public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        T anno;
        // Only a type whose name hashes to the case constant receives pageSetting. Every other
        // type gets null, which callers must handle.
        switch (annotationType.getName().hashCode()) {
            case 817807521:
                anno = (T) pageSetting;
                return anno;
            default:
                return null;
        }
    }


/**
 * Records the throwable from postClinit for later reporting; it is null on success.
 */
private static Throwable initFailureCause;

static {
    try {
        // Swallowing the throwable lets the class load even when the aspect could not be built.
        postClinit();
    } catch (Throwable cause) {
        initFailureCause = cause;
    }
}

private static void postClinit() {
    ajc$perSingletonInstance = new ReportAccidentDetailPageAspect();
}

public static ReportAccidentDetailPageAspect aspectOf() {
    // Fails on use rather than at load time, passing initFailureCause along so the original error
    // is not lost.
    if (ajc$perSingletonInstance == null) {
        throw new NoAspectBoundException("com.fenmerex.navi.page.report.ReportAccidentDetailPageAspect", initFailureCause);
    }
    return ajc$perSingletonInstance;
}

    /**
     * Non-throwing check for whether initialization produced an instance.
     */
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

}
