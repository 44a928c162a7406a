/*
 * Creates a native style loader from a file name and exposes its handle, which setStyleLoader
 * ignores when it is 0.
 */
package com.ellaza.map;

/**
 * <p>
 * description：路线图层样式加载<br/>
 * <p>
 */
public class RouteOverlayStyleLoader{
	private long mHandle = 0;
	
	public RouteOverlayStyleLoader(String filename) {
		mHandle = nativeCreateStyleLoader(filename);
	}
	
	protected long getHandle(){
		return mHandle;
	}
	
	public static native long nativeCreateStyleLoader(String filename);
}
