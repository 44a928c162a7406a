/*
 * Supplies fixed page settings to MapPoiSelectedFavoritePage through an AspectJ mixin that is
 * bound to MapPoiSelectedFavoritePorViewer. The static initializer builds the one aspect instance,
 * and aspectOf hands it out. createAnnotationMixin gives each page an AnnotationMixin that
 * forwards to the static getAnnotation. That method answers every matching lookup with the shared
 * pageSetting constant, so every page of this type sees the same values: transparent, history and
 * through on, flag 1, orientation 1 and no tags.
 */
package com.fenmerex.navi.page.map;

import com.fenmerex.navi.viewer.map.MapPoiSelectedFavoritePorViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class MapPoiSelectedFavoritePageAspect {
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
            // Each call builds a new empty array, so a caller that writes into the result cannot
            // change what later calls return.
            return new int[]{};
        }


        @Override
        public Class<? extends BaseViewer> value() {
            return MapPoiSelectedFavoritePorViewer.class;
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
     * Set once by the static initializer. It stays null only if construction threw, and in that
     * case initFailureCause holds the reason.
     */
    public static MapPoiSelectedFavoritePageAspect ajc$perSingletonInstance = null;
    private static Throwable initFailureCause;

    static {
        // A failure while constructing the instance is caught and stored rather than failing class
        // loading, so that aspectOf can report it later.
        try {
            postClinit();
        } catch (Throwable e) {
            initFailureCause = e;
        }

    }

    private static void postClinit() {
        ajc$perSingletonInstance = new MapPoiSelectedFavoritePageAspect();
    }

    public static MapPoiSelectedFavoritePageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException(com.fenmerex.navi.page.map.MapPoiSelectedFavoritePageAspect.class.getName(), initFailureCause);
        } else {
            return ajc$perSingletonInstance;
        }
    }

    public static <T extends Annotation> T getAnnotation(Class<T> expectedType) {
        // Matches the requested annotation type by the hash of its class name
        if (expectedType.getName().hashCode() != 817807521) {
            return null;
        }
        // The same shared object is returned on every match. The cast is unchecked, so the
        // requested type must be one that pageSetting implements.
        return (T) pageSetting;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * The page argument is never read, so every page instance gets a mixin that answers from the
     * same static settings.
     */
    @DeclareMixin("com.fenmerex.navi.page.map.MapPoiSelectedFavoritePage")
    AnnotationMixin createAnnotationMixin(final MapPoiSelectedFavoritePage page) {
        return new AnnotationMixin() {


            @Override
            public <T extends Annotation> T getAnnotation(Class<T> expectedType) {
                return MapPoiSelectedFavoritePageAspect.getAnnotation(expectedType);
            }
        };
    }
}
