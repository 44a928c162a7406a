/*
 * Handles the two buttons of a confirm dialog for LiverReturnPieceFragment. Cancel dismisses the
 * fragment's listStateTwo. Confirm shows the dialog returned by getAlbumData, sets isSubmitting,
 * and sends the fragment's remark in a request whose result goes to a ValteRiaImageCallback built
 * around the fragment's view model.
 */
package app.liver.fragment;

import app.network.ApiClient;
import app.valteria.upload.ValteRiaImageCallback;
import app.valteria.upload.ValteRiaViewModel;
import app.ui.dialog.ConfirmDialog.Listener2;

public class LiverFragmentDialogCallback implements Listener2 {
    public final LiverReturnPieceFragment fragment;

    public LiverFragmentDialogCallback(LiverReturnPieceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        fragment.listStateTwo.dismiss();
    }

    @Override
    public void onConfirm() {
        LiverReturnPieceFragment.getAlbumData(fragment).show();
        // Set before the request is sent, so the flag is already true while the request is in
        // flight.
        fragment.isSubmitting = true;
        ValteRiaViewModel viewModel = fragment.viewModel;
        String remark = fragment.remark;
        ValteRiaImageCallback callback = new ValteRiaImageCallback(viewModel);
        ApiClient.getInstance().request(10429001, remark).m(callback);
    }
}
