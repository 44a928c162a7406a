/*
 * Checks the server for a newer app version and reports the result to a listener on the activity's
 * UI thread. checkAppVersion sends the query through HomeRepository with the platform code and
 * parses the JSON reply into an AppInfo. It then compares the server VERSION with the installed
 * versionName using compareByName and calls prepareUpdate, noNewVersions or error. When the server
 * version is not newer it also clears the apk directory. recycle asks the download service over
 * the event bus to stop and cancels its notification, and like the callbacks it needs the activity
 * given to the constructor.
 */
package com.welvivik.serverstation.modules.main;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import app.eventbus.EventBusManager;
import app.logging.Logger2;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.modules.home.model.HomeRepository;
import com.example.updatelibrary.AppInfo;
import com.example.updatelibrary.BreakpointLoadService;
import com.example.updatelibrary.DeleteOrStopLoadEvent;
import com.example.updatelibrary.utils.SimpleSettings;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * 文件的断点下载管理
 */
public class FileBreakpointLoadManager {
    private static final String TAG = "UpdateApp";
    /**
     * Passed to HomeRepository.queryAppVersion together with the callback in checkAppVersion.
     */
    private final int PLATFORM_TYPE = 90181003;//配置平台
    private final int APPVERSION = 21;


    private Gson gson = new Gson();

    /**
     * Activity used to post listener calls onto its UI thread, to look up the installed package
     * version and to reach the notification service in recycle.
     */
    private Activity context;
    private AppInfo info;
    private String baseUrl;
    //包名字
    private String packageName;
    //软件版本
    private int versionCode;

    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();


    /**
     * 抽象出context
     * @param context
     * @param baseUrl
     * @param packageName
     * @param versionCode
     */
    public FileBreakpointLoadManager(Activity context,String baseUrl,String packageName,int versionCode) {
        this.context = context;
        this.packageName=packageName;
        this.versionCode=versionCode;
        this.baseUrl=baseUrl;
    }



    /**
     * 查看app最新信息
     */
    public void checkAppVersion(final OnCheckAppVersionLinstener onCheckAppVersionLinstener) {
        Logger2.debug(TAG, "开始查询最新信息");
        HomeRepository.queryAppVersion(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call call, String body) {
                // Any exception while parsing or looking up the package falls to the catch and is
                // reported as error. Examples are a missing URL or REMARK key, since getString
                // throws, or an unknown package name.
                try {
                    if (!TextUtils.isEmpty(body)) {
                        JSONObject jsonObject = new JSONObject(body);
                        // A reply without a VERSION key counts as a failed query, not as "no new
                        // version".
                        if (jsonObject.has("VERSION")) {
                            String APP_URL = jsonObject.getString("URL");
                            String VERSION = jsonObject.getString("VERSION");
                            String REMARK = jsonObject.getString("REMARK");
                            // The server version is stored on the application before the
                            // comparison, so it is recorded even when it is not newer.
                            MyApplication.getApplication().setBaseAppVersion(VERSION);
                            final AppInfo appInfo = new AppInfo();
                            appInfo.setApkUrl(APP_URL);
                            appInfo.setAppVersionName(VERSION);
                            // Every update found here is flagged as forced.
                            appInfo.setIsNeedToForceUpdate(1);
                            appInfo.setUpdateDesc(APP_URL);//此处赋值为apk地址
                            // compareByName is negative only when the installed name sorts below
                            // the server one; installed 1.9 against server 1.10 gives -1, so only
                            // a strictly newer server version is offered.
                            int i = compareByName(context.getPackageManager().getPackageInfo(packageName, 0).versionName, VERSION);
                            if (i < 0) {
                                appInfo.setIsThereNewVersion(1);
                            }
                            // IsThereNewVersion is set to 1 only by the branch above; otherwise it
                            // keeps the value a new AppInfo holds.
                            if (appInfo.getIsThereNewVersion() == 1&&context!=null) {
                                //有最新版本
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onCheckAppVersionLinstener.prepareUpdate(appInfo);
                                    }
                                });
                            } else {
                                //当前已经是最新版本，清空apk目录
                                SimpleSettings.clearApkDir();
                                if(context!=null){
                                    context.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            onCheckAppVersionLinstener.noNewVersions();
                                        }
                                    });
                                }
                            }
                        } else {
                            showErrorMessage(onCheckAppVersionLinstener);
                        }
                    } else {
                        showErrorMessage(onCheckAppVersionLinstener);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    showErrorMessage(onCheckAppVersionLinstener);

                }
            }

            @Override
            public void onFailed(Call call, Throwable throwable) {
                // Network failures reach the listener the same way as bad replies.
                showErrorMessage(onCheckAppVersionLinstener);
            }
        }, PLATFORM_TYPE);

    }


    /***
     * 比较版本大小
     */
    private static int compareByName(String str1, String str2) {
        byte[] str1Bytes = str1.getBytes();
        byte[] str2Bytes = str2.getBytes();
        // Sign of the first differing digit pair, zero until one is found. Once set it is kept,
        // and it decides the outcome unless one side's number turns out to have more digits.
        int result = 0;
        int i = 0;
        for (; i < Math.min(str1Bytes.length, str2Bytes.length); i++) {
            byte b1 = str1Bytes[i];
            byte b2 = str2Bytes[i];
            if (b1 != b2) {
                // Both bytes are non-digits after an earlier digit difference, so the two numbers
                // ended at the same length and that earlier difference decides.
                if (result != 0 && !(b1 >= '0' && b1 <= '9') && !(b2 >= '0' && b2 <= '9')) {
                    return result;
                }
                // At least one byte is not a digit. If a digit difference is pending, the side
                // still showing a digit has the longer number and is greater; with none pending
                // the raw bytes decide by character code.
                if (!(b1 >= '0' && b1 <= '9') || !(b2 >= '0' && b2 <= '9')) {
                    if (result != 0) {
                        if (b1 >= '0' && b1 <= '9') {
                            return 1;
                        } else if (b2 >= '0' && b2 <= '9') {
                            return -1;
                        }
                    }
                    return Byte.compare(b1, b2);
                }
                // Both bytes are digits; only the first such difference is kept, since later
                // digits of equally long runs cannot outrank it.
                if (result == 0) {
                    result = Byte.compare(b1, b2);
                }
            }
        }
        // With no digit difference the longer string is greater, so 1.2 against 1.2.1 gives -1.
        if (result == 0) {
            //相等
            return Integer.compare(str1Bytes.length, str2Bytes.length);
        } else if (str1Bytes.length > str2Bytes.length) {
            // str1 is longer and its next byte is a digit, so its current number has more digits:
            // 1.10 against 1.9 has result negative after '1' vs '9', yet returns 1 here.
            if (str1Bytes[i] >= '0' && str1Bytes[i] <= '9') {
                return 1;
            } else {
                return result;
            }
        } else if (str1Bytes.length < str2Bytes.length) {
            // Mirror case: str2's number continues, so str2 is greater.
            if (str2Bytes[i] >= '0' && str2Bytes[i] <= '9') {
                return -1;
            } else {
                return result;
            }
        } else {
            return result;
        }
    }

    /**
     * @param onCheckAppVersionLinstener
     * @Description:回调查询失败
     */
    public void showErrorMessage(final OnCheckAppVersionLinstener onCheckAppVersionLinstener) {
        // With a null activity the listener is not called at all.
        if(context!=null){
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onCheckAppVersionLinstener.error();
                }
            });

        }

    }

    /**
     * @Description:清理回收
     */

    public void recycle() {
        // Asks the download service over the event bus to stop, then cancels the notification
        // under the id that service uses; context must not be null here.
        EventBusManager.post(new DeleteOrStopLoadEvent("stopDownload"));//停止下载
        NotificationManager mNotificationManager =
                (NotificationManager) context.getApplicationContext().
                        getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(BreakpointLoadService.NOTIFY_ID);

    }

    /**
     * 查看app最新信息监听
     */
    public interface OnCheckAppVersionLinstener {
        /***
         * 更新
         */
        void prepareUpdate(AppInfo appInfo);
        /***
         * 无新版本
         */
        void noNewVersions();
        /***
         * 查询失败
         */
        void error();
    }
}
