package com.limpidj.android.anno;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * {@link EventAnnotation#page()} 中的页面条目。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface PageInfo {
}
