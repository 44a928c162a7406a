package com.welvivik.serverstation.framework.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welvivik.serverstation.framework.permission.callback.CallBack1;
import com.welvivik.serverstation.widget.dialog.PermissionDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限申请：prepare() 开始一次申请，设好权限、提示文字和回调后 request(activity)。
 * 全部授权时回调 granted；被拒时回调 refused（下次还可再问）或 neverAsk（不再询问）。
 * 未设这两个回调时弹出提示框：确定去设置页授权，返回后重新检查；取消则关闭当前界面。
 */
public class ZhPermission {

    private static final ZhPermission INSTANCE = new ZhPermission();
    private static final int REQUEST_CODE = 128;
    private static final int SETTINGS_CODE = 2048;

    public static ZhPermission getInstance() {
        return INSTANCE;
    }

    public Builder prepare() {
        return new Builder();
    }

    public static class Builder {
        String[] permissions = new String[0];
        SettingInfo settingInfo = new SettingInfo();
        CallBack1<List<String>> granted;
        CallBack1<List<String>> refused;
        CallBack1<List<String>> neverAsk;

        public Builder setPermissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setSettingInfo(SettingInfo settingInfo) {
            this.settingInfo = settingInfo;
            return this;
        }

        public Builder setGranted(CallBack1<List<String>> granted) {
            this.granted = granted;
            return this;
        }

        public Builder setRefused(CallBack1<List<String>> refused) {
            this.refused = refused;
            return this;
        }

        public Builder setNeverAsk(CallBack1<List<String>> neverAsk) {
            this.neverAsk = neverAsk;
            return this;
        }

        public void request(Activity activity) {
            if (activity == null) {
                return;
            }
            if (missing(activity).isEmpty()) {
                granted();
            } else if (activity instanceof FragmentActivity) {
                RequestFragment fragment = new RequestFragment();
                fragment.builder = this;
                ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                        .add(fragment, "ZhPermission").commitAllowingStateLoss();
            }
        }

        public List<String> missing(Activity activity) {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            return missing;
        }

        void granted() {
            if (granted != null) {
                granted.onCallBack(Arrays.asList(permissions));
            }
        }
    }

    /** 代为申请权限并接收结果的无界面 Fragment */
    public static class RequestFragment extends Fragment {
        Builder builder;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (builder == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(builder.permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || builder == null || getActivity() == null) {
                return;
            }
            List<String> refused = new ArrayList<>();
            List<String> neverAsk = new ArrayList<>();
            for (String permission : builder.missing(getActivity())) {
                if (shouldShowRequestPermissionRationale(permission)) {
                    refused.add(permission);
                } else {
                    neverAsk.add(permission);
                }
            }
            if (refused.isEmpty() && neverAsk.isEmpty()) {
                builder.granted();
            } else if (!neverAsk.isEmpty()) {
                deny(builder.neverAsk, neverAsk, true);
            } else {
                deny(builder.refused, refused, false);
            }
        }

        private void deny(CallBack1<List<String>> callback, List<String> denied, boolean cancelable) {
            if (callback != null) {
                callback.onCallBack(denied);
                return;
            }
            SettingInfo info = builder.settingInfo;
            PermissionDialog dialog = new PermissionDialog(getActivity(), info.message, info.positiveText, info.negativeText);
            dialog.setCancelable(cancelable);
            dialog.setOnDiaLogListener(new PermissionDialog.OnDialogListener() {
                @Override
                public void dialogPositiveListener() {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", requireActivity().getPackageName(), null));
                    startActivityForResult(intent, SETTINGS_CODE);
                }

                @Override
                public void dialogNegativeListener() {
                    requireActivity().finish();
                }
            });
            dialog.showDialog();
        }

        /** 从设置页回来后重新检查 */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != SETTINGS_CODE || builder == null || getActivity() == null) {
                return;
            }
            List<String> missing = builder.missing(getActivity());
            if (missing.isEmpty()) {
                builder.granted();
            } else {
                deny(builder.refused, missing, false);
            }
        }
    }
}
