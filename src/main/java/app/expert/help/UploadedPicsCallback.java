/*
 * Runs when the list of already-uploaded photos for a repair order arrives, and decides whether
 * the repair can be finished. Each photo's bill type sets a flag on the fragment. The hasVinPhoto,
 * hasOdometerPhoto and hasAfterRepairPhoto flags are then checked in that order. The first one
 * that is false is passed as a message to u.F0 and the loading dialog is closed. When all three
 * are true, finishRepair is called with the device id.
 */
package app.expert.help;

import com.welvivik.serverstation.modules.bean.RepairOrderDetailBean;
import com.welvivik.serverstation.modules.bean.UploadedPicBean;

import androidx.lifecycle.Observer;
import d.y.u;

import app.common.DeviceInfo;

import java.util.List;

public class UploadedPicsCallback implements Observer {

    public final RepairDetailFragment fragment;

    public UploadedPicsCallback(RepairDetailFragment repairDetailFragment) {
        fragment = repairDetailFragment;
    }

    @Override
    public void onChanged(Object o) {
        List list = (List) o;
        if (list != null) {
            // Mark which kinds of photos have already been uploaded
            for (UploadedPicBean bean : (List<UploadedPicBean>) list) {
                // Each bean is compared against every bill type with separate ifs, though a bean
                // can match at most one value.
                if (bean.getBillType().intValue() == 10421140) {
                    fragment.hasBillType10421140 = true;
                }
                if (bean.getBillType().intValue() == 10421142) {
                    fragment.hasVinPhoto = true;
                }
                if (bean.getBillType().intValue() == 10421143) {
                    fragment.hasOdometerPhoto = true;
                }
                if (bean.getBillType().intValue() == 10421141) {
                    fragment.hasBillType10421141 = true;
                }
                if (bean.getBillType().intValue() == 10421147) {
                    fragment.hasAfterRepairPhoto = true;
                }
            }
        }
        // Without order detail, nothing is checked and finishRepair is not called.
        if (fragment.viewModel.getOrderDetail().getValue() != null) {
            ((RepairOrderDetailBean) fragment.viewModel.getOrderDetail().getValue()).setRemark(fragment.binding.remarkInput.getText().toString());
            RepairDetailFragment detail = fragment;
            // Only the first missing kind is reported. For example, with hasVinPhoto true and
            // hasOdometerPhoto false, only the odometer message is passed and the check stops
            // there.
            if (!detail.hasVinPhoto) {
                u.F0("车架号照片不能为空");
                fragment.loadingDialog.dismiss();
            } else if (!detail.hasOdometerPhoto) {
                u.F0("里程表照片不能为空");
                fragment.loadingDialog.dismiss();
            } else if (!detail.hasAfterRepairPhoto) {
                u.F0("修复后照片不能为空");
                fragment.loadingDialog.dismiss();
            } else {
                // The remark from the input has already been copied onto the order detail above;
                // the two trailing arguments are passed as zero.
                detail.viewModel.finishRepair(DeviceInfo.getDeviceId(detail.requireActivity()), 0, 0);
            }
        }
    }
}
