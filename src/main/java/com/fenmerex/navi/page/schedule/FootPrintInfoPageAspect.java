/*
 * Supplies FootPrintInfoPage with a fixed PageSetting through an AspectJ mixin, so the settings
 * live in code rather than on the class. The static block makes the single aspect instance, or
 * records why it could not. The woven page obtains its mixin from that instance. Lookups then
 * resolve to the shared pageSetting, whose viewer is FootPrintInfoViewer.
 */
package com.fenmerex.navi.page.schedule;

import com.fenmerex.navi.viewer.schedule.FootPrintInfoViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class FootPrintInfoPageAspect {

    /**
     * Throws NoAspectBoundException with the recorded cause when the instance is missing;
     * otherwise it always returns the same object.
     */
    public static FootPrintInfoPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.schedule.FootPrintInfoPageAspect",
                    ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    /**
     * Lets callers check whether the static block succeeded before calling aspectOf, which would
     * otherwise throw.
     */
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Shared by every lookup: flag 1, orientation 1, an empty tag list, and through, toHistory and
     * transparent all true.
     */
    public static final PageSetting pageSetting = new PageSetting() {
        @Override
        public Class<? extends Annotation> annotationType() {
            return getClass();
        }

        @Override
        public int flag() {
            return 1;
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

        @Override
        public boolean toHistory() {
            return true;
        }

        @Override
        public boolean transparent() {
            return true;
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return FootPrintInfoViewer.class;
        }
    };

    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        // Matching is on the name hash alone: the one case returns pageSetting, and every other
        // request returns null.
        int hashCode = annotationType.getName().hashCode();
        switch (hashCode) {
            case 817807521:
                return (T) pageSetting;
        }
        return null;
    }

    public static FootPrintInfoPageAspect ajc$perSingletonInstance = null;
    private static Throwable ajc$initFailureCause;

    static {
        // Keeps a failure from aborting class loading; the cause is saved for aspectOf to report.
        try {
            postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new FootPrintInfoPageAspect();
    }

    @DeclareMixin("com.fenmerex.navi.page.schedule.FootPrintInfoPage")
    AnnotationMixin createAnnotationMixin(FootPrintInfoPage pro) {
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
                return FootPrintInfoPageAspect.getAnnotation(annotationType);
            }
        };
    }

}
