/*
 * Overlay that shows a 3D model loaded natively from an OBJ file path. Heading, scale factor and a
 * keep-scale size value are set and read through native calls, each made while holding the global
 * NativeEnv lock. When the handle is zero, setters do nothing and getters return 0. The handle is
 * checked only once, before locking, and not again inside the lock.
 */
package com.ellaza.map;

import com.ellaza.mapdal.NativeEnv;

public class ModelOverlay extends Overlay {

	private static final String TAG = "[ModelOverlay]";

	/**
	 * Wraps a handle that already exists and leaves the created flag at its inherited value. Only
	 * the public constructor marks the object as created.
	 */
	private ModelOverlay(long handle) {
		super(handle);
	}

	public ModelOverlay(String objFilePath) {
		super(nativeCreate(objFilePath));
		// Marks that this object itself created the native model from the file.
		mCreated = true;
	}

	public void setKeepScaleSize(float keepScale) {
		if (mHandle == 0)
			return;

		// Lock and unlock bracket one native call; the handle checked just before is not checked
		// again under the lock.
		NativeEnv.lockSync();
		nativeSetKeepScaleSize(mHandle, keepScale);
		NativeEnv.unlockSync();
	}

	public float getKeepScaleSize() {
		if (mHandle == 0)
			return 0.0f;

		float keepScale = 0f;
		NativeEnv.lockSync();
		keepScale = nativeGetKeepScaleSize(mHandle);
		NativeEnv.unlockSync();
		return keepScale;
	}

	public void setHeading(float heading) {
		if (mHandle == 0)
			return;

		NativeEnv.lockSync();
		nativeSetHeading(mHandle, heading);
		NativeEnv.unlockSync();
	}

	public float getHeading() {
		// Also serves as the result when there is no native object, so a missing model reads as
		// heading 0.
		float heading = 0;
		if (mHandle == 0)
			return heading;

		NativeEnv.lockSync();
		heading = nativeGetHeading(mHandle);
		NativeEnv.unlockSync();
		return heading;

	}

	public void setScaleFactor(float scaleFactor) {
		if (mHandle == 0)
			return;

		NativeEnv.lockSync();
		nativeSetScaleFactor(mHandle, scaleFactor);
		NativeEnv.unlockSync();
	}

	public float getScaleFactor() {
		float scale = 0;
		if (mHandle == 0)
			return scale;

		NativeEnv.lockSync();
		scale = nativeGetScaleFactor(mHandle);
		NativeEnv.unlockSync();
		return scale;
	}

	private static native long nativeCreate(String objFilePath);

	private static native void nativeSetKeepScaleSize(long handle, float scale);

	private static native long nativeSetKeepScaleSize(long handle);

	private static native float nativeGetKeepScaleSize(long handle);

	private static native void nativeSetHeading(long handle, float heading);

	private static native float nativeGetHeading(long handle);

	private static native void nativeSetScaleFactor(long handle,
					float scaleFactor);

	private static native float nativeGetScaleFactor(long handle);

}
