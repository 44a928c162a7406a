/*
 * Native request object for paged POI searches, which FDSearchPoiLogic.search passes on by its
 * handle. The setters fill in position, page number, page size, search type and radius. Every
 * setter checks handle, so once destroy or finalize has zeroed it the setters do nothing and the
 * native object is never freed twice.
 */
package com.ellaza.android.logic.search;

public class FDSearchPoiRequest {

	private long handle;// 对应JNI参数类指针地址

	public FDSearchPoiRequest() {
		handle = nativeCreate();
	}

	/**
	 * 设置经纬度属性
	 * 
	 * @param x
	 *            X坐标
	 * @param y
	 *            Y坐标
	 */
	public void setPosition(int x, int y) {
		// Coordinates, page values, type and radius all go to the native request without any
		// validation on this side.
		if (handle != 0) {
			nativeSetPosition(handle, x, y);
		}
	}

	/**
	 * 当前页
	 * 
	 * @param currentPage
	 *            当前页
	 */
	public void setCurrentPage(int currentPage) {
		if (handle != 0) {
			nativeSetCurrentPage(handle, currentPage);
		}
	}

	/**
	 * 设置最大条数
	 * 
	 * @param pageSize
	 *            最大条数
	 */
	public void setPageSize(int pageSize) {
		if (handle != 0) {
			nativeSetPageSize(handle, pageSize);
		}
	}

	/**
	 * 设置搜索类型
	 * 
	 * @param searchType
	 *            搜索类型
	 */
	public void setSearchType(int searchType) {
		if (handle != 0) {
			nativeSetSearchType(handle, searchType);
		}
	}

	/**
	 * 设置检索半径
	 * 
	 * @param searchRadius
	 *            半径
	 */
	public void setSearchRadius(int searchRadius) {
		if (handle != 0) {
			nativeSetSearchRadius(handle, searchRadius);
		}
	}

	/**
	 * 释放资源
	 */
	public void destroy() {
		// Afterwards getHandle returns 0, so passing this request to a search is silently skipped.
		if (handle != 0) {
			nativeDestroy(handle);
			handle = 0;
		}
	}

	/**
	 * 获取资源ID
	 * 
	 * @return 资源ID
	 */
	public long getHandle() {
		return handle;
	}

	@Override
	protected void finalize() throws Throwable {
		if (handle != 0) {
			nativeDestroy(handle);
			handle = 0;
		}
		super.finalize();
	}

	private static native long nativeCreate();

	private static native void nativeDestroy(long handle);

	private static native void nativeSetPageSize(long handle, int pageSize);

	private static native void nativeSetCurrentPage(long handle, int currentPage);

	private static native void nativeSetPosition(long handle, int x, int y);

	private static native void nativeSetSearchType(long handle, int searchType);

	private static native void nativeSetSearchRadius(long handle, int searchRadius);

}
