/*
 * Drives a native destination label drawn through a MapRenderer. The constructor allocates the
 * native object from the renderer's handle. Each setter forwards one style value, icon paths or
 * the route to it, and finalize() releases it. While the handle is 0 every setter does nothing.
 */
package com.ellaza.navi;

import com.ellaza.map.MapRenderer;

public class DestinationLabel {

	private static final String TAG = "[DestinationLabel]";
	private long mHandle = 0;

	public DestinationLabel(MapRenderer renderer) {
		// The renderer must be non-null. A zero result leaves the object inert instead of
		// throwing.
		mHandle = nativeAlloc(renderer.getMapRenderHandle());
	}

	/**
	 * 设置icon路径
	 * 
	 * @param arrivalIconPath
	 *            终点图标路径
	 * @param placeNameIconPath
	 *            地点名称图标路径
	 */
	public void setIconPaths(String arrivalIconPath, String placeNameIconPath) {
		// Paths are passed unchanged; this class does not check them.
		if (0 != mHandle) {
			nativeSetIconPaths(mHandle, arrivalIconPath, placeNameIconPath);
		}
	}

	/**
	 * 设置路线
	 */
	public void setRouteBase(RouteBase route) {
		if (0 != mHandle) {
			// A null route is sent as handle 0 so native code can clear the current route.
			if (null == route) {
				nativeSetRouteBase(mHandle, 0);
			} else {
				// Passes the route's native handle, not the Java object.
				nativeSetRouteBase(mHandle, route.getRouteBase());
			}
		}
	}

	/**
	 * 设置距离终点提示线高度
	 */
	public void setArrivalLineHeight(float height) {
		// Like the other setters below, it forwards the raw value without checking its range.
		if (0 != mHandle) {
			nativeSetArrivalLineHeight(mHandle, height);
		}
	}

	/**
	 * 设置地点名称提示线高度
	 */
	public void setPlaceNameLineHeight(float height) {
		if (0 != mHandle) {
			nativeSetPlaceNameLineHeight(mHandle, height);
		}
	}

	/**
	 * 设置边缘圆角半径
	 */
	public void setBorderRadius(float radius) {
		if (0 != mHandle) {
			nativeSetBorderRadius(mHandle, radius);
		}
	}

	/**
	 * 设置边缘填充宽度
	 */
	public void setPadding(int padding) {
		if (0 != mHandle) {
			nativeSetPadding(mHandle, padding);
		}
	}

	/**
	 * 设置距离终点文字大小
	 */
	public void setArrivalTextSize(int textSize) {
		if (0 != mHandle) {
			nativeSetArrivalTextSize(mHandle, textSize);
		}
	}

	/**
	 * 设置地点名称文字大小
	 */
	public void setPlaceNameTextSize(int textSize) {
		if (0 != mHandle) {
			nativeSetPlaceNameTextSize(mHandle, textSize);
		}
	}

	@Override
	protected void finalize() throws Throwable {
		// The only place the native object is released, so its lifetime follows Java garbage
		// collection. Zeroing the handle blocks a second release.
		if (0 != mHandle) {
			nativeRelease(mHandle);
			mHandle = 0;
		}
		super.finalize();
	}

	private native static long nativeAlloc(long renderHandle);

	private native static void nativeRelease(long handle);

	private native static void nativeSetRouteBase(long handle, long routeHandle);

	private native static void nativeSetIconPaths(long handle, String arrivalIconPath, String placeNameIconPath);

	private native static void nativeSetArrivalLineHeight(long handle, float height);

	private native static void nativeSetPlaceNameLineHeight(long handle, float height);

	private native static void nativeSetBorderRadius(long handle, float radius);

	private native static void nativeSetPadding(long handle, int padding);

	private native static void nativeSetArrivalTextSize(long handle, int textSize);

	private native static void nativeSetPlaceNameTextSize(long handle, int textSize);
}
