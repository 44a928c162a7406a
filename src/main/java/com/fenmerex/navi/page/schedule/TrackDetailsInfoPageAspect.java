/*
 * Answers annotation lookups for TrackDetailsInfoPage from one fixed PageSetting object through an
 * AspectJ mixin. The settings are built once as a static field, and the aspect singleton is
 * created in the static initialiser and returned by aspectOf. TrackDetailsInfoPage fetches a mixin
 * from here on its first lookup and keeps it, and that mixin just forwards to the static
 * getAnnotation.
 */
package com.fenmerex.navi.page.schedule;

import com.fenmerex.navi.viewer.schedule.TrackDetailsInfoViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class TrackDetailsInfoPageAspect {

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
            return TrackDetailsInfoViewer.class;
        }
    };

    public static <T extends Annotation> T getAnnotation(Class<T> c) {
        // Selection is by the hash code of the requested class name; only the one case returns
        // pageSetting, and all other types get null.
        switch (c.getName().hashCode()) {
            case 817807521:
                return (T) pageSetting;
        }
        return null;
    }

    public static TrackDetailsInfoPageAspect ajc$perSingletonInstance = null;

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    public static TrackDetailsInfoPageAspect aspectOf() {
        // NoAspectBoundException is raised when the static block left no singleton, with the
        // stored Throwable as its cause.
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.schedule.TrackDetailsInfoPageAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new TrackDetailsInfoPageAspect();
    }

    private static Throwable ajc$initFailureCause;

    static {
        // The catch stores any construction failure instead of failing class loading, deferring
        // the error to aspectOf.
        try {
            postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    /**
     * The page passed in is not kept; every mixin returned behaves identically.
     */
    @DeclareMixin("com.fenmerex.navi.page.schedule.TrackDetailsInfoPage")
    AnnotationMixin createAnnotationMixin(TrackDetailsInfoPage instance) {
        return new AnnotationMixin() {
            public <T extends Annotation> T getAnnotation(Class<T> c) {
                return TrackDetailsInfoPageAspect.getAnnotation(c);
            }
        };
    }
}
