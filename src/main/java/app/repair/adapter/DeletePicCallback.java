/*
 * Handles a delete confirmation for one photo cell. Cancel only dismisses owner.deleteDialog,
 * while confirm looks up the cell's DTRepairPicInfo and, if it has a server url, passes its type
 * code and upload id to u.t with a DeletePhotoCallback.
 */
package app.repair.adapter;

import android.text.TextUtils;
import android.view.View;

import com.welvivik.serverstation.modules.bean.DTRepairPicInfo;

import app.expert.help.DeletePhotoCallback;
import app.expert.help.PhotoClickCallback;
import app.ui.dialog.ConfirmDialog;

import d.y.u;

public class DeletePicCallback implements ConfirmDialog.Listener2 {
    public final RepairPhotoAdapter owner;
    public final View view;
    public final RepairPhotoAdapter.RepairPhotoViewHolder holder;

    public DeletePicCallback(RepairPhotoAdapter owner, View v, RepairPhotoAdapter.RepairPhotoViewHolder holder) {
        this.owner = owner;
        this.view = v;
        this.holder = holder;
    }

    @Override
    public void onCancel() {
        owner.deleteDialog.dismiss();
    }

    @Override
    public void onConfirm() {
        if (owner.clickListener != null) {
            // The position is read at confirm time, so it matches the list as it is now;
            // owner.clickListener must be a PhotoClickCallback, since its adapter.picInfos
            // supplies the entry.
            int adapterPosition = holder.getBindingAdapterPosition();
            PhotoClickCallback pcc = (PhotoClickCallback) owner.clickListener;
            DTRepairPicInfo info = pcc.adapter.picInfos.get(adapterPosition);
            if (!TextUtils.isEmpty(info.getUrl())) { // 从服务端删除图片
                u.t(info.getPicTypeCode(), info.getFileUploadId(), new DeletePhotoCallback(pcc));
            }

        }
    }
}
