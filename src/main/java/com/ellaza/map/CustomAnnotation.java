/*
 * Builds a map annotation from a caller-supplied bitmap, positioned either in screen pixels or in
 * NDS map coordinates. The two constructors differ only in the last flag they pass to
 * nativeCreate, which tells the native side how to read x and y. The icon's alpha flag is taken
 * from the Bitmap itself. releaseCustomIcon frees the native object and zeroes the handle.
 */
package com.ellaza.map;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NdsPoint;

/**
 * 
 * 自定义Annotation，使用自定义位图作为图标。
 *
 */
public class CustomAnnotation extends Annotation
{
	private final static String TAG = "[CustomAnnotation]";
	/**
	 * 构造函数
	 * <EN>construct</EN>
	 * @param zOrder  图层叠加显示顺序, 数字越大显示在最上面
	 * @param pos 图标位置的绝对像素坐标（基于地图窗口）
	 * @param pivot 图标中心点，以图标宽高为单位长度
	 * @param icon 图标
	 * <EN>zOrder: It means z order. The value of zOrder is a natural number. A higher zOrder value means closer to user lens</EN>
	 * 
	 * <EN>pos: <b>the (x, y) coordinate in the device(pixel) coordinate system.<b>The origin of coordinate system is on the left top of mapview's visible area.</EN>
	 * 
	 * <EN>pivot: The icon's pivot. the icon's pivot is represent how to set icon's left, top coordinate, according to pos point. A typical pivot like (0.5, 0.5), which is center of the icon, and relative to icon's width and height.
	 * the left, top coordinate represent for the icon's top, left point in the device(pixel) coordinate system</EN>
	 */
	public CustomAnnotation(int zOrder, Point pos, Vector2DF pivot, Bitmap icon) {
		// pos is read as screen pixels (isNds false). A null pos, pivot or icon throws
		// NullPointerException before the native call is made.
		super(nativeCreate(zOrder, pos.x, pos.y, pivot.getX(), pivot.getY(), icon, icon.hasAlpha(), false));
		// Marks this annotation as owning a natively created object; the flag is defined in
		// Annotation.
		mCreated = true;
	}
	
	/**
	 * 构造函数
	 * 
	 * <EN>construct</EN>
	 * @param zOrder 图层叠加显示顺序, 数字越大显示在最上面
	 * @param pos 图标位置的NDS坐标
	 * @param pivot 图标中心点，以图标宽高为单位长度
	 * @param icon 图标
	 * 
	 * <EN>zOrder: It means z order. The value of zOrder is a natural number. A higher zOrder value means closer to user lens</EN>
	 * 
	 * <EN>pos: the position in the NDS coordinate system</EN>
	 * 
	 * <EN>pivot: The icon's pivot. the icon's pivot is represent how to set icon's left, top coordinate, according to pos point. A typical pivot like (0.5, 0.5), which is center of the icon, and relative to icon's width and height.
	 * the left, top coordinate represent for the icon's top, left point in the device(pixel) coordinate system</EN>
	 */
	public CustomAnnotation(int zOrder, NdsPoint pos, Vector2DF pivot, Bitmap icon) {
		// Same as the pixel constructor except that pos carries NDS coordinates and isNds is true.
		super(nativeCreate(zOrder, pos.x, pos.y, pivot.getX(), pivot.getY(), icon, icon.hasAlpha(), true));
		mCreated = true;
	}
	
	private static native long nativeCreate(int zOrder, int x, int y, float pivotX, float pivotY, Bitmap icon, boolean hasAlpha,  boolean isNds);

	/**
	 * 释放图标的方法
	 * 
	 * <EN>release the icon;</EN>
	 */
	public void releaseCustomIcon() {
		if(mHandle != 0){
			NativeEnv.lockSync();
			// The native object is released while the global lock is held.
			nativeRelease(mHandle);
			NativeEnv.unlockSync();
			 // Zeroing the handle makes a second call a no-op, and so does any other call that
			 // checks mHandle.
			 mHandle = 0;
		}
	}
	private static native void nativeRelease(long handle);
}
