/*
 * Asks the server for the latest app version and reports the outcome through an UpdateCallback.
 * checkUpdate sends the request and, on success, parses a JSON object and builds an AppInfo from
 * it. It then uses compareVersions against a fixed local version to decide whether a newer one
 * exists. Each callback method is posted to the activity's UI thread, and none is run when the
 * activity is null.
 */
package app.update;

import android.app.Activity;
import android.text.TextUtils;

import app.logging.Logger2;
import app.network.ApiClient;
import app.network.BaseCallback;
import retrofit2.Call;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.example.updatelibrary.AppInfo;
import com.google.gson.Gson;

import d.y.u;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class AppUpdateChecker {

    public interface UpdateCallback {
        void onUpdateAvailable(AppInfo appInfo);
        void onNoUpdate();
        void onCheckFailed();
    }

    public String url;
    public String packageName;
    public Activity activity;
    private Gson gson = new Gson();
    private HashMap<String, String> params = new HashMap<>();

    public AppUpdateChecker(Activity a, String u, String pkg, int mode) {
        this.activity = a;
        this.packageName = pkg;
        this.url = u;
    }

    // Compares two version strings, treating runs of digits numerically.
    public static int compareVersions(String v1, String v2) {
        byte[] b1 = v1.getBytes();
        byte[] b2 = v2.getBytes();
        int result = 0;
        int i = 0;
        // Only ASCII bytes 48 to 57 ('0' to '9') count as digits; result keeps the sign of the
        // first differing digit pair in a run until the lengths of the runs settle it.
        for (; i < Math.min(b1.length, b2.length); i++) {
            byte b1Byte = b1[i];
            byte b2Byte = b2[i];
            if (b1Byte != b2Byte) {
                // Both digit runs ended at the same place, so the pending digit difference
                // decides.
                if (result != 0 && (b1Byte < 48 || b1Byte > 57) && (b2Byte < 48 || b2Byte > 57)) {
                    return result;
                }
                if (b1Byte >= 48 && b1Byte <= 57 && b2Byte >= 48 && b2Byte <= 57) {
                    if (result == 0) {
                        result = Byte.compare(b1Byte, b2Byte);
                    }
                } else {
                    // A difference is pending and only one side is still in digits, so that side
                    // has the longer number and is larger. For example, 1.10 against 1.9a returns
                    // 1 at the 0/a bytes.
                    if (result != 0) {
                        if (b1Byte >= 48 && b1Byte <= 57) {
                            return 1;
                        }
                        if (b2Byte >= 48 && b2Byte <= 57) {
                            return -1;
                        }
                    }
                    // With no pending digit difference the bytes are compared by value, so '.'
                    // sorts below any digit.
                    return Byte.compare(b1Byte, b2Byte);
                }
            }
        }
        // When no bytes differ, the longer string is larger: 1.5 against 1.5.1 gives a negative
        // result.
        if (result == 0) {
            return Integer.compare(b1.length, b2.length);
        } else if (b1.length > b2.length) {
            if (b1[i] >= 48 && b1[i] <= 57) {
                return 1;
            }
        } else if (b1.length < b2.length) {
            if (b2[i] >= 48 && b2[i] <= 57) {
                return -1;
            }
        }
        return result;
    }


    public void checkUpdate(final UpdateCallback callback) {
        Logger2.debug("UpdateApp", "\u5f00\u59cb\u67e5\u8be2\u6700\u65b0\u4fe1\u606f");

        ApiClient.getApiService().queryAppVersion(90181003).enqueue(new BaseCallback() {
            @Override
            public void onError(Call httpCall, Throwable throwable) {
                notifyCheckFailed(callback);
            }

            @Override
            public void onSuccess(Call httpCall, Object o) {
                String jj = (String) o;
                try {
                    if (!TextUtils.isEmpty(jj)) {
                        JSONObject jo = new JSONObject(jj);
                        if (jo.has("VERSION")) {
                            // getString throws when URL or REMARK is missing, and the catch below
                            // turns that into a failed check.
                            String apkurl = jo.getString("URL");
                            String VERSION = jo.getString("VERSION");
                            String log = jo.getString("REMARK");
                            String appVersionName = VERSION;
                            MyApplication.application.sessionKey = appVersionName;
                            AppInfo appInfo = new AppInfo();
                            appInfo.setApkUrl(apkurl);
                            appInfo.setAppVersionName(appVersionName);
                            appInfo.setIsNeedToForceUpdate(1);
                            appInfo.setUpdateDesc(log);
                            // The new-version flag is set only when the server's version compares
                            // above 1.5.9.
                            if (compareVersions("1.5.9", appVersionName) < 0) {
                                appInfo.setIsThereNewVersion(1);
                            }

                            if (appInfo.getIsThereNewVersion() == 1 && AppUpdateChecker.this.activity != null) {
                                AppUpdateChecker.this.activity.runOnUiThread(new UpdateDialogRunnable(callback, appInfo));
                            } else {
                                // When a file named apk exists under u.F(), a new b is run on it
                                // before onNoUpdate is posted.
                                File localFile = new File(u.F(), "apk");
                                if (localFile.exists()) {
                                    new e.e.a.l.b(localFile).execute();
                                }

                                if (AppUpdateChecker.this.activity != null) {
                                    AppUpdateChecker.this.activity.runOnUiThread(new NoUpdateRunnable(callback));
                                }
                            }
                        } else {
                            notifyCheckFailed(callback);
                        }
                    } else {
                        notifyCheckFailed(callback);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    notifyCheckFailed(callback);
                }

            }
        });
    }

    public void notifyCheckFailed(final UpdateCallback callback) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onCheckFailed();
                }
            });
        }
    }

}
