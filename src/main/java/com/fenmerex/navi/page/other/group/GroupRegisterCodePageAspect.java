/*
 * Answers annotation queries for GroupRegisterCodePage. A single aspect instance is made while the
 * class initializes. Pages obtain a delegate from createAnnotationMixin, and it forwards each
 * query to the static getAnnotation. That method returns one shared pageSetting for a matching
 * type and null otherwise, so all pages of this kind share identical settings.
 */
package com.fenmerex.navi.page.other.group;

import com.fenmerex.navi.viewer.other.group.GroupRegisterCodeViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class GroupRegisterCodePageAspect {

    public static GroupRegisterCodePageAspect ajc$perSingletonInstance = null;

    /**
     * Records the Throwable raised by postClinit, if any, so aspectOf can pass it on as the cause.
     */
    private static Throwable initFailureCause;

    static {
        // Every Throwable is caught so the class still loads. On failure ajc$perSingletonInstance
        // remains null and initFailureCause is set.
        try {
            postClinit();
        } catch (Throwable e) {
            initFailureCause = e;
        }
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new GroupRegisterCodePageAspect();
    }


    public GroupRegisterCodePageAspect() {

    }

    /**
     * Gives back the single instance. When creation failed, it throws NoAspectBoundException
     * wrapping the saved cause, so callers never receive null.
     */
    public static GroupRegisterCodePageAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.fenmerex.navi.page.other.group.GroupRegisterCodePageAspect", initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    /**
     * A non-throwing check for whether the instance was created.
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
            return GroupRegisterCodeViewer.class;
        }

        @Override
        public Class<? extends Annotation> annotationType() {
            return this.getClass();
        }
    };


    /**
     * Creates the delegate cached by GroupRegisterCodePage. The page argument is not consulted, so
     * the delegate's answers are the same for every page.
     */
    @DeclareMixin("com.fenmerex.navi.page.other.group.GroupRegisterCodePage")
    AnnotationMixin createAnnotationMixin(final GroupRegisterCodePage page) {
        return new AnnotationMixin() {
            @SuppressWarnings("hiding")
            @Override
            public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
                return GroupRegisterCodePageAspect.getAnnotation(annotationType);
            }
        };
    }

    /**
     * Only the hash of the requested type's name is compared, against one constant. Equal hashes
     * yield pageSetting through an unchecked cast to T, and all other requests yield null.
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
