package com.limpidj.android.anno;

import java.lang.annotation.Annotation;

/**
 * 为某一个类回答注解查询，没有该注解时返回 null。
 */
public interface GetAnnotation {

	<T extends Annotation> T getAnnotation(Class<T> clazz);

}
