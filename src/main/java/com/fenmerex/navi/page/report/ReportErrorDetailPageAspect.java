/*
 * Supplies fixed page settings for ReportErrorDetailPage through an AspectJ mixin, without reading
 * the page's annotation by reflection. A page calls aspectOf() to get the singleton and then
 * createAnnotationMixin. The returned mixin forwards every getAnnotation request to the static
 * lookup below, which answers with the shared pageSetting constant or null. The singleton is built
 * once in the static initializer. If that fails, the cause is kept and aspectOf() reports it.
 */
package com.fenmerex.navi.page.report;

import com.fenmerex.navi.viewer.report.ReportErrorDetailViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ReportErrorDetailPageAspect {

    /**
     * Each call builds a new stateless mixin that never reads the target parameter, so every page
     * gets the same answers.
     */
    @DeclareMixin("com.fenmerex.navi.page.report.ReportErrorDetailPage")
    AnnotationMixin createAnnotationMixin(ReportErrorDetailPage target) {
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
                return ReportErrorDetailPageAspect.getAnnotation(annotationType);
            }
        };
    }

    /**
     * Shared by all page instances. It names ReportErrorDetailViewer as the viewer, marks the page
     * transparent and kept in history, and sets through to true.
     */
    public final static PageSetting pageSetting = new PageSetting() {

        @Override
        public Class<? extends Annotation> annotationType() {
            return PageSetting.class;
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return ReportErrorDetailViewer.class;
        }

        @Override
        public int flag() {
            return 0;
        }

        @Override
        public boolean transparent() {
            return true;
        }

        @Override
        public boolean toHistory() {
            return true;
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
    };

    public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        T result;
        // Only the hash of the requested type's name is compared, not the name itself. A name
        // whose hash differs from the single case falls to the default and yields null.
        switch (annotationType.getName().hashCode()) {
            case 817807521:
                result = (T) (pageSetting);
                 break;
            default:
                result = null;
        }
        return result;
        }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
        }

    public static ReportErrorDetailPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException(
                    "com.fenmerex.navi.page.report.ReportErrorDetailPageAspect",
                    ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static ReportErrorDetailPageAspect ajc$perSingletonInstance = null;

    private static void postClinit() {
        ajc$perSingletonInstance = new ReportErrorDetailPageAspect();
    }

    private static Throwable ajc$initFailureCause;

    static {
        // Catching Throwable keeps a failing constructor from aborting class loading. The instance
        // then stays null, hasAspect() returns false, and aspectOf() throws with the saved cause.
        try {
            postClinit();
        } catch (Throwable t) {
            ajc$initFailureCause = t;
        }
    }
}
