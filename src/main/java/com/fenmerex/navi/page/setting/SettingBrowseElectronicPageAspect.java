/*
 * Supplies the browse page's PageSetting values as a fixed object and exposes them through a
 * single aspect instance. The static initializer creates that instance and stores any failure
 * instead of throwing, so a failed start first shows up in aspectOf as a NoAspectBoundException
 * carrying the saved cause. createAnnotationMixin gives a page a small mixin that defers to the
 * static getAnnotation. That getter answers exactly one annotation type and returns null for every
 * other.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.viewer.setting.SettingBrowseElectronicViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;

public class SettingBrowseElectronicPageAspect {

    // 注解获取器
    public static <T extends Annotation> T getAnnotation(Class<T> type) {
        // Only the hash of the requested type's class name is compared with the fixed constant; a
        // match returns pageSetting and anything else returns null.
        if (type.getName().hashCode() == 817807521) {
            return (T) pageSetting;
        }
        return null;
    }

    /**
     * Same values as the page's class annotation: flag 1, orientation 1, through and transparent
     * true, viewer SettingBrowseElectronicViewer, plus an empty tags array and toHistory true.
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
            return true;
        }

        @Override
        public boolean transparent() {
            return true;
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return SettingBrowseElectronicViewer.class;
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
    public static SettingBrowseElectronicPageAspect ajc$perSingletonInstance = null;

    // 初始化失败原因
    public static Throwable ajc$initFailureCause;

    // static initializer
    static {
        // Catching Throwable keeps class loading from failing; the cause is kept so aspectOf can
        // report it later.
        try {
            ajc$postClinit();
        } catch (Throwable thr) {
            ajc$initFailureCause = thr;
        }
    }

    public static void ajc$postClinit() {
        ajc$perSingletonInstance = new SettingBrowseElectronicPageAspect();
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    public static SettingBrowseElectronicPageAspect aspectOf() {
        // Null only when ajc$postClinit threw during static initialization.
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.setting.SettingBrowseElectronicPageAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public AnnotationMixin createAnnotationMixin(SettingBrowseElectronicPage target) {
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> type) {
                // Every mixin answers from the one static pageSetting, whichever page it was
                // created for.
                return SettingBrowseElectronicPageAspect.getAnnotation(type);
            }
        };
    }
}
