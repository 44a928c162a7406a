/*
 * Creates one TeamChoosePointPageAspect instance while the class initialises and holds a constant
 * PageSetting for TeamChoosePointPage: TeamChoosePointPorViewer, portrait, transparent, flag 1,
 * and through false, which the page's own annotation leaves unset. The mixin from
 * createAnnotationMixin forwards every query to the static getAnnotation, which returns that
 * constant for one recognised name and null otherwise. aspectOf throws if the instance was never
 * created.
 */
package com.fenmerex.navi.page.other;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.other.TeamChoosePointPorViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class TeamChoosePointPageAspect {

	@DeclareMixin("com.fenmerex.navi.page.other.TeamChoosePointPage")
	AnnotationMixin createAnnotationMixin(TeamChoosePointPage target) {
		// The mixin does not keep target, so each page receives the same shared pageSetting.
		return new AnnotationMixin() {

			@Override
			public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
				return TeamChoosePointPageAspect.getAnnotation(annotationType);
			}
		};
	}
	public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
		String name = annotationType.getName();
		// Only the hash code of the type name is checked; all other names drop through to null.
		switch (name.hashCode()) {
			case 817807521:
				return (T) pageSetting;
		}
		return null;
	}
	public static TeamChoosePointPageAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException(
				"com.fenmerex.navi.page.other.TeamChoosePointPageAspect",
				initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	/**
	 * The null initialiser appears above the static block, so it runs before postClinit and does
	 * not erase the instance.
	 */
	public static TeamChoosePointPageAspect ajc$perSingletonInstance = null;

	private static Throwable initFailureCause;
	static {
		try {
			postClinit();
		} catch (Throwable failure) {
			// Kept so aspectOf can supply it as the cause of NoAspectBoundException.
			initFailureCause = failure;
		}
	}
	
	public static final PageSetting pageSetting = new PageSetting() {
		@Override
		public Class<? extends BaseViewer> value() {
			return TeamChoosePointPorViewer.class;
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
			return true;
		}

		@Override
		public int flag() {
			return 1;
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
		ajc$perSingletonInstance = new TeamChoosePointPageAspect();
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

}
