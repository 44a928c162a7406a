/*
 * Keeps the PageSetting for the SettingElectronicEyeNullViewer page as one constant object and
 * creates a single aspect instance while the class initializes. A failure during that setup is
 * saved rather than thrown, and aspectOf rethrows it wrapped in NoAspectBoundException. Pages
 * obtain a mixin from createAnnotationMixin. All of its lookups go to the static getAnnotation,
 * which answers one annotation type and returns null for the rest.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.viewer.setting.SettingElectronicEyeNullViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;

public class SettingElectronicEyeNullPageAspect {

    // 注解获取器
    public static <T extends Annotation> T getAnnotation(Class<T> type) {
        // Decides by the hash of the type's class name against a fixed constant; a match returns
        // pageSetting, and any other name returns null.
        if (type.getName().hashCode() == 817807521) {
            return (T) pageSetting;
        }
        return null;
    }

    /**
     * Same values as the page's class annotation: flag 1, orientation 1, not through, not
     * transparent, viewer SettingElectronicEyeNullViewer, empty tags, and toHistory true.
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
            return SettingElectronicEyeNullViewer.class;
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
    public static SettingElectronicEyeNullPageAspect ajc$perSingletonInstance = null;

    // 初始化失败原因
    public static Throwable ajc$initFailureCause;

    // static initializer
    static {
        // Any Throwable from setup lands in ajc$initFailureCause instead of failing class loading.
        try {
            ajc$postClinit();
        } catch (Throwable thr) {
            ajc$initFailureCause = thr;
        }
    }

    public static void ajc$postClinit() {
        ajc$perSingletonInstance = new SettingElectronicEyeNullPageAspect();
    }

    public static boolean hasAspect() {
        // True once static setup has created the instance.
        return ajc$perSingletonInstance != null;
    }

    public static SettingElectronicEyeNullPageAspect aspectOf() {
        // Reached only when setup failed; the saved cause is attached to the exception.
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.setting.SettingElectronicEyeNullPageAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public AnnotationMixin createAnnotationMixin(SettingElectronicEyeNullPage target) {
        // A new mixin per call, all reading the same static pageSetting.
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> type) {
                return SettingElectronicEyeNullPageAspect.getAnnotation(type);
            }
        };
    }
}
