/*
 * Holds a single SafetyCallPageAspect instance, created while the class initialises, and a
 * constant PageSetting for SafetyCallPage: SafetyCallViewer, portrait, not through, not
 * transparent, flag 0. The mixin from createAnnotationMixin sends every annotation query to the
 * static getAnnotation, which returns that constant for its one recognised name and null
 * otherwise. aspectOf must succeed before a mixin can be created.
 */
package com.fenmerex.navi.page.other;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.other.SafetyCallViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class SafetyCallPageAspect {

	@DeclareMixin("com.fenmerex.navi.page.other.SafetyCallPage")
	AnnotationMixin createAnnotationMixin(SafetyCallPage target) {
		return new AnnotationMixin() {

			@Override
			public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
				return SafetyCallPageAspect.getAnnotation(annotationType);
			}
		};
	}
	public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
		String name = annotationType.getName();
		// Only the hash of the requested type's name is tested; every unmatched hash ends in the
		// null return below.
		switch (name.hashCode()) {
			case 817807521:
				return (T) pageSetting;
		}
		return null;
	}
	public static SafetyCallPageAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException(
				"com.fenmerex.navi.page.other.SafetyCallPageAspect",
				initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	/**
	 * Set to a new instance by postClinit from the static block; the null initialiser runs first
	 * because it appears earlier in the class.
	 */
	public static SafetyCallPageAspect ajc$perSingletonInstance = null;

	private static Throwable initFailureCause;
	static {
		try {
			postClinit();
		} catch (Throwable failure) {
			// The failure is kept rather than aborting class initialisation, and aspectOf later
			// passes it as the cause of the NoAspectBoundException it throws.
			initFailureCause = failure;
		}
	}
	
	public static final PageSetting pageSetting = new PageSetting() {
		@Override
		public Class<? extends BaseViewer> value() {
			return SafetyCallViewer.class;
		}

		@Override
		public int orientation() {
			return Configuration.ORIENTATION_PORTRAIT;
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
		public int flag() {
			return 0;
		}

		@Override
		public boolean toHistory() {
			return true;
		}

		@Override
		public int[] tags() {
			return new int[] {};
		}

		@Override
		public Class<? extends Annotation> annotationType() {
			return PageSetting.class;
		}
	};
	private static void postClinit() {
		ajc$perSingletonInstance = new SafetyCallPageAspect();
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

}
