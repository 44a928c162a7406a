/*
 * Declares an annotation for page types, readable by reflection at run time, that binds a page to
 * a BaseViewer subclass and carries page options, each with a default.
 */
package com.ellaza.android.mapbarmap.core.inject.anno;

import com.ellaza.android.mapbarmap.core.page.BaseViewer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PageSetting {
	/**
	 * Required, because it has no default, so every use must name the viewer class.
	 */
	public abstract Class<? extends BaseViewer> value();

	public abstract boolean toHistory() default true;

	public abstract int[] tags() default {};
	
	public abstract boolean transparent() default false;
	/**
	 * 是否穿透（layout）
	 */
	public abstract boolean through() default false;
	
	public abstract int flag() default 0;

	public abstract int orientation() default -1900;
}
