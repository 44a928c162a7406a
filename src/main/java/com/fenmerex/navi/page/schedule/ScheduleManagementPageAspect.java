/*
 * Provides ScheduleManagementPage with its page settings by mixing in an AnnotationMixin, so
 * lookups are answered from a fixed object rather than from reflection. The class builds that
 * PageSetting once, keeps a singleton aspect created during static initialisation, and exposes it
 * through aspectOf. The mixins returned by createAnnotationMixin carry no state of their own and
 * call the static getAnnotation, which is the only place the settings are chosen.
 */
package com.fenmerex.navi.page.schedule;

import com.fenmerex.navi.viewer.schedule.ScheduleManagementViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class ScheduleManagementPageAspect {

    /**
     * Fixed values for the page: the viewer is ScheduleManagementViewer, history is recorded
     * (toHistory true), the page is neither through nor transparent, and no tags are set.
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
            return ScheduleManagementViewer.class;
        }
    };

    public static <T extends Annotation> T getAnnotation(Class<T> c) {
        // Only a requested class whose name hashes to the single case gets pageSetting back.
        // Anything else, including unrelated annotation types, returns null.
        switch (c.getName().hashCode()) {
            case 817807521:
                return (T) pageSetting;
        }
        return null;
    }

    public static ScheduleManagementPageAspect ajc$perSingletonInstance = null;

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Throws NoAspectBoundException when ajc$perSingletonInstance is still null, chaining
     * ajc$initFailureCause so the original construction error is visible.
     */
    public static ScheduleManagementPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.schedule.ScheduleManagementPageAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new ScheduleManagementPageAspect();
    }

    private static Throwable ajc$initFailureCause;

    static {
        // Catching Throwable here keeps a failed construction from aborting class initialisation;
        // the failure is reported instead on the first aspectOf call.
        try {
            postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    /**
     * Returns a new stateless mixin per call; the instance argument is ignored and all answers
     * come from ScheduleManagementPageAspect.getAnnotation.
     */
    @DeclareMixin("com.fenmerex.navi.page.schedule.ScheduleManagementPage")
    AnnotationMixin createAnnotationMixin(ScheduleManagementPage instance) {
        return new AnnotationMixin() {
            public <T extends Annotation> T getAnnotation(Class<T> c) {
                return ScheduleManagementPageAspect.getAnnotation(c);
            }
        };
    }
}
