/*
 * Carries out the action button the repair-detail screen recorded in pendingActionId once a
 * tracking request returns. The loading dialog is closed first. A result code of "0" starts the
 * action: departure opens the photo screen, repair begin asks for a location (continued in
 * LocationCallback), and repair restore calls the resume endpoint. A code of "1" shows the server
 * message, and any other code does nothing more.
 */
package app.expert.help;

import android.content.Intent;
import android.text.TextUtils;

import com.welvivik.serverstation.modules.bean.EquipmentTrackBean;
import com.welvivik.serverstation.modules.bean.RepairOrderDetailBean;
import com.welvivik.serverstation.modules.repair.TakingPicturesActivity;
import com.sinotrukFwz.dms.R;

import androidx.lifecycle.Observer;

import app.network.ApiClient;
import app.repair.order.RepairViewModel;
import app.repair.order.ResumeRepairCallback;

import java.io.Serializable;

public class ActionButtonCallback implements Observer {
    public final RepairDetailFragment fragment;

    public ActionButtonCallback(RepairDetailFragment repairDetailFragment) {
        fragment = repairDetailFragment;
    }

    @Override
    public void onChanged(Object o) {
        EquipmentTrackBean equipmentTrackBean = (EquipmentTrackBean) o;
        // The dialog is closed only when getProgressOwner returns non-null, and before any branch
        // runs, so the restore branch below has to show it again for its own request.
        if (RepairDetailFragment.getProgressOwner(fragment) != null) {
            fragment.loadingDialog.dismiss();
        }
        if (equipmentTrackBean != null) {
            if (TextUtils.equals("0", equipmentTrackBean.getCode())) {
                RepairDetailFragment detail = fragment;
                int actionId = detail.pendingActionId;
                if (actionId == R.id.btn_depart) {
                    // The typed remark is copied onto the order detail before the bean is passed
                    // on, so the photo screen receives the current text.
                    if (detail.viewModel.getOrderDetail().getValue() != null) {
                        ((RepairOrderDetailBean) fragment.viewModel.getOrderDetail().getValue()).setRemark(fragment.binding.remarkInput.getText().toString());
                        Intent intent = new Intent(fragment.requireActivity(), TakingPicturesActivity.class);
                        intent.putExtra("type", 9001);
                        // The cast needs the order-detail bean to implement Serializable;
                        // otherwise it throws ClassCastException.
                        intent.putExtra("repair_order_details", (Serializable) fragment.viewModel.getOrderDetail().getValue());
                        fragment.requireActivity().startActivity(intent);
                    }
                } else if (actionId == R.id.btn_repair_begin) {
                    // Starting a repair needs a location fix. LocationCallback gets this observer
                    // so it can reach the fragment and its view model when the fix arrives.
                    detail.requestLocationPermission(new LocationCallback(this));
                } else if (actionId == R.id.btn_repair_restore) {
                    RepairViewModel repairViewModel = detail.viewModel;
                    String equipmentCode = repairViewModel.equipmentCode;
                    ResumeRepairCallback resumeRepairCallback = new ResumeRepairCallback(repairViewModel);
                    // The resume call is enqueued and returns at once; its response goes to
                    // ResumeRepairCallback, which is given the view model.
                    ApiClient.getApiService().resumeRepair(equipmentCode).enqueue(resumeRepairCallback);
                    fragment.loadingDialog.show();
                }
            } else if (TextUtils.equals("1", equipmentTrackBean.getCode())) {
                fragment.showMessage(equipmentTrackBean.getMsg());
            }
        }
    }
}
