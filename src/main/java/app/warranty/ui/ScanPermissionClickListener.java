/*
 * Click handler for the scan icon. It requests camera and storage-write permissions through
 * PermissionRequest and, from the granted callback, opens HomeCaptureActivity from the warranty
 * form fragment. The prompt text and the confirm and cancel labels are set on a PermissionStrings
 * object before the request is sent.
 */
package app.warranty.ui;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.welvivik.serverstation.modules.orderapply.HomeCaptureActivity;
import com.sinotrukFwz.dms.R;

import app.permission2.PermissionRequest;
import app.permission2.PermissionStrings;
import app.callback2.ResultCallback;

import java.util.List;

public class ScanPermissionClickListener implements View.OnClickListener {
    public final WarrantyFragment fragment;

    public ScanPermissionClickListener(WarrantyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionStrings strings = new PermissionStrings();
        // The dialog message comes from the msg_chec_permission format string, with a fixed text
        // filled in as its argument.
        strings.permissionMessage = fragment.getActivity().getString(R.string.msg_chec_permission, "相机权限、位置权限");
        strings.confirmText = "我知道了";
        strings.cancelText = "离开";

        PermissionRequest request = new PermissionRequest();
        request.permissions = permissions;
        request.strings = strings;
        request.grantedCallback = new ResultCallback() {
            @Override
            public void onResult(Object object) {
                List<String> allGranted = (List<String>) object;
                Intent intent = new Intent(fragment.getActivity(), HomeCaptureActivity.class);
                fragment.startActivity(intent);
            }
        };
        // getActivity() must be non-null here, so the click has to arrive while the fragment is
        // attached.
        request.requestWithSupportFragment(fragment.getActivity());
    }
}
