/*
 * Provides page configuration for SystemSettingPage through a singleton AspectJ aspect. The static
 * block creates the instance, and aspectOf and hasAspect report whether that succeeded.
 * createAnnotationMixin gives the page a delegate whose lookups reach the static getAnnotation,
 * which returns a fixed PageSetting naming SystemSettingViewer.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.viewer.setting.SystemSettingViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SystemSettingPageAspect {
    public static SystemSettingPageAspect ajc$perSingletonInstance = null;//单例获取本身

    /**
     * Fails with NoAspectBoundException, never returning null, when the singleton could not be
     * built.
     */
    public static SystemSettingPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.setting.SystemSettingPageAspect",
                    initFailureCause);
        }

        return ajc$perSingletonInstance;
    }

    private static Throwable initFailureCause;

    static {
        try {
            // Any Throwable from construction is stored rather than rethrown, so the class still
            // loads and the failure is reported on the first aspectOf call.
            postClinit();
        } catch (Throwable throwable) {
            initFailureCause = throwable;
        }
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new SystemSettingPageAspect();
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    public static <T extends Annotation> T getAnnotation(Class<T> clazz) {
        // Matching is by hashCode of the class name only. One constant maps to pageSetting, and
        // everything else returns null.
        switch (clazz.getName().hashCode()) {
            case 817807521:
                return (T) pageSetting;
        }
        return null;
    }

    /**
     * Constant answers shared by all lookups: flag 1, orientation 1, kept in history, neither
     * through nor transparent.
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
            return SystemSettingViewer.class;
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

    @DeclareMixin("com.fenmerex.navi.page.setting.SystemSettingPage")
    AnnotationMixin createAnnotationMixin(SystemSettingPage page) {
        AnnotationMixin annotationMixin = new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> clazz) {
                return SystemSettingPageAspect.getAnnotation(clazz);
            }

        };

        return annotationMixin;
    }
}
