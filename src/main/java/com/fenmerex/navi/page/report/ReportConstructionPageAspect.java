/*
 * An AspectJ singleton aspect that answers ReportConstructionPage's annotation lookups through a
 * declared AnnotationMixin. Static setup builds the single instance, and aspectOf exposes it. The
 * page keeps the mixin from createAnnotationMixin, and that mixin passes every lookup to the
 * static getAnnotation. getAnnotation returns the shared pageSetting or null.
 */
package com.fenmerex.navi.page.report;

import com.fenmerex.navi.viewer.report.ReportConstructionViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportConstructionPageAspect {
    /**
     * Filled by the static initializer; it remains null if setup threw.
     */
    public static ReportConstructionPageAspect ajc$perSingletonInstance = null;

    /**
     * Mirrors the page's annotation: ReportConstructionViewer, orientation 1, and transparent and
     * through set to true. It adds toHistory true, empty tags and flag 0.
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
            return ReportConstructionViewer.class;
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
     * Stores the setup error so that class loading goes on and aspectOf can report it.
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
        ajc$perSingletonInstance = new ReportConstructionPageAspect();
    }

    /**
     * Throws NoAspectBoundException with the stored cause when no instance exists.
     */
    public static ReportConstructionPageAspect aspectOf() {
        if (ajc$perSingletonInstance != null) {
            return ajc$perSingletonInstance;
        }
        throw new NoAspectBoundException("com.fenmerex.navi.page.report.ReportConstructionPageAspect", ajc$initFailureCause);
    }

    /**
     * A check without an exception, for callers that only need to know whether setup worked.
     */
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    @DeclareMixin("com.fenmerex.navi.page.report.ReportConstructionPage")
    AnnotationMixin createAnnotationMixin(final ReportConstructionPage _this) {
        return new AnnotationMixin() {
            public <T extends Annotation> T getAnnotation(Class<T> cls) {
                return ReportConstructionPageAspect.getAnnotation(cls);
            }
        };
    }

    public static <T extends Annotation> T getAnnotation(Class<T> cls) {
        // Matches by the hash of the class name against a fixed constant. Mismatches return null,
        // and a match returns the one pageSetting, cast to T without a check.
        if (cls.getName().hashCode() != 817807521) {
            return null;
        }
        return (T) pageSetting;
    }
}
