/*
 * Shows one shared loading dialog for the app and keeps a queue of loading requests, so that
 * overlapping callers each get their message shown in turn. show(listener, id, modeless) queues a
 * LoadingInfo keyed by the listener's identity hash and, when no dialog is visible, shows it on
 * the main thread. dismiss removes an entry; when that entry was the queue head, checkNext shows
 * the next queued message or closes the dialog. The queue and the listener map are static state
 * shared under mContainerSynObj, while the dialog and its views are built on first use and reused
 * until cleanDialog or setIsDarkMode clears them. Cancelling the dialog calls every registered
 * listener and empties both collections.
 */
package com.ellaza.android.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.LinkedList;
import java.util.List;

public class Loading {
	
	

	public static LinearLayout mDialogRootView;

	public static TextView mInfoView;
	public static LinearLayout mBtnCancel;
	public static final int DEFAULT_INFO_ID = R.string.fdnavi_please_wait;
	
	/**
	 * Width wraps the inflated layout and height comes from a dimension resource; these are
	 * applied when the layout is added to mDialogRootView.
	 */
	public static final LinearLayout.LayoutParams mWindowParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_50));
		
	public interface OnLoadingCancelListener {
		void onCancel();
	}
	public static final int NOT_CONTAIN = -1;
	/**
	 * Marks requests made without a listener: calcObjIdentity maps null to it, and dismiss()
	 * dequeues by it.
	 */
	public static final int DEFAULT_IDENTITY = -1988;
	public static final int FIRST = 0;
	/**
	 * Read only when the root view is built, then reset to false, so the night layout is inflated
	 * once per setIsDarkMode(true) call.
	 */
	public static boolean isDarkMode = false;
	/**
	 * 维护 cancel ListenerContainer
	 */
	public static final SparseArray<OnLoadingCancelListener> mListenerContainer = new SparseArray<OnLoadingCancelListener>();
	/**
	 * 维护 loadingInfo 结构，为了维持正确的 loading 显示序列
	 */
	public static final LinkedList<LoadingInfo> mLoadingInfoList = new LinkedList<LoadingInfo>();
	/**
	 * 维护上面的两个集合时的同步锁
	 */
	public static final Object mContainerSynObj = new Object();
	public static Dialog mProgressDialog = null;

	public static class LoadingInfo {

		public int identity;
		public int infoStrId;
		public boolean isModeless = true;

		public LoadingInfo(int identity, int infoStrId, boolean isModeless) {
			this.identity = identity;
			this.infoStrId = infoStrId;
			this.isModeless = isModeless;
		}

		public static LoadingInfo getInstance(int identity, int infoStrId,
				boolean isModeless) {
			return new LoadingInfo(identity, infoStrId, isModeless);
		}

	}

	public static class LoadingHelper {

		/**
		 * Requests are told apart by the listener object itself, not by equals, so two distinct
		 * listener instances always get separate queue entries.
		 */
		public static int calcObjIdentity(Object obj) {
			int ret = DEFAULT_IDENTITY;
			if (obj == null) {
				ret = DEFAULT_IDENTITY;
			} else {
				ret = System.identityHashCode(obj);
			}
			return ret;
		}

		/**
		 * 判断是否包含此对象
		 */
		public static boolean isContainThisInfo(List<LoadingInfo> infoList,
				int identity) {
			int size = infoList.size();
			if (size == 0) {
				return false;
			}
			// The default identity never counts as contained, so each listener-less show queues a
			// new entry; two show() calls need two dismiss() calls before the dialog closes.
			if (identity == DEFAULT_IDENTITY) {
				return false;
			}
			boolean isContain = false;
			for (int i = 0; i < size; i++) {
				if (infoList.get(i).identity == identity) {
					isContain = true;
					break;
				}
			}
			return isContain;
		}

		/**
		 * 获得第一次出现此对象的索引
		 */
		public static int getFirstIndexOfThisInfo(List<LoadingInfo> infoList,
				int identity) {
			// Unlike isContainThisInfo, this also finds DEFAULT_IDENTITY entries, which
			// dequeueLoadingInfo relies on; returns NOT_CONTAIN (-1) when there is no match.
			int size = infoList.size();
			if (size == 0) {
				return NOT_CONTAIN;
			}
			int retIndex = NOT_CONTAIN;
			for (int i = 0; i < size; i++) {
				if (infoList.get(i).identity == identity) {
					retIndex = i;
					break;
				}
			}
			return retIndex;
		}

	}

	public static DialogInterface.OnCancelListener mOnCancleListener = new DialogInterface.OnCancelListener() {

		@Override
		public void onCancel(DialogInterface dialog) {
			if (Log.isLoggable(LogTag.LOADING, 3)) {
				Log.i(LogTag.LOADING, "loading 被 cancle 了");
			}
			// Listeners run while the lock is held, then the queue is emptied, so a later show
			// starts from an empty queue; mProgressDialog itself is kept for reuse.
			synchronized (mContainerSynObj) {
				int size = mListenerContainer.size();
				for (int i = 0; i < size; i++) {
					OnLoadingCancelListener listener = mListenerContainer
							.valueAt(i);
					listener.onCancel();
				}
				mListenerContainer.clear();
				mLoadingInfoList.clear();
			}
		}
	};

	/**
	 * On the main thread the runnable runs at once; from other threads it is posted to the main
	 * handler and runs later.
	 */
	public static void checkThread(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
			if (Log.isLoggable(LogTag.LOADING, 3)) {
				Log.i(LogTag.LOADING, "在主线程调用的 loading show");
			}
		} else {
			if (Log.isLoggable(LogTag.LOADING, 3)) {
				Log.i(LogTag.LOADING, "在子线程调用的 loading show");
			}
			GlobalUtil.getHandler().post(runnable);
		}
	}

	/**
	 * Dropping both references makes the next show build a new Dialog and inflate a new layout.
	 */
	public static void cleanDialog() {
		mProgressDialog = null;
		mDialogRootView = null;
	}

	public static boolean isShowing() {
		return mProgressDialog != null && mProgressDialog.isShowing();
	}

	public static void show() {
		show(null, DEFAULT_INFO_ID, true);
	}

	public static void show(int infoStrId) {
		show(null, infoStrId, true);
	}

	public static int showWithCancelListener(OnLoadingCancelListener listener) {
		return showWithCancelListener(listener, DEFAULT_INFO_ID);
	}

	public static int showWithCancelListener(OnLoadingCancelListener listener,
			int infoStrId) {
		return show(listener, infoStrId, true);
	}

	public static void showModal() {
		show(null, DEFAULT_INFO_ID, false);
	}

	public static void showModal(int resId) {
		show(null, resId, false);
	}

	/**
	 * The returned identity is what dismiss(int) expects; it is returned even when the listener
	 * was already queued and nothing new was added.
	 */
	public static int show(final OnLoadingCancelListener listener,
			final int infoStrId, final boolean isModeless) {
		// Enqueue first so that the queue head matches the message that is shown.
		int identity = enqueueLoadingInfo(listener, infoStrId, isModeless);
		if (!isShowing()) {
			if (Log.isLoggable(LogTag.LOADING, 3)) {
				Log.i(LogTag.LOADING, "当前没有在显示的，那就显示吧");
			}
			checkThread(new Runnable() {
				@Override
				public void run() {
					// isModeless is passed as the cancelable flag: modeless requests can be closed
					// with back or the cancel button, modal ones cannot.
					show(infoStrId, isModeless);
				}
			});
		} else {
			if (Log.isLoggable(LogTag.LOADING, 3)) {
				Log.i(LogTag.LOADING, "已有 loading 正在显示，将其入队，等待显示");
			}
		}
		return identity;
	}

	/**
	 * 入队loading info
	 * 
	 * @return 此 loading 的标识
	 */
	public static int enqueueLoadingInfo(OnLoadingCancelListener listener,
			int infoStrId, boolean isModeless) {
		if (Log.isLoggable(LogTag.LOADING, 3)) {
			// Resolved only when logging is enabled.
			String info = GlobalUtil.getContext().getString(infoStrId);
			Log.i(LogTag.LOADING, "入队的信息为：" + info);
		}
		synchronized (mContainerSynObj) {
			int identity = LoadingHelper.calcObjIdentity(listener);
			LoadingInfo loadingInfo = null;
			// A listener that is already queued is not added a second time.
			if (!LoadingHelper.isContainThisInfo(mLoadingInfoList, identity)) {
				loadingInfo = LoadingInfo.getInstance(identity, infoStrId,
						isModeless);
			}
			if (loadingInfo == null) {
				// 此 listener 已经有 loadingInfo 加入过，不再加入
				if (Log.isLoggable(LogTag.LOADING, 3)) {
					Log.i(LogTag.LOADING, "已经加过此 cancel listener 了，此次不予添加");
				}
			} else {
				mLoadingInfoList.offer(loadingInfo);
				if (listener != null) {
					mListenerContainer.put(identity, listener);
				}
			}
			return identity;
		}

	}

	/**
	 * 基础show方法，其他show方法最终走的show<br><b>注意：此方法必须在主线程调用</b>
	 * 
	 * @param infoStrId
	 *            对框内提示内容
	 * @param isCancleable
	 *            是否可以取消对话框
	 */
	public static void show(int infoStrId, boolean isCancleable) {
		// Off the main thread this only logs an error and carries on.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			if (Log.isLoggable(LogTag.LOADING, 5)) {
				Log.e(LogTag.LOADING, "show 基础方法必须在主线程中调用!!!");
			}
		}
		
		String info = GlobalUtil.getContext().getString(infoStrId);
		if (TextUtils.isEmpty(info)) {
			if (Log.isLoggable(LogTag.LOADING, 3)) {
				Log.i(LogTag.LOADING, "info 不可以为空或者空字符串");
			}
		}

		if (Log.isLoggable(LogTag.LOADING, 3)) {
			StringBuilder builder = new StringBuilder();
			builder.append("调用了最底层的显示方法").append("\r\n")
					.append(isCancleable ? "可以取消掉" : "不可以取消掉");
			Log.i(LogTag.LOADING, builder.toString());
		}

		if (mProgressDialog == null) {
			// The dialog is bound to whatever main activity exists at creation and reused
			// afterwards.
			mProgressDialog = new Dialog(GlobalUtil.getMainActivity());
			// A transparent window background, so only the inflated layout is visible.
			mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mProgressDialog.setOnCancelListener(mOnCancleListener);
			mProgressDialog.setCanceledOnTouchOutside(false);//点外部不消失
		}

		// 创建当前 Dialog 的内容视图
		if (mDialogRootView == null) {
			// Built once and reused; only the message text changes between calls.
			mDialogRootView = new LinearLayout(GlobalUtil.getMainActivity());
			View inflate = null;
			if(isDarkMode){
				isDarkMode = false;
				inflate = View.inflate(GlobalUtil.getContext(),
						R.layout.fdnavi_lay_route_progress_night, null);
			}else{
				inflate = View.inflate(GlobalUtil.getContext(),
						R.layout.fdnavi_lay_route_progress, null);
			}
			
			mDialogRootView.addView(inflate, mWindowParams);
			mInfoView = (TextView) inflate
					.findViewById(R.id.favorite_synchronize_text);
			mBtnCancel = (LinearLayout) inflate
					.findViewById(R.id.btn_dialog_cancel);
		}
		if (Log.isLoggable(LogTag.LOADING, 3)) {
			Log.i(LogTag.LOADING, "message:" + info);
		}

		if( mInfoView != null ){
			mInfoView.setText(info);  
		}
		
		if( mBtnCancel != null ){
			// Replaced on every call; cancel() fires mOnCancleListener, which notifies all queued
			// listeners.
			mBtnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					mProgressDialog.cancel();
				}

			});			
		}
		
		mProgressDialog.setContentView(mDialogRootView);
		// Set on each call so that queued entries of different modes can switch the same visible
		// dialog.
		mProgressDialog.setCancelable(isCancleable);

		// If the dialog is already visible, only its text and cancelable flag change.
		if (!isShowing()) {
			mProgressDialog.show();
		}

	}

	/**
	 * 解除当前loading
	 */
	public static void dismiss() {
		// Only acts while the dialog is visible. dequeueLoadingInfo removes the first
		// listener-less entry; e.g. with queue [A, default], it removes the entry at index 1 and
		// returns false, so A's message stays on screen.
		if (isShowing()) {
			// 解除没有 cancel listener 的 loading
			boolean dequeudefault = dequeueLoadingInfo(DEFAULT_IDENTITY);
			if (dequeudefault) {
				if (Log.isLoggable(LogTag.LOADING, 3)) {
					Log.i(LogTag.LOADING,
							"dismiss 掉的是第一个默认的，所以需要检查是否有等待显示的 loading 对话框");
				}
				checkNext();
			} else {
				if (Log.isLoggable(LogTag.LOADING, 3)) {
					Log.i(LogTag.LOADING,
							"现在 dismiss 的不是第一个默认的，所以不需要检查后边是否还有内容等待显示");
				}
			}
		}
	}

	/**
	 * 解除传入的 loading
	 */
	public static void dismiss(int identity) {
		// Same flow as dismiss(), but for the entry returned by show or showWithCancelListener.
		if (isShowing()) {
			boolean dequeudefault = dequeueLoadingInfo(identity);
			if (dequeudefault) {
				if (Log.isLoggable(LogTag.LOADING, 3)) {
					Log.i(LogTag.LOADING,
							"dismiss 掉的是第一个非默认的，所以需要检查是否有等待显示的 loading 对话框");
				}
				checkNext();
			} else {
				if (Log.isLoggable(LogTag.LOADING, 3)) {
					Log.i(LogTag.LOADING,
							"现在 dismiss 的不是第一个非默认的，所以不需要检查后边是否还有内容等待显示");
				}
			}
		}
	}

	/**
	 * peek does not remove the head: the entry shown stays queued until it is dismissed. With an
	 * empty queue the dialog is dismissed rather than cancelled, so no cancel listener runs.
	 */
	public static void checkNext() {
		LoadingInfo loadingInfo;
		synchronized (mContainerSynObj) {
			loadingInfo = mLoadingInfoList.peek();
		}
		if (loadingInfo != null) {
			final int infoStrId = loadingInfo.infoStrId;
			final boolean isModeless = loadingInfo.isModeless;
				checkThread(new Runnable() {
					@Override
					public void run() {
						show(infoStrId, isModeless);
					}
				});
				if (Log.isLoggable(LogTag.LOADING, 3)) {
					StringBuilder msgBuilder = new StringBuilder();
					String info = GlobalUtil.getContext().getResources().getString(infoStrId);
					msgBuilder.append("还有需要显示的 loading，现在显示；")
							.append("loading 内容为:")
							.append(info);
					Log.i(LogTag.LOADING, msgBuilder.toString());
				}
		} else {
			if (Log.isLoggable(LogTag.LOADING, 3)) {
				StringBuilder msgBuilder = new StringBuilder();
				msgBuilder.append("已经没有要显示的 loading 了，")
						.append("现在将 loading 对话框 dismiss 掉");
				Log.i(LogTag.LOADING, msgBuilder.toString());
			}
			mListenerContainer.clear();
			mProgressDialog.dismiss();
		}
	}

	/**
	 * The listener is removed from the map even if its entry is not the head. Returns true only
	 * when the head itself was removed, which tells the caller to show the next entry; an empty
	 * queue returns false and leaves the map unchanged.
	 */
	public static boolean dequeueLoadingInfo(int identity) {
		synchronized (mContainerSynObj) {
			if (mLoadingInfoList.size() == 0) {
				return false;
			}
			mListenerContainer.remove(identity);
			// 当前移除的 identity 对应第一个可见的
			if (mLoadingInfoList.peek().identity == identity) {
				mLoadingInfoList.poll();
				return true;
			} else {
				int index = LoadingHelper.getFirstIndexOfThisInfo(
						mLoadingInfoList, identity);
				if (index != NOT_CONTAIN) {
					mLoadingInfoList.remove(index);
				}
			}
			return false;
		}
	}

	/**
	 * 设置暗黑模式，下次创建对话框视图时生效
	 */
	public static void setIsDarkMode(boolean isDarkMode) {
		Loading.isDarkMode = isDarkMode;
		// Clearing the root view makes the next show inflate the matching layout; a dialog already
		// on screen keeps its old look until then.
		mDialogRootView = null;
	}
	
}
