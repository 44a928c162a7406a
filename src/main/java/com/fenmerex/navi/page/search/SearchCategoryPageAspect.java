/*
 * Supplies a fixed PageSetting for SearchCategoryPage through a single shared instance. The static
 * blocks build the PageSetting first and the instance second. If creating the instance throws, the
 * cause is kept and aspectOf throws NoAspectBoundException carrying it. createAnnotationMixin
 * returns a mixin whose lookups go to the static getAnnotation, which returns the PageSetting for
 * one class-name hash and null for everything else.
 */
package com.fenmerex.navi.page.search;

import com.fenmerex.navi.viewer.search.SearchCategoryViewer;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;

public class SearchCategoryPageAspect {
    public static Throwable ajc$initFailureCause;
    public static SearchCategoryPageAspect ajc$perSingletonInstance;
    public static final PageSetting pageSetting;

    static {
        // These values match the @PageSetting on SearchCategoryPage: the viewer, flag 2,
        // orientation 1 and transparent; in addition, toHistory is true, through is false and
        // there are no tags.
        pageSetting = new PageSetting() {
            public Class<? extends Annotation> annotationType() {
                return getClass();
            }

            public Class<? extends BaseViewer> value() {
                return SearchCategoryViewer.class;
            }

            public boolean toHistory() {
                return true;
            }

            public boolean transparent() {
                return true;
            }

            public int orientation() {
                return 1;
            }

            public boolean through() {
                return false;
            }

            public int flag() {
                return 2;
            }

            public int[] tags() {
                return new int[0];
            }
        };
    }

    static {
        // Runs after the pageSetting block, because static initializers execute in textual order.
        try {
            SearchCategoryPageAspect.ajc$postClinit();
        } catch (Throwable th) {
            ajc$initFailureCause = th;
        }
    }

    public static void ajc$postClinit() {
        ajc$perSingletonInstance = new SearchCategoryPageAspect();
    }

    public static SearchCategoryPageAspect aspectOf() {
        // Null only if creating the instance failed during class initialization.
        if (ajc$perSingletonInstance != null) {
            return ajc$perSingletonInstance;
        }
        throw new NoAspectBoundException("com.fenmerex.navi.page.search.SearchCategoryPageAspect", ajc$initFailureCause);
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    public AnnotationMixin createAnnotationMixin(SearchCategoryPage base) {
        return new AnnotationMixin() {
            public <T extends Annotation> T getAnnotation(Class<T> arg0) {
                return SearchCategoryPageAspect.getAnnotation(arg0);
            }
        };
    }

    public static <T extends Annotation> T getAnnotation(Class<T> required) {
        // Matching uses only the hash of the class name, so any annotation class whose name has
        // the same hash also receives pageSetting.
        switch (required.getName().hashCode()) {
            case 817807521:
                return (T) pageSetting;
            default:
                return null;
        }
    }
}
