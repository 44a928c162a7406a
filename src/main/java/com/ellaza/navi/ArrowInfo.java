/*
 * Wraps a native coordinate buffer, kept as an address plus a point count, and converts it into
 * Android points on request. Only the private constructor builds instances, and the update flag is
 * read-only.
 */
package com.ellaza.navi;

import android.graphics.Point;

/**
 * 箭头座标点信息
 */
public class ArrowInfo {

	private static final String TAG = "[ArrowInfo]";

	private long mPoints;
	private int mSize;
	private boolean mNeedUpdate;

	private ArrowInfo(long points, int size, boolean updateFlag) {
		mPoints = points;
		mSize = size;
		mNeedUpdate = updateFlag;
	}
	
	public boolean valid(){
		// Both the address and the count must be non-zero; either one being zero means there is
		// nothing to read.
		return mSize != 0 && mPoints !=0;
	}
	
	public boolean needUpdate(){
		return this.mNeedUpdate;
	}
	
	public long getPoints(){
		return this.mPoints;
	}
	
	public int getPointNumber(){
		return this.mSize;
	}
	
	private void clearRef(){
		this.mPoints = 0;
		this.mSize = 0;
	}
	
	/**
	 * 获取箭头座标点信息。
	 */
	public Point [] getArrowPoints(){
		// Repeats the valid() test so native code never reads a zero address or a zero-length
		// buffer. In that case an empty array is returned, never null.
		if (mSize !=0 && mPoints != 0){
			return ArrowInfo.nativeGetArrowPoints(mPoints, mSize);
		} else{
			return new Point[0];
		}
				
	}
	
	private native static void nativeFreeNativeMemory(long points);

	// 箭头绘制
	private native static Point[] nativeGetArrowPoints(long points, int size);
}
