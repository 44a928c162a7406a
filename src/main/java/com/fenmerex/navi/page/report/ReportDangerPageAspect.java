/*
 * An AspectJ singleton aspect that answers ReportDangerPage's annotation lookups through a
 * declared AnnotationMixin. Its static block builds the lone instance, and aspectOf serves it.
 * Each mixin made by createAnnotationMixin sends lookups to the static getAnnotation, which yields
 * the shared pageSetting or null.
 */
package com.fenmerex.navi.page.report;

import com.fenmerex.navi.viewer.report.ReportDangerViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportDangerPageAspect {
    /**
     * Assigned during static setup; still null means that setup threw.
     */
    public static ReportDangerPageAspect ajc$perSingletonInstance = null;

    /**
     * Matches the page's annotation, with ReportDangerViewer, orientation 1, and transparent and
     * through set to true. It also sets toHistory true, empty tags and flag 0.
     */
    public static final PageSetting pageSetting = new PageSetting() {
        public boolean through() {
            return true;
        }

        public Class<? extends Annotation> annotationType() {
            return getClass();
        }

        public boolean toHistory() {
            return true;
        }

        public Class<? extends BaseViewer> value() {
            return ReportDangerViewer.class;
        }

        public int[] tags() {
            return new int[0];
        }

        public int orientation() {
            return 1;
        }

        public boolean transparent() {
            return true;
        }

        public int flag() {
            return 0;
        }
    };
    /**
     * Keeps the setup error so that class loading goes on and aspectOf can surface it.
     */
    private static Throwable ajc$initFailureCause;

    static {
        try {
            ajc$postClinit();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new ReportDangerPageAspect();
    }

    /**
     * Throws NoAspectBoundException with the kept cause if no instance exists.
     */
    public static ReportDangerPageAspect aspectOf() {
        if (ajc$perSingletonInstance != null) {
            return ajc$perSingletonInstance;
        }
        throw new NoAspectBoundException("com.fenmerex.navi.page.report.ReportDangerPageAspect", ajc$initFailureCause);
    }

    /**
     * Lets callers test for the instance without an exception.
     */
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    @DeclareMixin("com.fenmerex.navi.page.report.ReportDangerPage")
    AnnotationMixin createAnnotationMixin(final ReportDangerPage _this) {
        return new AnnotationMixin() {
            public <T extends Annotation> T getAnnotation(Class<T> cls) {
                return ReportDangerPageAspect.getAnnotation(cls);
            }
        };
    }

    public static <T extends Annotation> T getAnnotation(Class<T> cls) {
        // Returns pageSetting only when the class name's hash equals the fixed constant, cast to T
        // without a check; otherwise it returns null.
        if (cls.getName().hashCode() != 817807521) {
            return null;
        }
        return (T) pageSetting;
    }
}
