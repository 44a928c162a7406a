/*
 * Hands a downloaded APK to the system package installer. It remembers the last path, name and
 * context so that installApk() with no arguments can retry, for example after the user returns
 * from the unknown-sources settings screen. On O and later it first checks
 * canRequestPackageInstalls, and if that is not granted it opens that settings screen instead of
 * installing. A one-shot InstallCallback runs just before the installer starts and is then
 * cleared.
 */
package com.fenmerex.navi.util.updateapk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.ellaza.android.MainActivity;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.io.File;

public class InstallHelper {
    private String file_path = "";
    private String file_name = "";
    private Context mContext = null;
    private InstallCallback installCallback;
    /**
     * The request code for the settings screen, so its result can be told apart in
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 1024;

    /**
     * The instance is created on the first call and reused after that.
     */
    public static InstallHelper getInstance() {
        if (g_instance == null) {
            g_instance = new InstallHelper();
        }
        return g_instance;
    }

    static InstallHelper g_instance;

    private void startInstallPermissionSettingActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }


    public interface InstallCallback {
        void onEvent();

    }

    public String getFileName() {
        return file_name;
    }

    public String getFilePath() {
        return file_path;
    }

    public boolean getHasPermission(Context context) {
        if (context == null) {
            return false;
        }
        // canRequestPackageInstalls is an API 26 call, and installApk calls this only on the
        // O-and-later path.
        return context.getPackageManager().canRequestPackageInstalls();
    }

    /**
     * Retries with the stored values. It does nothing until the three-argument overload has stored
     * a non-null context and a non-empty path and name.
     */
    public void installApk() {
        if (mContext != null && !TextUtils.isEmpty(file_path) && !TextUtils.isEmpty(file_name)) {
            installApk(file_path, file_name, mContext);
        }
    }

    public void installApk(String filePath, String filename, Context context) {
        // The values are stored before the file and context checks, so a later retry can use them
        // even when this attempt returns early.
        this.file_path = filePath;
        this.file_name = filename;
        this.mContext = context;
        final File file = new File(filePath, filename);
        if (!file.exists()) {
            return;
        }
        if (context == null) {
            return;
        }
        final Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean hasInstallPermission = getHasPermission(context);
            if (!hasInstallPermission) {
                // No install happens on this pass and the callback stays pending. The caller must
                // call installApk() again once the permission has been granted.
                startInstallPermissionSettingActivity(MainActivity.getInstance());
            } else {
                if (installCallback != null) {
                    installCallback.onEvent();
                    installCallback = null;
                }
                intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri contentUri = FileProvider.getUriForFile(GlobalUtil.getContext(), "com.ellaza.android.mapbarmap.fileProvider", file);
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                }
                context.startActivity(intent);
            }

        } else {
            // Below O no install permission is needed, so the callback fires and the installer
            // starts straight away.
            if (installCallback != null) {
                installCallback.onEvent();
                installCallback = null;
            }
            intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(GlobalUtil.getContext(), "com.ellaza.android.mapbarmap.fileProvider", file);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        }
    }

    public void setInstallCallback(InstallCallback callback) {
        installCallback = callback;
    }
}
