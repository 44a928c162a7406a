/*
 * Wraps a native compass overlay whose handle is created once in the constructor and handed to
 * Overlay, which stores it as mHandle. Every accessor follows one pattern: skip the call when
 * mHandle is 0, otherwise hold the NativeEnv global lock only for the single native call. Setters
 * therefore do nothing and getters return 0 on an overlay without a native object, so a returned 0
 * cannot tell "unset" apart from a real value of 0. Direction, facing, line width, dot radius, dot
 * colour and scale factor are all stored on the native side; nothing is cached in Java.
 */
package com.ellaza.map;

import com.ellaza.mapdal.NativeEnv;

/**
 * 地图上的指南针覆盖物，可设置指向角度、朝向、线宽、圆点半径与颜色以及缩放比例。
 */
public class CompassOverlay extends Overlay{
	
	private static final String TAG = "[CompassOverlay]";
	/**
	 * 构造函数
	 * @param imgPath 指定指南针图片路径
	 * @param radius 指南针半径
	 */
	public CompassOverlay(String imgPath, float radius) {
		// The handle from nativeCreate is passed straight to Overlay; if it is 0, every method
		// below becomes a no-op or returns 0.
		super(nativeCreate(imgPath, radius));
	}

	private static native long nativeCreate(String imgPath, float radius);
	/**
	 * <CN>设置指南针指向的角度</CN>
	 * <EN>Set the angle the compass is pointed directing</EN>
	 * @param direction
	 * */
	public void setTargetDirection(float  direction){
		// The handle check happens before the lock is taken, so an overlay without a native object
		// never touches NativeEnv.
		if(mHandle != 0){
			// The lock is held only for the one native call and released right after, so calls
			// from different threads into the native map engine do not overlap.
			NativeEnv.lockSync();
			nativeSetTargetDirection(mHandle, direction);
			NativeEnv.unlockSync();
		}
	}
	private native static void nativeSetTargetDirection(long handle, float direction);
	/**
	 * <CN>获取指南针指向的角度</CN>
	 * <EN>get the compass is pointed directing</EN>
	 * @return  float
	 * */
	public float getTargetDirection(){
		if(mHandle != 0){
			// Initialised to 0 only so the variable is defined before the native result overwrites
			// it.
			float direction = 0;
			NativeEnv.lockSync();
			direction = nativeGetTargetDirection(mHandle);
			NativeEnv.unlockSync();
			return direction;
		}
		// Returned when there is no native object, the same value a real zero direction would
		// give.
		return (float) 0.0;
	}
	private native static float nativeGetTargetDirection(long handle);
	
	/**
	 * <CN>设置指南针朝向的方位</CN>
	 * <EN>Set the compass is facing direction</EN>
	 * @param direction
	 * */
	public void setFacingDirection(float  direction){
		if(mHandle != 0){
			NativeEnv.lockSync();
			nativeSetFacingDirection(mHandle, direction);
			NativeEnv.unlockSync();
		}
	}
	
	private native static void nativeSetFacingDirection(long handle, float direction);
	/**
	 * <CN>获取指南针朝向的方位</CN>
	 * <EN>get the compass is facing direction</EN>
	 * @return  float
	 * */
	public float getFacingDirection(){
		if(mHandle != 0){
			float direction=0;
			NativeEnv.lockSync();
			direction = nativeGetFacingDirection(mHandle);
			NativeEnv.unlockSync();
			return direction;
		}
		return (float) 0.0;
	}
	private native static float nativeGetFacingDirection(long handle);

	/**
	 * <CN>设置指南针的线宽</CN>
	 * <EN>Set the line width of the compass</EN>
	 * @param lineWidth
	 * */
	public void setLineWidth(float  lineWidth){
		if(mHandle != 0){
			NativeEnv.lockSync();
			nativeSetLineWidth(mHandle, lineWidth);
			NativeEnv.unlockSync();
		}
	}
	/**
	 * The native receives the line width in its second argument, whatever that parameter is
	 * called.
	 */
	private native static void nativeSetLineWidth(long handle, float direction);
	/**
	 * <CN>获取指南针的线宽</CN>
	 * <EN>get the line width of the compass</EN>
	 * @return  float
	 * */
	public float getLineWidth(){
		if(mHandle != 0){
			float lineWidth = 0;
			NativeEnv.lockSync();
			lineWidth = nativeGetLineWidth(mHandle);
			NativeEnv.unlockSync();
			return lineWidth;
		}
		return (float) 0.0;
	}
	private native static float nativeGetLineWidth(long handle);
	
	/**
	 * <CN>设置指南针小圆点的半径</CN>
	 * <EN>Set the dot radius of the compass</EN>
	 * @param dotRadius
	 * */
	public void setDotRadius(float  dotRadius){
		if(mHandle != 0){
			NativeEnv.lockSync();
			nativeSetDotRadius(mHandle, dotRadius);
			NativeEnv.unlockSync();
		}
	}
	/**
	 * The native receives the dot radius in its second argument, despite the parameter name.
	 */
	private native static void nativeSetDotRadius(long handle, float direction);
	/**
	 * <CN>获取指南针小圆点的半径</CN>
	 * <EN>get the dot radius of the compass</EN>
	 * @return  float
	 * */
	public float getDotRadius(){
		if(mHandle != 0){
			float dotRadius = 0;
			NativeEnv.lockSync();
			dotRadius = nativeGetDotRadius(mHandle);
			NativeEnv.unlockSync();
			return dotRadius;
		}
		return (float) 0.0;
	}
	private native static float nativeGetDotRadius(long handle);
	
	/**
	 * <CN>设置小圆点的颜色</CN>
	 * <EN>Set the dot color of the compass</EN>
	 * @param dotColor
	 * */
	public void setDotColor(int  dotColor){
		if(mHandle != 0){
			NativeEnv.lockSync();
			nativeSetDotColor(mHandle, dotColor);
			NativeEnv.unlockSync();
		}
	}
	/**
	 * The colour is passed through as a plain int; this class does not define its channel layout.
	 */
	private native static void nativeSetDotColor(long handle, int direction);
	/**
	 * <CN>获取点颜色</CN>
	 * <EN>get the dot color of the compass</EN>
	 * @return  int
	 * */
	public int getDotColor(){
		if(mHandle != 0){
			int dotColor = 0;
			NativeEnv.lockSync();
			dotColor = nativeGetDotColor(mHandle);
			NativeEnv.unlockSync();
			return dotColor;
		}
		return 0;
	}
	private native static int nativeGetDotColor(long handle);
	
	/**
	 * <CN>设置缩放比例</CN>
	 * <EN>Set the scale factor</EN>
	 * @param scaleFactor
	 * */
	public void setScaleFactor(float scaleFactor){
		if(mHandle != 0){
			NativeEnv.lockSync();
			nativeSetScaleFactor(mHandle, scaleFactor);
			NativeEnv.unlockSync();
		}
	}
	/**
	 * The scale factor is stored natively; getScaleFactor reads it back under the same lock.
	 */
	private native static void nativeSetScaleFactor(long handle, float scale_factor);
	/**
	 * <CN>获取缩放比例</CN>
	 * <EN>get the scale_factor</EN>
	 * @return  float
	 * */
	public float getScaleFactor(){
		if(mHandle != 0){
			float scaleFactor = 0;
			NativeEnv.lockSync();
			scaleFactor = nativeGetScaleFactor(mHandle);
			NativeEnv.unlockSync();
			return scaleFactor;
		}
		return (float) 0.0;
	}
	private native static float nativeGetScaleFactor(long handle);
}
