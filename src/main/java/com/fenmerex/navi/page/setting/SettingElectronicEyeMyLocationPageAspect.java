/*
 * Provides the PageSetting for the electronic eye location page as a fixed object. Its flag is 0,
 * where the other pages here use 1. It keeps a single aspect instance built during static
 * initialization. aspectOf returns that instance or throws NoAspectBoundException with the saved
 * failure cause, and createAnnotationMixin gives pages a mixin that forwards to the static
 * getAnnotation. Only one annotation type, picked by the hash of its name, gets an answer; every
 * other type gets null.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.viewer.setting.SettingElectronicEyeMyLocationViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;

public class SettingElectronicEyeMyLocationPageAspect {

    // 注解获取器
    public static <T extends Annotation> T getAnnotation(Class<T> type) {
        // Only the hash of the type's class name is compared, never the type object itself; a
        // match returns pageSetting.
        if (type.getName().hashCode() == 817807521) {
            return (T) pageSetting;
        }
        return null;
    }

    /**
     * Orientation 1, not through, not transparent, viewer SettingElectronicEyeMyLocationViewer, no
     * tags, and toHistory true; flag() returns 0.
     */
    public static final PageSetting pageSetting = new PageSetting() {
        @Override
        public Class<? extends Annotation> annotationType() {
            return getClass();
        }

        @Override
        public int flag() {
            return 0;
        }

        @Override
        public int orientation() {
            return 1;
        }

        @Override
        public boolean through() {
            return false;
        }

        @Override
        public boolean transparent() {
            return false;
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return SettingElectronicEyeMyLocationViewer.class;
        }

        @Override
        public int[] tags() {
            return new int[0];
        }

        @Override
        public boolean toHistory() {
            return true;
        }
    };

    // aspect instance
    public static SettingElectronicEyeMyLocationPageAspect ajc$perSingletonInstance = null;

    // 初始化失败原因
    public static Throwable ajc$initFailureCause;

    // static initializer
    static {
        // Errors are caught and kept in ajc$initFailureCause, so loading this class does not throw
        // from here.
        try {
            ajc$postClinit();
        } catch (Throwable thr) {
            ajc$initFailureCause = thr;
        }
    }

    public static void ajc$postClinit() {
        ajc$perSingletonInstance = new SettingElectronicEyeMyLocationPageAspect();
    }

    public static boolean hasAspect() {
        // Lets callers check for the instance before calling aspectOf, which would throw.
        return ajc$perSingletonInstance != null;
    }

    public static SettingElectronicEyeMyLocationPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.setting.SettingElectronicEyeMyLocationPageAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public AnnotationMixin createAnnotationMixin(SettingElectronicEyeMyLocationPage target) {
        // Each call returns a new mixin; the page caches it in its own field.
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> type) {
                return SettingElectronicEyeMyLocationPageAspect.getAnnotation(type);
            }
        };
    }
}
