/*
 * Attaches page configuration to SettingVehicleRegulationPage through a singleton AspectJ aspect.
 * The mixin factory gives the page an AnnotationMixin that delegates to the static getAnnotation.
 * That lookup answers with a fixed PageSetting naming SettingVehicleRegulationViewer as the
 * viewer. All state is static and set once when the class loads.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.viewer.setting.SettingVehicleRegulationViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SettingVehicleRegulationPageAspect {
    public static SettingVehicleRegulationPageAspect ajc$perSingletonInstance = null;//单例获取本身

    public static SettingVehicleRegulationPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.setting.SettingVehicleRegulationPageAspect",
                    initFailureCause);
        }

        return ajc$perSingletonInstance;
    }

    private static Throwable initFailureCause;

    static {
        // Catching Throwable stops class loading from failing outright. A failed construction
        // instead leaves ajc$perSingletonInstance null, so hasAspect returns false and aspectOf
        // throws with initFailureCause attached.
        try {
            postClinit();
        } catch (Throwable throwable) {
            initFailureCause = throwable;
        }
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new SettingVehicleRegulationPageAspect();
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    public static <T extends Annotation> T getAnnotation(Class<T> clazz) {
        // Selection rests on the name's hashCode alone. An unmatched class, or one whose name
        // hashes differently, falls through and returns null.
        switch (clazz.getName().hashCode()) {
            case 817807521:
                return (T) pageSetting;
        }
        return null;
    }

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
            return SettingVehicleRegulationViewer.class;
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
            // A fresh empty array on each call, so one caller cannot change what another sees.
            return new int[0];
        }

        @Override
        public int orientation() {
            return 1;
        }
    };

    @DeclareMixin("com.fenmerex.navi.page.setting.SettingVehicleRegulationPage")
    AnnotationMixin createAnnotationMixin(SettingVehicleRegulationPage page) {
        AnnotationMixin annotationMixin = new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> clazz) {
                return SettingVehicleRegulationPageAspect.getAnnotation(clazz);
            }

        };

        return annotationMixin;
    }
}
