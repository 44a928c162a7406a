/*
 * Supplies the page settings for ZHSearchResultListPage through one shared instance and an
 * AnnotationMixin. The static initializer builds the instance and keeps any failure cause, which
 * aspectOf reports in NoAspectBoundException. The mixin from createAnnotationMixin forwards each
 * lookup to the static getAnnotation. That method returns the constant pageSetting:
 * ZHSearchPoiResultListViewer, transparent, through, orientation 1, flag 2, no tags, kept in
 * history.
 */
package com.fenmerex.navi.page.search;

import com.fenmerex.navi.viewer.search.ZHSearchPoiResultListViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;

public class ZHSearchResultListPageAspect {

    public ZHSearchResultListPageAspect() {
    }

    /**
     * Null when construction failed; aspectOf and hasAspect both check it.
     */
    public static ZHSearchResultListPageAspect ajc$perSingletonInstance = null;

    /**
     * Kept only if ajc$postClinit threw during class initialization.
     */
    public static Throwable ajc$initFailureCause;

    static {
        // Any Throwable is caught so the class still loads; the failure is reported on the first
        // aspectOf call.
        try {
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    public static void ajc$postClinit() {
        ajc$perSingletonInstance = new ZHSearchResultListPageAspect();
    }

    @SuppressWarnings("static-method")
    public AnnotationMixin createAnnotationMixin(
            final ZHSearchResultListPage object) {
        // The page argument is not used, so every ZHSearchResultListPage shares one pageSetting
        // through this mixin.
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(
                    Class<T> annotationType) {
                return ZHSearchResultListPageAspect
                        .getAnnotation(annotationType);
            }
        };
    }

    /**
     * ZHSearchResultListPage.getAnnotation calls this; if initialization failed, the exception
     * reaches that caller.
     */
    public static ZHSearchResultListPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException(
                    "com.fenmerex.navi.page.search.ZHSearchResultListPageAspect",
                    ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * These values must stay equal to the PageSetting annotation on ZHSearchResultListPage, since
     * this object is what lookups return.
     */
    public static final PageSetting pageSetting = new PageSetting() {

        @Override
        public Class<? extends BaseViewer> value() {
            return ZHSearchPoiResultListViewer.class;
        }

        @Override
        public boolean transparent() {
            return true;
        }

        @Override
        public boolean through() {
            return true;
        }

        @Override
        public int orientation() {
            return 1;
        }

        @Override
        public int flag() {
            return 2;
        }

        // Reports this implementation's own class as the annotation type
        @Override
        public Class<? extends Annotation> annotationType() {
            return getClass();
        }

        @Override
        public int[] tags() {
            // A new empty array is built on each call rather than one shared array.
            return new int[] {};
        }

        @Override
        public boolean toHistory() {
            return true;
        }
    };

    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(
            Class<T> annotationType) {
        // The check compares the hash of the requested type's name with a fixed value; on a
        // mismatch it returns null, not an exception.
        if (annotationType.getName().hashCode() != 817807521) {
            return null;
        }
        return (T) pageSetting;
    }

}
