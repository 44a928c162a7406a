/*
 * Supplies SimulationMapPage's settings through an AspectJ mixin that names SimulationMapViewer.
 * The static block builds the single instance, and aspectOf returns it or rethrows the recorded
 * failure as NoAspectBoundException. Lookups from the page's mixin reach the static getAnnotation,
 * which returns the shared pageSetting for the one matching type and null otherwise.
 */
package com.fenmerex.navi.page.map;

import com.fenmerex.navi.viewer.map.SimulationMapViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SimulationMapPageAspect {
    /**
     * These are the same values as the other map page settings except orientation, which is 2
     * here.
     */
    public static final PageSetting pageSetting = new PageSetting() {


        @Override
        public Class<? extends Annotation> annotationType() {
            return this.getClass();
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
        public boolean through() {
            return true;
        }


        @Override
        public int[] tags() {
            // A new empty array is built per call, so the shared settings cannot be changed
            // through it.
            return new int[]{};
        }


        @Override
        public Class<? extends BaseViewer> value() {
            return SimulationMapViewer.class;
        }


        @Override
        public int flag() {
            return 1;
        }


        @Override
        public int orientation() {
            return 2;
        }
    };
    /**
     * Stays null only if construction failed during class initialization.
     */
    public static SimulationMapPageAspect ajc$perSingletonInstance = null;
    private static Throwable initFailureCause;

    static {
        // The failure is kept rather than thrown, so the class loads and aspectOf can attach the
        // cause.
        try {
            postClinit();
        } catch (Throwable e) {
            initFailureCause = e;
        }

    }

    private static void postClinit() {
        ajc$perSingletonInstance = new SimulationMapPageAspect();
    }

    public static SimulationMapPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException(com.fenmerex.navi.page.map.SimulationMapPageAspect.class.getName(), initFailureCause);
        } else {
            return ajc$perSingletonInstance;
        }
    }

    public static <T extends Annotation> T getAnnotation(Class<T> expectedType) {
        // Matches the requested annotation type by the hash of its class name
        if (expectedType.getName().hashCode() != 817807521) {
            // Non-matching annotation types get null, and the page treats them as not present.
            return null;
        }
        return (T) pageSetting;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * The page parameter is unused, so every mixin returns the same static settings.
     */
    @DeclareMixin("com.fenmerex.navi.page.map.SimulationMapPage")
    AnnotationMixin createAnnotationMixin(final SimulationMapPage page) {
        return new AnnotationMixin() {


            @Override
            public <T extends Annotation> T getAnnotation(Class<T> expectedType) {
                return SimulationMapPageAspect.getAnnotation(expectedType);
            }
        };
    }
}
