/*
 * Backs the annotation lookups of GroupRegisterPage. The single aspect instance is made during
 * static initialization. createAnnotationMixin gives each page a delegate that routes queries to
 * the static getAnnotation. That lookup returns the constant pageSetting for one matching type and
 * null for anything else, so answers never vary between page instances.
 */
package com.fenmerex.navi.page.other.group;

import com.fenmerex.navi.viewer.other.group.GroupRegisterViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class GroupRegisterPageAspect {

    public static GroupRegisterPageAspect ajc$perSingletonInstance = null;

    /**
     * Saves the Throwable from postClinit so that aspectOf can include it as the cause of its
     * exception.
     */
    private static Throwable initFailureCause;

    static {
        // Catching here keeps class loading from failing. If construction throws,
        // ajc$perSingletonInstance is left null.
        try {
            postClinit();
        } catch (Throwable e) {
            initFailureCause = e;
        }
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new GroupRegisterPageAspect();
    }


    public GroupRegisterPageAspect() {

    }

    /**
     * Returns the shared instance. With no instance, it throws NoAspectBoundException carrying the
     * saved failure instead of handing back null.
     */
    public static GroupRegisterPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.other.group.GroupRegisterPageAspect", initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    /**
     * Tells whether the instance exists without triggering the exception that aspectOf would
     * raise.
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
            return GroupRegisterViewer.class;
        }

        @Override
        public Class<? extends Annotation> annotationType() {
            return this.getClass();
        }
    };


    /**
     * Returns the delegate that GroupRegisterPage caches. Because the page argument is unused,
     * every page gets equivalent answers.
     */
    @DeclareMixin("com.fenmerex.navi.page.other.group.GroupRegisterPage")
    AnnotationMixin createAnnotationMixin(final GroupRegisterPage page) {
        return new AnnotationMixin() {
            @SuppressWarnings("hiding")
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
                return GroupRegisterPageAspect.getAnnotation(annotationType);
            }
        };
    }

    /**
     * Looks only at the hash of the requested type's name. The one listed value returns
     * pageSetting with an unchecked cast to T, and any other value returns null.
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
