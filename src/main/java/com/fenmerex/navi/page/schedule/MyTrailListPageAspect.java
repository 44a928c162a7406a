/*
 * Supplies the page settings for MyTrailListPage at runtime through an AspectJ mixin instead of
 * reading an annotation reflectively. One fixed PageSetting object is built when the class loads,
 * and the static getAnnotation returns it for the one matching annotation type. The aspect is a
 * singleton created in the static initialiser and handed out by aspectOf. Each mixin it creates
 * delegates back to the static lookup, so every page instance sees the same settings.
 */
package com.fenmerex.navi.page.schedule;

import com.fenmerex.navi.viewer.schedule.MyTrailListPorViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class MyTrailListPageAspect {

    /**
     * Shared settings returned for every matching lookup: the viewer is MyTrailListPorViewer,
     * toHistory is true, through and transparent are false, and tags is a fresh empty array on
     * each call.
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
            return MyTrailListPorViewer.class;
        }
    };

    /**
     * Switches on the hash code of the requested class's name, and only the single matching case
     * returns pageSetting. Every other annotation type falls through to null, so callers must
     * handle a missing annotation.
     */
    public static <T extends Annotation> T getAnnotation(Class<T> c) {
        switch (c.getName().hashCode()) {
            case 817807521:
                return (T) pageSetting;
        }
        return null;
    }

    public static MyTrailListPageAspect ajc$perSingletonInstance = null;

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Fails with NoAspectBoundException when the static initialiser did not leave a singleton,
     * passing any stored initialisation error as the cause.
     */
    public static MyTrailListPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.schedule.MyTrailListPageAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new MyTrailListPageAspect();
    }

    private static Throwable ajc$initFailureCause;

    static {
        // A Throwable from construction is stored rather than rethrown, so class loading still
        // succeeds and the failure appears later when aspectOf is called.
        try {
            postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    /**
     * The page instance is not used; each call builds a new mixin that only forwards to the static
     * lookup.
     */
    @DeclareMixin("com.fenmerex.navi.page.schedule.MyTrailListPage")
    AnnotationMixin createAnnotationMixin(MyTrailListPage instance) {
        return new AnnotationMixin() {
            public <T extends Annotation> T getAnnotation(Class<T> c) {
                return MyTrailListPageAspect.getAnnotation(c);
            }
        };
    }
}
