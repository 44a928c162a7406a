/*
 * Gives MapPoiContentPage its PageSetting through AspectJ rather than reflection. A fixed
 * PageSetting holds the same values as the page's annotation. The static getAnnotation returns it
 * for the recognized type. A declared mixin attaches an AnnotationMixin to every MapPoiContentPage
 * that delegates to that method. The aspect is a single instance made in the static initializer,
 * and aspectOf throws when that failed.
 */
package com.fenmerex.navi.page.map;

import com.fenmerex.navi.viewer.map.MapPoiContentPorViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class MapPoiContentPageAspect {
     public static MapPoiContentPageAspect perSingletonInstance = null;
    private static Throwable initFailureCause;

    /**
     * Orientation 1 equals Configuration.ORIENTATION_PORTRAIT, as in the page annotation, and
     * toHistory is fixed to true.
     */
    public static final PageSetting pageSetting = new PageSetting(){

        @Override
        public Class<? extends BaseViewer> value() {
            return MapPoiContentPorViewer.class;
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
        public boolean through() {
            return true;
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
        public int[] tags() {
            return new int[0];
        }

        @Override
        public Class<? extends Annotation> annotationType() {
            return this.getClass();
        }
    };

    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(Class<T> annoType) {
        // Only the one case's name hash maps to pageSetting; every other requested type returns
        // null, so callers must handle null.
        switch (annoType.getName().hashCode()) {
            case 817807521:{
                return (T) pageSetting;
            }
            default:{
                return null;
            }
        }
    }

    static {
        // Catching here keeps a construction failure from breaking class loading and preserves the
        // cause for aspectOf.
        try {
            postClinit();
        } catch (Throwable t) {
            initFailureCause = t;
        }
    }

    private static void postClinit() {
        MapPoiContentPageAspect.perSingletonInstance = new MapPoiContentPageAspect();
    }

    public static MapPoiContentPageAspect aspectOf() {
        if (MapPoiContentPageAspect.perSingletonInstance == null) {
            // The exception wraps the stored initialization failure.
            throw new org.aspectj.lang.NoAspectBoundException("com.fenmerex.navi.page.map.MapPoiContentPageAspect",MapPoiContentPageAspect.initFailureCause);
        }
        return MapPoiContentPageAspect.perSingletonInstance;
    }

    public static boolean hasAspect() {
        return MapPoiContentPageAspect.perSingletonInstance != null;
    }

    @DeclareMixin(value = "com.fenmerex.navi.page.map.MapPoiContentPage")
    AnnotationMixin createAnnotationMixin(final MapPoiContentPage page) {
        // Each page instance gets a separate delegate, but all of them return the single shared
        // pageSetting.
        return new AnnotationMixin(){

            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
                return MapPoiContentPageAspect.getAnnotation(annotationType);

            }

        };
    }
}
