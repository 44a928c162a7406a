/*
 * Provides fixed annotation data for GroupRetrieveNewPwdPage. Static initialization builds the
 * single aspect instance, and createAnnotationMixin gives each page a delegate. That delegate
 * sends every query to the static getAnnotation, which returns the shared pageSetting for one
 * matching type and null otherwise. All pages of this class therefore read identical settings.
 */
package com.fenmerex.navi.page.other.group;

import com.fenmerex.navi.viewer.other.group.GroupRetrieveNewPwdViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class GroupRetrieveNewPwdPageAspect {

    public static GroupRetrieveNewPwdPageAspect ajc$perSingletonInstance = null;

    /**
     * Keeps the Throwable thrown by postClinit, if one was thrown, for aspectOf to report as the
     * cause.
     */
    private static Throwable initFailureCause;

    static {
        // Any Throwable during construction is caught so the class loads regardless.
        // ajc$perSingletonInstance then stays null and the cause is stored.
        try {
            postClinit();
        } catch (Throwable e) {
            initFailureCause = e;
        }
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new GroupRetrieveNewPwdPageAspect();
    }


    public GroupRetrieveNewPwdPageAspect() {

    }

    /**
     * Hands out the shared instance. If none was created, it throws NoAspectBoundException with
     * the stored cause, so a failed initialization surfaces on first use rather than as a null.
     */
    public static GroupRetrieveNewPwdPageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.other.group.GroupRetrieveNewPwdPageAspect", initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    /**
     * Checks for the instance without the exception that aspectOf throws when it is missing.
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
            return GroupRetrieveNewPwdViewer.class;
        }

        @Override
        public Class<? extends Annotation> annotationType() {
            return this.getClass();
        }
    };


    /**
     * Creates the delegate that GroupRetrieveNewPwdPage stores. It never reads the page argument,
     * so every delegate gives the same results.
     */
    @DeclareMixin("com.fenmerex.navi.page.other.group.GroupRetrieveNewPwdPage")
    AnnotationMixin createAnnotationMixin(final GroupRetrieveNewPwdPage page) {
        return new AnnotationMixin() {
            @SuppressWarnings("hiding")
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
                return GroupRetrieveNewPwdPageAspect.getAnnotation(annotationType);
            }
        };
    }

    /**
     * Only the hash of the requested type's name decides the result. The single matching constant
     * returns pageSetting cast unchecked to T, and any other hash returns null.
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
