package com.ellaza.android.mapbarmap.core.util;

import com.limpidj.android.anno.AnnotationMixin;

import java.lang.annotation.Annotation;

/**
 * 读取页面与 viewer 的注解。
 * <p>
 * 混入了 {@link AnnotationMixin} 的对象由混入回答，其余对象由注册的 {@link AnnotationUtilsImpl} 回答；
 * 两者都没有答案时读取类上的运行时注解。
 */
public class AnnotationUtils {

	private static AnnotationUtilsImpl annotationUtilsImpl;

	private AnnotationUtils() {
	}

	public static void setAnnotationUtilsImpl(AnnotationUtilsImpl impl) {
		annotationUtilsImpl = impl;
	}

	public static <T extends Annotation> T getAnnotation(Object target, Class<T> clazz) {
		T annotation = null;
		if (target instanceof AnnotationMixin) {
			annotation = ((AnnotationMixin) target).getAnnotation(clazz);
		} else if (annotationUtilsImpl != null) {
			annotation = annotationUtilsImpl.getAnnotation(target.getClass(), clazz);
		}
		// The aspects pick the answer by the hash of the annotation type's name, so a type they
		// do not know is read from the class itself.
		return annotation != null ? annotation : target.getClass().getAnnotation(clazz);
	}
}
