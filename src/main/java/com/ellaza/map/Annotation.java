/*
 * Java handle to a native map annotation: an icon placed at a point, with optional text, a Z
 * level, selection state and hit testing. The constructors either create the native object from a
 * screen point or an NDS point and mark it as owned, or wrap an existing pointer without owning
 * it. Every accessor checks that the handle is nonzero and brackets its native call with
 * NativeEnv.lockSync and unlockSync. After freeNativeMemeory, every call therefore does nothing or
 * returns its default. The native object is destroyed only when this object created it.
 */
package com.ellaza.map;

import android.graphics.Point;
import android.graphics.Rect;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NdsPoint;

/**
 * <p>
 * Annotation 注解类型地图图元
 */
public class Annotation extends Mark {

	/**
	 * 点击动作命中的热点区域。
	 */
	public class Area{
		
		/**
		 * 无效区域
		 */
		public static final int none = 0;

		/**
		 * 点击图标的图片区域
		 */
		public static final int icon = 1;
		
		/**
		 * 点击图标的左键区域
		 */
		public static final int leftButton = 2;

		/**
		 * 点击图标的中键区域
		 */
		public static final int middleButton = 3;

		/**
		 * 点击图标的右键区域
		 */
		public static final int rightButton = 4;
	}
	
	private static final String TAG = "[Annotation]";

	/**
	 * 给定基准点（非NDS点，此类点为通过屏幕点击事件获得的屏幕点坐标点）和该基准点的属性信息，创建该Annotation
	 * @param zLevel	该图元的层级值
	 * @param pos		该图元的位置点
	 * @param iconId	该图元图标的id
	 * @param vpos		该图元图标相对于基准点的偏移向量
	 */
	public Annotation(int zLevel, Point pos, int iconId, Vector2DF vpos) {
		// The final false tells native code the coordinates come from a screen Point, not NDS; the
		// NDS constructor passes true.
		mHandle = nativeCreate(zLevel, pos.x, pos.y, iconId, vpos.getX(), vpos.getY(), false);
		mCreated = true;
	}

	/**
	 * 给定基准点（NDS点）和该基准点的属性信息，来创建该图元
	 * @param zLevel	该图元的层级值
	 * @param pos		该图元的位置点
	 * @param iconId	该图元图标的id
	 * @param vpos		该图元图标相对于基准点的偏移向量
	 */
	public Annotation(int zLevel, NdsPoint pos, int iconId, Vector2DF vpos) {
		mHandle = nativeCreate(zLevel, pos.x, pos.y, iconId, vpos.getX(), vpos.getY(), true);
		mCreated = true;
	}

	/**
	 * 包装已有的Annotation指针，本对象不负责销毁该指针
	 * @param annot
	 * 
	 */
	Annotation(long annot) {
		// mCreated stays false, so freeNativeMemeory only drops the handle and never destroys the
		// native object.
		mHandle = annot;
		mCreated = false;
	}

	/**
	 * Exposes the raw handle to package code. It reads 0 once the native memory has been freed.
	 */
	long getAnnotation() {
		return mHandle;
	}
	
	/**
	 * 修改图元的图标
	 * @param iconId	图标的Id
	 * @param vpos		图元图标相对于基准点的偏移量
	 */
	public void setIcon(int iconId, Vector2DF vpos) {
		if(mHandle != 0) {
			NativeEnv.lockSync();
			nativeSetIcon(mHandle, iconId, vpos.getX(), vpos.getY());
			NativeEnv.unlockSync();
		}
	}

	/**
	 * 设置图元Z轴层级值
	 * @param zLevel	Z轴层级值
	 */
	public void setZLevel(int zLevel) {
		if(mHandle != 0) {
			NativeEnv.lockSync();
			nativeSetZLevel(mHandle, zLevel);
			NativeEnv.unlockSync();
		}
	}

	/**
	 * 获取图元的Z轴坐标层级值
	 */
	public int getZLevel() {
		// Returns 0 when the handle is zero, which callers cannot tell apart from a real level of
		// 0.
		int zlevel = 0;
		if(mHandle != 0) {
			NativeEnv.lockSync();
			zlevel = nativeGetZLevel(mHandle);
			NativeEnv.unlockSync();
		}
		return zlevel;
	}
	
	/**
	 * 给图标增加文字标记
	 * @param text			文字的内容，可以设置内容为空来清除图元上设置了的文字标记
	 * @param fillColor		文字填充的颜色
	 * @param border		文字边框色
	 * @param vpos			文字的锚点
	 */
	public void setIconText(String text, int fillColor, int border, Vector2DF vpos) {
		if(mHandle != 0) {
			NativeEnv.lockSync();
			nativeSetIconText(mHandle, text, fillColor, border, vpos.getX(), vpos.getY());
			NativeEnv.unlockSync();
		}
	}
	
	/**
	 * 获取图元上的文字信息
	 * @return	图元上配置的文字信息
	 */
	public String getIconText() {
		String text = "";
		if(mHandle != 0) {
			NativeEnv.lockSync();
			text = nativeGetIconText(mHandle);
			NativeEnv.unlockSync();
		}
		return text;
	}

	/**
	 * 设置图元上的文字大小
	 * @param size	字体大小
	 */
	public void setIconTextSize(int size) {
		if(mHandle != 0) {
			NativeEnv.lockSync();
			nativeSetIconTextSize(mHandle, size);
			NativeEnv.unlockSync();
		}
	}
	
	/**
	 * 图元热点区域计算方法
	 * 
	 * @param clickArea 用户点击的区域
	 * @return Annotation.Area.none无效区域
	 */
	public int hitTest(Rect clickArea){
		// Passes the click rectangle's four edges to native code and gets back one of the Area
		// values. With no handle the result is Area.none.
		int hitArea = Area.none;
		if(mHandle != 0) {
			NativeEnv.lockSync();
			hitArea = nativeHitTest(mHandle, clickArea.left, clickArea.top, clickArea.right, clickArea.bottom);
			NativeEnv.unlockSync();
		}
		return hitArea;
	}

	/**
	 * 标注是否被选中
	 * 
	 * @param isSelected
	 *            标识是否被选中 真表示被选中 假表示没有被选中
	 */
	public void setSelected(boolean isSelected){
		if(mHandle != 0) {
			NativeEnv.lockSync();
			nativeSetSelected(mHandle, isSelected);
			NativeEnv.unlockSync();
		}
	}
	
	/**
	 * Clears the handle even for wrapped pointers, and resets mCreated after destroying. A second
	 * call, or the finalizer, therefore cannot destroy the same native object twice.
	 */
	public void freeNativeMemeory() {
		if (mHandle != 0) {
			if(mCreated) {
				nativeDestroy(mHandle);
				mCreated = false;
			}
			mHandle = 0;
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		try {
			freeNativeMemeory();
		} finally {
			super.finalize();
		}
	}

	private static native long nativeCreate(int zLevel, int x, int y, int iconId, float vx, float vy, boolean nds);
	private static native void nativeDestroy(long annot);
	private static native void nativeSetIcon(long annot, int iconId, float vx, float vy);
	private static native void nativeSetZLevel(long annot, int zLevel);
	private static native int nativeGetZLevel(long annot);
	private static native void nativeSetIconText(long annot, String text, int fontColor, int borderColor, float vx, float vy);
	private static native void nativeSetIconTextSize(long annot, int size);
	private static native String nativeGetIconText( long annotation );
	private static native int nativeHitTest(long annotation, int left, int top, int right, int bottom);
	private static native void nativeSetSelected(long annotation, boolean isSelected);
}
