/*
 * Serves RetrieveNewPwdPage's page configuration through an AspectJ mixin instead of reflection on
 * the page class. The static initialiser creates a single aspect instance, which aspectOf returns
 * or, if creation failed, reports through NoAspectBoundException. createAnnotationMixin returns an
 * AnnotationMixin whose lookups forward to the static getAnnotation. That static method hands back
 * the fixed pageSetting naming RetrieveNewPwdViewer for one annotation type, and null for any
 * other.
 */
package com.fenmerex.navi.page.login;

import com.fenmerex.navi.viewer.login.RetrieveNewPwdViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

/**
 * 找回密码设置新密码页声明切面类
 */
@Aspect
public class RetrieveNewPwdPageAspect {

	/**
	 * @see RetrieveNewPwdPage#getAnnotation(Class)
	 */
	@DeclareMixin("com.fenmerex.navi.page.login.RetrieveNewPwdPage") 
	AnnotationMixin createAnnotationMixin(final RetrieveNewPwdPage __self) {
		// The anonymous mixin ignores the page argument, so its results depend only on the
		// requested type.
		return new AnnotationMixin() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> __annotationType) {
				return RetrieveNewPwdPageAspect.getAnnotation(__annotationType);
			}
		};
	} 
	
	public static RetrieveNewPwdPageAspect ajc$perSingletonInstance = null;

	private static Throwable ajc$initFailureCause;
	
	static {
        try {
            postClinit();
        } catch (Throwable th) {
            // Catching here lets the class load even if construction throws; the cause is kept for
            // aspectOf to report.
            ajc$initFailureCause = th;
        }
    }
	
	private static void postClinit() {
		ajc$perSingletonInstance = new RetrieveNewPwdPageAspect();
    }
	
	public static RetrieveNewPwdPageAspect aspectOf() {
		if (RetrieveNewPwdPageAspect.ajc$perSingletonInstance != null) {
			return ajc$perSingletonInstance;
		}
		// The exception carries the saved failure cause, which is null only if no error was
		// recorded.
		throw new NoAspectBoundException("com.fenmerex.navi.page.login.RetrieveNewPwdPageAspect",
				ajc$initFailureCause);
    }
	
	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}
	
	public static <T extends Annotation> T getAnnotation(Class<T> __annotationType) {
		String name = __annotationType.getName();
		// Dispatch is on the hash code of the type's name alone. When it equals the case value the
		// result is pageSetting; otherwise the method returns null.
		switch (name.hashCode()) {
		case 817807521:
			return (T) pageSetting;
		}
		return null;
	}
	
	/**
	 * Static fields and blocks run top to bottom, so this constant is set after the singleton is
	 * created.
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
            // A fresh empty array per call: no tags, and nothing shared between callers.
            return new int[0];
        }

        @Override
        public boolean toHistory() {
            return true;
        }
        
		@Override
        public Class<? extends BaseViewer> value() {
            return RetrieveNewPwdViewer.class;
        }
    };

}
