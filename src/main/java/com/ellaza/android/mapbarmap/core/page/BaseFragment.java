package com.ellaza.android.mapbarmap.core.page;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.listener.ILifeCycleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面 Fragment 的基类：视图由子类创建，生命周期转给注册的监听者，并在 EventManager 的事件循环中进行
 * （启动到恢复、暂停到停止、配置变化各为一个循环）。
 * <p>
 * 不透明的页面视图没有背景时补上白色背景；不穿透的页面视图消费触摸，不传给下层视图。
 */
public abstract class BaseFragment extends Fragment {

	protected BaseFragmentActivity activity;

	private boolean transparent;

	private boolean through;

	private final List<ILifeCycleListener> lifeCycleListeners = new ArrayList<ILifeCycleListener>();

	public void setTransparent(boolean transparent) {
		this.transparent = transparent;
	}

	public void setThrough(boolean through) {
		this.through = through;
	}

	public void registLifeCycleListener(ILifeCycleListener listener) {
		lifeCycleListeners.add(listener);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (BaseFragmentActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = realCreateView(inflater, container, false);
		if (!transparent && view.getBackground() == null) {
			view.setBackgroundColor(Color.WHITE);
		}
		if (!through) {
			view.setClickable(true);
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		realDestroyView();
	}

	@Override
	public void onStart() {
		EventManager.getInstance().cycleStartWithKey(EventManager.PAIR_CALL_KEY_FRAGMENT_RESUME);
		super.onStart();
		for (ILifeCycleListener listener : lifeCycleListeners) {
			listener.onStart();
		}
	}

	@Override
	public void onResume() {
		EventManager.getInstance().cycleStartWithKey(EventManager.PAIR_CALL_KEY_FRAGMENT_RESUME);
		super.onResume();
		for (ILifeCycleListener listener : lifeCycleListeners) {
			listener.onResume();
		}
		EventManager.getInstance().cycleEndWithKey(EventManager.PAIR_CALL_KEY_FRAGMENT_RESUME);
	}

	@Override
	public void onPause() {
		EventManager.getInstance().cycleStartWithKey(EventManager.PAIR_CALL_KEY_FRAGMENT_STOP);
		super.onPause();
		for (ILifeCycleListener listener : lifeCycleListeners) {
			listener.onPause();
		}
	}

	@Override
	public void onStop() {
		EventManager.getInstance().cycleStartWithKey(EventManager.PAIR_CALL_KEY_FRAGMENT_STOP);
		super.onStop();
		for (ILifeCycleListener listener : lifeCycleListeners) {
			listener.onStop();
		}
		EventManager.getInstance().cycleEndWithKey(EventManager.PAIR_CALL_KEY_FRAGMENT_STOP);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		EventManager.getInstance().cycleStartWithKey(EventManager.PAIR_CALL_KEY_FRAGMENT_CONFIGURATION);
		super.onConfigurationChanged(newConfig);
		for (ILifeCycleListener listener : lifeCycleListeners) {
			listener.onConfigurationChanged(newConfig);
		}
		EventManager.getInstance().cycleEndWithKey(EventManager.PAIR_CALL_KEY_FRAGMENT_CONFIGURATION);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		for (ILifeCycleListener listener : lifeCycleListeners) {
			listener.onDestroy();
		}
	}

	/**
	 * 创建 Fragment 的视图
	 */
	protected abstract View realCreateView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot);

	/**
	 * Fragment 的视图被销毁
	 */
	protected abstract void realDestroyView();
}
