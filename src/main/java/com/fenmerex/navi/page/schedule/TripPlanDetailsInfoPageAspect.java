/*
 * Gives TripPlanDetailsInfoPage its page settings through an AspectJ mixin rather than reflection.
 * A single PageSetting object is built at class load, and the aspect singleton is created in the
 * static block and exposed by aspectOf. The page caches the mixin it obtains from
 * createAnnotationMixin, and that mixin hands every request to the static getAnnotation, the only
 * place settings are selected.
 */
package com.fenmerex.navi.page.schedule;

import com.fenmerex.navi.viewer.schedule.TripPlanDetailsInfoViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class TripPlanDetailsInfoPageAspect {

    /**
     * Matches the annotation on TripPlanDetailsInfoPage: through, transparent and toHistory are
     * true, the viewer is TripPlanDetailsInfoViewer, and tags is empty.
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
            return true;
        }

        public boolean toHistory() {
            return true;
        }

        public boolean transparent() {
            return true;
        }

        public Class<? extends BaseViewer> value() {
            return TripPlanDetailsInfoViewer.class;
        }
    };

    public static <T extends Annotation> T getAnnotation(Class<T> c) {
        // Only a class name hashing to the single case returns pageSetting; other requests return
        // null rather than failing.
        switch (c.getName().hashCode()) {
            case 817807521:
                return (T) pageSetting;
        }
        return null;
    }

    public static TripPlanDetailsInfoPageAspect ajc$perSingletonInstance = null;

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    public static TripPlanDetailsInfoPageAspect aspectOf() {
        // Without a singleton this throws NoAspectBoundException, chaining ajc$initFailureCause so
        // the root failure is reported.
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.schedule.TripPlanDetailsInfoPageAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new TripPlanDetailsInfoPageAspect();
    }

    private static Throwable ajc$initFailureCause;

    static {
        // A failure while creating the singleton is stored rather than propagated, so the class
        // loads and aspectOf reports the problem instead.
        try {
            postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    /**
     * Each mixin made here ignores the page instance and returns the same shared settings via the
     * static lookup.
     */
    @DeclareMixin("com.fenmerex.navi.page.schedule.TripPlanDetailsInfoPage")
    AnnotationMixin createAnnotationMixin(TripPlanDetailsInfoPage instance) {
        return new AnnotationMixin() {
            public <T extends Annotation> T getAnnotation(Class<T> c) {
                return TripPlanDetailsInfoPageAspect.getAnnotation(c);
            }
        };
    }
}
