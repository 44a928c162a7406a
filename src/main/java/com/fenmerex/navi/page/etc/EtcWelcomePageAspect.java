/*
 * Serves EtcWelcomePage's annotation lookups from a fixed PageSetting. The page gets a mixin from
 * the single aspect instance returned by aspectOf, and that mixin forwards to the static
 * getAnnotation. The instance is created when the class loads, and any failure is kept for later.
 */
package com.fenmerex.navi.page.etc;

import com.limpidj.android.anno.AnnotationMixin;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect()
public class EtcWelcomePageAspect {
    public static final com.ellaza.android.mapbarmap.core.inject.anno.PageSetting pageSetting = new com.ellaza.android.mapbarmap.core.inject.anno.PageSetting() {
        @Override
        public Class<? extends java.lang.annotation.Annotation> annotationType() {
            return getClass();
        }

        @Override
        public int orientation() {
            return 1;
        }

        @Override
        public boolean transparent() {
            return false;
        }

        @Override
        public int[] tags() {
            return new int[0];
        }

        @Override
        public int flag() {
            return 0;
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
        public Class<? extends com.ellaza.android.mapbarmap.core.page.BaseViewer> value() {
            return com.fenmerex.navi.viewer.etc.EtcWelcomeViewer.class;
        }
    };
    // Annotation classes are matched by the hash of their name.
    @SuppressWarnings("unchecked")
    public static <T extends java.lang.annotation.Annotation> T getAnnotation(Class<T> anno) {
        // One hash maps to pageSetting; any other annotation type yields null, which callers must
        // handle.
        switch (anno.getName().hashCode()) {
            case 817807521:
                return (T) pageSetting;
            default:
                return null;
        }
    }

    @DeclareMixin("com.fenmerex.navi.page.etc.EtcWelcomePage")
    AnnotationMixin createAnnotationMixin(EtcWelcomePage target) {
        return new AnnotationMixin() {
            public <T extends java.lang.annotation.Annotation> T getAnnotation(Class<T> theClass) {
                return EtcWelcomePageAspect.getAnnotation(theClass);
            }
        };
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    public static EtcWelcomePageAspect aspectOf() {
        // Reached when the static initialiser caught an error; that error becomes the exception's
        // cause.
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.etc.EtcWelcomePageAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    private static @SuppressWarnings("all")
    void postClinit() {
        ajc$perSingletonInstance = new com.fenmerex.navi.page.etc.EtcWelcomePageAspect();
    }

    private static Throwable ajc$initFailureCause;

	public static EtcWelcomePageAspect ajc$perSingletonInstance=null;

    static {
        // Throwable is caught so class loading never fails here; aspectOf reports the problem
        // later.
        try {
            postClinit();
        } catch (java.lang.Throwable ex) {
            ajc$initFailureCause = ex;
        }
    }
}
