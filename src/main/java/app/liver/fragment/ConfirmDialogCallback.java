/*
 * Handles the two buttons of the return confirmation dialog that SubmitClickListener builds in
 * fragment.listStateOne. Cancel dismisses that same dialog. Confirm shows the getPickData object
 * and starts the image upload through the view model.
 */
package app.liver.fragment;

import app.ui.dialog.ConfirmDialog;

import java.util.List;

public class ConfirmDialogCallback implements ConfirmDialog.Listener2 {
    public final LiverReturnPieceFragment fragment;
    public final String logisticsName;
    public final String logisticsNo;
    public final String freight;
    public final String remark;

    public ConfirmDialogCallback(LiverReturnPieceFragment fragment, String logisticsName, String logisticsNo, String freight, String remark) {
        this.fragment = fragment;
        this.logisticsName = logisticsName;
        this.logisticsNo = logisticsNo;
        this.freight = freight;
        this.remark = remark;
    }

    @Override
    public void onCancel() {
        fragment.listStateOne.dismiss();
    }

    @Override
    public void onConfirm() {
        LiverReturnPieceFragment.getPickData(fragment).show();
        List<e.j.a.a.m1.a> localImages = fragment.photoAdapter.getData();
        // fragment.remark holds the bill ID that ReturnDetailObserver stored, so the upload is
        // keyed to the loaded return bill.
        fragment.viewModel.uploadImages(fragment.getActivity(), localImages, fragment.remark);
    }
}
