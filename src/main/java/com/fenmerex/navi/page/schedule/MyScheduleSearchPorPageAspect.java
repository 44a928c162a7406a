/*
 * Attaches constant page settings to MyScheduleSearchPorPage through an AspectJ-declared
 * AnnotationMixin. The single aspect instance is made once during class loading; if that throws,
 * the cause is kept for aspectOf to report. The page's mixin forwards lookups to the static
 * getAnnotation. That method returns pageSetting, whose viewer is MyScheduleSearchPorViewer and
 * whose through and transparent flags are false.
 */
package com.fenmerex.navi.page.schedule;

import com.fenmerex.navi.viewer.schedule.MyScheduleSearchPorViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class MyScheduleSearchPorPageAspect {

    /**
     * A missing instance triggers NoAspectBoundException with ajc$initFailureCause, so callers see
     * why creation failed.
     */
    public static MyScheduleSearchPorPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.schedule.MyScheduleSearchPorPageAspect",
                    ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Fixed values: flag 1, orientation 1, no tags, toHistory true, and through and transparent
     * false.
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
            return false;
        }

        @Override
        public boolean toHistory() {
            return true;
        }

        @Override
        public boolean transparent() {
            return false;
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return MyScheduleSearchPorViewer.class;
        }
    };

    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        // Only the name hash is checked: the one matching case returns pageSetting, and anything
        // else returns null.
        int hashCode = annotationType.getName().hashCode();
        switch (hashCode) {
            case 817807521:
                return (T) pageSetting;
        }
        return null;
    }

    public static MyScheduleSearchPorPageAspect ajc$perSingletonInstance = null;
    private static Throwable ajc$initFailureCause;

    static {
        // Catching here lets class initialisation finish even if construction fails.
        try {
            postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new MyScheduleSearchPorPageAspect();
    }

    @DeclareMixin("com.fenmerex.navi.page.schedule.MyScheduleSearchPorPage")
    AnnotationMixin createAnnotationMixin(MyScheduleSearchPorPage pro) {
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
                return MyScheduleSearchPorPageAspect.getAnnotation(annotationType);
            }
        };
    }
}
