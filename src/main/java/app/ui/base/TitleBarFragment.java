/*
 * Base fragment that, when hosted by a TitleBarActivity, shares the host's loading dialog and
 * title bar and claims its back-press slot while started. onAttach stores the host, onCreate and
 * onHiddenChanged call u.C0, onStart and onStop set and clear the slot, and onDetach drops the
 * host.
 */
package app.ui.base;

import android.app.Activity;
import android.os.Bundle;

import com.welvivik.serverstation.widget.TitleBarView;
import com.sinotrukFwz.dms.R;

import app.base.BaseFragment;
import app.ui.dialog.LoadingDialog;

import d.y.u;

public class TitleBarFragment extends BaseFragment implements TitleBarActivity.BackInterceptor {
    public LoadingDialog loadingDialog;
    public TitleBarActivity baseActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        u.C0(getActivity(), false, true, R.color.white);
        // onAttach runs before onCreate, so under a TitleBarActivity this returns the host's
        // dialog; under any other host a new dialog is made for this fragment.
        loadingDialog = getLoadingDialog();
    }

    public LoadingDialog getLoadingDialog() {
        if (baseActivity == null) {
            loadingDialog = new LoadingDialog(requireActivity(), R.style.myStyle);
            loadingDialog.message = "加载中";
            loadingDialog.setCancelable(false);
            return loadingDialog;
        }
        return baseActivity.getLoadingDialog();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Repeated whenever the fragment becomes visible again after being hidden.
        if (!hidden) {
            u.C0(getActivity(), false, true, R.color.white);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The host is kept only when it is a TitleBarActivity, so getTitleBar returns null under
        // any other host.
        if (activity instanceof TitleBarActivity) {
            baseActivity = (TitleBarActivity) activity;
        }
        super.onAttach(activity);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Only applies under a TitleBarActivity host, since baseActivity is null otherwise. The
        // fragment started most recently becomes the interceptor.
        if (baseActivity != null) {
            baseActivity.backInterceptor = this;
        }
    }

    @Override
    public void onStop() {
        // Clears the slot only if it still points here, so a fragment started later keeps its
        // claim.
        if (baseActivity != null && baseActivity.backInterceptor == this) {
            baseActivity.backInterceptor = null;
        }
        super.onStop();
    }

    public TitleBarView getTitleBar() {
        if (baseActivity == null) return null;
        return baseActivity.titleBar;
    }

    @Override
    public boolean shouldInterceptBack() {
        // Returns false by default.
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to the detached activity.
        baseActivity = null;
    }
}
