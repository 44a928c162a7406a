/*
 * Builds one TeamAddFriendPageAspect instance at class initialisation and keeps a constant
 * PageSetting for TeamAddFriendPage: TeamAddFriendViewer, portrait, through, transparent, flag 0.
 * createAnnotationMixin returns a mixin that forwards to the static getAnnotation, which hands
 * back that constant for a single matching annotation name and null for any other. A failure while
 * creating the instance is recorded and reported by aspectOf.
 */
package com.fenmerex.navi.page.other;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.other.TeamAddFriendViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class TeamAddFriendPageAspect {

	@DeclareMixin("com.fenmerex.navi.page.other.TeamAddFriendPage")
	AnnotationMixin createAnnotationMixin(TeamAddFriendPage target) {
		// target is not read, so all pages share the one pageSetting object.
		return new AnnotationMixin() {

			@Override
			public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
				return TeamAddFriendPageAspect.getAnnotation(annotationType);
			}
		};
	}
	public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
		String name = annotationType.getName();
		// Matching is by the name's hash code alone; an unknown type returns null.
		switch (name.hashCode()) {
			case 817807521:
				return (T) pageSetting;
		}
		return null;
	}
	public static TeamAddFriendPageAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException(
				"com.fenmerex.navi.page.other.TeamAddFriendPageAspect",
				initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	/**
	 * The null initialiser precedes the static block, so postClinit's assignment is not
	 * overwritten.
	 */
	public static TeamAddFriendPageAspect ajc$perSingletonInstance = null;

	private static Throwable initFailureCause;
	static {
		try {
			postClinit();
		} catch (Throwable failure) {
			// Stored so aspectOf can attach it as the cause when it throws NoAspectBoundException.
			initFailureCause = failure;
		}
	}
	
	public static final PageSetting pageSetting = new PageSetting() {
		@Override
		public Class<? extends BaseViewer> value() {
			return TeamAddFriendViewer.class;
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
		ajc$perSingletonInstance = new TeamAddFriendPageAspect();
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

}
