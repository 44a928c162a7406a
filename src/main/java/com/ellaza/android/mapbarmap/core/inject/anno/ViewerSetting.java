/*
 * Declares an annotation for viewer types, readable by reflection at run time, that holds layout
 * resource ids, the layout count, content view classes for portrait and landscape, a cache value
 * and a flag. Every member has a default, so a bare @ViewerSetting is valid and means layout id 0,
 * one layout, ViewStub for both content view classes, and zero for the rest.
 */
package com.ellaza.android.mapbarmap.core.inject.anno;

import android.view.View;
import android.view.ViewStub;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * viewer类的注解信息.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ViewerSetting {
	/**
	 * 本地布局id，即"R.layout.xxx"这样的形式.
	 * @return 本地布局id
	 */
	public abstract int value() default 0;
	
	/**
	 * 布局文件的个数
	 * @return 布局个数
	 */
	public abstract int layoutCount() default 1;

	/**
	 * contentView
	 */
	public abstract Class<? extends View> contentViewClass() default ViewStub.class;
	/**
	 * landContentView
	 */
	public abstract Class<? extends View> landContentViewClass() default ViewStub.class;
	/**
	 * 横屏的布局文件
	 */
	public abstract int landContentViewId() default 0;
	
	/**
	 * 缓存的数据
	 */
	public abstract int cacheData() default 0;
	
	/**
	 * Defaults to 0 when omitted, the same as the flag member of PageSetting.
	 */
	public abstract int flag() default 0;
}
