/*
 * Holds the privacy policy page's configuration in a constant PageSetting instance. A singleton
 * created in the static initializer is returned by aspectOf(), which throws with the recorded
 * cause if creation failed. The page's mixin sends every lookup to the static getAnnotation, which
 * returns the constant for one matching type name and null for any other.
 */
package com.fenmerex.navi.page.setting;

import com.fenmerex.navi.viewer.setting.SettingPrivacyPolicyViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;

public class SettingPrivacyPolicyPageAspect {
    /**
     * The page's own annotation sets only orientation, transparent and the viewer. Here flag is 0
     * and through is false, so these values are the ones the mixin reports.
     */
    public static final PageSetting pageSetting = new PageSetting() {
        @Override
        public Class<? extends Annotation> annotationType() {
            return getClass();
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
        public Class<? extends BaseViewer> value() {
            return SettingPrivacyPolicyViewer.class;
        }

        @Override
        public boolean transparent() {
            return false;
        }

        @Override
        public int flag() {
            return 0;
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

    public AnnotationMixin createAnnotationMixin(SettingPrivacyPolicyPage fragment) {
        // The fragment parameter is unused; each mixin simply delegates to the static lookup.
        return new AnnotationMixin(){
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> type) {
                return SettingPrivacyPolicyPageAspect.getAnnotation(type);
            }
        };
    }


    /**
     * 仅对 PageSetting 注解返回页面配置
     */
    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(Class<T> type) {
        // The requested type is matched by the hash of its fully qualified name against a fixed
        // constant. Anything else returns null.
        if (type.getName().hashCode() == 817807521) return (T) pageSetting;
        return null;
    }

    /**
     * Records a failure caught during class initialization so aspectOf() can attach it as the
     * cause.
     */
    public static Throwable initFailureCause;

    public static SettingPrivacyPolicyPageAspect aspectOf()
    {
        // Null here only if postClinit() threw while the class was initializing.
        if (perSingletonInstance == null)
        {
            throw new NoAspectBoundException("com.fenmerex.navi.page.setting.SettingPrivacyPolicyPageAspect",initFailureCause);
        }
        return perSingletonInstance;
    }

    public static boolean hasAspect()
    {
        return perSingletonInstance != null;
    }

    public SettingPrivacyPolicyPageAspect() {
    }

    /**
     * Static initializers run in source order, so this null assignment happens before the static
     * block below sets the instance. Reordering them would leave the instance null.
     */
    public static SettingPrivacyPolicyPageAspect perSingletonInstance = null;

    static
    {
        try
        {
            // Catching every Throwable lets the class load even if creation fails; the cause is
            // kept for aspectOf().
            postClinit();
        }
        catch (Throwable e)
        {
            initFailureCause = e;
        }
    }

    public static void postClinit()
    {
        perSingletonInstance = new SettingPrivacyPolicyPageAspect();
    }

}
