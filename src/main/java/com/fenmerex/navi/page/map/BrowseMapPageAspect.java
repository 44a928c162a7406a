/*
 * Supplies BrowseMapPage's PageSetting at run time. A fixed PageSetting instance mirrors the
 * page's annotation. A static lookup hands that instance out for a matching annotation type. An
 * AspectJ mixin gives every BrowseMapPage an AnnotationMixin that forwards to this lookup. The
 * aspect itself is a singleton created in the static initializer, and aspectOf and hasAspect
 * depend on that creation having succeeded.
 */
package com.fenmerex.navi.page.map;

import com.fenmerex.navi.viewer.map.BrowseMapViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.annotation.Aspect;

@Aspect
public class BrowseMapPageAspect {
     public static com.fenmerex.navi.page.map.BrowseMapPageAspect perSingletonInstance = null;
    private static Throwable initFailureCause;

    /**
     * The values mirror the page's annotation: orientation 1 is
     * Configuration.ORIENTATION_PORTRAIT. toHistory, which the annotation leaves out, is fixed to
     * true here.
     */
    public static final PageSetting pageSetting = new PageSetting(){

        @Override
        public Class<? extends BaseViewer> value() {
            return BrowseMapViewer.class;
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
        // The requested type is matched only by the hash of its class name. That single case
        // yields pageSetting, and every other annotation type yields null.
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
        // A failure while creating the singleton is stored rather than rethrown, so class loading
        // still completes and aspectOf can report the cause later.
        try {
            postClinit();
        } catch (Throwable t) {
            initFailureCause = t;
        }
    }

    private static void postClinit() {
        com.fenmerex.navi.page.map.BrowseMapPageAspect.perSingletonInstance = new com.fenmerex.navi.page.map.BrowseMapPageAspect();
    }

    public static com.fenmerex.navi.page.map.BrowseMapPageAspect aspectOf() {
        if (com.fenmerex.navi.page.map.BrowseMapPageAspect.perSingletonInstance == null) {
            // This is reached only when static initialization failed, and the exception carries
            // the stored cause.
            throw new org.aspectj.lang.NoAspectBoundException("com.fenmerex.navi.page.map.BrowseMapPageAspect",com.fenmerex.navi.page.map.BrowseMapPageAspect.initFailureCause);
        }
        return com.fenmerex.navi.page.map.BrowseMapPageAspect.perSingletonInstance;
    }

    public static boolean hasAspect() {
        return com.fenmerex.navi.page.map.BrowseMapPageAspect.perSingletonInstance != null;
    }

    @org.aspectj.lang.annotation.DeclareMixin(value = "com.fenmerex.navi.page.map.BrowseMapPage")
    AnnotationMixin createAnnotationMixin(final BrowseMapPage page) {
        // Each page instance gets its own delegate, but every delegate returns the same shared
        // PageSetting.
        return new AnnotationMixin(){

            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
                return com.fenmerex.navi.page.map.BrowseMapPageAspect.getAnnotation(annotationType);

            }

        };
    }
}
