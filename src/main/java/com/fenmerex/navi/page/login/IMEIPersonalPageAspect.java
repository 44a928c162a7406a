/*
 * Gives IMEIPersonalPage its page settings at run time. The page asks aspectOf for the single
 * aspect instance, gets a mixin from createAnnotationMixin, and each lookup reaches the static
 * getAnnotation. That method returns a fixed PageSetting naming IMEIPersonalViewer.
 */
package com.fenmerex.navi.page.login;

import com.limpidj.android.anno.AnnotationMixin;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect()
public class IMEIPersonalPageAspect {
    /**
     * Same values as the other page aspects here, except that flag returns 1 rather than 0. It
     * also uses orientation 1, no tags and history recording.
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
        public Class<? extends com.ellaza.android.mapbarmap.core.page.BaseViewer> value() {
            return com.fenmerex.navi.viewer.login.IMEIPersonalViewer.class;
        }
    };
    // Annotation classes are matched by the hash of their name.
    @SuppressWarnings("unchecked")
    public static <T extends java.lang.annotation.Annotation> T getAnnotation(Class<T> anno) {
        // The annotation name's hash picks the result. Only the one listed value returns
        // pageSetting, and anything else gives null.
        switch (anno.getName().hashCode()) {
            case 817807521:
                return (T) pageSetting;
            default:
                return null;
        }
    }

    @DeclareMixin("com.fenmerex.navi.page.login.IMEIPersonalPage")
    AnnotationMixin createAnnotationMixin(IMEIPersonalPage target) {
        return new AnnotationMixin() {
            public <T extends java.lang.annotation.Annotation> T getAnnotation(Class<T> theClass) {
                return IMEIPersonalPageAspect.getAnnotation(theClass);
            }
        };
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    public static IMEIPersonalPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            // Only possible when construction in postClinit threw; the saved cause is attached.
            throw new NoAspectBoundException("com.fenmerex.navi.page.login.IMEIPersonalPageAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    private static @SuppressWarnings("all")
    void postClinit() {
        ajc$perSingletonInstance = new com.fenmerex.navi.page.login.IMEIPersonalPageAspect();
    }

    private static Throwable ajc$initFailureCause;

	public static IMEIPersonalPageAspect ajc$perSingletonInstance=null;

    static {
        // Catching every Throwable defers an initialisation failure to the first aspectOf call
        // instead of failing class loading.
        try {
            postClinit();
        } catch (java.lang.Throwable ex) {
            ajc$initFailureCause = ex;
        }
    }
}
