/*
 * Decides whether the page on top of the back stack fits the active scene, and which screen
 * orientation the main activity should request. isSupportThisScene is the shared test.
 * verifySceneWhenBack uses it to mark earlier pages as skipped. verifySceneWhenSwitch either backs
 * out of a page that lacks the scene or falls through to verifyCurrentPageOrientation, which
 * combines page, scene and activity state into one orientation request. A static custom scene
 * array is also held here, with null meaning none is set.
 */
package com.ellaza.android.mapbarmap.core.scene;

import android.content.pm.ActivityInfo;

import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.AnnotationUtils;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class PageSceneHelper {
	public static boolean isCustomSupportSceneSetted() {
		return CUSTOM_SUPPORT_SCENE != null;
	}

	/**
	 * 设置自定义 支持的场景
	 */
	public static void setCustomSupportScene(final Scene[] scene) {
		// Stores the caller's array reference as is, so later changes to that array show through
		// getCustomSupportScene.
		CUSTOM_SUPPORT_SCENE = scene;
	}

	public static void clearCustomSupportScene() {
		setCustomSupportScene(null);
	}

	public static Scene[] getCustomSupportScene() {
		return CUSTOM_SUPPORT_SCENE;
	}

	/**
	 * 自定义支持的场景
	 */
	private static Scene[] CUSTOM_SUPPORT_SCENE;

	/**
	 * 当前运行的页面
	 */
	public static BasePage getCurrentPage() {
		return BackStackManager.getInstance().getCurrent();
	}

	public static boolean isSupportThisScene(BasePage page, Scene targetScene) {
		final Scene[] supportScenes = page.getSupportScenes();
		// Matches by identity, which is enough for enum constants; a page with an empty support
		// list never matches any scene.
		for (Scene scene : supportScenes) {
			if (scene == targetScene) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 仅 back 的时候执行的
	 * 
	 */
	public static void verifySceneWhenBack(Scene currentScene) {
		// Walks back from the page below the current one and marks each page lacking currentScene
		// as skipped. It stops at the first page that supports the scene or at the bottom of the
		// stack, and pages below that point are left untouched. Example: with stack A, B, C, where
		// C is current and only A supports the scene, B is marked and A ends the loop.
		BasePage current = getCurrentPage();
		BasePage p = current.getPrev();
		if (p == null) {
			return;
		}

		while (!isSupportThisScene(p, currentScene)) {
			if (Log.isLoggable(LogTag.SCENE, 3)) {
				Log.i(LogTag.SCENE, "此页面：" + p.getClass().getSimpleName() + ",不支持当前场景:" + currentScene.name());
			}
			p.setSkip(true);
			p = p.getPrev();
			if (p == null) {
				break;
			}
		}

	}

	public static void verifySceneWhenSwitch(Scene targetScene) {
		final BasePage current = getCurrentPage();
		// A page that can't show the target scene is popped and the method returns with no
		// orientation check; otherwise the orientation is reconciled.
		if (!isSupportThisScene(current, targetScene)) {
			PageManager.back();
			if (Log.isLoggable(LogTag.SCENE, 3)) {
				Log.i(LogTag.SCENE, "当前页面%s不支持目标场景，先 back", current.getClass().getSimpleName());
			}
			return;
		}
		verifyCurrentPageOrientation();
		if (Log.isLoggable(LogTag.SCENE, 3)) {
			Log.i(LogTag.SCENE, "当前页面支持目标场景，确认页面方向");
		}

	}

	public static int getPageOrientation(BasePage page) {
		// With no PageSetting annotation, or with its orientation left at -1900, the result is
		// -1900.
		PageSetting ps = AnnotationUtils.getAnnotation(page, PageSetting.class);
		int orientation = -1900;
		if (ps != null) {
			orientation = ps.orientation();
			if (orientation == -1900) {
				orientation = orientation;
			}
		}
		return orientation;
	}

	private static boolean shouldVerify(BasePage page) {
		if (page == null) {
			return false;
		}
		if (page.isStepOver()) {
			if (Log.isLoggable(LogTag.SCENE, 3)) {
				Log.i(LogTag.SCENE, "当前页面被 skip 掉了");
			}
			return false;
		}

		return true;
	}

	public static void verifyCurrentPageOrientation() {
		if (Log.isLoggable(LogTag.SCENE, 3)) {
			Log.is(LogTag.SCENE, "verifyCurrentPageOrientation\r\n");
		}

		BasePage current = getCurrentPage();

		if (!shouldVerify(current)) {
			if (Log.isLoggable(LogTag.SCENE, 3)) {
				Log.i(LogTag.SCENE, "此页面:%s 不满足确认方向的条件,所以不对其方向进行确认",
						current != null ? current.getClass().getName() : "‘null’");
			}
			return;
		}

		Scene currentScene = Scene.getCurrentScene();

		int pageOrientation = current.getPageOrientation();

		// The scene's default orientation is the starting target; the branches below can only
		// override it.
		int targetOrientation = currentScene.sceneDefaultOrientation();

		int currentOrientation = GlobalUtil.getMainActivity().getRequestedOrientation();

		if (Log.isLoggable(LogTag.SCENE, 3)) {
			Log.i(LogTag.SCENE, "当前页面: %s; 当前场景: %s", current.getClass().getName(), currentScene);
		}

		// If the scene is unsupported, the page orientation is used when it isn't -1900, else
		// portrait. If the scene is supported and isSupportOwnConfig holds, the page orientation
		// is used when it isn't -1900, else the scene default. If the scene is supported without
		// own config, the scene default is kept. Example: a landscape page under a supported scene
		// without own config still gets the scene default.
		if (!isSupportThisScene(current, currentScene)) {
			if (Log.isLoggable(LogTag.SCENE, 3)) {
				Log.i(LogTag.SCENE, "case 1、不支持当前场景");
			}

			if (pageOrientation != -1900) {
				targetOrientation = pageOrientation;
				if (Log.isLoggable(LogTag.SCENE, 3)) {
					Log.i(LogTag.SCENE, "case 1.1、指定了页面方向,那么切换到指定方向");
				}
			} else {
				targetOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				if (Log.isLoggable(LogTag.SCENE, 3)) {
					Log.i(LogTag.SCENE, "case 1.2、未指定页面方向;切换到全局默认方向");
				}
			}

		} else {
			if (Log.isLoggable(LogTag.SCENE, 3)) {
				Log.i(LogTag.SCENE, "case 2、支持当前场景");
			}

			if (currentScene.isSupportOwnConfig()) {
				if (Log.isLoggable(LogTag.SCENE, 3)) {
					Log.i(LogTag.SCENE, "case 2.1、当前场景支持自定义方向");
				}

				if (pageOrientation != -1900) {
					targetOrientation = pageOrientation;
					if (Log.isLoggable(LogTag.SCENE, 3)) {
						Log.i(LogTag.SCENE, "case 2.1.1、页面指定了页面方向,那么切换到指定方向");
					}
				} else {
					if (Log.isLoggable(LogTag.SCENE, 3)) {
						Log.i(LogTag.SCENE, "case 2.1.2、页面未指定页面方向,那么切换到当前场景的默认方向");
					}
				}

			} else {
				if (Log.isLoggable(LogTag.SCENE, 3)) {
					Log.i(LogTag.SCENE, "case 2.2、当前场景不支持自定义方向,那么直接切换到场景默认的方向");
				}
			}

		}

		// The change is requested only when the main activity's current request differs, so
		// repeated calls for the same page change nothing.
		if (currentOrientation != targetOrientation) {
			if (Log.isLoggable(LogTag.SCENE, 3)) {
				Log.i(LogTag.SCENE, "当前页面方向 与 目标场景所想要的方向不一致，现在切换页面方向 ++");
			}
			PageManager.changePageOrientation(targetOrientation);
		} else {
			if (Log.isLoggable(LogTag.SCENE, 3)) {
				Log.i(LogTag.SCENE, "当前页面方向 与 目标场景所想要的方向一致，不需要切换页面方向 --");
			}
		}

	}
}
