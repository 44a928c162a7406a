/*
 * Supplies the electronic eye page's PageSetting as a constant object and keeps one aspect
 * instance created in the static initializer. If creation fails, the cause is stored, and aspectOf
 * later throws NoAspectBoundException carrying it. createAnnotationMixin gives each page a mixin
 * that defers to the static getAnnotation. That getter returns pageSetting for a single annotation
 * type and null for all others.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.viewer.setting.SettingElectronicEyeViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;

public class SettingElectronicEyePageAspect {

    // 注解获取器
    public static <T extends Annotation> T getAnnotation(Class<T> type) {
        // Compares the hash of the requested type's class name with a fixed constant; only a match
        // returns pageSetting.
        if (type.getName().hashCode() == 817807521) {
            return (T) pageSetting;
        }
        return null;
    }

    /**
     * Same values as the page's class annotation: flag 1, orientation 1, not through, not
     * transparent, viewer SettingElectronicEyeViewer, no tags, and toHistory true.
     */
    public static final PageSetting pageSetting = new PageSetting() {
        @Override
        public Class<? extends Annotation> annotationType() {
            return getClass();
        }

        @Override
        public int flag() {
            return 1;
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
            return SettingElectronicEyeViewer.class;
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
    public static SettingElectronicEyePageAspect ajc$perSingletonInstance = null;

    // 初始化失败原因
    public static Throwable ajc$initFailureCause;

    // static initializer
    static {
        try {
            // Failures are caught and saved, so this class still loads while
            // ajc$perSingletonInstance stays null.
            ajc$postClinit();
        } catch (Throwable thr) {
            ajc$initFailureCause = thr;
        }
    }

    public static void ajc$postClinit() {
        ajc$perSingletonInstance = new SettingElectronicEyePageAspect();
    }

    public static boolean hasAspect() {
        // Lets callers test for the instance without triggering aspectOf's exception.
        return ajc$perSingletonInstance != null;
    }

    public static SettingElectronicEyePageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            // Carries ajc$initFailureCause so the original setup error is not lost.
            throw new NoAspectBoundException("com.fenmerex.navi.page.setting.SettingElectronicEyePageAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public AnnotationMixin createAnnotationMixin(SettingElectronicEyePage target) {
        // Each call returns a fresh mixin; the page stores it so this runs once per page.
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> type) {
                return SettingElectronicEyePageAspect.getAnnotation(type);
            }
        };
    }
}
