/*
 * Handles a tap on the popup's take-photo button with the same permission flow as the album
 * button. On grant it collects the adapter items whose b field is set, dismisses the popup and
 * builds an l0 with an extra true argument. It sets t, u, s and f0 on a_4, passes the items to c,
 * installs the shared ImageLoader and sets n1. It then registers PickResultCallback, which appends
 * the returned items to the adapter's list.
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

public class CameraClickListener implements View.OnClickListener {
    public final LiverReturnPieceFragment fragment;

    public CameraClickListener(LiverReturnPieceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //打开摄像头
        String[] Permissions = {
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        //检测权限
        PermissionStrings permissionStrings = new PermissionStrings();
        // The label passed to the format string differs from the album one, while the requested
        // permissions are the same camera and storage pair.
        permissionStrings.message = fragment.getActivity().getString(R.string.msg_chec_permission, "相机权限、位置权限");
        permissionStrings.confirmText = "我知道了";
        permissionStrings.cancelText = "离开";

        PermissionRequest request = new PermissionRequest();
        request.permissions = Permissions;
        request.strings = permissionStrings;
        request.grantedCallback = new ResultCallback() {
            @Override
            public void onResult(Object t) {
                List<String> grantedPermissions = (List<String>) t;
                Logger2.info("LiverReturnPieceFragment",
                        TextHelper.startBuilder("进入拍照,最大可选择照片数量==").append(fragment.maxPhotoCount)
                                .toString());
                List<e.j.a.a.m1.a> imageList = fragment.photoAdapter.getData();
                List<e.j.a.a.m1.a> localPhotoList = new ArrayList<>();
                // Same filter as the album path: only entries with a non-null b field go into
                // localPhotoList.
                for (int i = 0; i < imageList.size(); i++) {
                    if (imageList.get(i).b != null) {
                        localPhotoList.add(imageList.get(i));
                    }
                }
                fragment.popupWindow.dismiss();
                l0 model = new l0(new m0(fragment.getActivity()), 1, true);
                int selected = localPhotoList.size();
                // With an empty grid maxPhotoCount is 10 and nothing is kept, so t becomes 10.
                int maxCount = fragment.maxPhotoCount.intValue() + selected;
                e.j.a.a.i1.b config = model.a_4;
                config.t = maxCount;
                config.u = 1;
                config.s = 1;
                config.f0 = true;
                // Here c runs before the ImageLoader is installed, unlike the album path; both
                // still happen before model.a is called.
                model.c(localPhotoList);
                ImageLoader loader = ImageLoader.getInstance();
                if (e.j.a.a.i1.b.w1 != loader) {
                    e.j.a.a.i1.b.w1 = loader;
                }
                model.a_4.n1 = true;
                // PickResultCallback appends every returned item without the cap of 10 that
                // AlbumResultCallback applies.
                model.a(new PickResultCallback(CameraClickListener.this));
            }
        };
        request.requestWithSupportFragment(fragment.getActivity());

    }
}
