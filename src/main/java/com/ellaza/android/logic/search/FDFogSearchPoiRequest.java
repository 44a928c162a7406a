/*
 * Native request object for paged fog-area searches, handed to FDFogSearchPoiLogic.search by its
 * handle. The setters fill in position, page number and page size. Each setter is skipped once
 * destroy or finalize has zeroed handle, and the native object is freed at most once.
 */
package com.ellaza.android.logic.search;

public class FDFogSearchPoiRequest {

	private long handle;// 对应JNI参数类指针地址

	public FDFogSearchPoiRequest() {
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
		// x and y go to the native request as given, with no range check or conversion here.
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
	 * 释放资源
	 */
	public void destroy() {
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

}
