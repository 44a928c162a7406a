/*
 * Supplies the page settings for BindPhonePage through a mixin that this aspect creates for each
 * page. Lookups end in the static getAnnotation, which returns one fixed PageSetting for the
 * viewer BindPhoneViewer. The single aspect instance is built during class loading and handed out
 * by aspectOf.
 */
package com.fenmerex.navi.page.login;

import com.limpidj.android.anno.AnnotationMixin;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect()
public class BindPhonePageAspect {
    /**
     * Orientation 1, opaque, not through, with no tags, flag 0 and history recording. The settings
     * object is shared by every BindPhonePage.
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
            return com.fenmerex.navi.viewer.login.BindPhoneViewer.class;
        }
    };
    // Annotation classes are matched by the hash of their name.
    @SuppressWarnings("unchecked")
    public static <T extends java.lang.annotation.Annotation> T getAnnotation(Class<T> anno) {
        // Matching is by name hash alone, and only the one listed value returns the settings; all
        // others return null.
        switch (anno.getName().hashCode()) {
            case 817807521:
                return (T) pageSetting;
            default:
                return null;
        }
    }

    @DeclareMixin("com.fenmerex.navi.page.login.BindPhonePage")
    AnnotationMixin createAnnotationMixin(BindPhonePage target) {
        return new AnnotationMixin() {
            public <T extends java.lang.annotation.Annotation> T getAnnotation(Class<T> theClass) {
                return BindPhonePageAspect.getAnnotation(theClass);
            }
        };
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    public static BindPhonePageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            // Thrown whenever the initialiser failed, with the caught failure as its cause.
            throw new NoAspectBoundException("com.fenmerex.navi.page.login.BindPhonePageAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    private static @SuppressWarnings("all")
    void postClinit() {
        ajc$perSingletonInstance = new com.fenmerex.navi.page.login.BindPhonePageAspect();
    }

    private static Throwable ajc$initFailureCause;

	public static BindPhonePageAspect ajc$perSingletonInstance=null;

    static {
        // The failure is stored instead of rethrown, so the class still loads.
        try {
            postClinit();
        } catch (java.lang.Throwable ex) {
            ajc$initFailureCause = ex;
        }
    }
}
