/*
 * Handles a tap on the popup's album button by asking for camera and storage permission through a
 * PermissionRequest. Once permission is granted, it collects the adapter items whose b field is
 * set and dismisses the popup. It then sets the shared ImageLoader into a static field and fills
 * the a_4 options of a new l0 instance. Finally it hands an AlbumResultCallback to model.a; that
 * callback later merges the returned items back into the fragment's photo adapter.
 */
package app.liver.fragment;

import android.Manifest;
import android.view.View;

import com.sinotrukFwz.dms.R;

import app.common.ImageLoader;
import app.logging.Logger2;
import app.permission2.PermissionRequest;
import app.permission2.PermissionStrings;
import app.callback2.ResultCallback;
import e.j.a.a.l0;
import e.j.a.a.m0;
import text.util.TextHelper;

import java.util.ArrayList;
import java.util.List;

public class AlbumClickListener implements View.OnClickListener {
    public final LiverReturnPieceFragment fragment;

    public AlbumClickListener(LiverReturnPieceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //打开相册
        String[] Permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        //检测权限
        PermissionStrings permissionStrings = new PermissionStrings();
        // The string resource takes one format argument, which here is the album permission label;
        // the same text goes into the explanation dialog with its confirm and cancel labels.
        permissionStrings.message = fragment.getActivity().getString(R.string.msg_chec_permission,
                "相册权限");
        permissionStrings.confirmText = "我知道了";
        permissionStrings.cancelText = "离开";

        PermissionRequest request = new PermissionRequest();
        request.permissions = Permissions;
        request.strings = permissionStrings;
        // Only a granted callback is set here, so the steps below run only on that path and never
        // during onClick itself; the granted list arrives as an Object and is cast.
        request.grantedCallback = new ResultCallback() {
            @Override
            public void onResult(Object t) {
                List<String> grantedPermissions = (List<String>) t;
                Logger2.info("LiverReturnPieceFragment",
                        TextHelper.startBuilder("进入相册,最大可选择照片数量==").append(fragment.maxPhotoCount)
                                .toString());

                List<e.j.a.a.m1.a> imageList = fragment.photoAdapter.getData();
                List<e.j.a.a.m1.a> localPhotoList = new ArrayList<>();
                // Keeps only items whose b field is non-null, so entries without it are left out
                // of the list passed to model.c below.
                for (int i = 0; i < imageList.size(); i++) {
                    //先获得数组中的地址数据，添加到本地数据
                    if (imageList.get(i).b != null) {
                        localPhotoList.add(imageList.get(i));
                    }
                }
                fragment.popupWindow.dismiss();
                l0 model = new l0(new m0(fragment.getActivity()), 1);
                ImageLoader loader = ImageLoader.getInstance();
                // Writes the loader into the static w1 field only when a different instance is
                // stored there, so an existing matching assignment is left alone.
                if (e.j.a.a.i1.b.w1 != loader) {
                    e.j.a.a.i1.b.w1 = loader;
                }
                int selected = localPhotoList.size();
                // The limit adds back the items passed through c; for example 3 kept items and
                // maxPhotoCount 7 give t = 10.
                int maxCount = fragment.maxPhotoCount.intValue() + selected;
                e.j.a.a.i1.b config = model.a_4;
                config.t = maxCount;
                config.u = 1;
                config.f0 = true;
                model.c(localPhotoList);
                e.j.a.a.i1.b options = model.a_4;
                options.b0 = true;
                options.W = true;
                options.c1 = true;
                options.U = true;
                options.d1 = 1;
                // AlbumClickListener.this is passed so the callback can reach the fragment through
                // this listener's fragment field.
                model.a(new AlbumResultCallback(AlbumClickListener.this));
            }
        };
        request.requestWithSupportFragment(fragment.getActivity());
    }
}
