/*
 * Supplies SetNewPwdPage's page settings through an AspectJ mixin. The static block creates the
 * single aspect instance, which aspectOf returns. SetNewPwdPage calls aspectOf the first time its
 * getAnnotation is used, obtains a mixin from createAnnotationMixin, and caches it. Every later
 * lookup goes through that mixin to the static getAnnotation. That method answers one annotation
 * type with pageSetting, which names SetNewPwdViewer, and returns null for others.
 */
package com.fenmerex.navi.page.login;

import com.fenmerex.navi.viewer.login.SetNewPwdViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

/**
 * 设置新密码页声明切面类
 */
@Aspect
public class SetNewPwdPageAspect {

	/**
	 * @see SetNewPwdPage#getAnnotation(Class)
	 */
	@DeclareMixin("com.fenmerex.navi.page.login.SetNewPwdPage") 
	AnnotationMixin createAnnotationMixin(final SetNewPwdPage __self) {
		// The page argument goes unused, so the cached mixin's answers depend only on the
		// requested type.
		return new AnnotationMixin() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> __annotationType) {
				return SetNewPwdPageAspect.getAnnotation(__annotationType);
			}
		};
	} 
	
	public static SetNewPwdPageAspect ajc$perSingletonInstance = null;

	private static Throwable ajc$initFailureCause;
	
	static {
        try {
            postClinit();
        } catch (Throwable th) {
            // A construction failure is stored, not rethrown, so the class still loads and
            // aspectOf can report it.
            ajc$initFailureCause = th;
        }
    }
	
	private static void postClinit() {
		ajc$perSingletonInstance = new SetNewPwdPageAspect();
    }
	
	public static SetNewPwdPageAspect aspectOf() {
		if (SetNewPwdPageAspect.ajc$perSingletonInstance != null) {
			return ajc$perSingletonInstance;
		}
		// Reached only if the static block failed; SetNewPwdPage's first lookup would then throw
		// this.
		throw new NoAspectBoundException("com.fenmerex.navi.page.login.SetNewPwdPageAspect",
				ajc$initFailureCause);
    }
	
	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}
	
	public static <T extends Annotation> T getAnnotation(Class<T> __annotationType) {
		String name = __annotationType.getName();
		// Only the name's hash code is checked. An equal hash returns pageSetting and any other
		// returns null.
		switch (name.hashCode()) {
		case 817807521:
			return (T) pageSetting;
		}
		return null;
	}
	
	/**
	 * Assigned after the static block because static initialisation runs in textual order.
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
            // Creates a new empty array each call, so there are no tags and no array is shared.
            return new int[0];
        }

        @Override
        public boolean toHistory() {
            return true;
        }
        
		@Override
        public Class<? extends BaseViewer> value() {
            return SetNewPwdViewer.class;
        }
    };

}
