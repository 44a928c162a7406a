/*
 * Keeps one shared instance and one fixed PageSetting for PrejectionPage: PrejectionProViewer,
 * orientation 10, not transparent, not through, kept in history. The static block creates the
 * instance while the class loads and stores any failure in ajc$initFailureCause. aspectOf then
 * returns the instance or throws with that cause. PrejectionPage gets its mixin from
 * createAnnotationMixin, and the mixin forwards each query to the static getAnnotation.
 */
package com.fenmerex.navi.page.route;

import com.fenmerex.navi.viewer.route.PrejectionProViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;

public class PrejectionPageAspect {
    public static PrejectionPageAspect ajc$perSingletonInstance;

    public static final PageSetting pageSetting = new PageSetting(){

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
            return 10;
        }

        @Override
        public int[] tags() {
            // Returns a new empty array on each call, so a caller that writes into it cannot
            // change what later callers get.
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
            return PrejectionProViewer.class;
        }
    };

    public static Throwable ajc$initFailureCause;

    static {
        try {
            // Runs while the class loads; if it throws, the instance stays null and the exception
            // is kept for aspectOf to report.
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    public static void ajc$postClinit() {
        ajc$perSingletonInstance = new PrejectionPageAspect();
    }

    public static PrejectionPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            // The exception kept from class loading becomes the cause, which shows why the
            // instance is missing.
            throw new NoAspectBoundException("com.fenmerex.navi.page.route.PrejectionPageAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    public AnnotationMixin createAnnotationMixin(final PrejectionPage page) {
        return new AnnotationMixin() {

            @Override
            public <T extends Annotation> T getAnnotation(Class<T> targetClass) {
                // Does not use the page, so every mixin returns the same shared pageSetting
                // object.
                return PrejectionPageAspect.getAnnotation(targetClass);
            }

        };
    }

    public static <T extends Annotation> T getAnnotation(Class<T> targetClass) {
        // only the annotation class whose name has this hash is answered
        if (targetClass.getName().hashCode() == 817807521) {
            return (T) pageSetting;
        }
        // Every other annotation type gets null, so callers must handle a missing setting.
        return null;
    }

}
