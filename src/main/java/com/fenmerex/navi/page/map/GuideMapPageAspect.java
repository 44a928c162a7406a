package com.fenmerex.navi.page.map;

import com.fenmerex.navi.viewer.map.GuideMapViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.annotation.Aspect;

@Aspect
public class GuideMapPageAspect {
     public static com.fenmerex.navi.page.map.GuideMapPageAspect perSingletonInstance = null;
    private static Throwable initFailureCause;

    public static final PageSetting pageSetting = new PageSetting(){

        @Override
        public Class<? extends BaseViewer> value() {
            return GuideMapViewer.class;
        }

        @Override
        public int flag() {
            return 1;
        }

        @Override
        public int orientation() {
            return 2;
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
        try {
            postClinit();
        } catch (Throwable t) {
            initFailureCause = t;
        }
    }

    private static void postClinit() {
        com.fenmerex.navi.page.map.GuideMapPageAspect.perSingletonInstance = new com.fenmerex.navi.page.map.GuideMapPageAspect();
    }

    public static com.fenmerex.navi.page.map.GuideMapPageAspect aspectOf() {
        if (com.fenmerex.navi.page.map.GuideMapPageAspect.perSingletonInstance == null) {
            throw new org.aspectj.lang.NoAspectBoundException("com.fenmerex.navi.page.map.GuideMapPageAspect",com.fenmerex.navi.page.map.GuideMapPageAspect.initFailureCause);
        }
        return com.fenmerex.navi.page.map.GuideMapPageAspect.perSingletonInstance;
    }

    public static boolean hasAspect() {
        return com.fenmerex.navi.page.map.GuideMapPageAspect.perSingletonInstance != null;
    }

    @org.aspectj.lang.annotation.DeclareMixin(value = "com.fenmerex.navi.page.map.GuideMapPage")
    AnnotationMixin createAnnotationMixin(final GuideMapPage page) {
        return new AnnotationMixin(){

            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
                return com.fenmerex.navi.page.map.GuideMapPageAspect.getAnnotation(annotationType);

            }

        };
    }
}
