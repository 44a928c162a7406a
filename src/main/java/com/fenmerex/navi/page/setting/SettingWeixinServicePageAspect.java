/*
 * Provides the page configuration looked up by SettingWeixinServicePage. getAnnotation on the page
 * calls aspectOf to get the singleton, then createAnnotationMixin to get a delegate, and from then
 * on every lookup reaches the static getAnnotation here. That method returns a fixed PageSetting
 * naming SettingWeixinServiceViewer as the viewer.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.viewer.setting.SettingWeixinServiceViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SettingWeixinServicePageAspect {
    public static SettingWeixinServicePageAspect ajc$perSingletonInstance = null;//单例获取本身

    /**
     * The page calls this on its first annotation lookup, so a failed static initialization
     * appears there as NoAspectBoundException carrying the saved cause.
     */
    public static SettingWeixinServicePageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.setting.SettingWeixinServicePageAspect",
                    initFailureCause);
        }

        return ajc$perSingletonInstance;
    }

    /**
     * Null unless postClinit threw during class initialization.
     */
    private static Throwable initFailureCause;

    static {
        try {
            postClinit();
        } catch (Throwable throwable) {
            initFailureCause = throwable;
        }
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new SettingWeixinServicePageAspect();
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    public static <T extends Annotation> T getAnnotation(Class<T> clazz) {
        // A requested class whose name's hashCode matches the constant gets pageSetting. Any other
        // class yields null, which the page's getAnnotation passes straight back to its caller.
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
            return SettingWeixinServiceViewer.class;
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

    @DeclareMixin("com.fenmerex.navi.page.setting.SettingWeixinServicePage")
    AnnotationMixin createAnnotationMixin(SettingWeixinServicePage page) {
        AnnotationMixin annotationMixin = new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> clazz) {
                return SettingWeixinServicePageAspect.getAnnotation(clazz);
            }

        };

        return annotationMixin;
    }
}
