/*
 * Attaches fixed page settings to ScheduleSettingPage via an AspectJ mixin. The PageSetting object
 * is created once as a static field. The singleton aspect is made in the static block and returned
 * by aspectOf. createAnnotationMixin produces mixins whose getAnnotation forwards to the static
 * lookup here, so all page instances share one settings object and one selection rule.
 */
package com.fenmerex.navi.page.schedule;

import com.fenmerex.navi.viewer.schedule.ScheduleSettingViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ScheduleSettingPageAspect {

    /**
     * The page's configuration: its viewer is ScheduleSettingViewer, it goes to history, and it is
     * neither through nor transparent. Each tags call returns a new empty array.
     */
    public static final PageSetting pageSetting = new PageSetting() {
        public Class<? extends Annotation> annotationType() {
            return (Class<? extends Annotation>) getClass();
        }

        public int flag() {
            return 1;
        }

        public int orientation() {
            return 1;
        }

        public int[] tags() {
            return new int[0];
        }

        public boolean through() {
            return false;
        }

        public boolean toHistory() {
            return true;
        }

        public boolean transparent() {
            return false;
        }

        public Class<? extends BaseViewer> value() {
            return ScheduleSettingViewer.class;
        }
    };

    public static <T extends Annotation> T getAnnotation(Class<T> c) {
        // Matches on the hash code of the requested class name; the single case yields
        // pageSetting, and any other request returns null instead of throwing.
        switch (c.getName().hashCode()) {
            case 817807521:
                return (T) pageSetting;
        }
        return null;
    }

    public static ScheduleSettingPageAspect ajc$perSingletonInstance = null;

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    public static ScheduleSettingPageAspect aspectOf() {
        // If the singleton was never set, this throws NoAspectBoundException with the saved
        // initialisation failure, if any, as its cause.
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.schedule.ScheduleSettingPageAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new ScheduleSettingPageAspect();
    }

    private static Throwable ajc$initFailureCause;

    static {
        // Errors from creating the singleton are caught and stored so the class still loads;
        // aspectOf later rethrows them wrapped.
        try {
            postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    /**
     * The mixin holds no reference to the page it was made for; it simply calls
     * ScheduleSettingPageAspect.getAnnotation.
     */
    @DeclareMixin("com.fenmerex.navi.page.schedule.ScheduleSettingPage")
    AnnotationMixin createAnnotationMixin(ScheduleSettingPage instance) {
        return new AnnotationMixin() {
            public <T extends Annotation> T getAnnotation(Class<T> c) {
                return ScheduleSettingPageAspect.getAnnotation(c);
            }
        };
    }
}
