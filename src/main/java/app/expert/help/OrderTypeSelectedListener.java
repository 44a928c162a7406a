/*
 * Spinner listener on the photo fragment that turns the chosen order type into a role code and
 * stores it both on the fragment and on the current order detail.
 */
package app.expert.help;

import android.view.View;
import android.widget.AdapterView;

import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.welvivik.serverstation.modules.bean.RepairOrderDetailBean;

import java.util.List;

public class OrderTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    public final TakingPhotoFragment fragment;
    public final List<OrderTypeBean> items;

    public OrderTypeSelectedListener(TakingPhotoFragment takingPhotoFragment, List<OrderTypeBean> list) {
        this.fragment = takingPhotoFragment;
        this.items = list;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // The position indexes items directly, so the list must be in the same order as the
        // spinner's adapter.
        OrderTypeBean orderTypeBean = this.items.get(i);
        // The bean's code_id is stored, not the position, and the same value is then written to
        // the order detail as the repair-man role.
        this.fragment.selectedRoleIndex = orderTypeBean.code_id;
        ((RepairOrderDetailBean) this.fragment.viewModel.getOrderDetail().getValue()).setRepairManRole(this.fragment.selectedRoleIndex);
    }

    /**
     * Clearing the selection leaves the last stored role in place.
     */
    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
