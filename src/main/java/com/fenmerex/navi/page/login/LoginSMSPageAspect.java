/*
 * Provides LoginSMSPage's page settings at run time. The page asks the single aspect instance for
 * a mixin, and the mixin reads from the static getAnnotation, which returns a fixed PageSetting
 * naming LoginSMSViewer. The instance is built when the class loads, and a failure there is kept.
 */
package com.fenmerex.navi.page.login;

import com.limpidj.android.anno.AnnotationMixin;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect()
public class LoginSMSPageAspect {
    /**
     * Holds orientation 1, not transparent, not through, no tags, flag 0 and history recording;
     * these should match the annotation on LoginSMSPage.
     */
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
            return com.fenmerex.navi.viewer.login.LoginSMSViewer.class;
        }
    };
    // Annotation classes are matched by the hash of their name.
    @SuppressWarnings("unchecked")
    public static <T extends java.lang.annotation.Annotation> T getAnnotation(Class<T> anno) {
        // Decided by name hash. One listed value returns pageSetting, and any other class gives
        // null.
        switch (anno.getName().hashCode()) {
            case 817807521:
                return (T) pageSetting;
            default:
                return null;
        }
    }

    @DeclareMixin("com.fenmerex.navi.page.login.LoginSMSPage")
    AnnotationMixin createAnnotationMixin(LoginSMSPage target) {
        return new AnnotationMixin() {
            public <T extends java.lang.annotation.Annotation> T getAnnotation(Class<T> theClass) {
                return LoginSMSPageAspect.getAnnotation(theClass);
            }
        };
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    public static LoginSMSPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            // Reached only if building the instance threw; the exception carries that cause.
            throw new NoAspectBoundException("com.fenmerex.navi.page.login.LoginSMSPageAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    private static @SuppressWarnings("all")
    void postClinit() {
        ajc$perSingletonInstance = new com.fenmerex.navi.page.login.LoginSMSPageAspect();
    }

    private static Throwable ajc$initFailureCause;

	public static LoginSMSPageAspect ajc$perSingletonInstance=null;

    static {
        // Any Throwable is caught and saved, so the failure appears later through aspectOf.
        try {
            postClinit();
        } catch (java.lang.Throwable ex) {
            ajc$initFailureCause = ex;
        }
    }
}
