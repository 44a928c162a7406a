/*
 * Supplies annotation data for GroupLoginPage. One shared aspect instance is created during static
 * initialization. It hands each page a small AnnotationMixin whose lookups all go to the static
 * getAnnotation. That method returns the fixed pageSetting for one requested type and null for any
 * other, so every page instance sees the same settings.
 */
package com.fenmerex.navi.page.other.group;

import com.fenmerex.navi.viewer.other.group.GroupLoginViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class GroupLoginPageAspect {

    public static GroupLoginPageAspect ajc$perSingletonInstance = null;

    /**
     * Holds whatever postClinit threw during static initialization, so aspectOf can report it as
     * the cause.
     */
    private static Throwable initFailureCause;

    static {
        // Catching every Throwable here lets the class load even if construction fails, and
        // ajc$perSingletonInstance then stays null.
        try {
            postClinit();
        } catch (Throwable e) {
            initFailureCause = e;
        }
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new GroupLoginPageAspect();
    }


    public GroupLoginPageAspect() {

    }

    /**
     * Returns the one shared instance. If static initialization failed, it throws
     * NoAspectBoundException carrying the stored cause rather than returning null.
     */
    public static GroupLoginPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.other.group.GroupLoginPageAspect", initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    /**
     * Lets a caller check for the instance without risking the exception that aspectOf would
     * throw.
     */
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    public static final PageSetting pageSetting = new PageSetting() {

        @Override
        public boolean transparent() {
            return false;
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
        public boolean toHistory() {
            return true;
        }

        @Override
        public int[] tags() {
            return new int[0];
        }

        @Override
        public int flag() {
            return 0;
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return GroupLoginViewer.class;
        }

        @Override
        public Class<? extends Annotation> annotationType() {
            return PageSetting.class;
        }
    };


    /**
     * Builds the delegate that GroupLoginPage stores on its first lookup. The page argument is
     * never read, so every delegate answers identically.
     */
    @DeclareMixin("com.fenmerex.navi.page.other.group.GroupLoginPage")
    AnnotationMixin createAnnotationMixin(final GroupLoginPage page) {
        return new AnnotationMixin() {
            @SuppressWarnings("hiding")
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
                return GroupLoginPageAspect.getAnnotation(annotationType);
            }
        };
    }

    /**
     * Compares only the hash of the requested type's name against one constant. A match returns
     * pageSetting unchecked-cast to T, and any other hash returns null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        // matched by the hash of the requested annotation's class name
        switch (annotationType.getName().hashCode()) {
            case 817807521:
                return (T) pageSetting;
        }
        return null;
    }

}
