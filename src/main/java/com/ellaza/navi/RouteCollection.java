/*
 * Holds a native route set by its handle together with RouteBase wrappers built from the up to
 * MAX_ROUTE_NUMBER route handles the private constructor receives. addRef and release forward to
 * the native side, and release clears the handle so it runs at most once.
 */
package com.ellaza.navi;

/**
 * 路线集，包含多条路线
 */
public class RouteCollection {

	
	private static final int MAX_ROUTE_NUMBER = 4;
	
	private long mHandle = 0;
	
	/**
	 * 集合中路线的数量
	 */
	public int 			num;
	
	/**
	 * 路线集合
	 */
	public RouteBase	routes[];



	private RouteCollection(long handle, long routes0, long routes1, long routes2,
	                        long routes3, int num) {
		mHandle = handle;
		long routeArray[] = new long[MAX_ROUTE_NUMBER];
		this.num = num;
		routes = new RouteBase[MAX_ROUTE_NUMBER];
		routeArray[0] = routes0;
		routeArray[1] = routes1;
		routeArray[2] = routes2;
		routeArray[3] = routes3;

		// Only the first num slots are filled, so entries from index num up stay null; num must be
		// at most MAX_ROUTE_NUMBER or routeArray indexing throws.
		for (int i = 0; i < num; ++i) {
			routes[i] = new RouteBase(routeArray[i]);
		}


	}

	public long getHandle() {
		return mHandle;
	}
	
	public void release() {
		if (mHandle != 0) {
			nativeRelease(mHandle);
			mHandle = 0;
		}
	}
	
	public void addRef() {
		if (mHandle != 0) {
			nativeAddRef(mHandle);
		}
	}

	private static native void nativeRelease(long handle);
	
	private static native void nativeAddRef(long handle);
}
