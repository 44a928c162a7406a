/*
 * Holds the page configuration for ReportCheckPointDetailPage in a constant PageSetting that names
 * ReportCheckPointDetailViewer. The page is kept in history and is both transparent and
 * pass-through. An AspectJ mixin on the page routes its annotation requests to the static
 * getAnnotation, so every instance gets the same object. The static block creates the singleton
 * aspect, and aspectOf later reports any failure from that step as the cause.
 */
package com.fenmerex.navi.page.report;

import com.fenmerex.navi.viewer.report.ReportCheckPointDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

/**
 * <p> Description: 为检查站上报详情页面提供页面配置</p>
 */
@Aspect
public class ReportCheckPointDetailPageAspect {

    /**
     * Assigned by postClinit; null afterwards only when construction threw.
     */
    public static ReportCheckPointDetailPageAspect ajc$perSingletonInstance = null;

    /**
     * Constant values shared by every page instance, so nothing here needs per-instance state.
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
            return ReportCheckPointDetailViewer.class;
        }

        @Override
        public Class<? extends Annotation> annotationType() {
            return this.getClass();
        }
    };

/**
 * The page gains AnnotationMixin, and its lookups delegate to the static method regardless of the
 * _this argument.
 */
@DeclareMixin("com.fenmerex.navi.page.report.ReportCheckPointDetailPage")
    AnnotationMixin createAnnotationMixin(final ReportCheckPointDetailPage _this) {
    return new AnnotationMixin() {
        @Override
        public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
            return ReportCheckPointDetailPageAspect.getAnnotation(annotationType);
        }
    };
}

    static public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        T anno;
        // The requested type's name is hashed and compared with the single case constant. Only a
        // match yields pageSetting, and every other type yields null.
        switch (annotationType.getName().hashCode()) {
            case 817807521:
                anno = (T) pageSetting;
                return anno;
            default:
                return null;
        }
    }


/**
 * Keeps the failure from postClinit, if any, for aspectOf.
 */
private static Throwable initFailureCause;

static {
    try {
        // Errors during creation are caught so class initialization itself completes.
        postClinit();
    } catch (Throwable cause) {
        initFailureCause = cause;
    }
}

private static void postClinit() {
    ajc$perSingletonInstance = new ReportCheckPointDetailPageAspect();
}

public static ReportCheckPointDetailPageAspect aspectOf() {
    // A missing instance is reported with this aspect's name and the stored cause.
    if (ajc$perSingletonInstance == null) {
        throw new NoAspectBoundException("com.fenmerex.navi.page.report.ReportCheckPointDetailPageAspect", initFailureCause);
    }
    return ajc$perSingletonInstance;
}

    /**
     * Returns false only when creation failed during class initialization.
     */
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

}
