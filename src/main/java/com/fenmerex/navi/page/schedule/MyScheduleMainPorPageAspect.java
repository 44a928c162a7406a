/*
 * Supplies MyScheduleMainPorPage with constant page settings by weaving in an AnnotationMixin.
 * Class loading creates the one aspect instance, which aspectOf then returns. The page's mixin
 * sends every annotation query to the static lookup. That lookup returns pageSetting with
 * MyScheduleMainPorViewer as the viewer and with through and transparent set to false.
 */
package com.fenmerex.navi.page.schedule;

import com.fenmerex.navi.viewer.schedule.MyScheduleMainPorViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class MyScheduleMainPorPageAspect {

    /**
     * Raises NoAspectBoundException, carrying the saved cause, when the static block could not
     * build the instance.
     */
    public static MyScheduleMainPorPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.schedule.MyScheduleMainPorPageAspect",
                    ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * The same object serves every lookup: flag 1, orientation 1, an empty tag array, toHistory
     * true, and through and transparent false.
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
        public int[] tags() {
            return new int[0];
        }

        @Override
        public boolean through() {
            return false;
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
        public Class<? extends BaseViewer> value() {
            return MyScheduleMainPorViewer.class;
        }
    };

    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        // The single hash case returns pageSetting; other annotation types drop through and
        // receive null.
        int hashCode = annotationType.getName().hashCode();
        switch (hashCode) {
            case 817807521:
                return (T) pageSetting;
        }
        return null;
    }

    public static MyScheduleMainPorPageAspect ajc$perSingletonInstance = null;
    private static Throwable ajc$initFailureCause;

    static {
        // Errors are stored rather than propagated, so ajc$perSingletonInstance stays null on
        // failure.
        try {
            postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new MyScheduleMainPorPageAspect();
    }

    @DeclareMixin("com.fenmerex.navi.page.schedule.MyScheduleMainPorPage")
    AnnotationMixin createAnnotationMixin(MyScheduleMainPorPage pro) {
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
                return MyScheduleMainPorPageAspect.getAnnotation(annotationType);
            }
        };
    }

}
