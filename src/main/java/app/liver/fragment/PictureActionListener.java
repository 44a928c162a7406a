/*
 * Handles a photo's action in the image grid by removing that photo. It records the position, list
 * and limit on the fragment first, because ReturnResultObserver reads photoCountSelected and
 * localPhotoList when a server deletion succeeds. An entry whose b is non-empty is removed from
 * the list at once. Otherwise, an entry whose f is non-empty is deleted through d.y.u.t and left
 * in the list here.
 */
package app.liver.fragment;

import android.text.TextUtils;

import app.liver.adapter.ImageAdapter;
import app.valteria.upload.DeletePhotoCallback;
import app.valteria.upload.ValteRiaViewModel;

import java.util.List;

public class PictureActionListener implements ImageAdapter.OnDeleteListener {
    public final LiverReturnPieceFragment fragment;

    public PictureActionListener(LiverReturnPieceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPictureAction(int position, List<e.j.a.a.m1.a> data, int maxCount) {
        fragment.photoCountSelected = position;
        fragment.localPhotoList = data;
        fragment.photoCountLimit = maxCount;
        if (!TextUtils.isEmpty(data.get(position).b)) {
            // 删除当前位置的数据

            fragment.localPhotoList.remove(fragment.photoCountSelected);
            fragment.photoAdapter.images = fragment.localPhotoList;
            fragment.photoAdapter.notifyItemRemoved(fragment.photoCountSelected);
            fragment.photoAdapter.notifyItemRangeChanged(fragment.photoCountSelected, fragment.localPhotoList.size());
            // Ten is the cap on photos: with 3 photos left, 10 - 3 allows 7 more to be picked.
            fragment.maxPhotoCount = 10 - fragment.photoAdapter.getData().size();
            fragment.showToast("删除照片成功");
        } else if (!TextUtils.isEmpty(fragment.localPhotoList.get(position).f)) {
            // 通过接口删除该照片
            ValteRiaViewModel valteRiaViewModel = fragment.viewModel;
            String id = valteRiaViewModel.imageData.getValue().getInitialPreviewConfig().get(position).key;
            d.y.u.t(10422001, id, new DeletePhotoCallback(valteRiaViewModel));
        }
    }
}
