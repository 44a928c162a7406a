package com.ellaza.android.mapbarmap.core.scene;

import android.content.pm.ActivityInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用运行的场景（设备形态），决定页面的默认方向。
 */
public enum Scene {
	PHONE("手机", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, true),
	OBU("车机", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, false),
	REARVIEW_MIRROR("后视镜", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, false);

	/** 场景名到切换代理：注册了代理的场景由代理完成切换 */
	public static final Map<String, AProxy> PROXY_MAP = new HashMap<String, AProxy>();

	private static Scene currentScene = PHONE;

	private final String sceneName;
	private final int defaultOrientation;
	private final boolean supportOwnConfig;

	Scene(String sceneName, int defaultOrientation, boolean supportOwnConfig) {
		this.sceneName = sceneName;
		this.defaultOrientation = defaultOrientation;
		this.supportOwnConfig = supportOwnConfig;
	}

	public static Scene getCurrentScene() {
		return currentScene;
	}

	public static void setCurrentScene(Scene scene) {
		currentScene = scene;
	}

	/**
	 * @return 未声明 SceneSetting 的页面支持的场景：全部场景
	 */
	public static Scene[] getDefaultSupportScene() {
		return values();
	}

	public String sceneName() {
		return sceneName;
	}

	public int sceneDefaultOrientation() {
		return defaultOrientation;
	}

	/**
	 * @return 页面能否在本场景中使用自己指定的方向
	 */
	public boolean isSupportOwnConfig() {
		return supportOwnConfig;
	}

	/**
	 * 从 from 切换到本场景：有代理时交给代理，否则记为当前场景并让当前页面适应新场景。
	 */
	public void switchFromTo(Scene from, Scene to) {
		AProxy proxy = PROXY_MAP.get(name());
		if (proxy != null) {
			proxy.switchFromTo(from, to);
			return;
		}
		setCurrentScene(to);
		PageSceneHelper.verifySceneWhenSwitch(to);
	}

	/**
	 * 场景切换代理
	 */
	public abstract static class AProxy {
		public abstract void switchFromTo(Scene from, Scene to);
	}
}
