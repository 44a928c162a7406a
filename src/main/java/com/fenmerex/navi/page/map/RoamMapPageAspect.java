/*
 * Holds the settings for RoamMapPage, bound to RoamMapViewer, and exposes them to the page through
 * an AspectJ mixin. Class loading constructs the single aspect, and aspectOf returns it or throws
 * NoAspectBoundException with the saved cause. The page's mixin delegates to the static
 * getAnnotation, which returns the shared pageSetting for the matching type and null for anything
 * else.
 */
package com.fenmerex.navi.page.map;

import com.fenmerex.navi.viewer.map.RoamMapViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class RoamMapPageAspect {
    /**
     * Every roam map page reads this one object: transparent, through and history true, flag 1,
     * orientation 1 and an empty tag list.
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
            return RoamMapViewer.class;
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
     * Non-null once class initialization has succeeded. Both hasAspect and aspectOf test this
     * field.
     */
    public static RoamMapPageAspect ajc$perSingletonInstance = null;
    private static Throwable initFailureCause;

    static {
        // A constructor failure is captured here instead of breaking class loading, so that it can
        // surface later from aspectOf.
        try {
            postClinit();
        } catch (Throwable e) {
            initFailureCause = e;
        }

    }

    private static void postClinit() {
        ajc$perSingletonInstance = new RoamMapPageAspect();
    }

    public static RoamMapPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException(com.fenmerex.navi.page.map.RoamMapPageAspect.class.getName(), initFailureCause);
        } else {
            return ajc$perSingletonInstance;
        }
    }

    public static <T extends Annotation> T getAnnotation(Class<T> expectedType) {
        // Matches the requested annotation type by the hash of its class name
        if (expectedType.getName().hashCode() != 817807521) {
            // Returns null for other annotation types, so the page reports them as absent.
            return null;
        }
        return (T) pageSetting;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * The page argument is ignored, and each page receives a forwarder to the same static lookup.
     */
    @DeclareMixin("com.fenmerex.navi.page.map.RoamMapPage")
    AnnotationMixin createAnnotationMixin(final RoamMapPage page) {
        return new AnnotationMixin() {


            @Override
            public <T extends Annotation> T getAnnotation(Class<T> expectedType) {
                return RoamMapPageAspect.getAnnotation(expectedType);
            }
        };
    }
}
