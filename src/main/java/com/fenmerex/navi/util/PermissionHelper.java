/*
 * Tracks three runtime permissions (location, phone state, storage) in a PermissionStatus array
 * whose grant flags are refreshed from the system on every check. permissionCheck either passes,
 * asks the registered PermissionHandler to send the user to settings for a permission marked
 * no-longer-show, or requests the permissions that can still be asked for from the Activity.
 * updateNoLongerShow is what switches later checks onto the settings path. showDialog offers a
 * jump to this app's system settings page.
 */
package com.fenmerex.navi.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.widget.CustomDialog;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {
    public static PermissionHelper g_permissonHelper = null;
    public final Context context;
    public PermissionStatus[] mStatus;
    /**
     * Index-aligned with PERMISSION_DESCRIPTION and mStatus; the constructor reads both arrays at
     * the same index, so they must keep the same length and order.
     */
    public static final String[] PERMISSION = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,//定位
            Manifest.permission.READ_PHONE_STATE,//手机状态
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] PERMISSION_DESCRIPTION = new String[]{
            "定位",//定位
            "手机状态",//手机状态
            "存储"
    };

    /**
     * A new dialog is created on each showDialog call, and its listeners dismiss whichever dialog
     * this field holds when clicked.
     */
    public CustomDialog mPermissionDialog = null;
    /**
     * Passed to requestPermissions, so the Activity receives this value in its permission result
     * callback.
     */
    public static final int PERMISSION_REQUEST_CODE = 0;

    public PermissionHelper(Context context) {
        this.context = context;
        // bGranted starts false, but updatePermission fills in the real state right away.
        // bNoLongerShow starts false, only updateNoLongerShow sets it, and nothing in this class
        // clears it.
        mStatus = new PermissionStatus[PERMISSION.length];
        for (int i = 0; i < mStatus.length; i++) {
            mStatus[i] = new PermissionStatus();
            mStatus[i].bGranted = false;
            mStatus[i].bNoLongerShow = false;
            mStatus[i].permission = PERMISSION[i];
            mStatus[i].permissionDescription = PERMISSION_DESCRIPTION[i];
        }
        updatePermission();
    }

    public static PermissionHelper getInstance() {
        if (g_permissonHelper == null) {
            // Built on the application context, so the singleton keeps no Activity.
            g_permissonHelper = new PermissionHelper(GlobalUtil.getContext().getApplicationContext());
        }
        return g_permissonHelper;
    }

    private boolean isLackPermission(String permission) {
        // Only PERMISSION_DENIED counts as missing; any other result is treated as granted.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

    private void updatePermission() {
        for (PermissionStatus status : mStatus) {
            if (isLackPermission(status.permission)) {
                status.bGranted = false;
            } else {
                status.bGranted = true;
            }
        }
    }

    public boolean bAllGranted() {
        updatePermission();
        for (PermissionStatus status : mStatus) {
            if (!status.bGranted) {
                return false;
            }
        }
        return true;
    }

    public boolean hasAllNecessary() {
        updatePermission();
        for (PermissionStatus status : mStatus) {
            // PERMISSION[0], the fine-location entry, is skipped here. For example, with location
            // denied but phone state and storage granted, this returns true while bAllGranted
            // returns false.
            if (!status.bGranted && !status.permission.equals(PERMISSION[0])) {
                return false;
            }
        }
        return true;
    }

    public boolean permissionCheck(Activity activity) {
        // Before Android 6.0 permissions are granted at install time, so no runtime check is
        // needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (bAllGranted()) {
            return true;
        } else {
            // The settings path takes priority. If any missing permission is marked
            // no-longer-show, nothing is requested, the callback gets only the first such
            // description in array order, and false is returned even when other permissions could
            // still be asked for.
            for (PermissionStatus status : mStatus) {
                if (!status.bGranted && status.bNoLongerShow) {
                    if (mCallback != null) {
                        mCallback.showGoSetting(status.permissionDescription);
                    }
                    return false;
                }
            }
            // Two passes: the first counts the missing, still-askable permissions to size the
            // array, and the second fills it in the same order.
            int len = 0;
            for (PermissionStatus status : mStatus) {
                if (!status.bGranted && !status.bNoLongerShow) {
                    len++;
                }
            }
            if (len == 0) {
                return false;
            }
            String[] permissions = new String[len];
            len = 0;
            for (PermissionStatus status : mStatus) {
                if (!status.bGranted && !status.bNoLongerShow) {
                    permissions[len++] = status.permission;
                }
            }
            // The request is asynchronous, so false here means the user's answer arrives later
            // through the Activity's permission result callback.
            ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE);
            return false;
        }
    }


    public void setmCallback(PermissionHandler mCallback) {
        this.mCallback = mCallback;
    }

    public PermissionHandler mCallback;

    public void showDialog(String description) {
        mPermissionDialog = new CustomDialog(GlobalUtil.getContext());
        mPermissionDialog.setTitle("");
        // The description from PermissionStatus is inserted into the message, for example the
        // location entry's description for ACCESS_FINE_LOCATION.
        mPermissionDialog.setMessage("获取"+description + "权限失败,将导致部分功能无法正常使用，请去设置页面手动授权");
        mPermissionDialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPermissionDialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI names this app, so the settings screen opens on its details
                // page.
                Uri uri = Uri.fromParts("package", GlobalUtil.getContext().getApplicationContext().getPackageName(), null);
                intent.setData(uri);
                GlobalUtil.getContext().startActivity(intent);
            }
        });
        mPermissionDialog.setCancelClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPermissionDialog.dismiss();
            }
        });
        mPermissionDialog.show();
    }

    /**
     * Matches on the exact permission string; a string that is not in PERMISSION changes nothing,
     * and a null argument throws.
     */
    public void updateNoLongerShow(String permission) {
        for (PermissionStatus status : mStatus) {
            if (permission.equals(status.permission)) {
                status.bNoLongerShow = true;
            }
        }
    }

    public class PermissionStatus {
        public boolean bGranted;
        public boolean bNoLongerShow;
        public String permission;
        public String permissionDescription;
    }

    public interface PermissionHandler {
        void showGoSetting(String description);
    }
}
