/*
 * Provides RegisterPage with its page settings by way of an AspectJ declared mixin. When the class
 * loads, the static block builds the one aspect instance that aspectOf returns.
 * createAnnotationMixin gives the page an AnnotationMixin that forwards every request to the
 * static getAnnotation. That method returns the pageSetting constant, pointing at RegisterViewer,
 * for the one matching annotation type, and null otherwise.
 */
package com.fenmerex.navi.page.login;

import com.fenmerex.navi.viewer.login.RegisterViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

/**
 * 注册页声明切面类
 */

@Aspect
public class RegisterPageAspect {
	
	/**
	 * @see RegisterPage#getAnnotation(Class)
	 */
	@DeclareMixin("com.fenmerex.navi.page.login.RegisterPage") 
	AnnotationMixin createAnnotationMixin(final RegisterPage __self) {
		// No fields are captured, so all mixins produced here behave identically.
		return new AnnotationMixin() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> __annotationType) {
				return RegisterPageAspect.getAnnotation(__annotationType);
			}
		};
	} 
	
	public static RegisterPageAspect ajc$perSingletonInstance = null;

	private static Throwable ajc$initFailureCause;
	
	static {
        try {
            postClinit();
        } catch (Throwable th) {
            // Keeps the construction failure so that class initialisation does not abort; aspectOf
            // surfaces it afterwards.
            ajc$initFailureCause = th;
        }
    }
	
	private static void postClinit() {
        ajc$perSingletonInstance = new RegisterPageAspect();
    }
	
	public static RegisterPageAspect aspectOf() {
		if (RegisterPageAspect.ajc$perSingletonInstance != null) {
			return ajc$perSingletonInstance;
		}
		// The singleton is null only if the static block caught an error, which is passed on as
		// the cause.
		throw new NoAspectBoundException("com.fenmerex.navi.page.login.RegisterPageAspect",
				ajc$initFailureCause);
    }
	
	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}
	
	public static <T extends Annotation> T getAnnotation(Class<T> __annotationType) {
		String name = __annotationType.getName();
		// The match uses only the hash code of the annotation type's name. A matching hash returns
		// pageSetting; anything else returns null, including types never configured here.
		switch (name.hashCode()) {
		case 817807521:
			return (T) pageSetting;
		}
		return null;
	}
	
	/**
	 * Assigned after the static block in initialisation order, which is harmless because that
	 * block only creates the aspect instance.
	 */
	public static final PageSetting pageSetting = new PageSetting() {

		@Override
		public Class<? extends Annotation> annotationType() {
			return (Class<? extends Annotation>)getClass();
		}

		@Override
        public int flag() {
            return 0;
        }

        @Override
        public int orientation() {
            return 1;
        }

        @Override
        public boolean transparent() {
            return false;
        }

        @Override
        public boolean through() {
            return false;
        }

        @Override
        public int[] tags() {
            // Each call creates a new zero-length array, so no tags are reported and callers
            // cannot modify a shared one.
            return new int[0];
        }

        @Override
        public boolean toHistory() {
            return true;
        }


        @Override
        public Class<? extends BaseViewer> value() {
            return RegisterViewer.class;
        }
    };

}
