package com.limpidj.android.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在 viewer 的方法上：事件 id（value）或页面生命周期（page）在一次事件循环中出现时调用该方法。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Monitor {

	int[] value() default {};

	PageMonitor[] page() default {};

	int receiveFlag() default 0;
}
