/*
 * Checks and requests location access for an activity: it requests both location permissions
 * through ZhPermission, checks that both the GPS and network location providers are on, and offers
 * a blocking dialog that leads to the system location settings. A permission grant is reported in
 * two ways, through the static locationAccess flag and through a RefreshLocationPermission event
 * on the event bus. The dialog either opens settings through openGPS or finishes the activity.
 */
package com.welvivik.serverstation.modules.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import app.eventbus.EventBusManager;
import app.logging.Logger2;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.framework.permission.SettingInfo;
import com.welvivik.serverstation.framework.permission.ZhPermission;
import com.welvivik.serverstation.framework.permission.callback.CallBack1;
import com.welvivik.serverstation.modules.home.event.RefreshLocationPermission;
import com.welvivik.serverstation.widget.dialog.PermissionDialog;

import java.util.List;

public class CheckLocationAccessUtil {
    /**
     * Shared by all callers; it is reset to false at the start of each permission check and set to
     * true only by the granted callback.
     */
    public static boolean locationAccess = false;
    /**
     * 检查位置信息权限
     */
    public static boolean checkLocationAccess(final Activity activity) {
        // The returned value is true only if the granted callback has already run by the time
        // request returns; otherwise callers learn of the grant through the
        // RefreshLocationPermission event.
        locationAccess = false;
        String[] permissions1 = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        SettingInfo settingInfo = new SettingInfo();
        settingInfo.setMessage(activity.getString(R.string.msg_chec_permission, "位置信息"));
        settingInfo.setPositiveText("我知道了");
        settingInfo.setNegativeText("离开");
        ZhPermission.getInstance().prepare().setSettingInfo(settingInfo)
                .setPermissions(permissions1)
                .setGranted(new CallBack1<List<String>>() {
                    @Override
                    public void onCallBack(List<String> permissions) {
                        // Setting the flag and posting the event lets both synchronous and
                        // event-driven callers see the grant.
                        locationAccess = true;
                        EventBusManager.post(new RefreshLocationPermission());
                    }
                })
                .request(activity);
        return locationAccess;
    }

    /**
     * 检查GPS是否打开
     *
     * @return true表示开启
     */
    public static boolean isOpenGPS(final Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        Logger2.info("ln", gps + "--" + network + "--3");
        // Both providers must be enabled, so GPS on with network off (true, false) gives false,
        // matching the high-accuracy mode the dialog asks for.
        return gps && network;
    }

    public static PermissionDialog showGPSDialog(final Activity activity) {
        String msg = "请打开GPS，并设置GPS定位模式为：高精度定位模式（GPS、WLAN、蓝牙或移动网络）";
        PermissionDialog permissionDialog = new PermissionDialog(activity, msg, "", "");
        // Made non-cancelable so the user must either open settings or leave.
        permissionDialog.setCancelable(false);
        permissionDialog.setOnDiaLogListener(new PermissionDialog.OnDialogListener() {
            @Override
            public void dialogPositiveListener() {
                openGPS(activity);
            }

            @Override
            public void dialogNegativeListener() {
                if (activity != null && !activity.isFinishing()) {
                    // Leaving closes the calling activity, and the isFinishing check avoids
                    // finishing it twice.
                    activity.finish();
                }
            }
        });
        permissionDialog.showDialog();
        // The dialog is returned so the caller can dismiss it once location is enabled.
        return permissionDialog;
    }

    //开启位置服务
    public static void openGPS(Activity activity) {
        Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(callGPSSettingIntent);
    }
}
