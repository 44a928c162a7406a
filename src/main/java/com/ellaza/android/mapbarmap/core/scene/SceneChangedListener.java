package com.ellaza.android.mapbarmap.core.scene;

/**
 * 场景切换的监听，切换前调用。
 */
public interface SceneChangedListener {
	void onSceneChanged(Scene from, Scene to);
}
