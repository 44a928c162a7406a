/*
 * Feeds FootPrintListPage a hard-coded PageSetting through an AspectJ mixin. A single aspect
 * instance is created during class loading and returned by aspectOf. The page's mixin forwards
 * every annotation query to the static getAnnotation, which answers with pageSetting. Unlike the
 * all-true variants, through and transparent here are false, and the viewer is
 * FootPrintListProViewer.
 */
package com.fenmerex.navi.page.schedule;

import com.fenmerex.navi.viewer.schedule.FootPrintListProViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class FootPrintListPageAspect {

    /**
     * A null instance means the static block failed. In that case NoAspectBoundException is raised
     * with the stored cause.
     */
    public static FootPrintListPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.schedule.FootPrintListPageAspect",
                    ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Settings: flag 1, orientation 1, no tags, toHistory true, and through and transparent false.
     */
    public static final PageSetting pageSetting = new PageSetting() {
        @Override
        public Class<? extends Annotation> annotationType() {
            return this.getClass();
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
            return false;
        }

        @Override
        public boolean toHistory() {
            return true;
        }

        @Override
        public boolean transparent() {
            return false;
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return FootPrintListProViewer.class;
        }
    };

    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        // One hash case maps to pageSetting; for any other annotation type the method falls out of
        // the switch and returns null.
        int hashCode = annotationType.getName().hashCode();
        switch (hashCode) {
            case 817807521:
                return (T) pageSetting;
        }
        return null;
    }

    public static FootPrintListPageAspect ajc$perSingletonInstance = null;
    private static Throwable ajc$initFailureCause;

    static {
        // A failure is swallowed and recorded here, so aspectOf rather than class loading reports
        // it.
        try {
            postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new FootPrintListPageAspect();
    }

    @DeclareMixin("com.fenmerex.navi.page.schedule.FootPrintListPage")
    AnnotationMixin createAnnotationMixin(FootPrintListPage pro) {
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
                return FootPrintListPageAspect.getAnnotation(annotationType);
            }
        };
    }
}
