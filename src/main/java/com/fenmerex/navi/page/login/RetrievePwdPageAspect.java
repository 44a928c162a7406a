/*
 * Configures RetrievePwdPage through an AspectJ declared mixin rather than a class annotation. A
 * single aspect object is built in the static block and retrieved with aspectOf.
 * createAnnotationMixin returns an AnnotationMixin whose every call is passed to the static
 * getAnnotation. That method gives back the shared pageSetting, with RetrievePwdViewer as its
 * viewer, for one annotation type, and null for the rest.
 */
package com.fenmerex.navi.page.login;

import com.fenmerex.navi.viewer.login.RetrievePwdViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

/**
 * 找回密码页声明切面类
 */
@Aspect
public class RetrievePwdPageAspect {

	/**
	 * @see RetrievePwdPage#getAnnotation(Class)
	 */
	@DeclareMixin("com.fenmerex.navi.page.login.RetrievePwdPage") 
	AnnotationMixin createAnnotationMixin(final RetrievePwdPage __self) {
		// Holds no reference to the page, so every mixin returns exactly what the static lookup
		// returns.
		return new AnnotationMixin() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> __annotationType) {
				return RetrievePwdPageAspect.getAnnotation(__annotationType);
			}
		};
	} 
	
	public static RetrievePwdPageAspect ajc$perSingletonInstance = null;

	private static Throwable ajc$initFailureCause;
	
	static {
        try {
            postClinit();
        } catch (Throwable th) {
            // Storing the cause instead of rethrowing keeps class loading from failing; aspectOf
            // rethrows it wrapped later.
            ajc$initFailureCause = th;
        }
    }
	
	private static void postClinit() {
		ajc$perSingletonInstance = new RetrievePwdPageAspect();
    }
	
	public static RetrievePwdPageAspect aspectOf() {
		if (RetrievePwdPageAspect.ajc$perSingletonInstance != null) {
			return ajc$perSingletonInstance;
		}
		// Thrown only when the singleton was never built, carrying whatever the static block
		// caught.
		throw new NoAspectBoundException("com.fenmerex.navi.page.login.RetrievePwdPageAspect",
				ajc$initFailureCause);
    }
	
	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}
	
	public static <T extends Annotation> T getAnnotation(Class<T> __annotationType) {
		String name = __annotationType.getName();
		// Compares the hash code of the annotation type's name with one constant. A hit returns
		// pageSetting; a miss returns null.
		switch (name.hashCode()) {
		case 817807521:
			return (T) pageSetting;
		}
		return null;
	}
	
	/**
	 * Initialised after the static block, following textual order; the block does not read it.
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
            // Builds a new empty array on every call, reporting no tags without sharing an array.
            return new int[0];
        }

        @Override
        public boolean toHistory() {
            return true;
        }
        
		@Override
        public Class<? extends BaseViewer> value() {
            return RetrievePwdViewer.class;
        }
    };

}
