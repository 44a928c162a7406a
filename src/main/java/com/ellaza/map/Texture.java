/*
 * Owns a native texture handle created from a size or from a file, and forwards queries for its GL
 * id and padded dimensions to native code. A handle of 0 means nothing was created or the texture
 * has been released, and every query then returns 0. release frees the native texture once, and
 * finalize calls it as a fallback.
 */
package com.ellaza.map;

/**
 * <p>
 * description：基本纹理<br/>
 *封装了一些基础的纹理的创建和操作方法
 * <p>
 */
public class Texture {
	private final static String TAG = "[Texture]";
	private long mHandle;

	public Texture(int width, int height) {
		mHandle = nativeCreate(width, height);
	}

	public Texture(String filename) {
		mHandle = nativeCreateWithFile(filename);
	}

	protected long getHandle() {
		return mHandle;
	}

	/**
	 * 获取纹理对象在gl对象中的id
	 */
	public int getTextureId() {
		if (mHandle != 0) {
			return nativeGetTextureId(mHandle);
		}
		return 0;
	}

	/**
	 * 获取纹理填充之后的宽度
	 */
	public int getWidthAfterPadded() {
		if (mHandle != 0) {
			return nativeGetWidthAfterPadded(mHandle);
		}
		return 0;
	}

	/**
	 * 获取纹理填充之后的高度
	 */
	public int getHeightAfterPadded() {
		if (mHandle != 0) {
			return nativeGetHeightAfterPadded(mHandle);
		}
		return 0;
	}

	/**
	 * Zeroing the handle after freeing it makes later calls, including the one from finalize, do
	 * nothing.
	 */
	protected void release() {
		if (mHandle != 0) {
			nativeRelease(mHandle);
			mHandle = 0;
		}
	}

	@Override
	protected void finalize() throws Throwable {
		release();
		super.finalize();
	}

	private static native long nativeCreate(int width, int height);

	private static native long nativeCreateWithFile(String filename);

	private static native int nativeGetTextureId(long handle);

	private static native int nativeGetWidthAfterPadded(long handle);

	private static native int nativeGetHeightAfterPadded(long handle);

	private static native void nativeRelease(long handle);
}
