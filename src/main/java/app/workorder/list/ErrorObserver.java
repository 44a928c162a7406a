/*
 * For each Integer this observer receives, it passes a network-error message to u.F0 and dismisses
 * the fragment's loading dialog; the Integer value itself is ignored.
 */
package app.workorder.list;

import d.y.u;

import androidx.lifecycle.Observer;

public class ErrorObserver implements Observer<Integer> {

    public final OrderListFragment fragment;

    public ErrorObserver(OrderListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Integer result) {
        u.F0("网络异常");
        OrderListFragment.getLoadingDialog(fragment).dismiss();
    }
}
