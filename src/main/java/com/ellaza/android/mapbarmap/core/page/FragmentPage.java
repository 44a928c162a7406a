package com.ellaza.android.mapbarmap.core.page;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 {@link PageFragment} 显示的页面。
 * <p>
 * 显示时在 {@link #getContainerViewId()} 容器中提交一次 Fragment 事务并记入 Fragment 回退栈，事务 id
 * 即页面 id；透明页面叠加在下层页面之上并隐藏它（透过页面只见地图），其余页面以及页面栈清空后打开的页面替换容器中的页面。
 * 返回时回退到目标页面的事务，并把结果交给以 goForResult 打开本页面的目标页面；目标页面的 Fragment 仍在（其上只有
 * 透明页面）时未被重建，回退事务使它重新显示，由 useAgain 再次显示。返回键先交给页面的 viewer。
 */
public abstract class FragmentPage extends BasePage {

	/** 已提交的页面事务 id */
	public static List<Integer> fragmentIdList = new ArrayList<Integer>();

	private static PageNullListener pageNullListener;

	private final BaseFragmentActivity activity;

	private PageFragment fragment;

	public FragmentPage(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	public static void setPageNullListener(PageNullListener listener) {
		pageNullListener = listener;
	}

	public static PageNullListener getPageNullListener() {
		return pageNullListener;
	}

	/**
	 * @return 页面所在容器的 id
	 */
	public abstract int getContainerViewId();

	public PageFragment getFragment() {
		return fragment;
	}

	@Override
	public Context getContext() {
		return activity;
	}

	@Override
	public ViewGroup getPageContainer() {
		return (ViewGroup) activity.findViewById(getContainerViewId());
	}

	@Override
	public void doInit() {
		fragment = new PageFragment();
		fragment.setPage(this);
	}

	@Override
	public boolean onBackPressed() {
		return getViewer() != null && getViewer().onBackPressed();
	}

	@Override
	public void doShow() {
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		BasePage prev = getPrev();
		// 页面栈清空后打开的页面（没有上一页面）替换容器中余下的旧页面，不留它们的视图
		if (isTransparent() && prev != null) {
			if (((FragmentPage) prev).getFragment() != null) {
				transaction.hide(((FragmentPage) prev).getFragment());
			}
			transaction.add(getContainerViewId(), fragment);
		} else {
			transaction.replace(getContainerViewId(), fragment);
		}
		transaction.addToBackStack(getClass().getName());
		int id = transaction.commitAllowingStateLoss();
		setId(id);
		fragmentIdList.add(id);
	}

	@Override
	public void back(int targetId, boolean previousTo) {
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		fragmentManager.popBackStack(targetId, 0);
		BasePage target = BackStackManager.getInstance().getCurrent();
		int requestCode = target.getRequestCode();
		if (requestCode != NO_REQUEST) {
			target.setRequestCode(NO_REQUEST);
			target.onPageResult(requestCode, getResultCode(), getResultPageData());
		}
		if (((FragmentPage) target).getFragment().isAdded()) {
			target.useAgain();
		}
	}

	/**
	 * Fragment 销毁时调用：重置going/backing状态并放开 Fragment。
	 */
	public void reset() {
		idle();
		fragment = null;
		fragmentIdList.remove(Integer.valueOf(getId()));
	}
}
