/*
 * Provides the settings behind MapRouteJudgePage as an AspectJ mixin that names
 * MapRouteJudgeViewer. The static block creates the single instance and records any failure.
 * aspectOf returns that instance or throws with the recorded cause. The page's mixin forwards each
 * lookup to the static getAnnotation, which hands back the shared pageSetting only for the one
 * matching type.
 */
package com.fenmerex.navi.page.map;

import com.fenmerex.navi.viewer.map.MapRouteJudgeViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class MapRouteJudgePageAspect {
    /**
     * These constant answers stand in for an annotation instance: transparent, through and history
     * on, flag 1, orientation 1 and no tags.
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
            // A fresh empty array is returned on each call, so callers cannot alter the shared
            // settings through it.
            return new int[]{};
        }


        @Override
        public Class<? extends BaseViewer> value() {
            return MapRouteJudgeViewer.class;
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
     * This field remains null only if construction failed at class load, and aspectOf turns that
     * case into an exception.
     */
    public static MapRouteJudgePageAspect ajc$perSingletonInstance = null;
    private static Throwable initFailureCause;

    static {
        // Catching Throwable keeps a construction failure from aborting class initialization. The
        // cause is stored for aspectOf to report.
        try {
            postClinit();
        } catch (Throwable e) {
            initFailureCause = e;
        }

    }

    private static void postClinit() {
        ajc$perSingletonInstance = new MapRouteJudgePageAspect();
    }

    public static MapRouteJudgePageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException(com.fenmerex.navi.page.map.MapRouteJudgePageAspect.class.getName(), initFailureCause);
        } else {
            return ajc$perSingletonInstance;
        }
    }

    public static <T extends Annotation> T getAnnotation(Class<T> expectedType) {
        // Matches the requested annotation type by the hash of its class name
        if (expectedType.getName().hashCode() != 817807521) {
            // Returns null for any non-matching annotation type, so the page reports that
            // annotation as absent.
            return null;
        }
        return (T) pageSetting;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * The page reference is never read. Every mixin answers with identical static settings.
     */
    @DeclareMixin("com.fenmerex.navi.page.map.MapRouteJudgePage")
    AnnotationMixin createAnnotationMixin(final MapRouteJudgePage page) {
        return new AnnotationMixin() {


            @Override
            public <T extends Annotation> T getAnnotation(Class<T> expectedType) {
                return MapRouteJudgePageAspect.getAnnotation(expectedType);
            }
        };
    }
}
