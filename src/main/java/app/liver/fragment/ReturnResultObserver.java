/*
 * Reacts to the integer result of the save and delete requests after dismissing the getBackData
 * object. A save success closes the screen. alreadyUploadedCode starts the save using only the
 * server image names. deleteSucceededCode removes the photo chosen in PictureActionListener from
 * the list and the grid.
 */
package app.liver.fragment;

import app.logging.Logger2;
import androidx.lifecycle.Observer;

public class ReturnResultObserver implements Observer {
    public final LiverReturnPieceFragment fragment;

    public ReturnResultObserver(LiverReturnPieceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        Integer integer = (Integer) o;

        LiverReturnPieceFragment.getBackData(fragment).dismiss();
        if (integer.equals(fragment.viewModel.saveSucceededCode)) {
            fragment.showToast("回运成功");
            fragment.getActivity().finish();
        } else if (integer.equals(fragment.viewModel.alreadyUploadedCode)) {
            Logger2.info("1234", "上传的全部是服务器已经存在的图片");
            fragment.loadingDialog.show();
            String dms = "";
            if (fragment.partNames != null) {

                // Each server path loses its fixed prefix and gets "##@" in front, so names a and
                // b give "##@a##@b".
                if (fragment.partNames.size() > 0) {
                    for (int i = 0; i < fragment.partNames.size(); i++) {
                        String replace = fragment.partNames.get(i).replace("file/billFilesDownload/10429001/", "");

                            dms = dms + "##@" + replace;


                    }
                }
            }


            fragment.viewModel.saveBackOld(dms, fragment.valteRiaList, fragment.logisticsName, fragment.partsName, fragment.vin, fragment.partsCode);
        } else if (integer.equals(fragment.viewModel.deleteSucceededCode)) {
            ///刷新数据

            fragment.localPhotoList.remove(fragment.photoCountSelected);
            // Relies on the photoCountSelected and localPhotoList values set by
            // PictureActionListener before the delete request. The cap is then recalculated as 10
            // minus the remaining photos.
            fragment.photoAdapter.images = fragment.localPhotoList;
            fragment.photoAdapter.notifyItemRemoved(fragment.photoCountSelected);
            fragment.photoAdapter.notifyItemRangeChanged(fragment.photoCountSelected, fragment.localPhotoList.size());
            fragment.maxPhotoCount = 10 - fragment.photoAdapter.getData().size();
            Logger2.info("LiverReturnPieceFragment", "删除后最大可选照片数量==" + fragment.maxPhotoCount);
        }
    }
}
