/*
 * Provides the PageSetting values for SystemGuideHelpUpdatePage through a single AspectJ aspect
 * instance. Class initialisation creates the singleton, and aspectOf returns it or throws with the
 * recorded cause. The mixin made by createAnnotationMixin passes each request to the static
 * getAnnotation, which maps one type-name hash to the shared pageSetting and every other type to
 * null.
 */
package com.fenmerex.navi.page.system;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.viewer.system.SystemGuideHelpUpdateViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SystemGuideHelpUpdatePageAspect {
    public static SystemGuideHelpUpdatePageAspect ajc$perSingletonInstance = null;

    static {
        // Runs before pageSetting is assigned because static initializers execute in textual
        // order, so the aspect's constructor must not depend on pageSetting. Any throwable is
        // caught and stored rather than failing class loading.
        try {
            ajc$postClinit();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }

    /**
     * With no initializer, this field keeps whatever the catch above stored. An explicit = null
     * would clear the recorded cause.
     */
    private static Throwable ajc$initFailureCause;
    /**
     * One shared instance answers for every page. It adds toHistory true and an empty tags array
     * to the values written on the page's annotation.
     */
    public static final PageSetting pageSetting = new PageSetting() {

        @Override
        public Class<? extends Annotation> annotationType() {
            return getClass();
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
            return SystemGuideHelpUpdateViewer.class;
        }

        @Override
        public boolean transparent() {
            return false;
        }
    };

    public static SystemGuideHelpUpdatePageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            // Reached only if the static block failed; the stored throwable becomes the
            // exception's cause.
            throw new NoAspectBoundException("com.fenmerex.navi.page.system.SystemGuideHelpUpdatePageAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        // Reports whether the singleton exists without throwing.
        return ajc$perSingletonInstance != null;
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new SystemGuideHelpUpdatePageAspect();
    }

    /**
     * 为SystemGuideHelpUpdatePage混入AnnotationMixin
     */
    @DeclareMixin(value = "com.fenmerex.navi.page.system.SystemGuideHelpUpdatePage")
    AnnotationMixin createAnnotationMixin(final SystemGuideHelpUpdatePage obj) {
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> cls) {
                // Ignores page state and uses the static lookup, so all instances get identical
                // answers.
                return SystemGuideHelpUpdatePageAspect.getAnnotation(cls);
            }
        };
    }

    public static <T extends Annotation> T getAnnotation(Class<T> cls) {
        // Only a requested type whose name hashes to the case constant receives pageSetting. Any
        // other annotation type returns null.
        switch (cls.getName().hashCode()) {
            case 817807521:
                return (T) pageSetting;
        }
        return null;
    }

}
