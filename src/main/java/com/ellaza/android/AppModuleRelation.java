package com.ellaza.android;

import com.limpidj.android.anno.ModuleRelation;

/**
 * 应用的模块关系：本类带 {@link ModuleRelation}，注解查询切面在它静态初始化时注册给 AnnotationUtils
 * （NaviApplication 的静态初始化已先执行该注册）。
 */
@ModuleRelation
public class AppModuleRelation {

	private AppModuleRelation() {
	}

	/**
	 * 加载本类，从而完成模块关系的配置。
	 */
	public static void configModuleRelation() {
	}
}
