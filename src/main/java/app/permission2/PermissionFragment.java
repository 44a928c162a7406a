/*
 * Runs one runtime permission request through the platform (android.app) fragment API.
 * PermissionRequest.requestWithFragment adds it with its request field already set. onCreate then
 * asks the system, or below Android 6.0 reads the grants straight from the package manager.
 * onRequestPermissionsResult installs default denied and rationale dialogs and hands the outcome
 * to the request. A return from the settings page arrives in onActivityResult, which re-checks the
 * grants through checkAndNotify.
 */
package app.permission2;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import app.callback2.ResultCallback;
import app.logging.Logger2;
import com.welvivik.serverstation.widget.dialog.PermissionDialog;

import java.util.List;

/**
 * Fragment权限申请类，仅仅用作权限申请使用
 */
public class PermissionFragment extends Fragment {
    /**
     * Set by the caller before the fragment is added. Every lifecycle method here skips its work
     * while it is null, so a fragment the system recreates without it does nothing.
     */
    public PermissionRequest request;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2048 equals 0x800, the code the settings callbacks pass to startActivityForResult, so
        // only a return from the settings page triggers the re-check.
        if (requestCode == 2048 && request != null) {
            request.checkAndNotify(getActivity());
        }
    }

    /**
     * 动态申请系统授权
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (request != null && request.permissions != null && request.permissions.length > 0) {
            Activity activity = getActivity();
            // 低于6.0时直接检查权限
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Below API 23 permissions are granted at install, so the results are built
                // locally and fed through the same handler as a real system reply, keeping a
                // single path.
                int[] grantResults = new int[request.permissions.length];
                PackageManager packageManager = activity.getPackageManager();
                String packageName = activity.getPackageName();
                final int permissionCount = request.permissions.length;
                for (int i = 0; i < permissionCount; i++) {
                    grantResults[i] = packageManager.checkPermission(request.permissions[i], packageName);
                }
                // Passing request.requestCode makes the code check in onRequestPermissionsResult
                // match.
                onRequestPermissionsResult(request.requestCode, request.permissions, grantResults);
            } else {
                requestPermissions(request.permissions, request.requestCode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (request == null || getActivity() == null) return;
        Activity activity = getActivity();
        PermissionStrings strings = request.strings;
        ResultCallback<List<String>> deniedCallback = request.deniedCallback;
        ResultCallback<List<String>> rationaleCallback = request.rationaleCallback;
        // A default is stored in the request only when the caller left that slot empty, so caller
        // callbacks take precedence and later results reuse the stored default.
        if (deniedCallback == null) {
            // 创建 不再提醒 点击确定事件
            request.deniedCallback = new ResultCallback<List<String>>() {
                @Override
                public void onResult(List<String> arg) {
                    // 申请 不再提醒
                    PermissionDialog dialog = new PermissionDialog(getActivity(), strings.permissionMessage, strings.confirmText, strings.cancelText);
                    // 确定
                    dialog.setOnDiaLogListener(new PermissionRequestSettingsCallback(activity, PermissionFragment.this));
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
                    // The dialog cannot be cancelled, so the user must choose confirm, which opens
                    // settings, or cancel, which finishes the activity.
                    dialog.setCancelable(Boolean.FALSE);
                    dialog.setOnDiaLogListener(new PermissionFragmentSettingsCallback(activity, PermissionFragment.this));
                    dialog.showDialog();
                }
            };
        }
        // On a mismatched code the result is only logged and no callback runs.
        if (request.requestCode == requestCode) {
            request.onRequestResult(activity, permissions, grantResults);
        } else {
            Logger2.error("ZhPermission", "request code error:" + request.requestCode + "   " + requestCode);
        }
    }


}
