/*
 * Base fragment for screens hosted by TitleBarActivity. It keeps a reference to that host between
 * onAttach and onDetach and uses it to reach the shared title bar and loading dialog. It also
 * registers itself as the host's back-press handler on every start and drops that on stop. When
 * the host is some other activity, getTitlebar returns null and the fragment builds its own
 * loading dialog instead.
 */
package com.welvivik.serverstation.framework.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.welvivik.foundation.base.BaseFragment;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.widget.StatusBarUtils;
import com.welvivik.serverstation.widget.TitleBarView;

import app.ui.base.TitleBarActivity;
import app.ui.dialog.LoadingDialog;

/**
 * 使用{@link TitleBarActivity}组合起来的Fragment
 */
public class TitlebarFragment extends BaseFragment
        implements TitleBarActivity.BackHandledInterface {

    protected TitleBarActivity titlebarActivity;

    public LoadingDialog loadingDialog;

    @Override
    public void onAttach(Activity activity) {
        // Set here and cleared in onDetach; onCreate runs after this, so its getLoadingDialog call
        // already sees the host.
        if (activity instanceof TitleBarActivity) {
            this.titlebarActivity = (TitleBarActivity) activity;
        }
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusColor(getActivity(), false, true , R.color.white);

        loadingDialog = getLoadingDialog();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Hiding and showing a fragment does not re-run onCreate, so the white status bar is
            // reapplied whenever the fragment becomes visible again.
            StatusBarUtils.setStatusColor(getActivity(), false, true , R.color.white);
        }
    }

    public TitleBarActivity getTitlebarActivity() {
        return titlebarActivity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        titlebarActivity = null;
    }

    protected TitleBarView getTitlebar() {
        if (titlebarActivity == null) return null;
        return titlebarActivity.getTitleBarView();
    }

    public LoadingDialog getLoadingDialog() {

        // Without a TitleBarActivity host, every call creates a new non-cancellable dialog and
        // stores it in loadingDialog; requireActivity throws if the fragment is not attached.
        if (titlebarActivity == null) {
            loadingDialog = new LoadingDialog(TitlebarFragment.this.requireActivity(), R.style.myStyle);
            loadingDialog.setMessage("加载中");
            loadingDialog.setCancelable(false);
            return loadingDialog;
        }
        return titlebarActivity.getLoadingDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 宿主不是 TitleBarActivity 时没有返回键回调可注册
        if (getTitlebarActivity() != null) {
            // Registration repeats on every start, so the most recently started fragment is the
            // one last handed to the host.
            getTitlebarActivity().setBackHandledInterface(this);
        }
    }

    @Override
    public void onStop() {
        // A stopped fragment no longer handles back; onStart registers it again.
        if (getTitlebarActivity() != null && getTitlebarActivity().backInterceptor == this) {
            getTitlebarActivity().setBackHandledInterface(null);
        }
        super.onStop();
    }

    /**
     * 返回键执行处理
     */
    @Override
    public boolean onFragmentPressedBack() {
        return false;
    }
}
