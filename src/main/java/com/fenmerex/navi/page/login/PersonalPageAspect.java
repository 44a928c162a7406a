/*
 * Supplies PersonalPage's page configuration through an AspectJ mixin rather than an annotation on
 * the page class. One aspect instance is built when the class loads, and aspectOf hands it out.
 * Its createAnnotationMixin returns an AnnotationMixin whose lookups all go to the static
 * getAnnotation. That lookup answers one annotation type with the shared pageSetting constant,
 * which names PersonalViewer, and returns null for everything else.
 */
package com.fenmerex.navi.page.login;

import com.fenmerex.navi.viewer.login.PersonalViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

/**
 * 个人信息页声明切面类
 */
@Aspect
public class PersonalPageAspect {
	/**
	 * @see PersonalPage#getAnnotation(Class)
	 */
	@DeclareMixin("com.fenmerex.navi.page.login.PersonalPage") 
	AnnotationMixin createAnnotationMixin(final PersonalPage __self) {
		// The mixin keeps no state, so every instance gives the same answers whichever page it was
		// made for.
		return new AnnotationMixin() {
			@Override
			public <T extends Annotation> T getAnnotation(Class<T> __annotationType) {
				return PersonalPageAspect.getAnnotation(__annotationType);
			}
		};
	} 
	
	public static PersonalPageAspect ajc$perSingletonInstance = null;

	private static Throwable ajc$initFailureCause;
	
	static {
        try {
            postClinit();
        } catch (Throwable th) {
            // A failure while building the instance is stored instead of rethrown, so class
            // loading still finishes and aspectOf can report the cause later.
            ajc$initFailureCause = th;
        }
    }
	
	private static void postClinit() {
        ajc$perSingletonInstance = new PersonalPageAspect();
    }
	
	public static PersonalPageAspect aspectOf() {
		if (PersonalPageAspect.ajc$perSingletonInstance != null) {
			return ajc$perSingletonInstance;
		}
		// Reached only when construction in the static block failed; the stored Throwable becomes
		// this exception's cause.
		throw new NoAspectBoundException("com.fenmerex.navi.page.login.PersonalPageAspect",
				ajc$initFailureCause);
    }
	
	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}
	
	public static <T extends Annotation> T getAnnotation(Class<T> __annotationType) {
		String name = __annotationType.getName();
		// Only the hash code of the type's name is compared, so a type whose name hashes to the
		// case value gets pageSetting and every other type falls through to null.
		switch (name.hashCode()) {
		case 817807521:
			return (T) pageSetting;
		}
		return null;
	}
	
	/**
	 * Static fields initialise in textual order, so this is assigned after the static block runs;
	 * nothing in that block reads it.
	 */
	public static final PageSetting pageSetting = new PageSetting() {

		@Override
		public Class<? extends Annotation> annotationType() {
			return (Class<? extends Annotation>)getClass();
		}

		@Override
        public int flag() {
            return 1;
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
            // A new empty array is built on each call, so callers never share or change one array.
            return new int[0];
        }

        @Override
        public boolean toHistory() {
            return true;
        }


        @Override
        public Class<? extends BaseViewer> value() {
            return PersonalViewer.class;
        }
    };

}
