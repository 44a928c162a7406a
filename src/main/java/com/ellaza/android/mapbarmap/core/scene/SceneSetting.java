package com.ellaza.android.mapbarmap.core.scene;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 页面支持的场景，未声明时支持全部场景。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SceneSetting {
	Scene[] supportScenes();
}
