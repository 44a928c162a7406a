/*
 * Keeps one shared instance and one fixed PageSetting for RouteManagerPage: RouteManagerProViewer,
 * orientation 1, transparent, not through, kept in history. The static block creates the instance
 * while the class loads and stores any failure in ajc$initFailureCause. aspectOf returns the
 * instance or throws with that cause. RouteManagerPage gets its mixin from createAnnotationMixin,
 * and the mixin forwards each query to the static getAnnotation.
 */
package com.fenmerex.navi.page.route;

import com.fenmerex.navi.viewer.route.RouteManagerProViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;

public class RouteManagerPageAspect
{
    public static RouteManagerPageAspect ajc$perSingletonInstance;

    static {
        // This block comes before the pageSetting field in the text, so the instance exists before
        // pageSetting is assigned. That causes no problem because getAnnotation reads pageSetting
        // only when it is called, after loading has finished. ajc$initFailureCause has no
        // initializer, so a value set here in the catch is kept.
        try {
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    public static final PageSetting pageSetting = new PageSetting() {

        @Override
        public Class<? extends Annotation> annotationType() {
            return getClass();
        }

        @Override
        public int flag() {
            return 0;
        }

        @Override
        public int orientation() {
            return 1;
        }

        @Override
        public int[] tags() {
            // Returns a new empty array on each call, so a caller that writes into it cannot
            // affect later callers.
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
            return true;
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return RouteManagerProViewer.class;
        }

    };

    public static Throwable ajc$initFailureCause;

    public static void ajc$postClinit() {
        ajc$perSingletonInstance = new RouteManagerPageAspect();
    }

    public static RouteManagerPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            // The exception kept from class loading is passed on as the cause.
            throw new NoAspectBoundException("com.fenmerex.navi.page.route.RouteManagerPageAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    public AnnotationMixin createAnnotationMixin(final RouteManagerPage page) {
        return new AnnotationMixin() {

            @Override
            public <T extends Annotation> T getAnnotation(Class<T> targetClass) {
                // Does not use the page, so every mixin returns the same shared pageSetting
                // object.
                return RouteManagerPageAspect.getAnnotation(targetClass);
            }

        };
    }

    public static <T extends Annotation> T getAnnotation(Class<T> targetClass) {
        // only the annotation class whose name has this hash is answered
        if (targetClass.getName().hashCode() != 817807521) {
            // Any other annotation type gets null, so callers must handle a missing setting.
            return null;
        }
        return (T) pageSetting;
    }

}
