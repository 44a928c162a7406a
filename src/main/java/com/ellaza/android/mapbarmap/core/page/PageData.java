/*
 * Holds a page's data in a lazily created Bundle, a weak link back to the owning page and a
 * ChangeMetrics instance for change tracking. The request code lives in the same Bundle, so clear
 * and set also affect it.
 */
package com.ellaza.android.mapbarmap.core.page;

import android.os.Bundle;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import java.lang.ref.WeakReference;

/**
 * 最基础的page数据
 */
public class PageData {

	private Bundle bundle;

	/**
	 * Weak so the data does not keep its page alive; getPage returns null before setPage or after
	 * the page is collected.
	 */
	private WeakReference<BasePage> currentPage = null;
	private static final String KEY_REQUEST_CODE = "REQUEST_CODE";

	/**
	 * 获取pageData所属page
	 * 
	 * @return 所属page
	 */
	protected BasePage getPage() {
		if (currentPage == null) {
			return null;
		}
		return currentPage.get();
	}

	void setPage(BasePage page) {
		currentPage = new WeakReference<BasePage>(page);
	}

	/**
	 * 获取bundle
	 * 
	 * @return Bundle
	 */
	@Deprecated
	public final Bundle getBundle() {
		if (bundle == null) {
			bundle = new Bundle();
		}
		return bundle;
	}

	private ChangeMetrics changeMetrics = new ChangeMetrics();

	/**
	 * 获取一站式修改检测
	 * <p>
	 * 使用方式对应连式编程
	 * 
	 * @return 实例
	 */
	public ChangeMetrics getChangeMetrics() {
		if (Log.isLoggable(LogTag.FRAMEWORK_PAGE, 1)) {
			Log.v(LogTag.FRAMEWORK_PAGE, " -->> , this = " + this + ", changeMetrics = " + changeMetrics);
		}
		return changeMetrics;
	}

	/**
	 * 修改或增加一个数据项的信息
	 */
	public void change() {
		// ChangeMetrics returns the instance to keep, and it replaces the held one so later
		// getChangeMetrics calls see it.
		changeMetrics = changeMetrics.change();
	}

	/**
	 * 修改或增加一个数据项的信息
	 * 
	 * @param key 唯一标识
	 */
	public void partChange(int key) {
		changeMetrics = changeMetrics.partChange(key);
	}

	/**
	 * 清除，会清空一切数据,包括系统数据
	 * 
	 */
	public final void clear() {
		// Only the Bundle is emptied; the change tracking and page link stay.
		if (bundle != null) {
			bundle.clear();
		}
	}

	/**
	 * 将从其它FunctionView中取出的PageData，设置到当前FunctionView中
	 * 
	 * @param pageData 数据
	 */
	public final void set(PageData pageData) {
		final Class<? extends PageData> PageDataClass = getClass();
		// The source must be an instance of this object's runtime class, a subclass included,
		// otherwise a RuntimeException is thrown.
		if (!PageDataClass.isInstance(pageData)) {
			throw new RuntimeException("need " + PageDataClass.getName());
		}
		Bundle bundle = getBundle();
		// The target Bundle is emptied first, so keys absent from the source, the request code
		// included, do not survive the copy.
		bundle.clear();
		if (pageData.bundle != null) {
			bundle.putAll(pageData.bundle);
		}
	}

	/**
	 * 返回到上一个page后获取的requestCode
	 * 
	 * @return requestCode
	 */
	public final int getRequestCode() {
		// Returns 0 when no request code was stored, as Bundle.getInt does for a missing key.
		return getBundle().getInt(KEY_REQUEST_CODE);
	}

	final void setRequestCode(int requestCode) {
		getBundle().putInt(KEY_REQUEST_CODE, requestCode);
	}

	
	@Override
	public String toString() {
		return "PageData{" + "bundle=" + bundle + '}';
	}

	
}
