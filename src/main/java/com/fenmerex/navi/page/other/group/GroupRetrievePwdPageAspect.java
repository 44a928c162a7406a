/*
 * Supplies page configuration for GroupRetrievePwdPage without an annotation on that page class. A
 * constant PageSetting object describes the page, and an AspectJ mixin declared on the page sends
 * its annotation lookups to getAnnotation here. The static initializer creates the single aspect
 * instance, which aspectOf and hasAspect report on. If creating it throws, the failure is kept so
 * aspectOf can pass it on as the cause. The page is bound to GroupRetrievePwdViewer, is kept in
 * history, and is neither transparent nor pass-through.
 */
package com.fenmerex.navi.page.other.group;

import com.fenmerex.navi.viewer.other.group.GroupRetrievePwdViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class GroupRetrievePwdPageAspect {

    /**
     * Assigned once by postClinit during class initialization. It stays null only if that creation
     * threw, which is the case aspectOf and hasAspect check for.
     */
    public static GroupRetrievePwdPageAspect ajc$perSingletonInstance = null;

    /**
     * One shared object serves every page instance, since each member returns a constant.
     */
    public static final PageSetting pageSetting = new PageSetting() {
        @Override
        public int flag() {
            return 0;
        }

        @Override
        public int[] tags() {
            return new int[0];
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
        public boolean through() {
            return false;
        }

        @Override
        public boolean transparent() {
            return false;
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return GroupRetrievePwdViewer.class;
        }

        @Override
        public Class<? extends Annotation> annotationType() {
            return this.getClass();
        }
    };

/**
 * The mixin makes GroupRetrievePwdPage answer annotation lookups. The factory ignores _this and
 * defers to the static lookup, so every page instance sees the same pageSetting.
 */
@DeclareMixin("com.fenmerex.navi.page.other.group.GroupRetrievePwdPage")
    AnnotationMixin createAnnotationMixin(final GroupRetrievePwdPage _this) {
    return new AnnotationMixin() {
        @Override
        public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
            return GroupRetrievePwdPageAspect.getAnnotation(annotationType);
        }
    };
}

    static public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
        T anno;
        // The match uses only the hash of the requested type's name against the case constant. A
        // match returns pageSetting; any other annotation type returns null.
        switch (annotationType.getName().hashCode()) {
            case 817807521:
                anno = (T) pageSetting;
                return anno;
            default:
                return null;
        }
    }


/**
 * Holds whatever postClinit threw so aspectOf can attach it as the cause. It stays null when
 * startup succeeds.
 */
private static Throwable initFailureCause;

static {
    try {
        // Catching Throwable keeps a failed creation from aborting class loading. The failure
        // surfaces later through aspectOf instead.
        postClinit();
    } catch (Throwable cause) {
        initFailureCause = cause;
    }
}

private static void postClinit() {
    ajc$perSingletonInstance = new GroupRetrievePwdPageAspect();
}

public static GroupRetrievePwdPageAspect aspectOf() {
    // A null here means postClinit failed. The exception names this aspect and carries the stored
    // cause.
    if (ajc$perSingletonInstance == null) {
        throw new NoAspectBoundException("com.fenmerex.navi.page.other.group.GroupRetrievePwdPageAspect", initFailureCause);
    }
    return ajc$perSingletonInstance;
}

    /**
     * Lets callers test for the instance without triggering the exception aspectOf would throw.
     */
    static public boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

}
