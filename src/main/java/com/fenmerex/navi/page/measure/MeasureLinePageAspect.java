/*
 * Supplies MeasureLinePage's page settings through an AspectJ mixin. The static initializer
 * creates one aspect instance and stores any failure. aspectOf returns that instance or throws
 * with the stored cause. Each page's mixin forwards to the static getAnnotation, which returns the
 * shared pageSetting constant for PageSetting and null for any other annotation type.
 */
package com.fenmerex.navi.page.measure;

import com.fenmerex.navi.viewer.measure.MeasureLineViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class MeasureLinePageAspect {

    /**
     * The mixin ignores obj and keeps no state, so all instances of the page share the same
     * answers.
     */
    @DeclareMixin("com.fenmerex.navi.page.measure.MeasureLinePage")
    AnnotationMixin createAnnotationMixin(MeasureLinePage obj) {
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> clazz) {
                return MeasureLinePageAspect.getAnnotation(clazz);
            }
        };
    }

    /**
     * Holds the Throwable from postClinit so that a failed setup surfaces later as the cause of
     * NoAspectBoundException.
     */
    private static Throwable initFailureCause;

    static {
        try {
            postClinit();
        } catch (Throwable t) {
            initFailureCause = t;
        }
    }

    public static MeasureLinePageAspect ajc$perSingletonInstance;

    public static MeasureLinePageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.measure.MeasureLinePageAspect", initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    /**
     * Checks for the singleton without the exception that aspectOf would throw.
     */
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new MeasureLinePageAspect();
    }

    /**
     * Orientation 1 equals Configuration.ORIENTATION_PORTRAIT, which matches the page annotation.
     * Transparent and through are true, with flag 1, no tags, history recording and
     * MeasureLineViewer.
     */
    public static final PageSetting pageSetting = new PageSetting() {

        @Override
        public Class<? extends Annotation> annotationType() {
            return PageSetting.class;
        }

        @Override
        public int orientation() {
            return 1;
        }

        @Override
        public boolean through() {
            return true;
        }

        @Override
        public int[] tags() {
            return new int[0];
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return MeasureLineViewer.class;
        }

        @Override
        public int flag() {
            return 1;
        }

        @Override
        public boolean transparent() {
            return true;
        }

        @Override
        public boolean toHistory() {
            return true;
        }
    };

    public static <T extends Annotation> T getAnnotation(Class<T> clazz) {
        // Any annotation type whose name does not hash to the listed case yields null.
        switch (clazz.getName().hashCode()) {
            case 817807521: //com.ellaza.android.mapbarmap.core.inject.anno.PageSetting
                return (T) pageSetting;
            default:
                return null;
        }
    }

}
