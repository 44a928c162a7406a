/*
 * Static permission checks shared by the request and the fragments, plus a factory for
 * PermissionRequest.
 */
package app.permission2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import androidx.core.content.PermissionChecker;

public class PermissionUtils {
    /**
     * Both checks must pass: the standard self-check and the app-op aware PermissionChecker.
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
                && PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
    }

    public static boolean areAllGranted(Context context, String[] permissions) {

        // A null context or null array yields false, while an empty array yields true because the
        // loop never runs.
        if (context == null || permissions == null) return false;
        for (String p : permissions) {
            // Stops at the first permission that fails either of the two checks.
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
