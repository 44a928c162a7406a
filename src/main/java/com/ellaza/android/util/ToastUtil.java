/*
 * Shows toasts through the AppUtils builder with one text view id, bottom-center gravity and a
 * vertical offset taken from a dimension resource. getContext prefers the main activity and falls
 * back to the global context. The work-thread variants post to GlobalUtil's handler so that
 * showToast runs there. The CharSequence overloads set durations of 2000 or 3500 ms, and null text
 * is ignored.
 */
package com.ellaza.android.util;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;

import ui.toast.AppUtils;

public class ToastUtil {
	/**
	 * A dimension resource id, not pixels; it is converted by LayoutUtils.getPxByDimens on each
	 * show.
	 */
	public static final int Y_OFFSET = R.dimen.fdnavi_space_120;

	public static Context getContext() {
		return GlobalUtil.getMainActivity() == null ? GlobalUtil.getContext() : GlobalUtil.getMainActivity();
	}

	/**
	 * 只在debug模式下显示CharSequence。
	 * 
	 * @param sequence
	 *            charSequence
	 */
	public static void showInDebugMode(CharSequence sequence) {
		if (GlobalUtil.isDebugMode()) {
			// Comparing loopers tells whether the caller is on the main thread; calls from other
			// threads are posted instead of shown directly.
			if (Looper.myLooper() != Looper.getMainLooper()) {
				showToastInWorkThread(sequence);
			} else {
				showToast(sequence);
			}
		}
	}

	/**
	 * 显示Toast。
	 * 
	 * @param stringId
	 *            Toast消息内容
	 */
	public static void showToast(int stringId) {
		// The message comes from GlobalUtil.getContext(), while the builder uses getContext(); no
		// duration is set here.
		AppUtils.create(getContext())
				.setText(R.id.tv_content_default, GlobalUtil.getContext().getString(stringId))
				.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, LayoutUtils.getPxByDimens(Y_OFFSET))
				.show();
	}

	/**
	 * 短时显示Toast。
	 * 
	 * @param sequence
	 *            charSequence
	 */
	public static void showToast(CharSequence sequence) {
		if (sequence == null) {
			return;
		}
		AppUtils.create(getContext())
				.setText(R.id.tv_content_default, sequence.toString())
				.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, LayoutUtils.getPxByDimens(Y_OFFSET))
				.setDuration(2000)
				.show();
	}

	/**
	 * 工作线程中显示Toast。
	 * 
	 * @param stringId
	 *            Toast消息内容
	 */
	public static void showToastInWorkThread(final int stringId) {
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				ToastUtil.showToast(stringId);
			}
		});
	}

	/**
	 * 工作线程中短时显示Toast。
	 * 
	 * @param sequence
	 *            charSequence
	 */
	public static void showToastInWorkThread(final CharSequence sequence) {
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				ToastUtil.showToast(sequence);
			}
		});
	}

	/**
	 * 长时显示Toast。
	 * 
	 * @param stringId
	 *            Toast消息内容
	 */
	public static void showToastLong(int stringId) {
		AppUtils.create(getContext())
				.setText(R.id.tv_content_default, GlobalUtil.getContext().getString(stringId))
				.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, LayoutUtils.getPxByDimens(Y_OFFSET))
				.setDuration(3500)
				.show();
	}

	/**
	 * 长时显示Toast。
	 * 
	 * @param sequence
	 *            charSequence
	 */
	public static void showToastLong(CharSequence sequence) {
		if (sequence == null) {
			return;
		}
		AppUtils.create(getContext())
				.setText(R.id.tv_content_default, sequence.toString())
				.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, LayoutUtils.getPxByDimens(Y_OFFSET))
				.setDuration(3500)
				.show();
	}

	/**
	 * 在主线程中显示Toast。
	 * 
	 * @param stringId
	 *            Toast消息内容
	 */
	public static void showToastShort(final int stringId) {
		// Posts even when the caller is on the main thread, so the toast appears only after the
		// current message finishes.
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				ToastUtil.showToast(stringId);
			}
		});
	}

	/**
	 * 短时显示Toast。
	 * 
	 * @param sequence
	 *            charSequence
	 */
	public static void showToastShort(final CharSequence sequence) {
		if (sequence == null) {
			return;
		}
		// Unlike the int overload, this runs directly on the caller's thread without posting.
		ToastUtil.showToast(sequence);
	}

}
