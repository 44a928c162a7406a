/*
 * An AspectJ singleton aspect that gives ReportConstructionDetailPage its PageSetting through a
 * declared AnnotationMixin. A static block creates the instance, and aspectOf returns it or
 * throws. createAnnotationMixin wraps lookups for a page so that they reach the static
 * getAnnotation, which returns the one shared pageSetting or null.
 */
package com.fenmerex.navi.page.report;

import com.fenmerex.navi.viewer.report.ReportConstructionDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportConstructionDetailPageAspect {
    /**
     * Non-null after a successful static initializer; null means setup threw.
     */
    public static ReportConstructionDetailPageAspect ajc$perSingletonInstance = null;

    /**
     * Points the page at ReportConstructionDetailViewer with orientation 1, transparent and
     * through set to true, toHistory true, no tags and flag 0. One instance is shared by all
     * lookups.
     */
    public static final PageSetting pageSetting = new PageSetting() {
        public int[] tags() {
            return new int[0];
        }

        public Class<? extends BaseViewer> value() {
            return ReportConstructionDetailViewer.class;
        }

        public int orientation() {
            return 1;
        }

        public boolean through() {
            return true;
        }

        public boolean transparent() {
            return true;
        }

        public Class<? extends Annotation> annotationType() {
            return getClass();
        }

        public boolean toHistory() {
            return true;
        }

        public int flag() {
            return 0;
        }
    };
    /**
     * Records why setup failed instead of letting class loading fail.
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
        ajc$perSingletonInstance = new ReportConstructionDetailPageAspect();
    }

    /**
     * Callers get either the single instance or a NoAspectBoundException that wraps the recorded
     * cause.
     */
    public static ReportConstructionDetailPageAspect aspectOf() {
        if (ajc$perSingletonInstance != null) {
            return ajc$perSingletonInstance;
        }
        throw new NoAspectBoundException("com.fenmerex.navi.page.report.ReportConstructionDetailPageAspect", ajc$initFailureCause);
    }

    /**
     * Checks for the instance without risking aspectOf's exception.
     */
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    @DeclareMixin("com.fenmerex.navi.page.report.ReportConstructionDetailPage")
    AnnotationMixin createAnnotationMixin(final ReportConstructionDetailPage _this) {
        return new AnnotationMixin() {
            public <T extends Annotation> T getAnnotation(Class<T> cls) {
                return ReportConstructionDetailPageAspect.getAnnotation(cls);
            }
        };
    }

    public static <T extends Annotation> T getAnnotation(Class<T> cls) {
        // Only a class name whose hashCode equals the fixed constant receives pageSetting; every
        // other request yields null.
        if (cls.getName().hashCode() != 817807521) {
            return null;
        }
        return (T) pageSetting;
    }
}
