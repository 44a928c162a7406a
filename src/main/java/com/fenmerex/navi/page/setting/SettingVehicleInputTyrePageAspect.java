/*
 * Gives SettingVehicleInputTyrePage its page settings through an AspectJ singleton aspect. A
 * constant PageSetting names SettingVehicleInputTyreViewer, portrait, flag 0, history kept, not
 * transparent, not through, and no tags. A @DeclareMixin adds an AnnotationMixin to the page that
 * forwards getAnnotation to the static lookup here. The instance is made once in the static
 * initializer and returned by aspectOf.
 */
package com.fenmerex.navi.page.setting;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.setting.SettingVehicleInputTyreViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

/**
* 文件名：SettingVehicleInputTyrePageAspect.java
*/
@Aspect
public class SettingVehicleInputTyrePageAspect {
	/**
	 * These settings are fixed values shared by every instance, so changes to the page's
	 * annotation must be copied here.
	 */
	public static final PageSetting pageSetting = new PageSetting(){
		@Override
		public boolean transparent() {
			return false;
		}

		@Override
		public boolean toHistory() {
			return true;
		}

		@Override
		public Class<? extends BaseViewer> value() {
			return SettingVehicleInputTyreViewer.class;
		}

		@Override
		public int orientation() {
			return Configuration.ORIENTATION_PORTRAIT;
		}

		@Override
		public int[] tags() {
			// A new empty array is returned per call, meaning no tags.
			return new int[0];
		}

		@Override
		public Class<? extends Annotation> annotationType() {
			return getClass();
		}

		@Override
		public int flag() {
			return 0;
		}

		@Override
		public boolean through() {
			return false;
		}
	};
	@SuppressWarnings("unchecked")
	public static <T extends Annotation> T getAnnotation(Class<T> annoType) {
		// Returns pageSetting only when the requested type's name hashes to this one constant, and
		// null for every other annotation type.
		switch (annoType.getName().hashCode()) {
		case 817807521:
			return (T) pageSetting;
		default:
			return null;
		}
	}

	public static SettingVehicleInputTyrePageAspect aspectOf() {
		// Raised when static creation failed, with that failure as the cause.
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException(
					"com.fenmerex.navi.page.setting.SettingVehicleInputTyrePageAspect",
					initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	// WARNING - change to lazy init if adding non-singleton
	// constructors!
	public static SettingVehicleInputTyrePageAspect ajc$perSingletonInstance = null;

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	private static Throwable initFailureCause;

	static {
		// The throwable is stored rather than propagated, so the class loads and the problem
		// appears on the first aspectOf call.
		try {
			postClinit();
		} catch (Throwable throwable) {
			initFailureCause = throwable;
		}
	}

	private static void postClinit() {
		ajc$perSingletonInstance = new SettingVehicleInputTyrePageAspect();
	}
	
    /**
     * Applies only to SettingVehicleInputTyrePage, and the returned mixin ignores which instance
     * it was created for.
     */
    @DeclareMixin("com.fenmerex.navi.page.setting.SettingVehicleInputTyrePage")
    AnnotationMixin createAnnotationMixin(final SettingVehicleInputTyrePage instance) {
        return new AnnotationMixin() {
            @Override
			public <T extends Annotation> T getAnnotation(Class<T> annoType) {
				return SettingVehicleInputTyrePageAspect.getAnnotation(annoType);
			}
        };
    }
	
}
