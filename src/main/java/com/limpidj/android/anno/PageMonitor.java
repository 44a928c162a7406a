package com.limpidj.android.anno;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 监听页面生命周期阶段；page 为空时监听所有页面。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface PageMonitor {

	PageProcess value();

	Class<? extends IPage>[] page() default {};
}
