/*
 * Provides ReportCheckPointPage with its settings by mixin rather than by reading an annotation
 * off the class. The constant pageSetting names ReportCheckPointViewer and keeps the page in
 * history. It marks the page as transparent and pass-through, the same values as the @PageSetting
 * on that page. The page's annotation lookups go through the static getAnnotation. Class
 * initialization creates the one aspect instance and stores any failure for aspectOf.
 */
package com.fenmerex.navi.page.report;

import com.fenmerex.navi.viewer.report.ReportCheckPointViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

/**
 * <p> Description: 为检查站上报页面提供页面配置</p>
 */
@Aspect
public class ReportCheckPointPageAspect {

    /**
     * Null until postClinit runs, and null afterwards only if it threw.
     */
    public static ReportCheckPointPageAspect ajc$perSingletonInstance = null;

    /**
     * Every ReportCheckPointPage instance receives this same object.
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
            return ReportCheckPointViewer.class;
        }

        @Override
        public Class<? extends Annotation> annotationType() {
            return PageSetting.class;
        }
    };

/**
 * Adds AnnotationMixin to ReportCheckPointPage. The returned mixin never uses _this, so lookups do
 * not depend on the page instance.
 */
@DeclareMixin("com.fenmerex.navi.page.report.ReportCheckPointPage")
    AnnotationMixin createAnnotationMixin(final ReportCheckPointPage _this) {
    return new AnnotationMixin() {
        @Override
        public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
            return ReportCheckPointPageAspect.getAnnotation(annotationType);
        }
    };
}

    static public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        T anno;
        // Only a name hash equal to the case constant returns pageSetting; callers must expect
        // null for every other type.
        switch (annotationType.getName().hashCode()) {
            case 817807521:
                anno = (T) pageSetting;
                return anno;
            default:
                return null;
        }
    }


/**
 * Set only when postClinit throws, so aspectOf can report why no instance exists.
 */
private static Throwable initFailureCause;

static {
    try {
        // The catch keeps a construction error from failing class loading. The error is reported
        // later instead.
        postClinit();
    } catch (Throwable cause) {
        initFailureCause = cause;
    }
}

private static void postClinit() {
    ajc$perSingletonInstance = new ReportCheckPointPageAspect();
}

public static ReportCheckPointPageAspect aspectOf() {
    // Throws with the stored cause rather than returning null to the caller.
    if (ajc$perSingletonInstance == null) {
        throw new NoAspectBoundException("com.fenmerex.navi.page.report.ReportCheckPointPageAspect", initFailureCause);
    }
    return ajc$perSingletonInstance;
}

    /**
     * Safe to call before deciding whether aspectOf would throw.
     */
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

}
