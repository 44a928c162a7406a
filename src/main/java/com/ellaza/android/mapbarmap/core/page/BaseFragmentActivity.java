/*
 * Base activity that hosts the app's pages, logs input and lifecycle callbacks, and brackets
 * lifecycle phases with EventManager cycle keys. Key 21 is started in onCreate and again in
 * onStart, then ended in onResume; key 22 is started and ended within onConfigurationChanged. An
 * optional interlay viewer is attached through setInterlayViewer into the container a subclass
 * supplies. It receives start, resume, pause, stop, configuration and destroy calls after the
 * matching super call. Registered listeners get START before the activity starts and STOP after it
 * stops, and the background flag changes at the same points.
 */
package com.ellaza.android.mapbarmap.core.page;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.log.RuntimeLog;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakGenericListeners;

/**
 * 页面控制的壳： 将 {@link FragmentActivity} 作为系统与 app 之间的接口，
 * 并在生命周期中通知 {@link EventManager}。
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
	// ==================== 实例字段 ====================
	/**
	 * 用来保存程序级别的视图的插件
	 */
	protected BaseViewer interlayViewer;

	/**
	 * 当前 activity 是否处于后台
	 */
	private boolean background = true;

	/**
	 * Listeners are given the result of resetting the single shared eventInfo: with START from
	 * onStart and with STOP from onStop. No new event object is made per call.
	 */
	private WeakGenericListeners<FragmentActivityEventInfo> listeners = new WeakGenericListeners<FragmentActivityEventInfo>();
	// ==================== 实例初始化 ====================
	private FragmentActivityEventInfo eventInfo = new FragmentActivityEventInfo();

	/**
	 * Time of the last back press that was acted on, while mNowDownTime holds the latest press.
	 * Both start at 0, so the first press is handled, because the current epoch time is far above
	 * 500 ms.
	 */
	private long mLastDownTime = 0;
	private long mNowDownTime = 0;
	
	// ==================== 构造方法 ====================
	public BaseFragmentActivity() {
		super();
	}

	// ==================== 类公开方法 ====================
	/**
	 * 通过此方法，可以注册一个 ContentViewer 的 创建的读取对象，以及插入到哪里去
	 * 
	 * @param interlayViewer
	 *            - 需要添加进去的 viewer
	 */
	public void setInterlayViewer(BaseViewer interlayViewer) {
		// Creates the viewer with two helpers. The anonymous parent looks up the page and page
		// data in BackStackManager at each call instead of capturing them. The auto-add listener
		// places the viewer's view in the subclass's getInterlayerContainer().
		interlayViewer.useByCreateWithAdd(new ParentViewer() {
			@Override
			public BasePage getPage() {
				return BackStackManager.getInstance().getCurrent();
			}

			@Override
			public PageData getPageData() {
				return BackStackManager.getInstance().getCurrent().getPageData();
			}

			@Override
			public Context getContext() {
				return BaseFragmentActivity.this;
			}

			@Override
			public void useCalled(BaseViewer child) {
			}

			@Override
			public LayoutInflater getInflater() {
				return BaseFragmentActivity.this.getLayoutInflater();
			}

			@Override
			public void bind(BaseViewer child) {
				// bind is the only place interlayViewer is assigned; setInterlayViewer never
				// stores its argument directly.
				BaseFragmentActivity.this.interlayViewer = child;
			}

			@Override
			public void unbind(BaseViewer child) {
				// Clears the field only when the unbinding viewer is the stored one, so a stale
				// viewer's unbind cannot drop a newer viewer.
				if (BaseFragmentActivity.this.interlayViewer == child) {
					BaseFragmentActivity.this.interlayViewer = null;
				}
			}

			// The parent is never reported as going, a page or backing; all three flags are
			// constant false.
			@Override
			public boolean isGoing() {
				return false;
			}

			@Override
			public boolean isPage() {
				return false;
			}

			@Override
			public boolean isBacking() {
				return false;
			}
			
			@Override
			public String toString() {
				return BaseFragmentActivity.this.toString() + " > " + super.toString();
			}
		}, new BaseViewer.AutoAddContentViewListener(interlayViewer, getInterlayerContainer()));
	}

	/**
	 * 当前 activity 是否处于后台
	 * 
	 * @return 是否后台
	 */
	public boolean isBackground() {
		// True from construction until the first onStart, and again after each onStop.
		return background;
	}

	/**
	 * 这里传入的范型是 {@link FragmentActivityEventInfo}<br>
	 * 对应的事务 <ul>
	 * <li><b>onStart</b></li>
	 * <li><b>onStop</b></li>
	 * </ul>
	 * 
	 * @param listener
	 *            - 事件的监听对象
	 */
	public void addListener(Listener.GenericListener<FragmentActivityEventInfo> listener) {
		listeners.add(listener);
	}

	@Override
	public boolean dispatchKeyShortcutEvent(KeyEvent event) {
		RuntimeLog.InstanceHolder.RUNTIME_LOG.println("dispatchKeyShortcutEvent -->>" + " event = " + event);
		return super.dispatchKeyShortcutEvent(event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		RuntimeLog.InstanceHolder.RUNTIME_LOG.println("dispatchKeyEvent -->>" + " event = " + event);
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int actionCode = ev.getAction();
		// Only ACTION_DOWN and ACTION_UP are logged; moves and other actions pass through
		// unlogged.
		if (actionCode == MotionEvent.ACTION_DOWN || actionCode == MotionEvent.ACTION_UP) {
			RuntimeLog.InstanceHolder.RUNTIME_LOG.println("dispatchTouchEvent -->>" + " ev = " + ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		if (Log.isLoggable(LogTag.SYSTEM_ANDROID, 2)) {
			Log.d(LogTag.SYSTEM_ANDROID, " -->> , this = " + this + ", fragment = " + fragment);
		}
		super.onAttachFragment(fragment);
	}

	// ==================== 生命周期(life cycle) ====================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		RuntimeLog.InstanceHolder.RUNTIME_LOG.println("onCreate -->>" + " savedInstanceState = " + savedInstanceState);
		// Registers this activity and checks the default orientation before super.onCreate, so
		// fragments restored by super.onCreate already see both.
		GlobalUtil.setMainActivity(BaseFragmentActivity.this);
		LayoutUtils.checkDefaultInitOrientation();
		if (Log.isLoggable(LogTag.SYSTEM_ANDROID, 2)) {
			Log.d(LogTag.SYSTEM_ANDROID, " -->> , this = " + this + ", savedInstanceState = " + savedInstanceState);
		}
		// Opens key 21, which onResume closes; onStart opens the same key again before onResume
		// runs.
		EventManager.getInstance().cycleStartWithKey(21);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		RuntimeLog.InstanceHolder.RUNTIME_LOG.println("onNewIntent -->>" + " intent = " + intent);
		super.onNewIntent(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		RuntimeLog.InstanceHolder.RUNTIME_LOG.println("onConfigurationChanged -->>" + " newConfig = " + newConfig);
		if (Log.isLoggable(LogTag.SYSTEM_ANDROID, 2)) {
			Log.d(LogTag.SYSTEM_ANDROID, " -->> , this = " + this + ", newConfig = " + newConfig);
		}
		// Key 22 is opened before the orientation is recorded and closed only after the interlay
		// viewer has handled the change.
		EventManager.getInstance().cycleStartWithKey(22);
		// The new orientation goes to LayoutUtils before the super call.
		LayoutUtils.activityOrientationChanged(newConfig.orientation);

		super.onConfigurationChanged(newConfig);
		if (Log.isLoggable(LogTag.DIALOG, 3)) {
			Log.i(LogTag.DIALOG, String.format("调用了 BaseFragmentActivity 的 onConfigurationChanged 方法，current is landscape? %s", LayoutUtils.isLandscape()));
		}
		
		if (interlayViewer != null) {
			// useAgain runs before the configuration is forwarded to the viewer.
			interlayViewer.useAgain();
			interlayViewer.onConfigurationChanged(newConfig);
		}
		EventManager.getInstance().cycleEndWithKey(22);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// 要拦截的在这里
		case KeyEvent.KEYCODE_BACK:
			// Debounces back presses within 500 ms of the last handled press. Example: handled at
			// 1000, then 1300 is swallowed (diff 300) without moving mLastDownTime, and 1600 is
			// handled (diff 600).
			mNowDownTime = System.currentTimeMillis();
			if (Math.abs(mNowDownTime - mLastDownTime) < 500) {
				return true;
			} else {
				mLastDownTime = mNowDownTime;
				onKeyBackDown();
			}
			// Back is consumed in both branches, so the default back handling of super.onKeyDown
			// never runs for it.
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	private void onKeyBackDown() {
		// Back goes to the current page first; PageManager.back() runs only when that page is
		// running and its onBackPressed returns false.
		BasePage current = BackStackManager.getInstance().getCurrent();
		if (current != null && isPageRunning((FragmentPage) current)) {
			if (!current.onBackPressed()) {
				PageManager.back();
			}
		} else {
			if (Log.isLoggable(LogTag.PAGE_STACK, 4)) {
				Log.w(LogTag.PAGE_STACK, "物理按键 back 时,当前页面竟然为空?出错了吧");
			}
		}
	}

	private boolean isPageRunning(FragmentPage page) {
		// A page counts as running only if it has a fragment and that fragment is resumed.
		// Otherwise onKeyBackDown does nothing beyond an optional warning.
		return page.getFragment() != null && page.getFragment().isResumed();
	}

	@Override
	protected void onStart() {
		RuntimeLog.InstanceHolder.RUNTIME_LOG.println("onStart -->> ");
		if (Log.isLoggable(LogTag.SYSTEM_ANDROID, 2)) {
			Log.d(LogTag.SYSTEM_ANDROID, " -->> , this = " + this);
		}
		// The flag and the START event come before super.onStart, so listeners run before
		// fragments start; the viewer's interceptor is told afterwards.
		background = false;
		listeners.conveyEvent(eventInfo.reset(FragmentActivityEventType.START));
		EventManager.getInstance().cycleStartWithKey(21);
		super.onStart();
		if (interlayViewer != null) {
			interlayViewer.getInterceptor().onStart();
		}
	}

	@Override
	protected void onRestart() {
		if (Log.isLoggable(LogTag.SYSTEM_ANDROID, 2)) {
			Log.d(LogTag.SYSTEM_ANDROID, " -->> , this = " + this);
		}
		super.onRestart();
	}

	@Override
	protected void onResume() {
		RuntimeLog.InstanceHolder.RUNTIME_LOG.println("onResume -->> ");
		if (Log.isLoggable(LogTag.SYSTEM_ANDROID, 2)) {
			Log.d(LogTag.SYSTEM_ANDROID, " -->> , this = " + this);
		}
		super.onResume();
		if (Log.isLoggable(LogTag.OUT_CALL, 2)) {
			Log.d(LogTag.OUT_CALL, " -->> , this = " + this + ", interlayViewer = " + interlayViewer);
		}
		if (interlayViewer!=null) {
			interlayViewer.getInterceptor().onResume();
		}
		// Closes key 21 after super.onResume and the interceptor, so the cycle spans the create,
		// start and resume path.
		EventManager.getInstance().cycleEndWithKey(21);
	}

	@Override
	protected void onPause() {
		RuntimeLog.InstanceHolder.RUNTIME_LOG.println("onPause -->> ");
		if (Log.isLoggable(LogTag.SYSTEM_ANDROID, 2)) {
			Log.d(LogTag.SYSTEM_ANDROID, " -->> , this = " + this);
		}
		super.onPause();
		if (interlayViewer!=null) {
			interlayViewer.getInterceptor().onPause();
		}
	}

	@Override
	protected void onStop() {
		RuntimeLog.InstanceHolder.RUNTIME_LOG.println("onStop -->> ");
		if (Log.isLoggable(LogTag.SYSTEM_ANDROID, 2)) {
			Log.d(LogTag.SYSTEM_ANDROID, " -->> , this = " + this);
		}
		super.onStop();
		if (interlayViewer != null) {
			interlayViewer.getInterceptor().onStop();
		}
		// The flag is set and STOP sent only after super.onStop and the interceptor have run, the
		// reverse of the order in onStart.
		background = true;
		listeners.conveyEvent(eventInfo.reset(FragmentActivityEventType.STOP));
	}

	@Override
	protected void onDestroy() {
		RuntimeLog.InstanceHolder.RUNTIME_LOG.println("onDestroy -->> ");
		if (Log.isLoggable(LogTag.SYSTEM_ANDROID, 2)) {
			Log.d(LogTag.SYSTEM_ANDROID, " -->> , this = " + this);
		}
		super.onDestroy();
		if (interlayViewer!=null) {
			// The viewer is destroyed after super.onDestroy, but the interlayViewer field itself
			// is left set.
			interlayViewer.onDestroy();
		}
	}

	@Override
	public void onTrimMemory(int level) {
		// 只记录日志，不调用父类，也不释放内存
		switch (level) {
		case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
			if (Log.isLoggable(LogTag.SYSTEM_ANDROID, 3)) {
				Log.i(LogTag.SYSTEM_ANDROID, "onTrimMemory >>> TRIM_MEMORY_BACKGROUND");
			}
			break;
		case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
			if (Log.isLoggable(LogTag.SYSTEM_ANDROID, 3)) {
				Log.i(LogTag.SYSTEM_ANDROID, "onTrimMemory >>> TRIM_MEMORY_UI_HIDDEN");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		if (res != null) {
			// Any font scale other than 1 is rewritten to 1 on the Configuration and applied, so
			// text sizes ignore the system font setting. Later calls then find scale 1 and skip
			// the update.
			if (res.getConfiguration().fontScale != 1) {
				Configuration configuration = res.getConfiguration();
				configuration.fontScale = 1;
				res.updateConfiguration(configuration, res.getDisplayMetrics());
			}
		}
		return res;
	}

	// ==================== 抽象方法 ====================

	/**
	 * @return 用来保存程序级别的视图的插件的父容器
	 */
	protected abstract ViewGroup getInterlayerContainer();
}
