/*
 * Holds one TeamMainPageAspect instance, made during class initialisation, and a constant
 * PageSetting for TeamMainPage: TeamMainViewer, portrait, through, transparent, flag 0. The mixin
 * from createAnnotationMixin forwards queries to the static getAnnotation, which returns that
 * constant for a single recognised name and null otherwise. aspectOf returns the instance, or
 * throws NoAspectBoundException carrying any failure from initialisation.
 */
package com.fenmerex.navi.page.other;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.other.TeamMainViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class TeamMainPageAspect {

	@DeclareMixin("com.fenmerex.navi.page.other.TeamMainPage")
	AnnotationMixin createAnnotationMixin(TeamMainPage target) {
		// target is ignored, so all pages share the single pageSetting.
		return new AnnotationMixin() {

			@Override
			public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
				return TeamMainPageAspect.getAnnotation(annotationType);
			}
		};
	}
	public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
		String name = annotationType.getName();
		// Only the hash code of the requested name is compared; unmatched names yield null.
		switch (name.hashCode()) {
			case 817807521:
				return (T) pageSetting;
		}
		return null;
	}
	public static TeamMainPageAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException(
				"com.fenmerex.navi.page.other.TeamMainPageAspect",
				initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	/**
	 * The null initialiser precedes the static block, so it cannot overwrite the instance that
	 * postClinit sets.
	 */
	public static TeamMainPageAspect ajc$perSingletonInstance = null;

	private static Throwable initFailureCause;
	static {
		try {
			postClinit();
		} catch (Throwable failure) {
			// Saved as the cause that aspectOf attaches when it throws.
			initFailureCause = failure;
		}
	}
	
	public static final PageSetting pageSetting = new PageSetting() {
		@Override
		public Class<? extends BaseViewer> value() {
			return TeamMainViewer.class;
		}

		@Override
		public int orientation() {
			return Configuration.ORIENTATION_PORTRAIT;
		}

		@Override
		public boolean through() {
			return true;
		}

		@Override
		public boolean transparent() {
			return true;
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
			return this.getClass();
		}
	};
	private static void postClinit() {
		ajc$perSingletonInstance = new TeamMainPageAspect();
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

}
