/*
 * Attaches page settings to ExperienceTravelListProPage by weaving in an AnnotationMixin rather
 * than reading a real annotation. Class loading runs postClinit to make the single aspect
 * instance. The page later asks aspectOf for it and calls createAnnotationMixin. Every
 * getAnnotation on that mixin ends in the static lookup, which hands back pageSetting with
 * ExperienceTravelListProViewer as its viewer.
 */
package com.fenmerex.navi.page.schedule;

import com.fenmerex.navi.viewer.schedule.ExperienceTravelListProViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ExperienceTravelListProPageAspect {

    /**
     * Guards against use after a failed static block: a null instance raises
     * NoAspectBoundException carrying ajc$initFailureCause.
     */
    public static ExperienceTravelListProPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.schedule.ExperienceTravelListProPageAspect",
                    ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Values are fixed: flag 1, orientation 1, no tags, and through, toHistory and transparent set
     * to true.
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
            return ExperienceTravelListProViewer.class;
        }
    };

    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        // A type whose name hashes to 817807521 gets pageSetting. Any other hash skips the switch
        // and gets null.
        int hashCode = annotationType.getName().hashCode();
        switch (hashCode) {
            case 817807521:
                return (T) pageSetting;
        }
        return null;
    }

    public static ExperienceTravelListProPageAspect ajc$perSingletonInstance = null;
    private static Throwable ajc$initFailureCause;

    static {
        // A Throwable thrown while building the instance is stored rather than rethrown, so the
        // instance stays null.
        try {
            postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new ExperienceTravelListProPageAspect();
    }

    @DeclareMixin("com.fenmerex.navi.page.schedule.ExperienceTravelListProPage")
    AnnotationMixin createAnnotationMixin(ExperienceTravelListProPage pro) {
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
                return ExperienceTravelListProPageAspect.getAnnotation(annotationType);
            }
        };
    }

}
