/*
 * Gives MapPoiSelectedPage its page settings, bound to MapPoiSelectedPorViewer, through an AspectJ
 * DeclareMixin. Class loading creates the single instance, which aspectOf returns or else fails
 * with the stored cause. Each page's mixin calls the static getAnnotation, which returns the
 * shared pageSetting for a matching type and null for any other type. Every such page therefore
 * reports transparent, through and history on, with flag 1 and orientation 1.
 */
package com.fenmerex.navi.page.map;

import com.fenmerex.navi.viewer.map.MapPoiSelectedPorViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class MapPoiSelectedPageAspect {
    /**
     * One shared settings object serves every page. Its accessors return constants, so there is
     * nothing to synchronize.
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
            return new int[]{};
        }


        @Override
        public Class<? extends BaseViewer> value() {
            return MapPoiSelectedPorViewer.class;
        }


        @Override
        public int flag() {
            return 1;
        }


        @Override
        public int orientation() {
            return 1;
        }
    };
    /**
     * This field is null only when the constructor threw during class initialization. hasAspect
     * and aspectOf both rely on that.
     */
    public static MapPoiSelectedPageAspect ajc$perSingletonInstance = null;
    private static Throwable initFailureCause;

    static {
        // The exception is kept rather than rethrown, so the class still loads, and the cause is
        // attached to NoAspectBoundException later.
        try {
            postClinit();
        } catch (Throwable e) {
            initFailureCause = e;
        }

    }

    private static void postClinit() {
        ajc$perSingletonInstance = new MapPoiSelectedPageAspect();
    }

    /**
     * Throws NoAspectBoundException with the saved failure cause whenever the instance is missing.
     * The page's getAnnotation depends on this call.
     */
    public static MapPoiSelectedPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException(com.fenmerex.navi.page.map.MapPoiSelectedPageAspect.class.getName(), initFailureCause);
        } else {
            return ajc$perSingletonInstance;
        }
    }

    public static <T extends Annotation> T getAnnotation(Class<T> expectedType) {
        // Matches the requested annotation type by the hash of its class name
        if (expectedType.getName().hashCode() != 817807521) {
            // Returns null for any other annotation type, which tells the caller the page lacks
            // that annotation.
            return null;
        }
        return (T) pageSetting;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * The page parameter goes unused, so each page gets a stateless forwarder to the static
     * lookup.
     */
    @DeclareMixin("com.fenmerex.navi.page.map.MapPoiSelectedPage")
    AnnotationMixin createAnnotationMixin(final MapPoiSelectedPage page) {
        return new AnnotationMixin() {


            @Override
            public <T extends Annotation> T getAnnotation(Class<T> expectedType) {
                return MapPoiSelectedPageAspect.getAnnotation(expectedType);
            }
        };
    }
}
