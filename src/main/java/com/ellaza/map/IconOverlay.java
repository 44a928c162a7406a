/*
 * Shows an image on the map as an overlay, loaded from a file path or from a Bitmap, and changes
 * its image, animation, scale, position, orientation, pivot and display area. Each constructor
 * stores a native handle through Overlay. Each method skips work when the handle is 0 and
 * otherwise wraps one native call in the NativeEnv lock. Getters return 0, or null for position,
 * when no native object exists.
 */
package com.ellaza.map;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NdsRect;

/**
 * IconOverlay 用来在地图上显示图标覆盖物，图标可来自图片文件或位图对象。
 * 可以同时加载多个 IconOverlay 到地图。
 *
 */
public class IconOverlay extends Overlay{
	
	private final static String TAG = "[IconOverlay]";
	
	/**
	 * Lets subclasses wrap a handle they created themselves; mCreated is not set here.
	 */
	protected IconOverlay(long handle){
		super(handle);
	}
	
	/**
	 * <EN>Loads an image from the specified file and create an icon overlay from it.</EN>
	 * @param path 图片路径
	 * @param isUniformSize is uniform size screen pixel size
	 * <EN>path: Image file path <br/> 
	 * 
	 * isUniformSize: Whether to maintain the screen size invariant
	 * </EN>
	 */
	public IconOverlay(String path, boolean isUniformSize){
		// isUniformSize chooses whether the icon keeps a fixed screen pixel size instead of
		// scaling with the map.
		super(nativeCreate(path, isUniformSize));
		mCreated = true;
	}
	
	/**
	 * <EN>Create an icon overlay from a bitmap object</EN>
	 * @param icon bitmap对象
	 * @param isUniformSize 是否将图标以像素为单位，保持大小
	 */
	public IconOverlay(Bitmap icon, boolean isUniformSize){
		// Same as the path constructor, but the image comes from an in-memory Bitmap.
		super(nativeCreateWithBitmap(icon, isUniformSize));
		mCreated = true;
	}
	
	/**
	 * <EN>Changes the currently displayed image.</EN>
	 * @param image 图片路径
	 * <EN>image: Image file path</EN>
	 */
	public void setImage(String image){		
		if(mHandle != 0){
			NativeEnv.lockSync();
			// Replaces the image by file path; the overlay keeps its other properties as stored
			// natively.
			nativeSetImage(mHandle, image);
			NativeEnv.unlockSync();
		}
	}
	
	/**
	 * <EN>marks this icon overlay as animated. </EN>
	 * @param subimageNumber 当前图片的子图数目
	 * @param flashPattern 闪烁的规则
	 * <EN>subimageNumber: How many sub-images the current image has<br>
	 * flashPattern: Rules to flash effect.
	 * </EN>
	 */
	public void markAsAnimated(int subimageNumber, String flashPattern){
		if(mHandle != 0){
			NativeEnv.lockSync();
			// subimageNumber and flashPattern are passed unchanged to native; their format is not
			// checked here.
			nativeMarkAsAnimated(mHandle, subimageNumber, flashPattern);
			NativeEnv.unlockSync();
		}
	}
	
	/**
	 * <EN>Changes the scale of this icon overlay.</EN>
	 * @param scaleFactor 缩放率。
	 * <EN>scaleFactor: scale </EN>
	 */
	public void setScaleFactor(float scaleFactor){
		if(mHandle != 0){
			NativeEnv.lockSync();
			// Unlike the other methods, the handle is read again after the lock is taken.
			if(mHandle != 0){
				nativeSetScaleFactor(mHandle, scaleFactor);
			}
			NativeEnv.unlockSync();
		}
	}
	
	/**
	 * <EN>Returns the current scaling factor of this icon overlay.</EN>
	 * @return 缩放率，未创建时为0
	 * <EN>scale factor, 0 if the overlay has no handle</EN>
	 */
	public float getScaleFactor(){
		// Stays 0 when there is no native object, the same as a real zero scale.
		float scaleFactor = 0;
		if(mHandle != 0){
			NativeEnv.lockSync();
			scaleFactor = nativeGetScaleFactor(mHandle);
			NativeEnv.unlockSync();
		}
		return scaleFactor;
	}
	
	/**
	 * <EN>Changes the screen position occupied by this icon overlay.</EN>
	 * @param pos 屏幕位置
	 * <EN>pos: Device screen position</EN>
	 */
	@Override
	public void setPosition(Point pos){
		if(mHandle != 0){
			NativeEnv.lockSync();
			// Only the x and y fields of pos are sent; a null pos throws NullPointerException when
			// a handle exists.
			nativeSetPosition(mHandle, pos.x, pos.y);
			NativeEnv.unlockSync();
		}
	}
	
	/**
	 * <EN> Returns the current position occupied by this icon overlay.</EN>
	 * @return Point 屏幕位置
	 * <EN>Point: Device screen position</EN>
	 */
	@Override
	public Point getPosition(){
		// Remains null when there is no native object, so callers must check before using the
		// result.
		Point pos = null;
		if(mHandle != 0){
			NativeEnv.lockSync();
			pos = nativeGetPosition(mHandle);
			NativeEnv.unlockSync();
		}
		return pos;
	}
	
	/**
	 * <EN>Changes the angle between the image displayed and the vertical.</EN>
	 * @param rangle 角度
	 * <EN>rangle: degree</EN>
	 */
	public void setOrientAngle(float rangle){
		if(mHandle != 0){
			NativeEnv.lockSync();
			// The angle is in degrees from vertical, per the doc above; no range is enforced here.
			nativeSetOrientAngle(mHandle, rangle);
			NativeEnv.unlockSync();
		}
		
	}
	
	/**
	 * <EN>Returns the angle between the image displayed and the vertical.</EN>
	 * @return float 角度
	 * <EN>rangle: degree</EN>
	 */
	public  float getOrientAngle(){
		float rangle = 0;
		if(mHandle != 0){
			NativeEnv.lockSync();
			rangle = nativeGetOrientAngle(mHandle);
			NativeEnv.unlockSync();
		}
		return rangle;
	}
	
	/**
	 * <EN>Sets the relative pivot of the icon overlay. The relative pivot is such as (pivot_x * width, pivot_y * height).</EN>
	 * @param pivot_x 中心点X值
	 * @param pivot_y 中心点Y值
	 * <EN>pivot_x: the pivot X value</EN>
	 * <EN>pivot_y: the pivot Y value</EN>
	 */
	public void setPivot(float pivot_x, float pivot_y){
		// Pivot is relative to icon size, e.g. a 40×20 icon with pivot (0.5, 1) is anchored at
		// pixel (20, 20), its bottom middle.
		if(mHandle != 0){
			NativeEnv.lockSync();
			nativeSetPivot(mHandle, pivot_x, pivot_y);
			NativeEnv.unlockSync();
		}
	}
	
	/**
	 * <EN>Sets the display area</EN>
	 * @param displayArea 显示区域
	 * <EN>displayArea: the display area</EN>
	 */
	public void setDisplayArea(NdsRect displayArea){
		if(mHandle != 0){
			NativeEnv.lockSync();
			// The rectangle's fields are passed as separate ints in left, top, right, bottom
			// order; a null rect throws only when a handle exists.
			nativeSetDisplayArea(mHandle, displayArea.left, displayArea.top,displayArea.right,displayArea.bottom);
			NativeEnv.unlockSync();
		}
	}
	
	private native static long nativeCreate(String path, boolean isUniform_size);
	private native static long nativeCreateWithBitmap(Bitmap icon, boolean isUniform_size);
	private native static void nativeSetImage(long handle, String image);	
	private native static void nativeMarkAsAnimated(long handle, int subimageNumber, String flashPattern);
	private native static void nativeSetScaleFactor(long handle, float scaleFactor);
	private native static float nativeGetScaleFactor(long handle);
	private native static void nativeSetPosition(long handle, int x, int y);
	private native static Point nativeGetPosition(long handle);
	private native static void nativeSetOrientAngle(long handle, float rangle);
	private native static float nativeGetOrientAngle(long handle);
	private native static void nativeSetPivot(long handle, float pivot_x, float pivot_y);
	private native static void nativeSetDisplayArea(long handle, int left, int top,int right,int bottom);

}
