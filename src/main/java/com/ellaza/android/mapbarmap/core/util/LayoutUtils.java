/*
 * Screen and layout helpers shared through static state: getScreenWH caches the display size in
 * wh, proportional uses its shorter side to pick a density that makes the screen WIDTH_DP_COUNT dp
 * wide, and changeDensity writes that density into the shared DisplayMetrics. Because dp2px, sp2px
 * and the other converters read those same metrics, their results change once the density is
 * adjusted. The screen orientation is read lazily from the configuration into activityOrientation
 * and drives layout choice. Text-metric, alignment, full-screen and list item-type helpers
 * complete the set.
 */
package com.ellaza.android.mapbarmap.core.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.Reflection;

/**
 * 布局相关工具类，可以放一些与此关联的方法。
 */
public class LayoutUtils {

	/**
	 * Screen width in dp that proportional aims for; for example, a 1080 px wide screen gets
	 * density 1080 / 360 = 3.0.
	 */
	public static final float WIDTH_DP_COUNT = 360f;

	/**
	 * Last density set through changeDensity, starting at 0; proportional compares it with the
	 * live density to skip repeated work.
	 */
	public static float adjustedDensity;

	/**
	 * Lazily filled by getScreenWH; index WIDTH always holds the shorter side and HEIGHT the
	 * longer one, whatever the current rotation.
	 */
	public static int[] wh;

	/** 屏幕方向尚未初始化时的取值 */
	public static final int DEFAULT_ORIENTATION = 0;
	/** 当前Activity的屏幕方向 */
	public static int activityOrientation;

	/**
	 * Lock for the double-checked lazy read in checkDefaultInitOrientation.
	 */
	public static final Object ORIENTATION_CHANGE_SYN = new Object();

	public static void activityOrientationChanged(int orientation) {
		activityOrientation = orientation;
	}

	/**
	 * 屏幕方向重新从配置中读取。
	 */
	public static void resetOrientation() {
		activityOrientation = DEFAULT_ORIENTATION;
	}

	/**
	 * @return 屏幕的旋转角度：0、90、180 或 270
	 */
	public static int getDisplayRotation(Activity activity) {
		// getRotation returns a Surface rotation constant from 0 to 3, so multiplying by 90 gives
		// degrees.
		return activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
	}

	public static void changeDensity(float targetDensity) {
		Resources resources = GlobalUtil.getResources();
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();
		float originDensity = displayMetrics.density;
		// When the density already matches, only the record is updated and the metrics are left
		// untouched.
		if (targetDensity == originDensity) {
			LayoutUtils.adjustedDensity = targetDensity;
			return;
		}
		// Scaled density and dpi are scaled by the same ratio so sp and dpi conversions follow;
		// for example, going from 2.0 to 3.0 gives scale 1.5, and densityDpi 320 becomes 480 (the
		// compound assignment truncates back to int).
		float scale = targetDensity / originDensity;
		displayMetrics.scaledDensity *= scale;
		displayMetrics.densityDpi *= scale;
		displayMetrics.density = targetDensity;
		adjustedDensity = targetDensity;
	}

	/**
	 * Sets the touch slop to 8 dp times the factor on both the static field and the app context's
	 * ViewConfiguration instance; dp2px reads the current density, so calling after changeDensity
	 * yields pixels at the adjusted density.
	 */
	public static void changeTouchSlop(final float imitationFactor) {
		float m = 8 * imitationFactor;
		Reflection.setField(ViewConfiguration.class, "TOUCH_SLOP", dp2px(m));
		Reflection.setField(
				ViewConfiguration.get(GlobalUtil.getContext()),
				"mTouchSlop",
				dp2px(m));
	}

	/**
	 * Reads the configuration only while the value is still DEFAULT_ORIENTATION; resetOrientation
	 * sets it back so the next call re-reads it, and the check is repeated inside the lock so only
	 * one thread assigns it.
	 */
	public static void checkDefaultInitOrientation() {
		if (activityOrientation == DEFAULT_ORIENTATION) {
			synchronized (ORIENTATION_CHANGE_SYN) {
				if (activityOrientation == DEFAULT_ORIENTATION) {
					activityOrientation = GlobalUtil.getConfiguration().orientation;
				}
			}
		}
	}

	public static int distanceOfBaselineAndBottom(TextPaint paint) {
		return paint.getFontMetricsInt().descent;
	}

	public static int distanceOfBaselineAndCenterY(TextPaint paint) {
		Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
		// Ascent is negative, so with ascent -20 and descent 6 this gives 26 / 2 - 6 = 7: the
		// baseline lies 7 px below the text's vertical centre.
		return (fontMetricsInt.descent - fontMetricsInt.ascent) / 2
				- fontMetricsInt.descent;
	}

	public static int distanceOfBaselineAndTop(TextPaint paint) {
		// Ascent is negative above the baseline, so negating it gives a positive distance.
		return -paint.getFontMetricsInt().ascent;
	}

	public static int dp2px(float value) {
		float scale = GlobalUtil.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds non-negative results to the nearest integer.
		return (int) (value * scale + 0.5f);
	}

	/**
	 * 给定某矩形区域，计算某尺寸内容的对齐位置。
	 * 
	 * @param rect
	 *            给定的矩形区域
	 * @param cell
	 *            需要对齐的内容
	 * @param center
	 *            居中=0，水平=1，垂直=2
	 */
	public static Rect getCenter(Rect rect, Rect cell, int center) {
		return getCenter(rect.left, rect.top, rect.right, rect.bottom, cell, center);
	}

	/**
	 * 给定某矩形区域，计算某尺寸内容的对齐位置。
	 * 
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 * @param cell
	 *            需要对齐的内容（位置被修改并返回）
	 * @param center
	 *            居中=0，水平=1，垂直=2
	 */
	public static Rect getCenter(int left, int top, int right, int bottom,
			Rect cell, int center) {
		// Cell is moved in place, keeping its size; with an area from 0 to 100 and a 20 px wide
		// cell, the left edge becomes 40 and the right edge 60.
		int cellWidth = cell.width();
		int cellHeight = cell.height();
		switch (center) {
		// CENTER sets the vertical position and then falls through to the horizontal case; any
		// other mode value leaves cell unchanged.
		case CENTER:
			cell.top = (bottom - top - cellHeight) / 2 + top;
			cell.bottom = cell.top + cellHeight;
			// 继续水平居中
		case CENTER_HORIZONTAL:
			cell.left = (right - left - cellWidth) / 2 + left;
			cell.right = cell.left + cellWidth;
			break;
		case CENTER_VERTICAL:
			cell.top = (bottom - top - cellHeight) / 2 + top;
			cell.bottom = cell.top + cellHeight;
			break;
		}
		return cell;
	}

	public static int getColorById(int id) {
		return GlobalUtil.getResources().getColor(id);
	}

	public static int getPxByDimens(int id) {
		return GlobalUtil.getResources().getDimensionPixelSize(id);
	}

	public static int getPxByDimens(Resources resources, int id) {
		return resources.getDimensionPixelSize(id);
	}

	/**
	 * Reads the display size three ways and keeps the largest short and long sides reported; wh
	 * starts at zeros so the first merge always takes effect, and the main activity must exist on
	 * the first call.
	 */
	public static synchronized int[] getScreenWH() {
		if (wh != null) {
			return wh;
		}
		wh = new int[2];
		Activity mainActivity = GlobalUtil.getMainActivity();
		/* 1 */
		Display display = mainActivity.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		mergeWH(width, height);
		/* 2 */
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		mergeWH(width, height);
		/* 3 */
		Point point = new Point();
		display.getRealSize(point);
		width = point.x;
		height = point.y;
		mergeWH(width, height);
		return wh;
	}

	public static void hideSystemUI(View v) {
		v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE);
	}

	/**
	 * View.inflate attaches to a non-null parent and then returns the parent rather than the
	 * inflated root.
	 */
	public static View inflate(int rootPortrait, int rootLandscape,
			ViewGroup parent) {
		Activity mainActivity = GlobalUtil.getMainActivity();
		View inflated;
		if (isLandscape()) {
			inflated = View.inflate(mainActivity, rootLandscape, parent);
		} else {
			inflated = View.inflate(mainActivity, rootPortrait, parent);
		}
		return inflated;
	}

	/**
	 * 是否横屏。
	 * 
	 * @return 横屏为<code>true</code>
	 */
	@Deprecated
	public static boolean isLandscape() {
		checkDefaultInitOrientation();
		return activityOrientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * 混合新的宽、高(为了总是记住宽<i>(短者)</i>、高<i>(长者)</i>)。
	 * 
	 * @param width
	 *            新的宽（可能是长）
	 * @param height
	 *            新的高（可能是短）
	 */
	public static void mergeWH(int width, int height) {
		// Needs wh to be allocated; (1920, 1080) stores 1080 as width and 1920 as height, and
		// equal sides take the else branch.
		if (width < height) {
			wh[WIDTH] = Math.max(wh[WIDTH], width);
			wh[HEIGHT] = Math.max(wh[HEIGHT], height);
		} else {
			wh[WIDTH] = Math.max(wh[WIDTH], height);
			wh[HEIGHT] = Math.max(wh[HEIGHT], width);
		}
	}

	/**
	 * 比例调节。
	 * <p>
	 * 按屏幕宽度设置密度，使屏幕宽度等于{@link #WIDTH_DP_COUNT}个dp。
	 */
	public static void proportional() {
		// adjustedDensity starts at 0, so the first call always proceeds and later calls return
		// once the density has been applied.
		float density = GlobalUtil.getResources().getDisplayMetrics().density;
		if (adjustedDensity == density) {
			return;
		}
		int[] wh = getScreenWH();
		int width = wh[WIDTH];
		float targetDensity = width / WIDTH_DP_COUNT;
		changeDensity(targetDensity);
	}

	public static int px2dp(float value) {
		float scale = GlobalUtil.getResources().getDisplayMetrics().density;
		return (int) (value / scale + 0.5f);
	}

	public static int px2sp(float pxValue) {
		float fontScale = GlobalUtil.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}

	/**
	 * 设置全屏。
	 */
	public static void setFullScreen(boolean fullscreen) {
		Window window = GlobalUtil.getMainActivity().getWindow();
		// Each step of the full-screen branch is undone by the matching step in the other branch:
		// the fullscreen flag, the layout-no-limits flag and the system UI visibility.
		if (fullscreen) {
			WindowManager.LayoutParams attrs = window.getAttributes();
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			window.setAttributes(attrs);
			window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			hideSystemUI(window.getDecorView());
		} else {
			WindowManager.LayoutParams attrs = window.getAttributes();
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			window.setAttributes(attrs);
			window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			showSystemUI(window.getDecorView());
		}
	}

	public static void showSystemUI(View v) {
		v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
	}

	public static int sp2px(float spValue) {
		float fontScale = GlobalUtil.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	public static int textHeight(TextPaint paint) {
		Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
		return fontMetricsInt.descent - fontMetricsInt.ascent;
	}

	/**
	 * 宽度校正：加上48dp（按给定密度换算）后若恰为常见屏幕宽度则返回校正后的值，否则返回原值。
	 */
	public static int correctWidth(int width, float density) {
		// 像素校正
		int w /* px */= (int) (48f * density) + width;
		if (w == 1440 || w == 1080 || w == 720 || w == 640
				|| w == 600 || w == 480 || w == 320) {
			return w;
		}
		return width;
	}

	/**
	 * 横竖屏类型
	 * 
	 * @param objectType
	 *            原始类型
	 * @param isLandscape
	 *            true表示横屏
	 * @return 原始类型左移一位，最低位为横屏标识
	 */
	public static int landPortItemType(int objectType, boolean isLandscape) {
		// The shift frees the lowest bit for the flag: type 5 in landscape becomes 10 | 1 = 11,
		// and sourceItemType(11) gives 5 back.
		objectType = objectType << 1;
		if (isLandscape) {
			// 设置横屏标识
			objectType |= ITEM_TYPE_LANDSCAPE_FLAG;
		} else {
			// 取消横屏标识
			objectType &= (~ITEM_TYPE_LANDSCAPE_FLAG);
		}
		return objectType;
	}

	public static int sourceItemType(int objectType) {
		return objectType >> 1;
	}

	/**
	 * <b>横屏</b>标识，二进制最低位<br/>
	 * <b>0纵、1横</b><br/>
	 * 
	 * @see LayoutUtils#landPortItemType
	 */
	public static final int ITEM_TYPE_LANDSCAPE_FLAG = 1;
	/** {@link #wh}中高的下标 */
	public static final int HEIGHT = 1;
	/** {@link #wh}中宽的下标 */
	public static final int WIDTH = 0;

	/**
	 * Alignment modes for getCenter.
	 */
	public static final int CENTER = 0;

	public static final int CENTER_VERTICAL = 2;

	public static final int CENTER_HORIZONTAL = 1;

}
