/*
 * Responds to the scan icon by asking for camera and external-storage permissions and, once they
 * are granted, opening the capture activity. It fills a PermissionRequest with the permission
 * list, the dialog message, the button labels and the granted callback, then hands it to the
 * fragment's activity. Clicks arrive through DebounceClickListener's onDebouncedClick.
 */
package carmessage.ui;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.welvivik.serverstation.modules.orderapply.HomeCaptureActivity;
import com.sinotrukFwz.dms.R;

import app.common.DebounceClickListener;
import app.permission2.PermissionRequest;
import app.permission2.PermissionStrings;
import app.callback2.ResultCallback;

public class PermissionClickListener extends DebounceClickListener {
    public final CarMessageFragment fragment;

    public PermissionClickListener(CarMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDebouncedClick(View v) {
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionStrings permissionStrings = new PermissionStrings();
        permissionStrings.permissionMessage = fragment.getActivity().getString(R.string.msg_chec_permission, "相机权限、位置权限");
        permissionStrings.confirmText = "我知道了";
        permissionStrings.cancelText = "离开";
        PermissionRequest permissionRequest = new PermissionRequest();
        permissionRequest.permissions = permissions;
        permissionRequest.strings = permissionStrings;
        // Only a granted callback is set here; this code sets nothing to run when the user
        // refuses.
        permissionRequest.grantedCallback = new ResultCallback() {

            @Override
            public void onResult(Object result) {
                Intent intent = new Intent(fragment.getActivity(), HomeCaptureActivity.class);
                fragment.startActivity(intent);
            }
        };
        // getActivity() is used directly here and in the callback, so the fragment must still be
        // attached when the click and the grant arrive.
        permissionRequest.requestWithActivity(fragment.getActivity());
    }
}
