/*
 * Lets ExploreMapPage expose its PageSetting without reading annotations reflectively. A constant
 * PageSetting copies the page's annotation values. getAnnotation returns that constant for the one
 * recognized type. An AspectJ mixin attaches an AnnotationMixin to each ExploreMapPage that
 * delegates to getAnnotation. The single aspect instance is built during class initialization, and
 * aspectOf fails if that step did not succeed.
 */
package com.fenmerex.navi.page.map;

import com.fenmerex.navi.viewer.map.ExploreMapViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.annotation.Aspect;

@Aspect
public class ExploreMapPageAspect {
     public static com.fenmerex.navi.page.map.ExploreMapPageAspect perSingletonInstance = null;
    private static Throwable initFailureCause;

    /**
     * Matches the page annotation: the viewer is ExploreMapViewer and orientation 1 is portrait.
     * toHistory is true here even though the annotation does not set it.
     */
    public static final PageSetting pageSetting = new PageSetting(){

        @Override
        public Class<? extends BaseViewer> value() {
            return ExploreMapViewer.class;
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
        // The lookup switches on the hash of the requested type's name. Only that one hash returns
        // pageSetting; anything else returns null.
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
        // The exception is caught and kept, so the class still loads with perSingletonInstance
        // left null.
        try {
            postClinit();
        } catch (Throwable t) {
            initFailureCause = t;
        }
    }

    private static void postClinit() {
        com.fenmerex.navi.page.map.ExploreMapPageAspect.perSingletonInstance = new com.fenmerex.navi.page.map.ExploreMapPageAspect();
    }

    public static com.fenmerex.navi.page.map.ExploreMapPageAspect aspectOf() {
        if (com.fenmerex.navi.page.map.ExploreMapPageAspect.perSingletonInstance == null) {
            // The stored initialization failure becomes the cause of this exception.
            throw new org.aspectj.lang.NoAspectBoundException("com.fenmerex.navi.page.map.ExploreMapPageAspect",com.fenmerex.navi.page.map.ExploreMapPageAspect.initFailureCause);
        }
        return com.fenmerex.navi.page.map.ExploreMapPageAspect.perSingletonInstance;
    }

    public static boolean hasAspect() {
        // True exactly when postClinit finished without throwing.
        return com.fenmerex.navi.page.map.ExploreMapPageAspect.perSingletonInstance != null;
    }

    @org.aspectj.lang.annotation.DeclareMixin(value = "com.fenmerex.navi.page.map.ExploreMapPage")
    AnnotationMixin createAnnotationMixin(final ExploreMapPage page) {
        // All mixins share one PageSetting, so a change to the constant affects every page
        // instance.
        return new AnnotationMixin(){

            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
                return com.fenmerex.navi.page.map.ExploreMapPageAspect.getAnnotation(annotationType);

            }

        };
    }
}
