/*
 * Provides FootPrintMainPage's settings as a constant object reached through an AspectJ-woven
 * AnnotationMixin. When the class loads, postClinit creates the only aspect instance. aspectOf
 * gives that instance to the page, which calls createAnnotationMixin. All later getAnnotation
 * calls land in the static switch and return pageSetting, with FootPrintMainProViewer as its
 * viewer.
 */
package com.fenmerex.navi.page.schedule;

import com.fenmerex.navi.viewer.schedule.FootPrintMainProViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class FootPrintMainPageAspect {

    /**
     * Throws NoAspectBoundException, including the saved cause, when the static block left no
     * instance.
     */
    public static FootPrintMainPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.schedule.FootPrintMainPageAspect",
                    ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Constant values: flag 1, orientation 1, an empty tag array, and through, toHistory and
     * transparent true.
     */
    public static final PageSetting pageSetting = new PageSetting() {
        @Override
        public Class<? extends Annotation> annotationType() {
            return getClass();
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
            return true;
        }

        @Override
        public boolean toHistory() {
            return true;
        }

        @Override
        public boolean transparent() {
            return true;
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return FootPrintMainProViewer.class;
        }
    };

    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        // Only the name hash is tested. A single case returns pageSetting, and any other type gets
        // null.
        int hashCode = annotationType.getName().hashCode();
        switch (hashCode) {
            case 817807521:
                return (T) pageSetting;
        }
        return null;
    }

    public static FootPrintMainPageAspect ajc$perSingletonInstance = null;
    private static Throwable ajc$initFailureCause;

    static {
        // A Throwable here is caught and kept, which leaves ajc$perSingletonInstance null.
        try {
            postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new FootPrintMainPageAspect();
    }

    @DeclareMixin("com.fenmerex.navi.page.schedule.FootPrintMainPage")
    AnnotationMixin createAnnotationMixin(FootPrintMainPage pro) {
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
                return FootPrintMainPageAspect.getAnnotation(annotationType);
            }
        };
    }

}
