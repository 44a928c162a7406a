package com.ellaza.android.mapbarmap.core.util;

import java.lang.annotation.Annotation;

/**
 * 按类回答注解查询的实现，由 {@link AnnotationUtils#setAnnotationUtilsImpl} 注册。
 */
public interface AnnotationUtilsImpl {

	<T extends Annotation> T getAnnotation(Class useType, Class<T> clazz);

}
