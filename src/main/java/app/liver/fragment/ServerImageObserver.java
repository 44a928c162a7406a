/*
 * Receives the images already stored on the server and shows them in the photo grid. Each preview
 * path becomes a new e.j.a.a.m1.a with its f set. The whole list replaces the adapter's images,
 * and the pick allowance shrinks by their count. partNames keeps the same paths for the later
 * save. If a submit was pending, the upload then resumes with the refreshed list.
 */
package app.liver.fragment;

import android.os.Parcel;

import com.welvivik.serverstation.modules.bean.ValteRiaImageBean;
import app.logging.Logger2;

import java.util.ArrayList;
import java.util.List;
import androidx.lifecycle.Observer;

public class ServerImageObserver implements Observer {
    public final LiverReturnPieceFragment fragment;

    public ServerImageObserver(LiverReturnPieceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        ValteRiaImageBean valteRiaImageBean = (ValteRiaImageBean) o;


        Logger2.info("LiverReturnPieceFragment", "上传服务器接口请求成功");
        LiverReturnPieceFragment.getPhotoData(fragment).dismiss();
        ArrayList<e.j.a.a.m1.a> temp = new ArrayList<>();
        temp.clear();
        if (valteRiaImageBean != null) {
            fragment.partNames = valteRiaImageBean.getInitialPreview();
            Logger2.info("LiverReturnPieceFragment", "服务器图片不等于空");
            List<String> initialPreview = valteRiaImageBean.getInitialPreview();
            //直接刷新像片
            Logger2.info("LiverReturnPieceFragment", "服务器图片集合==" + initialPreview.size());
            Parcel.obtain();
            for (int i = 0; i < initialPreview.size(); i++) {

                e.j.a.a.m1.a localImage = new e.j.a.a.m1.a();
                localImage.f = initialPreview.get(i);
                temp.add(localImage);
            }
            for (int i = 0; i < temp.size(); i++) {
                Logger2.info("123", "当前下标==" + i + "结束路径==" + temp.get(i).f);

            }
            fragment.photoAdapter.images = temp;
            // The count is taken from the current maxPhotoCount, so a value of 10 with 4 server
            // images becomes 6.
            fragment.maxPhotoCount = fragment.maxPhotoCount - initialPreview.size();
            Logger2.info("LiverReturnPieceFragment", "刚进来时最大可选照片数量==" + fragment.maxPhotoCount);
            fragment.photoAdapter.notifyDataSetChanged();

        }

        // This runs even when the bean is null, so a pending submit still resumes with whatever
        // the adapter holds. The flag is cleared so the resume happens only once.
        if (fragment.isSubmitting) {
            fragment.loadingDialog.show();
            Logger2.info("1234", "图片失败13");
            List<e.j.a.a.m1.a> localImages = fragment.photoAdapter.getData();
            fragment.isSubmitting = false;
            fragment.viewModel.uploadImages(fragment.getActivity(), localImages, fragment.remark);

        }
    }
}
