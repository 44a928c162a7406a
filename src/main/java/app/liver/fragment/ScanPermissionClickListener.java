/*
 * Debounced click handler for the scan icon. It requests the camera and storage permissions
 * through PermissionRequest, using custom dialog strings. Only in the granted callback does it
 * start HomeCaptureActivity from the fragment. If the permissions are not granted, nothing is
 * launched.
 */
package app.liver.fragment;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.welvivik.serverstation.modules.orderapply.HomeCaptureActivity;
import com.sinotrukFwz.dms.R;

import app.permission2.PermissionRequest;
import app.permission2.PermissionStrings;
import app.callback2.ResultCallback;
import app.common.DebounceClickListener;

import java.util.List;

public class ScanPermissionClickListener extends DebounceClickListener {
    public final LiverFragment fragment;

    public ScanPermissionClickListener(LiverFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onDebouncedClick(View v) {
        String[] requestPermissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        PermissionStrings strings = new PermissionStrings();
        // Fills the string resource's placeholder with the permission description shown in the
        // rationale dialog.
        strings.permissionMessage = fragment.getActivity()
                .getString(R.string.msg_chec_permission, "相机权限、位置权限");
        strings.confirmText = "我知道了";
        strings.cancelText = "离开";
        PermissionRequest request = new PermissionRequest();
        request.permissions = requestPermissions;
        request.strings = strings;
        request.grantedCallback = new ResultCallback() {
            @Override
            public void onResult(Object result) {
                List<String> permissions = (List<String>) result;
                fragment.startActivity(new Intent(fragment.getActivity(), HomeCaptureActivity.class));
            }
        };
        // The request runs from the host activity, so the fragment must be attached when the click
        // happens.
        request.requestWithSupportFragment(fragment.getActivity());
    }
}
