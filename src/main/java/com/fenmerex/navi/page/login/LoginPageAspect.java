/*
 * Supplies the page settings for LoginPage. A mixin created by this aspect forwards annotation
 * lookups to the static getAnnotation, which returns one fixed PageSetting naming LoginViewer. The
 * aspect instance is created once while the class loads and is handed out by aspectOf.
 */
package com.fenmerex.navi.page.login;

import com.limpidj.android.anno.AnnotationMixin;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect()
public class LoginPageAspect {
    /**
     * Orientation 1, opaque, not through, no tags, flag 0 and history recording. One instance is
     * shared by all LoginPage objects.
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
            return com.fenmerex.navi.viewer.login.LoginViewer.class;
        }
    };
    // Annotation classes are matched by the hash of their name.
    @SuppressWarnings("unchecked")
    public static <T extends java.lang.annotation.Annotation> T getAnnotation(Class<T> anno) {
        // Only the one listed name hash returns the settings; other annotation types get null.
        switch (anno.getName().hashCode()) {
            case 817807521:
                return (T) pageSetting;
            default:
                return null;
        }
    }

    @DeclareMixin("com.fenmerex.navi.page.login.LoginPage")
    AnnotationMixin createAnnotationMixin(LoginPage target) {
        return new AnnotationMixin() {
            public <T extends java.lang.annotation.Annotation> T getAnnotation(Class<T> theClass) {
                return LoginPageAspect.getAnnotation(theClass);
            }
        };
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    public static LoginPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            // Thrown when the static initialiser failed; the stored throwable explains why.
            throw new NoAspectBoundException("com.fenmerex.navi.page.login.LoginPageAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    private static @SuppressWarnings("all")
    void postClinit() {
        ajc$perSingletonInstance = new com.fenmerex.navi.page.login.LoginPageAspect();
    }

    private static Throwable ajc$initFailureCause;

	public static LoginPageAspect ajc$perSingletonInstance=null;

    static {
        // The catch keeps class loading alive and saves the error for aspectOf.
        try {
            postClinit();
        } catch (java.lang.Throwable ex) {
            ajc$initFailureCause = ex;
        }
    }
}
