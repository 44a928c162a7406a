/*
 * Supplies the fixed PageSetting for SearchOfflineNoDataPage. One aspect instance is created in
 * the static initialiser and returned by aspectOf. Its createAnnotationMixin gives the page a
 * mixin that forwards each lookup to the static getAnnotation. That method compares the hash of
 * the requested class name with one constant and returns the shared pageSetting on a match, or
 * null otherwise. The setting names SearchOfflineNoDataViewer, with transparent true and through
 * false.
 */
package com.fenmerex.navi.page.search;

import com.fenmerex.navi.viewer.search.SearchOfflineNoDataViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

public class SearchOfflineNoDataPageAspect {

    public static com.fenmerex.navi.page.search.SearchOfflineNoDataPageAspect ajc$perSingletonInstance = null;

    /**
     * Keeps the exception from a failed singleton creation, so aspectOf can report it.
     */
    public static Throwable ajc$initFailureCause;

    static {
        // Any failure is swallowed here and leaves the singleton null.
        try {
            ajc$postClinit();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }

    public static com.fenmerex.navi.page.search.SearchOfflineNoDataPageAspect aspectOf() {
        // Throws for every call made while the singleton is missing, with the saved init failure
        // as the cause.
        if (ajc$perSingletonInstance == null) {
            throw new org.aspectj.lang.NoAspectBoundException("com.fenmerex.navi.page.search.SearchOfflineNoDataPageAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    public static void ajc$postClinit() {
        ajc$perSingletonInstance = new SearchOfflineNoDataPageAspect();
    }

    public static final PageSetting pageSetting = new PageSetting() {

        @Override
        public int orientation() {
            return 1;
        }

        @Override
        public boolean transparent() {
            return true;
        }

        @Override
        public boolean through() {
            return false;
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return SearchOfflineNoDataViewer.class;
        }

        @Override
        public int flag() {
            return 0;
        }

        @Override
        public boolean toHistory() {
            return true;
        }

        @Override
        public int[] tags() {
            return new int[]{};
        }

        @Override
        public Class<? extends Annotation> annotationType() {
            return getClass();
        }

    };

    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(Class<T> clazz) {

        // Only one name hash is recognised. All other requested classes get null.
        switch (clazz.getName().hashCode()) {
        case 817807521:
            return (T) pageSetting;
        }

        return null;
    }

    /**
     * Each call returns a new mixin. The page argument plays no part in the lookup.
     */
    public AnnotationMixin createAnnotationMixin(final SearchOfflineNoDataPage pageObject) {
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
                return SearchOfflineNoDataPageAspect.getAnnotation(annotationClass);
            }
        };
    }
}
