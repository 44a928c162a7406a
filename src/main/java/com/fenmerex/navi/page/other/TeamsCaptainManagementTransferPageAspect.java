/*
 * Supplies the PageSetting for TeamsCaptainManagementTransferPage as a ready-made object, so no
 * reflection is needed. The page gets the singleton from aspectOf and calls createAnnotationMixin.
 * The mixin it receives sends every lookup to the static getAnnotation, which returns pageSetting
 * or null. The singleton is created once, in the static initializer, and any failure there is kept
 * for aspectOf to report.
 */
package com.fenmerex.navi.page.other;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.other.TeamsCaptainManagementTransferViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class TeamsCaptainManagementTransferPageAspect {

	public static final PageSetting pageSetting = new PageSetting() {

		@Override
		public Class<? extends Annotation> annotationType() {
			return getClass();
		}

		@Override
		public Class<? extends BaseViewer> value() {
			return TeamsCaptainManagementTransferViewer.class;
		}

		@Override
		public boolean transparent() {
			return true;
		}

		@Override
		public boolean toHistory() {
			return true;
		}

		@Override
		public boolean through() {
			return true;
		}

		@Override
		public int[] tags() {
			return new int[0];
		}

		@Override
		public int orientation() {
			// Configuration.ORIENTATION_PORTRAIT and the ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
			// written on the page both equal 1, so both give the same number.
			return Configuration.ORIENTATION_PORTRAIT;
		}

		@Override
		public int flag() {
			return 0;
		}
	};

	/**
	 * The target page is not consulted, so every page instance gets the same pageSetting object
	 * through its mixin.
	 */
	@DeclareMixin("com.fenmerex.navi.page.other.TeamsCaptainManagementTransferPage")
	AnnotationMixin createAnnotationMixin(final TeamsCaptainManagementTransferPage target) {
		return new AnnotationMixin() {

			@Override
			public <T extends Annotation> T getAnnotation(Class<T> clazz) {
				return TeamsCaptainManagementTransferPageAspect.getAnnotation(clazz);
			}
		};
	}

	@SuppressWarnings("unchecked")
	public static <T extends Annotation> T getAnnotation(Class<T> clazz) {
		// The lookup compares the hash of the requested class's name, and every other annotation
		// type falls to the default and gets null.
		switch (clazz.getName().hashCode()) {
		case 817807521: // com.ellaza.android.mapbarmap.core.inject.anno.PageSetting.class
			return (T)pageSetting;
		default:
			return null;
		}
	}

	/**
	 * These fields sit above the static block because static initializers run in textual order.
	 * Here the null assignments run first and postClinit then sets the instance; the other way
	 * round, the instance would be cleared again.
	 */
	private static TeamsCaptainManagementTransferPageAspect perSingletonInstance = null;
	private static Throwable initFailureCause = null;

	static {
		// Any Throwable from construction is stored, not rethrown, so loading the class still
		// succeeds and aspectOf can pass the cause on later.
		try {
			postClinit();
		} catch (Throwable failureCause) {
			initFailureCause = failureCause;
		}
	}

	private static void postClinit() {
		perSingletonInstance = new TeamsCaptainManagementTransferPageAspect();
	}

	/**
	 * @return the singleton instance of this aspect; throws NoAspectBoundException if it could not be created
	 */
	public static TeamsCaptainManagementTransferPageAspect aspectOf(){
		// The instance is null only when postClinit failed, and the exception then carries the
		// stored initFailureCause.
		if(perSingletonInstance == null){
			throw new NoAspectBoundException("com.fenmerex.navi.page.other.TeamsCaptainManagementTransferPageAspect", initFailureCause);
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
