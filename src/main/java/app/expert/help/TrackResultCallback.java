/*
 * Observer for tracking results on the repair-detail screen. It closes the loading dialog, shows
 * the server message for codes "0" and "1", and on "1" also reloads the order detail; a null
 * result only closes the dialog.
 */
package app.expert.help;

import android.text.TextUtils;

import com.welvivik.serverstation.modules.bean.EquipmentTrackBean;

import androidx.lifecycle.Observer;

import app.repair.order.RepairViewModel;

public class TrackResultCallback implements Observer {
    public final RepairDetailFragment fragment;

    public TrackResultCallback(RepairDetailFragment orderDetailFragment) {
        this.fragment = orderDetailFragment;
    }

    @Override
    public void onChanged(Object obj) {
        EquipmentTrackBean equipmentTrackBean = (EquipmentTrackBean) obj;
        // The dialog is dismissed only when getProgress returns non-null for this fragment.
        if (RepairDetailFragment.getProgress(this.fragment) != null) {
            this.fragment.loadingDialog.dismiss();
        }
        if (equipmentTrackBean != null) {
            if (TextUtils.equals("0", equipmentTrackBean.getCode())) {
                this.fragment.showMessage(equipmentTrackBean.getMsg());
            } else if (TextUtils.equals("1", equipmentTrackBean.getCode())) {
                this.fragment.showMessage(equipmentTrackBean.getMsg());
                RepairViewModel repairViewModel = this.fragment.viewModel;
                // The order detail is reloaded for the same orderId after the message is shown.
                repairViewModel.fetchOrderDetail(repairViewModel.orderId);
            }
        }
    }
}
