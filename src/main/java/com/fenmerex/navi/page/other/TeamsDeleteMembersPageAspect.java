/*
 * Provides TeamsDeleteMembersPage with a constant PageSetting object. The page asks aspectOf for
 * the singleton and calls createAnnotationMixin. The mixin it gets sends each lookup to the static
 * getAnnotation, which returns pageSetting only for PageSetting and null otherwise. The singleton
 * is built in the static initializer, and if that fails, aspectOf throws with the recorded cause.
 */
package com.fenmerex.navi.page.other;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.other.TeamsDeleteMembersViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class TeamsDeleteMembersPageAspect {

	/**
	 * This setting is shared by all instances. It gives false for transparent and through and 1
	 * for flag, matching the page's annotation, and also sets toHistory true.
	 */
	public static final PageSetting pageSetting = new PageSetting() {

		@Override
		public Class<? extends Annotation> annotationType() {
			return getClass();
		}

		@Override
		public Class<? extends BaseViewer> value() {
			return TeamsDeleteMembersViewer.class;
		}

		@Override
		public boolean transparent() {
			return false;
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
		public int[] tags() {
			return new int[0];
		}

		@Override
		public int orientation() {
			// This constant has the value 1, the same as ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
			// on the page.
			return Configuration.ORIENTATION_PORTRAIT;
		}

		@Override
		public int flag() {
			return 1;
		}
	};

	/**
	 * The mixin ignores the target page, so every instance gets the identical pageSetting object.
	 */
	@DeclareMixin("com.fenmerex.navi.page.other.TeamsDeleteMembersPage")
	AnnotationMixin createAnnotationMixin(final TeamsDeleteMembersPage target) {
		return new AnnotationMixin() {

			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return TeamsDeleteMembersPageAspect.getAnnotation(clazz);
			}
		};
	}

	@SuppressWarnings("unchecked")
	public static <T extends Annotation> T getAnnotation(Class<T> clazz) {
		// Only a class whose name hash matches the case gets pageSetting. Every other class gets
		// null.
		switch (clazz.getName().hashCode()) {
		case 817807521: // com.ellaza.android.mapbarmap.core.inject.anno.PageSetting.class
			return (T)pageSetting;
		default:
			return null;
		}
	}

	/**
	 * These are declared before the static block so that their null initializers run before
	 * postClinit, not after it.
	 */
	private static TeamsDeleteMembersPageAspect perSingletonInstance = null;
	private static Throwable initFailureCause = null;

	static {
		// A failure during construction is recorded here, so loading the class never throws
		// because of it.
		try {
			postClinit();
		} catch (Throwable failureCause) {
			initFailureCause = failureCause;
		}
	}

	private static void postClinit() {
		perSingletonInstance = new TeamsDeleteMembersPageAspect();
	}

	/**
	 * @return the singleton instance of this aspect; throws NoAspectBoundException if it could not be created
	 */
	public static TeamsDeleteMembersPageAspect aspectOf(){
		// When construction failed, the instance is null and the exception carries the recorded
		// cause.
		if(perSingletonInstance == null){
			throw new NoAspectBoundException("com.fenmerex.navi.page.other.TeamsDeleteMembersPageAspect", initFailureCause);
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
