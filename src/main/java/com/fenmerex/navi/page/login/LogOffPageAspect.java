/*
 * Answers LogOffPage's annotation lookups from a fixed PageSetting naming LogOffViewer. The page
 * obtains the single aspect through aspectOf and asks it for a mixin, and the mixin delegates to
 * the static getAnnotation. The instance is created during class loading, and any failure is
 * recorded for aspectOf.
 */
package com.fenmerex.navi.page.login;

import com.limpidj.android.anno.AnnotationMixin;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect()
public class LogOffPageAspect {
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
            return com.fenmerex.navi.viewer.login.LogOffViewer.class;
        }
    };
    // Annotation classes are matched by the hash of their name.
    @SuppressWarnings("unchecked")
    public static <T extends java.lang.annotation.Annotation> T getAnnotation(Class<T> anno) {
        // A single hash value returns pageSetting; every other annotation class returns null.
        switch (anno.getName().hashCode()) {
            case 817807521:
                return (T) pageSetting;
            default:
                return null;
        }
    }

    @DeclareMixin("com.fenmerex.navi.page.login.LogOffPage")
    AnnotationMixin createAnnotationMixin(LogOffPage target) {
        return new AnnotationMixin() {
            public <T extends java.lang.annotation.Annotation> T getAnnotation(Class<T> theClass) {
                return LogOffPageAspect.getAnnotation(theClass);
            }
        };
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    public static LogOffPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            // A null instance here means postClinit threw, and that throwable is passed as the
            // cause.
            throw new NoAspectBoundException("com.fenmerex.navi.page.login.LogOffPageAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    private static @SuppressWarnings("all")
    void postClinit() {
        ajc$perSingletonInstance = new com.fenmerex.navi.page.login.LogOffPageAspect();
    }

    private static Throwable ajc$initFailureCause;

	public static LogOffPageAspect ajc$perSingletonInstance=null;

    static {
        // Errors are stored rather than propagated, so loading the class never fails at this
        // point.
        try {
            postClinit();
        } catch (java.lang.Throwable ex) {
            ajc$initFailureCause = ex;
        }
    }
}
