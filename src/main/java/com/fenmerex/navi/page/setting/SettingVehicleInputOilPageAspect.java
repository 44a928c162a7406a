/*
 * Supplies the page settings of SettingVehicleInputOilPage through an AspectJ singleton aspect. A
 * constant PageSetting names SettingVehicleInputOilViewer with portrait orientation, history kept,
 * flag 0, no transparency or pass-through, and no tags. A @DeclareMixin attaches an
 * AnnotationMixin to the page whose getAnnotation delegates to the static lookup below. The
 * instance is made in the static initializer and reached through aspectOf.
 */
package com.fenmerex.navi.page.setting;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.setting.SettingVehicleInputOilViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

/**
* 文件名：SettingVehicleInputOilPageAspect.java
*/
@Aspect
public class SettingVehicleInputOilPageAspect {
	/**
	 * Literal values shared by all instances; the page's annotation sets no flag, and this object
	 * reports 0.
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
			return SettingVehicleInputOilViewer.class;
		}

		@Override
		public int orientation() {
			return Configuration.ORIENTATION_PORTRAIT;
		}

		@Override
		public int[] tags() {
			// A fresh empty array is returned each time, so there are no tags.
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
		// The name hash of the requested type is matched against a single constant: a match yields
		// pageSetting, and anything else yields null.
		switch (annoType.getName().hashCode()) {
		case 817807521:
			return (T) pageSetting;
		default:
			return null;
		}
	}

	public static SettingVehicleInputOilPageAspect aspectOf() {
		// The instance is null only if creation in the static initializer threw; that throwable is
		// attached as the cause.
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException(
					"com.fenmerex.navi.page.setting.SettingVehicleInputOilPageAspect",
					initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	// WARNING - change to lazy init if adding non-singleton
	// constructors!
	public static SettingVehicleInputOilPageAspect ajc$perSingletonInstance = null;

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	private static Throwable initFailureCause;

	static {
		// Catching every throwable keeps class loading from failing and defers the error to
		// aspectOf.
		try {
			postClinit();
		} catch (Throwable throwable) {
			initFailureCause = throwable;
		}
	}

	private static void postClinit() {
		ajc$perSingletonInstance = new SettingVehicleInputOilPageAspect();
	}
	
    /**
     * Adds AnnotationMixin to SettingVehicleInputOilPage. The page instance passed in is not used,
     * so the answer is the same for every instance.
     */
    @DeclareMixin("com.fenmerex.navi.page.setting.SettingVehicleInputOilPage")
    AnnotationMixin createAnnotationMixin(final SettingVehicleInputOilPage instance) {
        return new AnnotationMixin() {
            @Override
			public <T extends Annotation> T getAnnotation(Class<T> annoType) {
				return SettingVehicleInputOilPageAspect.getAnnotation(annoType);
			}
        };
    }
	
}
