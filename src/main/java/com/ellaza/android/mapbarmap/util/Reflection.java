package com.ellaza.android.mapbarmap.util;

import java.lang.reflect.Field;

/**
 * 反射工具：按名字给字段赋值。
 */
public class Reflection {

	private Reflection() {
	}

	/**
	 * 给字段赋值，字段在目标类或其父类中查找。
	 *
	 * @param target 类（静态字段）或对象（实例字段）
	 * @return 是否赋值成功
	 */
	public static boolean setField(Object target, String name, Object value) {
		Class<?> clazz = target instanceof Class ? (Class<?>) target : target.getClass();
		Object owner = target instanceof Class ? null : target;
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				field.set(owner, value);
				return true;
			} catch (NoSuchFieldException e) {
				// 继续在父类中查找
			} catch (Exception e) {
				return false;
			}
		}
		return false;
	}
}
