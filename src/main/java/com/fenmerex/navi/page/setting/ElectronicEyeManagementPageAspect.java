/*
 * Attaches a fixed PageSetting to ElectronicEyeManagementPage through an AnnotationMixin, so the
 * page reports settings without carrying the annotation itself. A single aspect instance is built
 * while the class initialises, and aspectOf hands it out. The mixin sends every annotation request
 * to the static getAnnotation, which returns the shared pageSetting or null. The settings name
 * ElectronicEyeManagementViewer as the viewer.
 */
package com.fenmerex.navi.page.setting;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.viewer.setting.ElectronicEyeManagementViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ElectronicEyeManagementPageAspect {

    /**
     * Immutable answer for every matching lookup: portrait, opaque, flag 1, added to history,
     * empty tags, through false.
     */
    public final static PageSetting pageSetting = new PageSetting() {

        @Override
        public Class<? extends Annotation> annotationType() {
            return getClass();
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return ElectronicEyeManagementViewer.class;
        }

        @Override
        public boolean transparent() {
            return false;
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
        public int[] tags() {
            return new int[]{};
        }

        @Override
        public boolean through() {
            return false;
        }

    }; // class

    /**
     * Holds the only aspect instance; it is null only when the constructor failed during class
     * initialisation.
     */
    public static ElectronicEyeManagementPageAspect perSingletonInstance = null;

    private static Throwable initFailureCause;

    static {
        // Catching Throwable keeps class loading from failing; the cause is kept for the exception
        // aspectOf throws.
        try {
            postClinit();
        } catch (Throwable t) {
            initFailureCause = t;
        }
    }

    private static void postClinit() {
        perSingletonInstance = new ElectronicEyeManagementPageAspect();
    }

    /**
     * Precondition for callers: initialisation must have succeeded, otherwise
     * NoAspectBoundException is raised with the recorded cause.
     */
    public static ElectronicEyeManagementPageAspect aspectOf() {
        if (perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.setting.ElectronicEyeManagementPageAspect",
                    initFailureCause);
        }
        return perSingletonInstance;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(Class<T> type) {
        // Selection uses the hash of the requested type's name alone; 817807521 yields
        // pageSetting, and anything else yields null.
        switch (type.getName().hashCode()) {
            case 817807521:
                return (T) pageSetting;
            default:
                return null;
        }
    }

    /**
     * True exactly when the static initialiser produced the instance.
     */
    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }

    /**
     * Declares the mixin for ElectronicEyeManagementPage; each returned mixin delegates straight
     * to the static lookup.
     */
    @DeclareMixin("com.fenmerex.navi.page.setting.ElectronicEyeManagementPage")
    AnnotationMixin createAnnotationMixin(ElectronicEyeManagementPage target) {
        return new AnnotationMixin() {

            @Override
            public <T extends Annotation> T getAnnotation(Class<T> type) {
                return ElectronicEyeManagementPageAspect.getAnnotation(type);
            }
        };
    }// inner class

} // aspect
