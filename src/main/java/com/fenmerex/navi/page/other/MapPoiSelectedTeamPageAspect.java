/*
 * Holds a single MapPoiSelectedTeamPageAspect instance, built during class initialisation, and a
 * fixed PageSetting that describes MapPoiSelectedTeamPage. aspectOf hands out the instance,
 * createAnnotationMixin wraps the static getAnnotation lookup in an AnnotationMixin, and that
 * lookup returns the shared pageSetting for one recognised annotation name and null for any other.
 * The page calls aspectOf before its first lookup, so a failed initialisation shows up there as
 * NoAspectBoundException.
 */
package com.fenmerex.navi.page.other;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.other.MapPoiSelectedTeamPorViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

@Aspect
public class MapPoiSelectedTeamPageAspect {

	@DeclareMixin("com.fenmerex.navi.page.other.MapPoiSelectedTeamPage")
	AnnotationMixin createAnnotationMixin(MapPoiSelectedTeamPage target) {
		// The returned mixin never uses target, so every page instance gets the same pageSetting
		// object.
		return new AnnotationMixin() {

			@Override
			public <T extends Annotation> T getAnnotation(Class<T> annotationType) {
				return MapPoiSelectedTeamPageAspect.getAnnotation(annotationType);
			}
		};
	}
	public static <T extends Annotation> T getAnnotation(Class<T> annotationType) {
		String name = annotationType.getName();
		// The switch looks only at the hash code of the annotation type's name; any name whose
		// hash differs from the single case falls through to null.
		switch (name.hashCode()) {
			case 817807521:
				return (T) pageSetting;
		}
		return null;
	}
	public static MapPoiSelectedTeamPageAspect aspectOf() {
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException(
				"com.fenmerex.navi.page.other.MapPoiSelectedTeamPageAspect",
				initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	/**
	 * The explicit null initialiser sits above the static block, so class initialisation runs it
	 * first and postClinit's assignment is what remains; placed below the block it would wipe the
	 * instance out.
	 */
	public static MapPoiSelectedTeamPageAspect ajc$perSingletonInstance = null;

	private static Throwable initFailureCause;
	static {
		try {
			postClinit();
		} catch (Throwable failure) {
			initFailureCause = failure;
		}
	}
	
	public static final PageSetting pageSetting = new PageSetting() {
		@Override
		public Class<? extends BaseViewer> value() {
			return MapPoiSelectedTeamPorViewer.class;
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
			return PageSetting.class;
		}
	};
	private static void postClinit() {
		ajc$perSingletonInstance = new MapPoiSelectedTeamPageAspect();
	}

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

}
