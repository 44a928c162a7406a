/*
 * Opens HomeCaptureActivity from a click, but only after the PermissionRequest helper reports the
 * camera and external-storage permissions as granted.
 */
package app.carqueue.ui;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.welvivik.serverstation.modules.orderapply.HomeCaptureActivity;
import com.sinotrukFwz.dms.R;

import app.common.DebounceClickListener;
import app.permission2.PermissionRequest;
import app.permission2.PermissionStrings;
import app.callback2.ResultCallback;

import java.util.List;

/**
 * 权限点击监听器
 * 用于处理相机和写入外部存储权限的点击事件
 */
public class PermissionClickListener extends DebounceClickListener {
    public final CarQueueFragment fragment;

    public PermissionClickListener(CarQueueFragment carQueueFragment) {
        this.fragment = carQueueFragment;
    }

    @Override
    public void onDebouncedClick(View v) {
        // 定义需要请求的权限列表
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // 创建权限字符串配置对象
        PermissionStrings permissionStrings = new PermissionStrings();
        // The rationale text comes from a formatted string resource resolved through the host
        // activity.
        permissionStrings.permissionMessage = fragment.getActivity().getString(R.string.msg_chec_permission,"相机权限、位置权限");
        permissionStrings.confirmText = "我知道了";
        permissionStrings.cancelText = "离开";

        // 创建权限请求对象，设置权限、字符串配置和授予权限回调函数
        PermissionRequest permissionRequest = new PermissionRequest();
        permissionRequest.permissions = permissions;
        permissionRequest.strings = permissionStrings;
        // Only a granted callback is set, so nothing here runs when permission is refused.
        permissionRequest.grantedCallback = new ResultCallback<List<String>>() {
            @Override
            public void onResult(List<String> data) {
                // 权限已授予，启动扫描页面
                fragment.startActivity(new Intent(fragment.getActivity(), HomeCaptureActivity.class));
            }
        };
        // 发起权限请求
        permissionRequest.requestWithSupportFragment(fragment.getActivity());
    }
}
