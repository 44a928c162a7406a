/*
 * Provides EtcBillPage's page settings at run time. A fixed PageSetting instance holds the values,
 * and the mixin built here answers annotation lookups from it. A single aspect instance is created
 * in the static initialiser. The page calls aspectOf, then createAnnotationMixin, and each lookup
 * ends in the static getAnnotation.
 */
package com.fenmerex.navi.page.etc;

import com.limpidj.android.anno.AnnotationMixin;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect()
public class EtcBillPageAspect {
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
            return com.fenmerex.navi.viewer.etc.EtcBillViewer.class;
        }
    };
    // Annotation classes are matched by the hash of their name.
    @SuppressWarnings("unchecked")
    public static <T extends java.lang.annotation.Annotation> T getAnnotation(Class<T> anno) {
        // Only the single listed hash returns pageSetting; every other annotation class gives
        // null.
        switch (anno.getName().hashCode()) {
            case 817807521:
                return (T) pageSetting;
            default:
                return null;
        }
    }

    @DeclareMixin("com.fenmerex.navi.page.etc.EtcBillPage")
    AnnotationMixin createAnnotationMixin(EtcBillPage target) {
        return new AnnotationMixin() {
            public <T extends java.lang.annotation.Annotation> T getAnnotation(Class<T> theClass) {
                return EtcBillPageAspect.getAnnotation(theClass);
            }
        };
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    public static EtcBillPageAspect aspectOf() {
        // A null instance means postClinit threw while the class loaded; the recorded cause
        // travels with the exception.
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.etc.EtcBillPageAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    private static @SuppressWarnings("all")
    void postClinit() {
        ajc$perSingletonInstance = new com.fenmerex.navi.page.etc.EtcBillPageAspect();
    }

    private static Throwable ajc$initFailureCause;

	public static EtcBillPageAspect ajc$perSingletonInstance=null;

    static {
        // Catching Throwable lets the class load anyway, so a construction failure shows up only
        // on the next aspectOf call.
        try {
            postClinit();
        } catch (java.lang.Throwable ex) {
            ajc$initFailureCause = ex;
        }
    }
}
