package app.workorder.list;

import d.y.u;

import d.r.o_2;

/**
 * Any error value shows the same network message and closes the loading dialog.
 */
public class ErrorObserver implements o_2<Integer> {

    public final OrderListFragment fragment;

    public ErrorObserver(OrderListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void a(Integer result) {
        u.F0("网络异常");
        OrderListFragment.getLoadingDialog(fragment).dismiss();
    }
}
