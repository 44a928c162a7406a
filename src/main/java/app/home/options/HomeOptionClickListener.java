/*
 * Handles a tap on one HomeOptionsAdapter cell. If the adapter has a listener, it passes the
 * activity of that listener's fragment, the option's code and the fragment's navigationArg to u.v.
 */
package app.home.options;

import android.view.View;

import com.welvivik.serverstation.modules.bean.HomeOptionsBean;

import d.y.u;

import app.common.DebounceClickListener;
import app.home.ManagerAdapterListenerImpl;

public class HomeOptionClickListener extends DebounceClickListener {
    public final HomeOptionsAdapter adapter;
    public final int position;
    public final HomeOptionsBean option;

    public HomeOptionClickListener(HomeOptionsAdapter adapter, int position, HomeOptionsBean option) {
        this.adapter = adapter;
        this.position = position;
        this.option = option;
    }

    @Override
    public void onDebouncedClick(View v) {
        if (adapter.listener != null) {
            // The adapter's listener must be a ManagerAdapterListenerImpl or this cast throws; a
            // null option is sent as code 0.
            ManagerAdapterListenerImpl impl = (ManagerAdapterListenerImpl) adapter.listener;
            u.v(impl.fragment.getActivity(), option != null ? option.optionCode : 0, impl.fragment.navigationArg);
        }
    }
}
