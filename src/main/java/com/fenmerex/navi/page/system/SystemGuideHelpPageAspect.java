/*
 * Supplies the annotation data for SystemGuideHelpPage as a single-instance AspectJ aspect. The
 * static block builds the singleton and aspectOf hands it out. createAnnotationMixin gives a page
 * a mixin whose getAnnotation calls the static lookup, and that lookup returns the shared
 * pageSetting constant. Every page instance therefore sees the same settings object.
 */
package com.fenmerex.navi.page.system;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.viewer.system.SystemGuideHelpViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SystemGuideHelpPageAspect {
    public static SystemGuideHelpPageAspect ajc$perSingletonInstance = null;

    static {
        // Static initializers run in textual order, so the singleton is built before pageSetting
        // is assigned, and the constructor must not read pageSetting. A failure is recorded here
        // instead of being thrown, and aspectOf reports it later.
        try {
            ajc$postClinit();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }

    /**
     * The field has no initializer, so the cause stored by the catch above is not reset when this
     * declaration is reached. Adding = null would wipe it out.
     */
    private static Throwable ajc$initFailureCause;
    /**
     * Besides the values on the page's annotation, this constant also reports toHistory as true
     * and an empty tags array.
     */
    public static final PageSetting pageSetting = new PageSetting() {

        @Override
        public Class<? extends Annotation> annotationType() {
            return PageSetting.class;
        }

        @Override
        public int[] tags() {
            return new int[0];
        }

        @Override
        public int orientation() {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        @Override
        public int flag() {
            return 1;
        }

        @Override
        public boolean toHistory() {
            return true;
        }

        @Override
        public boolean through() {
            return false;
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return SystemGuideHelpViewer.class;
        }

        @Override
        public boolean transparent() {
            return false;
        }
    };

    public static SystemGuideHelpPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            // A null singleton means construction failed in the static block, and the recorded
            // cause is passed along with the exception.
            throw new NoAspectBoundException("com.fenmerex.navi.page.system.SystemGuideHelpPageAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        // Lets callers check for the singleton without catching NoAspectBoundException.
        return ajc$perSingletonInstance != null;
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new SystemGuideHelpPageAspect();
    }

    /**
     * 为SystemGuideHelpPage混入AnnotationMixin
     */
    @DeclareMixin(value = "com.fenmerex.navi.page.system.SystemGuideHelpPage")
    AnnotationMixin createAnnotationMixin(final SystemGuideHelpPage obj) {
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> cls) {
                // Answers from the static lookup alone, so the result never depends on which page
                // instance asked.
                return SystemGuideHelpPageAspect.getAnnotation(cls);
            }
        };
    }

    public static <T extends Annotation> T getAnnotation(Class<T> cls) {
        // Dispatches on the hash of the requested type's name. Only a name whose hashCode equals
        // the case constant gets pageSetting; every other type gets null.
        switch (cls.getName().hashCode()) {
            case 817807521:
                return (T) pageSetting;
        }
        return null;
    }

}
