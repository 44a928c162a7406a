package com.limpidj.android.anno;

import java.lang.annotation.Annotation;

/**
 * 由切面混入页面或 viewer 的注解查询：返回切面为该类准备的注解实例，没有时返回 null。
 */
public interface AnnotationMixin {

	<T extends Annotation> T getAnnotation(Class<T> clazz);

}
