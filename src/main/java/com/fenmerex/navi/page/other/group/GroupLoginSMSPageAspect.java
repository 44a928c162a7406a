/*
 * Provides the annotation answers for GroupLoginSMSPage. Static initialization creates the single
 * aspect instance. createAnnotationMixin gives each page a delegate that forwards to the static
 * getAnnotation. That lookup returns the constant pageSetting for one matching type and null for
 * everything else, so lookups never depend on which page asked.
 */
package com.fenmerex.navi.page.other.group;

import com.fenmerex.navi.viewer.other.group.GroupLoginSMSViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class GroupLoginSMSPageAspect {

    public static GroupLoginSMSPageAspect ajc$perSingletonInstance = null;

    /**
     * Captures any Throwable from postClinit so a later aspectOf call can attach it as the cause.
     */
    private static Throwable initFailureCause;

    static {
        // A failure while constructing the instance is swallowed here, leaving
        // ajc$perSingletonInstance null instead of failing class loading.
        try {
            postClinit();
        } catch (Throwable e) {
            initFailureCause = e;
        }
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new GroupLoginSMSPageAspect();
    }


    public GroupLoginSMSPageAspect() {

    }

    /**
     * Yields the shared instance, or throws NoAspectBoundException with the recorded
     * initialization failure when no instance was created.
     */
    public static GroupLoginSMSPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.other.group.GroupLoginSMSPageAspect", initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    /**
     * Reports whether the instance exists, without the exception that aspectOf raises when it does
     * not.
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
            return GroupLoginSMSViewer.class;
        }

        @Override
        public Class<? extends Annotation> annotationType() {
            return PageSetting.class;
        }
    };


    /**
     * Produces the delegate that GroupLoginSMSPage caches. The page parameter is ignored, so all
     * delegates behave the same.
     */
    @DeclareMixin("com.fenmerex.navi.page.other.group.GroupLoginSMSPage")
    AnnotationMixin createAnnotationMixin(final GroupLoginSMSPage page) {
        return new AnnotationMixin() {
            @SuppressWarnings("hiding")
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
                return GroupLoginSMSPageAspect.getAnnotation(annotationType);
            }
        };
    }

    /**
     * Switches on the hash of the requested type's name. Only the single listed value returns
     * pageSetting (cast unchecked to T), and every other request gets null.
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
