/*
 * An AspectJ singleton aspect that provides ReportDangerDetailPage's PageSetting through a
 * declared AnnotationMixin. The static block makes one instance, and aspectOf returns it or
 * throws. The mixin from createAnnotationMixin defers to the static getAnnotation, which gives
 * back the shared pageSetting or null.
 */
package com.fenmerex.navi.page.report;

import com.fenmerex.navi.viewer.report.ReportDangerDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportDangerDetailPageAspect {
    /**
     * Non-null once static setup succeeds; it stays null after a failure.
     */
    public static ReportDangerDetailPageAspect ajc$perSingletonInstance = null;

    /**
     * Names ReportDangerDetailViewer with orientation 1, transparent and through set to true,
     * toHistory true, no tags and flag 0. The same object answers every matching lookup.
     */
    public static final PageSetting pageSetting = new PageSetting() {
        public int[] tags() {
            return new int[0];
        }

        public Class<? extends BaseViewer> value() {
            return ReportDangerDetailViewer.class;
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
     * Captures the setup error instead of letting the class fail to load.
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
        ajc$perSingletonInstance = new ReportDangerDetailPageAspect();
    }

    /**
     * Returns the instance, or throws NoAspectBoundException that wraps the captured error.
     */
    public static ReportDangerDetailPageAspect aspectOf() {
        if (ajc$perSingletonInstance != null) {
            return ajc$perSingletonInstance;
        }
        throw new NoAspectBoundException("com.fenmerex.navi.page.report.ReportDangerDetailPageAspect", ajc$initFailureCause);
    }

    /**
     * Reports whether the instance exists without throwing.
     */
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    @DeclareMixin("com.fenmerex.navi.page.report.ReportDangerDetailPage")
    AnnotationMixin createAnnotationMixin(final ReportDangerDetailPage _this) {
        return new AnnotationMixin() {
            public <T extends Annotation> T getAnnotation(Class<T> cls) {
                return ReportDangerDetailPageAspect.getAnnotation(cls);
            }
        };
    }

    public static <T extends Annotation> T getAnnotation(Class<T> cls) {
        // Only a class name whose hash equals the fixed constant gets pageSetting, cast unchecked
        // to T; all other names get null.
        if (cls.getName().hashCode() != 817807521) {
            return null;
        }
        return (T) pageSetting;
    }
}
