/*
 * Hosts a FragmentPage inside a fragment and maps fragment lifecycle calls to the page: view
 * creation builds the page's view, start refreshes it when needed, stop idles it, and destroy
 * resets and drops it. needRefresh decides whether onStart calls useAgain.
 */
package com.ellaza.android.mapbarmap.core.page;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.ellaza.android.mapbarmap.util.listener.Listener;

/**
 * 页面使用功能Fragment.
 */
public class PageFragment extends BaseFragment {
	
	private FragmentPage page;
	private boolean needRefresh = true;
	private Listener.GenericListener<FragmentActivityEventInfo> fragmentActivityListener
			= new Listener.GenericListener<FragmentActivityEventInfo>() {

		@Override
		public void onEvent(final FragmentActivityEventInfo eventInfo) {
			switch (eventInfo.getEvent()) {
			case STOP:
				// After the activity stops, the next start refreshes the page.
				needRefresh = true;
				break;
			default:
				break;
			}
		}

	};
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity.addListener(fragmentActivityListener);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view created while the activity reports background gets refreshed on the next start.
		needRefresh = activity.isBackground();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// In background this call's useAgain stands in for the one onStart would do.
		if (activity.isBackground()) {
			needRefresh = false;
		}
		page.useAgain();
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onStart() {
		if (needRefresh) {
			page.useAgain();
		}
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		page.idle();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (page.getViewer() != null) {
			page.getViewer().onHiddenChanged(hidden);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		page.reset();
		page = null;
	}
	
	@Override
	protected View realCreateView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
		// When no page was set, the page-null listener supplies one, which setPage registers
		// before the view is built.
		if (page == null && FragmentPage.getPageNullListener() != null) {
 			setPage(page = FragmentPage.getPageNullListener().onPageNull());
		}
 		page.onCreateView();
 		page.setTheme();
		page.setDayTheme();
		View view = page.use();
		// The viewer may hand back the view it kept, still hidden (GONE) by a transparent page that lay
		// over it; the fragment hides it again itself while it is hidden. A viewer without a layout
		// hands a ViewStub, which stays as it is.
		if (!(view instanceof ViewStub)) {
			view.setVisibility(View.VISIBLE);
		}
		return view;
	}
	
	@Override
	protected void realDestroyView() {
		page.onDestroyView();
	}

	public void setPage(FragmentPage page) {
		// Copies the page's transparent and through flags and registers it for lifecycle callbacks
		// before keeping it.
		setTransparent(page.isTransparent());
		setThrough(page.isThrough());
		registLifeCycleListener(page);
		this.page = page;
	}
}
