/*
 * Holds the car logo page's PageSetting as a constant object, with through and transparent both
 * false, and keeps one aspect instance created in the static initializer. Pages reach that
 * instance through aspectOf, which throws NoAspectBoundException with the stored cause if creation
 * failed. From it they get a mixin whose lookups all go to the static getAnnotation. That getter
 * recognizes a single annotation type and returns null for any other.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.viewer.setting.SettingCarLogoViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;

public class SettingCarLogoPageAspect {

    // 注解获取器
    public static <T extends Annotation> T getAnnotation(Class<T> type) {
        // The class name's hash is compared with a fixed constant; a match returns pageSetting,
        // anything else returns null.
        if (type.getName().hashCode() == 817807521) {
            return (T) pageSetting;
        }
        return null;
    }

    /**
     * Same values as the page's class annotation: flag 1, orientation 1, not through, not
     * transparent, viewer SettingCarLogoViewer, no tags, and toHistory true.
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
            return SettingCarLogoViewer.class;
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
    public static SettingCarLogoPageAspect ajc$perSingletonInstance = null;

    // 初始化失败原因
    public static Throwable ajc$initFailureCause;

    // static initializer
    static {
        // A failure is stored rather than thrown, which leaves ajc$perSingletonInstance null.
        try {
            ajc$postClinit();
        } catch (Throwable thr) {
            ajc$initFailureCause = thr;
        }
    }

    public static void ajc$postClinit() {
        ajc$perSingletonInstance = new SettingCarLogoPageAspect();
    }

    public static boolean hasAspect() {
        // False only when static setup failed; callers can check this before aspectOf, which would
        // throw.
        return ajc$perSingletonInstance != null;
    }

    public static SettingCarLogoPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.setting.SettingCarLogoPageAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public AnnotationMixin createAnnotationMixin(SettingCarLogoPage target) {
        // Each call builds a new mixin; the page keeps it in its own field so this runs once per
        // page.
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> type) {
                return SettingCarLogoPageAspect.getAnnotation(type);
            }
        };
    }
}
