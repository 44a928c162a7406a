/*
 * Keeps a single TeamCreatePageAspect instance, created at class initialisation, plus a constant
 * PageSetting for TeamCreatePage: TeamCreateViewer, portrait, not through, not transparent, flag
 * 0. createAnnotationMixin wraps the static getAnnotation in a mixin; that lookup returns the
 * constant for one matching annotation name and null for everything else. If initialisation fails,
 * aspectOf throws with the recorded cause.
 */
package com.fenmerex.navi.page.other;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.other.TeamCreateViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class TeamCreatePageAspect {

	@DeclareMixin("com.fenmerex.navi.page.other.TeamCreatePage")
	AnnotationMixin createAnnotationMixin(TeamCreatePage target) {
		// target goes unused; every page instance sees the same pageSetting.
		return new AnnotationMixin() {

			@Override
			public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
				return TeamCreatePageAspect.getAnnotation(annotationType);
			}
		};
	}
	public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
		String name = annotationType.getName();
		// The test is on the name's hash code only, and every other value returns null.
		switch (name.hashCode()) {
			case 817807521:
				return (T) pageSetting;
		}
		return null;
	}
	public static TeamCreatePageAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException(
				"com.fenmerex.navi.page.other.TeamCreatePageAspect",
				initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	/**
	 * Because this null initialiser comes before the static block, postClinit's assignment
	 * survives class initialisation.
	 */
	public static TeamCreatePageAspect ajc$perSingletonInstance = null;

	private static Throwable initFailureCause;
	static {
		try {
			postClinit();
		} catch (Throwable failure) {
			// Recorded so that aspectOf can report why no instance exists.
			initFailureCause = failure;
		}
	}
	
	public static final PageSetting pageSetting = new PageSetting() {
		@Override
		public Class<? extends BaseViewer> value() {
			return TeamCreateViewer.class;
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
			return this.getClass();
		}
	};
	private static void postClinit() {
		ajc$perSingletonInstance = new TeamCreatePageAspect();
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

}
