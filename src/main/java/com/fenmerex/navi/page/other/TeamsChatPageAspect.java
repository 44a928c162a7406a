/*
 * Gives TeamsChatPage a fixed PageSetting object in place of a reflective annotation lookup. The
 * page calls aspectOf, then createAnnotationMixin. The resulting mixin forwards each request to
 * the static getAnnotation, which returns the shared pageSetting for PageSetting and null for
 * anything else. A single aspect instance is made when the class loads. If that fails, the cause
 * is kept and later passed on by aspectOf.
 */
package com.fenmerex.navi.page.other;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.other.TeamsChatViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class TeamsChatPageAspect {

    /**
     * The same constant object is returned for every TeamsChatPage. It mirrors the page's
     * annotation values and also sets toHistory true, no tags and flag 0.
     */
    public static final PageSetting pageSetting = new PageSetting() {

        @Override
        public Class<? extends Annotation> annotationType() {
            return getClass();
        }

        @Override
        public Class<? extends BaseViewer> value() {
            return TeamsChatViewer.class;
        }

        @Override
        public boolean transparent() {
            return true;
        }

        @Override
        public boolean toHistory() {
            return true;
        }

        @Override
        public boolean through() {
            return true;
        }

        @Override
        public int[] tags() {
            // A new empty array is made on each call, so a caller that changes it affects no other
            // caller.
            return new int[0];
        }

        @Override
        public int orientation() {
            // This constant equals 1, the same value as the
            // ActivityInfo.SCREEN_ORIENTATION_PORTRAIT used in the page's annotation.
            return Configuration.ORIENTATION_PORTRAIT;
        }

        @Override
        public int flag() {
            return 0;
        }
    };

    /**
     * The target parameter is not read, so each page's mixin behaves the same way and returns the
     * same shared setting.
     */
    @DeclareMixin("com.fenmerex.navi.page.other.TeamsChatPage")
    AnnotationMixin createAnnotationMixin(final TeamsChatPage target) {
        return new AnnotationMixin() {

            @Override
            public <T extends Annotation> T getAnnotation(Class<T> clazz) {
                return TeamsChatPageAspect.getAnnotation(clazz);
            }
        };
    }

    @SuppressWarnings("unchecked")
    public static <T extends Annotation> T getAnnotation(Class<T> clazz) {
        // The switch is on the hash of the class name. An unknown annotation type reaches the
        // default branch and gets null, not an exception.
        switch (clazz.getName().hashCode()) {
            case 817807521: // com.ellaza.android.mapbarmap.core.inject.anno.PageSetting.class
                return (T) pageSetting;
            default:
                return null;
        }
    }

    /**
     * These must stay above the static block. Field initializers and static blocks run top to
     * bottom, so putting them lower would reset the instance that postClinit just assigned.
     */
    private static TeamsChatPageAspect perSingletonInstance = null;
    private static Throwable initFailureCause = null;

    static {
        // Catching Throwable keeps class loading from failing; the error is stored for aspectOf to
        // include in its exception.
        try {
            postClinit();
        } catch (Throwable failureCause) {
            initFailureCause = failureCause;
        }
    }

    private static void postClinit() {
        perSingletonInstance = new TeamsChatPageAspect();
    }

    /**
     * @return the singleton instance of this aspect; throws NoAspectBoundException if it could not be created
     */
    public static TeamsChatPageAspect aspectOf(){
        // A null instance means only that construction failed, and the stored cause goes into the
        // exception.
        if(perSingletonInstance == null){
            throw new NoAspectBoundException("com.fenmerex.navi.page.other.TeamsChatPageAspect", initFailureCause);
        }
        return perSingletonInstance;
    }

    /**
     * @return whether the singleton instance of this aspect exists
     */
    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }
}
