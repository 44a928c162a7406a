/*
 * Gives RouteMethodPage its page settings through a mixin instead of a compiled annotation. The
 * static block creates the one aspect instance, and aspectOf hands it out. The DeclareMixin method
 * builds an AnnotationMixin for the page whose getAnnotation forwards to the static lookup. That
 * lookup returns the shared pageSetting, which names RouteMethodProViewer as the viewer.
 */
package com.fenmerex.navi.page.route;

import com.fenmerex.navi.viewer.route.RouteMethodProViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class RouteMethodPageAspect {

    /**
     * Fails with NoAspectBoundException whenever instance creation did not succeed, passing along
     * the cause caught in the static block.
     */
    public static RouteMethodPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.route.RouteMethodPageAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * One constant object shared by all lookups: flag 1, orientation 1, an empty tag array, and
     * through, toHistory and transparent all true.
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
            return RouteMethodProViewer.class;
        }
    };

    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        // Only the hash of the requested type's name is compared against the single case. A match
        // returns pageSetting, and every other type yields null.
        int hashCode = annotationType.getName().hashCode();
        switch (hashCode) {
            case 817807521:
                return (T) pageSetting;
        }
        return null;
    }

    public static RouteMethodPageAspect ajc$perSingletonInstance = null;
    private static Throwable ajc$initFailureCause;

    static {
        // Catching here keeps class initialisation from failing. The error is kept so that
        // aspectOf can report it later.
        try {
            postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new RouteMethodPageAspect();
    }

    @DeclareMixin("com.fenmerex.navi.page.route.RouteMethodPage")
    AnnotationMixin createAnnotationMixin(RouteMethodPage pro) {
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
                return RouteMethodPageAspect.getAnnotation(annotationType);
            }
        };
    }

}
