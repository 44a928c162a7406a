package com.welvivik.serverstation.framework.permission;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.welvivik.serverstation.framework.permission.callback.CallBack1;

import app.permission2.PermissionRequest;
import app.permission2.PermissionUtils;

import java.util.List;

/**
 * 运行时权限申请的入口：prepare() 开始一次申请，设好权限、提示文字和回调后 request(activity)。
 * 申请由 {@link PermissionRequest} 完成。
 */
public class ZhPermission {

    private static final ZhPermission INSTANCE = new ZhPermission();

    public static ZhPermission getInstance() {
        return INSTANCE;
    }

    public Builder prepare() {
        return new Builder(PermissionUtils.createRequest());
    }

    public static class Builder {
        private final PermissionRequest request;

        Builder(PermissionRequest request) {
            this.request = request;
        }

        public Builder setPermissions(String[] permissions) {
            request.permissions = permissions;
            return this;
        }

        public Builder setSettingInfo(SettingInfo settingInfo) {
            request.strings = settingInfo;
            return this;
        }

        /** 全部授权 */
        public Builder setGranted(CallBack1<List<String>> granted) {
            request.grantedCallback = granted;
            return this;
        }

        /** 被拒绝，下次还可再问 */
        public Builder setRefused(CallBack1<List<String>> refused) {
            request.rationaleCallback = refused;
            return this;
        }

        /** 被拒绝且不再询问 */
        public Builder setNeverAsk(CallBack1<List<String>> neverAsk) {
            request.deniedCallback = neverAsk;
            return this;
        }

        public void request(Activity activity) {
            if (activity instanceof FragmentActivity) {
                request.requestWithSupportFragment((FragmentActivity) activity);
            } else {
                request.requestWithFragment(activity);
            }
        }
    }
}
