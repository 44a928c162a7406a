/*
 * Wraps a native mask drawer created with one of the Method constants and bound to a Texture's
 * native handle. The texture is kept on the Java side so getTexture returns the one last bound.
 * setRect passes the mask area to the native object.
 */
package com.ellaza.map;

import android.graphics.Rect;

public class MaskDrawer {

	private static final String TAG = "[MaskDrawer]";

	private long mHandle = 0;
	private Texture mTexture = null;
	private int mMethod;

	/**
	 * Integer codes passed to nativeCreate and kept in mMethod for getMethod.
	 */
	public class Method {
		public static final int none = 0;
		public static final int stencil = 1;
		public static final int fbo = 2;
		public static final int clear = 3;
	}

	public MaskDrawer(Texture texture, int method) {
		mHandle = nativeCreate(method);
		mTexture = texture;
		// Dereferences texture, so the constructor and setTexture both need a non-null texture.
		nativeSetMaskWithTexture(mHandle, texture.getHandle());
		mMethod = method;
	}

	public Texture getTexture() {
		return mTexture;
	}

	public void setTexture(Texture texture) {
		mTexture = texture;
		nativeSetMaskWithTexture(mHandle, texture.getHandle());
	}

	public void setRect(Rect rect) {
		// Passes the rect's edges (left, top, right, bottom), not its width and height.
		if (mHandle != 0)
			nativeSetRect(mHandle, rect.left, rect.top, rect.right, rect.bottom);
	}

	public long getHandle() {
		return mHandle;
	}

	public int getMethod() {
		return mMethod;
	}

	private static native long nativeCreate(int method);

	private static native void nativeSetMaskWithTexture(long handle,
					long textureHandle);

	private static native void nativeSetRect(long handle, int l, int t, int r,
					int b);
}
