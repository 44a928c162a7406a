/*
 * AndroidX counterpart of PermissionFragment, added by requestWithSupportFragment with its request
 * already set. onCreate always calls requestPermissions, with no branch for versions before 6.0.
 * onRequestPermissionsResult installs default dialog callbacks wired to the support settings
 * listeners and then dispatches to the request. onActivityResult re-checks grants after a visit to
 * settings.
 */
package app.permission2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.callback2.ResultCallback;
import app.logging.Logger2;
import com.welvivik.serverstation.widget.dialog.PermissionDialog;

import java.util.List;

public class SupportPermissionFragment extends Fragment {
    public PermissionRequest request;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2048 equals 0x800, the code both support settings listeners pass when starting the
        // settings screen.
        if (requestCode == 2048 && request != null) {
            request.checkAndNotify(getActivity());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a missing or empty permission list no request is sent, so no callback ever fires.
        if (request != null && request.permissions != null && request.permissions.length>0) {
            requestPermissions(request.permissions, request.requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (request == null || getActivity() == null) return;
        Activity activity = getActivity();
        PermissionStrings strings = request.strings;
        ResultCallback<List<String>> deniedCallback = request.deniedCallback;
        ResultCallback<List<String>> rationaleCallback = request.rationaleCallback;
        // Only empty slots get defaults. The denied default uses SupportPermissionSettingsCallback
        // and the rationale default uses SupportPermissionFragmentSettingsCallback; both open
        // settings on confirm and finish the activity on cancel.
        if (deniedCallback == null) {
            // 创建 不再提醒 点击确定事件
            request.deniedCallback = new ResultCallback<List<String>>() {
                @Override
                public void onResult(List<String> arg) {
                    // 默认创建 申请 不再提醒
                    PermissionDialog dialog = new PermissionDialog(getActivity(), strings.permissionMessage, strings.confirmText, strings.cancelText);
                    // 确定
                    dialog.setOnDiaLogListener(new SupportPermissionSettingsCallback(activity, SupportPermissionFragment.this));
                    dialog.showDialog();
                }
            };
        }
        if (rationaleCallback == null) {
            // 创建 再次提醒 点击确定事件
            request.rationaleCallback = new ResultCallback<List<String>>() {
                @Override
                public void onResult(List<String> arg) {
                    // 再次询问不提供，确定时直接打开设置界面
                    PermissionDialog dialog = new PermissionDialog(getActivity(), strings.permissionMessage, strings.confirmText, strings.cancelText);
                    // Not cancelable, so a back press or an outside tap cannot dismiss it without
                    // a choice.
                    dialog.setCancelable(Boolean.FALSE);
                    dialog.setOnDiaLogListener(new SupportPermissionFragmentSettingsCallback(activity, SupportPermissionFragment.this));
                    dialog.showDialog();
                }
            };
        }
        // On a mismatched code the result is only logged and no callback runs.
        if (requestCode == request.requestCode) {
            request.onRequestResult(activity, permissions, grantResults);
        } else {
            Logger2.error("ZhPermission", "request code error:" + request.requestCode + "   " + requestCode);
        }
    }
}
