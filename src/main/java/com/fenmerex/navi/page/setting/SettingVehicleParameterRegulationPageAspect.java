/*
 * Supplies page configuration for SettingVehicleParameterRegulationPage through a singleton
 * AspectJ aspect instead of a real annotation. The static initializer builds the one instance and
 * aspectOf hands it out. createAnnotationMixin, declared as a mixin for the page class, returns an
 * AnnotationMixin whose lookups go to the static getAnnotation. That lookup answers with the fixed
 * pageSetting object, which names SettingVehicleParameterRegulationViewer as the viewer.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.viewer.setting.SettingVehicleParameterRegulationViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SettingVehicleParameterRegulationPageAspect {
    public static SettingVehicleParameterRegulationPageAspect ajc$perSingletonInstance = null;//单例获取本身

    /**
     * Throws rather than returning null when construction in the static initializer failed, and
     * carries the stored cause so the first error stays visible.
     */
    public static SettingVehicleParameterRegulationPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.setting.SettingVehicleParameterRegulationPageAspect",
                    initFailureCause);
        }

        return ajc$perSingletonInstance;
    }

    private static Throwable initFailureCause;

    static {
        try {
            postClinit();
        } catch (Throwable throwable) {
            initFailureCause = throwable;
        }
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new SettingVehicleParameterRegulationPageAspect();
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    public static <T extends Annotation> T getAnnotation(Class<T> clazz) {
        // Only the String hashCode of the requested class name is compared, against one fixed
        // constant. A class whose name hashes to it gets pageSetting, and every other class gets
        // null.
        switch (clazz.getName().hashCode()) {
            case 817807521:
                return (T) pageSetting;
        }
        return null;
    }

    /**
     * A single shared configuration answers every lookup: flag 1, orientation 1, added to history,
     * not through, not transparent, and no tags.
     */
    public static final PageSetting pageSetting = new PageSetting() {
        @Override
        public Class<? extends Annotation> annotationType() {
            return this.getClass();
        }

        @Override
        public int flag() {
            return 1;
        }


        @Override
        public boolean through() {
            return false;
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return SettingVehicleParameterRegulationViewer.class;
        }

        @Override
        public boolean toHistory() {
            return true;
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
        public int orientation() {
            return 1;
        }
    };

    @DeclareMixin("com.fenmerex.navi.page.setting.SettingVehicleParameterRegulationPage")
    AnnotationMixin createAnnotationMixin(SettingVehicleParameterRegulationPage page) {
        AnnotationMixin annotationMixin = new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> clazz) {
                return SettingVehicleParameterRegulationPageAspect.getAnnotation(clazz);
            }

        };

        return annotationMixin;
    }
}
