/*
 * Maps each integer code published by the view model to a UI reaction: a toast, closing the
 * activity, a retry dialog or a resumed upload. It first dismisses the getTakeData object. It then
 * compares the code against the view model's named codes in order, so the first match wins, and a
 * code that matches none does nothing beyond that dismissal. Codes meaning the bill cannot be
 * worked on also finish the activity.
 */
package app.liver.fragment;

import com.sinotrukFwz.dms.R;
import app.ui.dialog.ConfirmDialog;
import app.logging.Logger2;

import java.util.List;
import androidx.lifecycle.Observer;

public class ErrorCodeObserver implements Observer {
    public final LiverReturnPieceFragment fragment;

    public ErrorCodeObserver(LiverReturnPieceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        Integer onChanged = (Integer) o;
        LiverReturnPieceFragment.getTakeData(fragment).dismiss();
        // The literal 2 is checked before the named codes and gives the same not-found toast and
        // exit as dataFailedCode.
        if (onChanged == 2) {

            fragment.showToast("暂未查询到直返件信息");
            fragment.getActivity().finish();

        } else if (onChanged.equals(fragment.viewModel.imageLoadFailedCode)) {

            Logger2.info("LiverReturnPieceFragment", " 未获得已经上传到服务器的图片");

        } else if (onChanged.equals(fragment.viewModel.deleteFailedCode)) {

            fragment.showToast("照片删除失败");
        } else if (onChanged.equals(fragment.viewModel.uploadFailedCode)) {
            // The retry dialog is created once and then reused. Its listener is assigned after
            // show(), to a new LiverFragmentDialogCallback for this fragment.
            if (fragment.listStateTwo == null) {
                fragment.listStateTwo = new ConfirmDialog(fragment.getContext(), R.style.myStyle);
            }
            fragment.listStateTwo.setCancelable(true);
           fragment. listStateTwo.title = "提示";
            fragment.listStateTwo.content = "图片上传失败，是否重新上传？";
            fragment.listStateTwo.confirmText = "确认";
            fragment.listStateTwo.cancelText = "取消";
            fragment.listStateTwo.showCancel = true;
            fragment.listStateTwo.show();
            fragment.listStateTwo.listener = new LiverFragmentDialogCallback(fragment);
        } else if (onChanged.equals(fragment.viewModel.dataFailedCode)) {

            fragment.showToast("暂未查询到直返件信息");
            fragment.getActivity().finish();
        } else if (onChanged.equals(fragment.viewModel.saveFailedCode)) {
            fragment.showToast("回运失败");
        } else if (onChanged.equals(fragment.viewModel.backFailedCode)) {

        } else if (onChanged.equals(fragment.viewModel.imageEmptyCode)) {
            // isSubmitting makes this a one-shot resume: it is cleared before uploading, so a
            // repeated imageEmptyCode during the same submit does nothing.
            if (fragment.isSubmitting) {
                fragment.loadingDialog.show();
                fragment.isSubmitting = false;
                Logger2.info("1234", "图片失败12");
                List<e.j.a.a.m1.a> localImages = fragment.photoAdapter.getData();
                fragment.viewModel.uploadImages(fragment.getActivity(), localImages, fragment.remark);
            }

        } else if (onChanged.equals(fragment.viewModel.notReturnableCode)) {
            fragment.showToast("错误原因:旧件非待回运状态，无法回运！");
            fragment.getActivity().finish();
        }
    }
}
