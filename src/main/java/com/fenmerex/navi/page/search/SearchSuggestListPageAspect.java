/*
 * Supplies the page settings for SearchSuggestListPage through one shared instance and an
 * AnnotationMixin. The static initializer builds that instance. If building it throws, the cause
 * is kept, and aspectOf later throws NoAspectBoundException carrying it. createAnnotationMixin
 * returns a mixin whose lookups go to the static getAnnotation. That method hands back the
 * constant pageSetting: SearchSuggestListViewer, transparent, not through, orientation 1, flag 0,
 * no tags, kept in history.
 */
package com.fenmerex.navi.page.search;

import com.fenmerex.navi.viewer.search.SearchSuggestListViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;

public class SearchSuggestListPageAspect {

    public SearchSuggestListPageAspect() {
    }

    /**
     * Stays null if construction in ajc$postClinit failed; hasAspect and aspectOf both test it.
     */
    public static SearchSuggestListPageAspect ajc$perSingletonInstance = null;

    /**
     * Set only when the static initializer caught a failure, so aspectOf can report why no
     * instance exists.
     */
    public static Throwable ajc$initFailureCause;

    static {
        // Catching every Throwable keeps class loading from failing; the problem surfaces later,
        // when aspectOf is called.
        try {
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    public static void ajc$postClinit() {
        ajc$perSingletonInstance = new SearchSuggestListPageAspect();
    }

    @SuppressWarnings("static-method")
    public AnnotationMixin createAnnotationMixin(
            final SearchSuggestListPage object) {
        // The mixin keeps no state from the page passed in, so every page it serves gets the same
        // pageSetting.
        return new AnnotationMixin() {
            @Override
            public <T extends Annotation> T getAnnotation(
                    Class<T> annotationType) {
                return SearchSuggestListPageAspect
                        .getAnnotation(annotationType);
            }
        };
    }

    /**
     * Throws instead of returning null, so callers such as a page's getAnnotation fail loudly when
     * initialization failed.
     */
    public static SearchSuggestListPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException(
                    "com.fenmerex.navi.page.search.SearchSuggestListPageAspect",
                    ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * The constant object that getAnnotation returns; changing a value here changes the settings
     * that every SearchSuggestListPage reports.
     */
    public static final PageSetting pageSetting = new PageSetting() {

        @Override
        public Class<? extends BaseViewer> value() {
            return SearchSuggestListViewer.class;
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
        public int orientation() {
            return 1;
        }

        @Override
        public int flag() {
            return 0;
        }

        // Reports this implementation's own class as the annotation type
        @Override
        public Class<? extends Annotation> annotationType() {
            return getClass();
        }

        @Override
        public int[] tags() {
            // A fresh empty array is built on each call, so no caller shares a tags array with
            // another.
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
        // The match compares the hash of the requested type's fully qualified name with a fixed
        // value, not class identity; a type whose name hash differs gets null.
        if (annotationType.getName().hashCode() != 817807521) {
            return null;
        }
        return (T) pageSetting;
    }

}
