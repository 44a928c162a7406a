/*
 * Reacts to each emitted error value by dismissing the order-detail fragment's loading dialog,
 * when one exists, and handing a fixed network-error message to u.F0.
 */
package app.equipment.detail.observer;

import d.y.u;
import androidx.lifecycle.Observer;

public class RepairOrderObserver implements Observer {
    public final OrderDetailFragment fragment;

    public RepairOrderObserver(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object error) {
        Integer code = (Integer) error;
        if (OrderDetailFragment.getLoadingDialog(fragment) != null)
            fragment.loadingDialog.dismiss();
        u.F0("网络异常");
    }
}
