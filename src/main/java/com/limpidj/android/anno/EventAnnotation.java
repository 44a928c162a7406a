package com.limpidj.android.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 与 {@link Monitor} 相同的事件监听，用于不区分页面的 viewer 方法。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventAnnotation {

	int[] value();

	int receiveFlag() default -1;

	PageInfo[] page() default {};
}
