/*
 * Holds RegisterCodePage's page configuration and exposes it through an AspectJ mixin. A singleton
 * aspect is created in the static initialiser and returned by aspectOf. createAnnotationMixin
 * wraps the static getAnnotation in an AnnotationMixin for the page. Any lookup goes from the
 * page, through the mixin, to that static method. The method answers a single annotation type with
 * pageSetting, whose viewer is RegisterCodeViewer, and answers null for all others.
 */
package com.fenmerex.navi.page.login;

import com.fenmerex.navi.viewer.login.RegisterCodeViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class RegisterCodePageAspect {
	
	/**
	 * @see RegisterCodePage#getAnnotation(Class)
	 */
	@DeclareMixin("com.fenmerex.navi.page.login.RegisterCodePage") 
	AnnotationMixin createAnnotationMixin(final RegisterCodePage __self) {
		// The page passed in is never read; every mixin delegates to the same static lookup.
		return new AnnotationMixin() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> __annotationType) {
				return RegisterCodePageAspect.getAnnotation(__annotationType);
			}
		};
	} 
	
	public static RegisterCodePageAspect ajc$perSingletonInstance = null;

	private static Throwable ajc$initFailureCause;
	
	static {
        try {
            postClinit();
        } catch (Throwable th) {
            // Any Throwable from construction is saved so the class still loads; aspectOf later
            // throws with it as the cause.
            ajc$initFailureCause = th;
        }
    }
	
	private static void postClinit() {
		ajc$perSingletonInstance = new RegisterCodePageAspect();
    }
	
	public static RegisterCodePageAspect aspectOf() {
		if (RegisterCodePageAspect.ajc$perSingletonInstance != null) {
			return ajc$perSingletonInstance;
		}
		// Only happens when postClinit failed, since the singleton is otherwise assigned once
		// during class loading.
		throw new NoAspectBoundException("com.fenmerex.navi.page.login.RegisterCodePageAspect",
				ajc$initFailureCause);
    }
	
	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}
	
	public static <T extends Annotation> T getAnnotation(Class<T> __annotationType) {
		String name = __annotationType.getName();
		// The switch tests just the hash of the class name. A name hashing to the case value
		// yields pageSetting, and any other name yields null.
		switch (name.hashCode()) {
		case 817807521:
			return (T) pageSetting;
		}
		return null;
	}
	
	/**
	 * Declared after the static block, so it is assigned later in class initialisation; the block
	 * does not depend on it.
	 */
	public static final PageSetting pageSetting = new PageSetting() {
		
		@Override
		public int flag() {
            return 0;
        }
		
		@Override
        public int orientation() {
            return 1;
        }
		
		@Override
		public Class<? extends Annotation> annotationType() {
			return (Class<? extends Annotation>)getClass();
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
            // Returns a freshly made empty array each time, meaning no tags and no shared mutable
            // state.
            return new int[0];
        }

        @Override
        public boolean toHistory() {
            return true;
        }


        @Override
        public Class<? extends BaseViewer> value() {
            return RegisterCodeViewer.class;
        }
    };

}
