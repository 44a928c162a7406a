package app.permission2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.surface.h_2;

public class PermissionUtils {
    /**
     * Both checks must pass: the standard self-check and h_2.t returning 0.
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
                && h_2.t(context, permission) == 0;
    }

    public static boolean areAllGranted(Context context, String[] permissions) {

        // Null context or permissions count as not granted. An empty array counts as all granted,
        // so callers get the granted callback with an empty list.
        if (context == null || permissions == null) return false;
        for (String p : permissions) {
            if (!isPermissionGranted(context, p)) return false;
        }
        return true;
    }
    /**
     * 创建权限申请请求
     */
    public static PermissionRequest createRequest() {
        return new PermissionRequest();
    }
}
