/*
 * Supplies SettingVehicleAddPage with its page settings as an AspectJ singleton aspect. A fixed
 * PageSetting object holds the settings, and a @DeclareMixin gives the page an AnnotationMixin
 * whose getAnnotation delegates to the static lookup here. The values match the page's own
 * annotation: SettingVehicleAddViewer, portrait, flag 1, kept in history, neither transparent nor
 * through, and no tags.
 */
package com.fenmerex.navi.page.setting;

import android.content.res.Configuration;

import com.fenmerex.navi.viewer.setting.SettingVehicleAddViewer;
import com.limpidj.android.anno.AnnotationMixin;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.Annotation;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareMixin;

/**
* 文件名：SettingVehicleAddPageAspect.java
*/
@Aspect
public class SettingVehicleAddPageAspect {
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
			return SettingVehicleAddViewer.class;
		}

		@Override
		public int orientation() {
			return Configuration.ORIENTATION_PORTRAIT;
		}

		@Override
		public int[] tags() {
			return new int[0];
		}

		@Override
		public Class<? extends Annotation> annotationType() {
			return getClass();
		}

		@Override
		public int flag() {
			return 1;
		}

		@Override
		public boolean through() {
			return false;
		}
	};
	@SuppressWarnings("unchecked")
	public static <T extends Annotation> T getAnnotation(Class<T> annoType) {
		// Compares the hash of the requested type's name with one fixed value and returns
		// pageSetting on a match. Every other annotation type gets null.
		switch (annoType.getName().hashCode()) {
		case 817807521:
			return (T) pageSetting;
		default:
			return null;
		}
	}

	public static SettingVehicleAddPageAspect aspectOf() {
		// Fails with the stored initialisation error as the cause when the static initializer
		// could not create the instance.
		if (ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException(
					"com.fenmerex.navi.page.setting.SettingVehicleAddPageAspect",
					initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	// WARNING - change to lazy init if adding non-singleton
	// constructors!
	public static SettingVehicleAddPageAspect ajc$perSingletonInstance = null;

	public static boolean hasAspect() {
		return ajc$perSingletonInstance != null;
	}

	private static Throwable initFailureCause;

	static {
		// A throwable raised during creation is kept instead of rethrown, so loading the class
		// succeeds and the failure surfaces later through aspectOf.
		try {
			postClinit();
		} catch (Throwable throwable) {
			initFailureCause = throwable;
		}
	}

	private static void postClinit() {
		ajc$perSingletonInstance = new SettingVehicleAddPageAspect();
	}
	
    /**
     * Makes SettingVehicleAddPage implement AnnotationMixin. The instance argument is ignored, so
     * every page instance sees the same settings.
     */
    @DeclareMixin("com.fenmerex.navi.page.setting.SettingVehicleAddPage")
    AnnotationMixin createAnnotationMixin(final SettingVehicleAddPage instance) {
        return new AnnotationMixin() {
            @Override
			public <T extends Annotation> T getAnnotation(Class<T> annoType) {
				return SettingVehicleAddPageAspect.getAnnotation(annoType);
			}
        };
    }
	
}
