/*
 * Base for map marks whose state lives in a native object reached through mHandle. Every accessor
 * follows the same pattern: return a default at once if the handle is zero, then take the global
 * NativeEnv lock, check the handle again, make the native call and unlock. The second check
 * matters because another thread may zero the handle through setInvalid between the first check
 * and taking the lock. After that, setters do nothing and getters return null, false or -1.
 */
package com.ellaza.map;

import android.graphics.Point;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NdsPoint;

public abstract class Mark {

	private static final String TAG = "[Mark]";

	/**
	 * A handle of zero means no native object. The field is volatile so the unlocked first check
	 * sees a handle cleared by another thread.
	 */
	protected volatile long mHandle = 0;
	protected volatile boolean mCreated = false;

	protected void setCreated(boolean created) {
		mCreated = created;
	}

	protected void setInvalid() {
		// Only zeroes the handle, so every accessor turns into a no-op that returns its default
		// value.
		mHandle = 0;
	}

	public void setTitle(String title) {
		// The unlocked check skips the lock in the common invalid case. The recheck inside the
		// lock is what protects the native call.
		if (mHandle == 0)
			return;

		NativeEnv.lockSync();
		if (mHandle != 0) {
			nativeSetTitle(mHandle, title);
		}
		NativeEnv.unlockSync();
	}

	public String getTitle() {
		if (mHandle == 0)
			return null;

		String ret = null;
		NativeEnv.lockSync();
		if (mHandle != 0) {
			// May still return null if the handle was cleared after the first check.
			ret = nativeGetTitle(mHandle);
		}
		NativeEnv.unlockSync();

		return ret;
	}

	public void setSubtitle(String subTitle) {
		if (mHandle == 0)
			return;

		NativeEnv.lockSync();
		if (mHandle != 0) {
			nativeSetSubtitle(mHandle, subTitle);
		}
		NativeEnv.unlockSync();
	}

	public String getSubtitle() {
		if (mHandle == 0)
			return null;

		String ret = null;
		NativeEnv.lockSync();
		if (mHandle != 0) {
			ret = nativeGetSubtitle(mHandle);
		}
		NativeEnv.unlockSync();

		return ret;
	}

	public void setPosition(Point position) {
		if (mHandle == 0)
			return;

		NativeEnv.lockSync();
		if (mHandle != 0) {
			// The false flag sends the values as screen coordinates. setPositionNds passes true
			// for NDS coordinates.
			nativeSetPosition(mHandle, position.x, position.y, false);
		}
		NativeEnv.unlockSync();
	}

	public Point getPosition() {
		if (mHandle == 0)
			return null;

		Point ret = null;
		NativeEnv.lockSync();
		if (mHandle != 0) {
			// The native call returns a Point or an NdsPoint depending on the flag, so the cast
			// must match the flag passed.
			ret = (Point) nativeGetPosition(mHandle, false);
		}
		NativeEnv.unlockSync();

		return ret;
	}

	public void setPositionNds(NdsPoint position) {
		if (mHandle == 0)
			return;

		NativeEnv.lockSync();
		if (mHandle != 0) {
			nativeSetPosition(mHandle, position.x, position.y, true);
		}
		NativeEnv.unlockSync();
	}

	public NdsPoint getPositionNds() {
		if (mHandle == 0)
			return null;

		NdsPoint ret = null;
		NativeEnv.lockSync();
		if (mHandle != 0) {
			ret = (NdsPoint) nativeGetPosition(mHandle, true);
		}
		NativeEnv.unlockSync();

		return ret;
	}

	public void setClickable(boolean clickable) {

		if (mHandle == 0)
			return;

		NativeEnv.lockSync();
		if (mHandle != 0) {
			nativeSetClickable(mHandle, clickable);
		}
		NativeEnv.unlockSync();
	}

	public boolean isClickable() {

		if (mHandle == 0)
			return false;

		boolean ret = false;
		NativeEnv.lockSync();
		if (mHandle != 0) {
			ret = nativeIsClickable(mHandle);
		}
		NativeEnv.unlockSync();

		return ret;
	}

	public void setHidden(boolean hidden) {

		if (mHandle == 0)
			return;

		NativeEnv.lockSync();
		if (mHandle != 0) {
			nativeSetHidden(mHandle, hidden);
		}
		NativeEnv.unlockSync();
	}

	public boolean isHidden() {

		if (mHandle == 0)
			return false;

		boolean ret = false;
		NativeEnv.lockSync();
		if (mHandle != 0) {
			ret = nativeIsHidden(mHandle);
		}
		NativeEnv.unlockSync();

		return ret;
	}

	public void setTag(int tag) {
		if (mHandle == 0)
			return;

		NativeEnv.lockSync();
		if (mHandle != 0)
			nativeSetTag(mHandle, tag);
		NativeEnv.unlockSync();
	}

	public int getTag() {
		// Returns -1 when the handle is already zero, but 0 if it is cleared between the first
		// check and the locked one.
		if (mHandle == 0)
			return -1;

		int ret = 0;
		NativeEnv.lockSync();
		if (mHandle != 0)
			ret = nativeGetTag(mHandle);
		NativeEnv.unlockSync();

		return ret;
	}

	public boolean isSelected() {
		if (mHandle == 0)
			return false;

		boolean ret = false;
		NativeEnv.lockSync();
		if (mHandle != 0)
			ret = nativeIsSelected(mHandle);
		NativeEnv.unlockSync();

		return ret;
	}

	public void showCallout(boolean show) {
		if (mHandle == 0)
			return;

		NativeEnv.lockSync();
		if (mHandle != 0)
			nativeShowCallout(mHandle, show);
		NativeEnv.unlockSync();
	}

	public void setCalloutStyle(CalloutStyle style) {
		if (mHandle == 0)
			return;

		NativeEnv.lockSync();
		// The style is flattened into plain values for the native call, with the anchor's x and y
		// passed as floats.
		if (mHandle != 0)
			nativeSetCalloutStyle(mHandle, style.titleSize, style.subtitleSize,
							style.titleColor, style.subtitleColor,
							style.titleColorHighlighted,
							style.subtitleColorHighlighted, style.leftIcon,
							style.rightIcon, style.anchor.getX(),
							style.anchor.getY());
		NativeEnv.unlockSync();
	}

	public CalloutStyle getCalloutStyle() {
		if (mHandle == 0)
			return null;

		CalloutStyle ret = null;
		NativeEnv.lockSync();
		if (mHandle != 0) {
			ret = nativeGetCalloutStyle(mHandle);
		}
		NativeEnv.unlockSync();

		return ret;
	}

	private static native String nativeGetTitle(long handle);

	private static native void nativeSetTitle(long handle, String title);

	private static native String nativeGetSubtitle(long handle);

	private static native void nativeSetSubtitle(long handle, String subTitle);

	/**
	 * screenOrNds is false for screen coordinates and true for NDS coordinates, as the callers
	 * above use it.
	 */
	private static native void nativeSetPosition(long handle, int x, int y,
					boolean screenOrNds);

	private static native Object nativeGetPosition(long handle,
					boolean screenOrNds);

	private static native void nativeSetClickable(long handle, boolean clickable);

	private static native boolean nativeIsClickable(long handle);

	private static native void nativeSetHidden(long handle, boolean hidden);

	private static native boolean nativeIsHidden(long handle);

	private static native boolean nativeIsSelected(long handle);

	private static native void nativeSetTag(long handle, int tag);

	private static native int nativeGetTag(long handle);

	private static native void nativeShowCallout(long handle, boolean show);

	private static native void nativeSetCalloutStyle(long handle,
					int titleSize, int subtitleSize, int titleColor,
					int subtitleColor, int titleColorHighlighted,
					int subtitleColorHighlighted, int leftIcon, int rightIcon,
					float anchorDx, float anchorDy);

	private static native CalloutStyle nativeGetCalloutStyle(long handle);
}
