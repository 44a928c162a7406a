/*
 * Gives MyScheduleAllPorPage its PageSetting through an AspectJ mixin rather than a declared
 * annotation. The static block builds the single aspect instance. aspectOf returns it, or throws
 * with the recorded cause. The mixin made for the page delegates to the static getAnnotation,
 * which returns pageSetting with MyScheduleAllPorViewer and with through and transparent both
 * false.
 */
package com.fenmerex.navi.page.schedule;

import com.fenmerex.navi.viewer.schedule.MyScheduleAllPorViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class MyScheduleAllPorPageAspect {

    /**
     * If creation failed, the instance is null and NoAspectBoundException is thrown with
     * ajc$initFailureCause attached.
     */
    public static MyScheduleAllPorPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.schedule.MyScheduleAllPorPageAspect",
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
            return MyScheduleAllPorViewer.class;
        }
    };

    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        // Matching compares the name's hash with one constant: equal returns pageSetting,
        // otherwise null.
        int hashCode = annotationType.getName().hashCode();
        switch (hashCode) {
            case 817807521:
                return (T) pageSetting;
        }
        return null;
    }

    public static MyScheduleAllPorPageAspect ajc$perSingletonInstance = null;
    private static Throwable ajc$initFailureCause;

    static {
        // Catches any Throwable so the class still loads, and records it for aspectOf.
        try {
            postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new MyScheduleAllPorPageAspect();
    }

    @DeclareMixin("com.fenmerex.navi.page.schedule.MyScheduleAllPorPage")
    AnnotationMixin createAnnotationMixin(MyScheduleAllPorPage pro) {
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
                return MyScheduleAllPorPageAspect.getAnnotation(annotationType);
            }
        };
    }

}
