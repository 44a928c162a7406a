/*
 * Provides MapSettingPage with a fixed PageSetting by mixing in an AnnotationMixin that answers
 * annotation lookups from this aspect. A single aspect instance is created during class
 * initialisation and exposed through aspectOf. The mixin hands each request to the static
 * getAnnotation, which returns the shared pageSetting for the matching type and null otherwise.
 * The settings bind MapSettingViewer.
 */
package com.fenmerex.navi.page.setting;

import android.content.pm.ActivityInfo;

import com.fenmerex.navi.viewer.setting.MapSettingViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class MapSettingPageAspect {

    /**
     * One shared object answers all lookups: MapSettingViewer, portrait, not transparent, flag 1,
     * recorded in history, no tags.
     */
    public final static PageSetting pageSetting = new PageSetting() {

        @Override
        public Class<? extends Annotation> annotationType() {
            return getClass();
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return MapSettingViewer.class;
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
     * Null only when the static initialiser caught a failure.
     */
    public static MapSettingPageAspect perSingletonInstance = null;

    private static Throwable initFailureCause;

    static {
        // Storing the Throwable instead of rethrowing lets the class load; aspectOf later reports
        // the cause.
        try {
            postClinit();
        } catch (Throwable t) {
            initFailureCause = t;
        }
    }

    private static void postClinit() {
        perSingletonInstance = new MapSettingPageAspect();
    }

    /**
     * Returns the single instance or throws NoAspectBoundException with initFailureCause attached.
     */
    public static MapSettingPageAspect aspectOf() {
        if (perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.setting.MapSettingPageAspect",
                    initFailureCause);
        }
        return perSingletonInstance;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(Class<T> type) {
        // Dispatch uses the hash of the type's name alone; 817807521 maps to pageSetting, and
        // every other type maps to null.
        switch (type.getName().hashCode()) {
            case 817807521:
                return (T) pageSetting;
            default:
                return null;
        }
    }

    /**
     * True when an instance was created.
     */
    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }

    /**
     * Each MapSettingPage receives a mixin whose getAnnotation forwards to the static lookup
     * above.
     */
    @DeclareMixin("com.fenmerex.navi.page.setting.MapSettingPage")
    AnnotationMixin createAnnotationMixin(MapSettingPage target) {
        return new AnnotationMixin() {

            @Override
            public <T extends Annotation> T getAnnotation(Class<T> type) {
                return MapSettingPageAspect.getAnnotation(type);
            }
        };
    }// inner class

} // aspect
