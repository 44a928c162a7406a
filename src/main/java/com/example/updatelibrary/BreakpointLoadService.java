package com.example.updatelibrary;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.example.updatelibrary.breakpoint.FileBreakpointLoader;
import com.example.updatelibrary.utils.SimpleSettings;

import app.eventbus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 下载新版本安装包：进度显示在通知栏并以事件通知更新界面；下载完成后校验 md5（有时），
 * 通过则打开安装界面。网络中断时保留已下部分，再次启动（continueLoad）时接着下载；
 * 收到停止下载事件时结束。
 */
public class BreakpointLoadService extends Service implements FileBreakpointLoader.Listener {

    public static final int NOTIFY_ID = 1001;
    private static final String CHANNEL_ID = "app_update";

    private AppInfo appInfo;
    private FileBreakpointLoader loader;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notification;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBusManager.register(this);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用更新", NotificationManager.IMPORTANCE_LOW));
        }
        notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("正在下载新版本")
                .setOnlyAlertOnce(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("app_info")) {
            appInfo = (AppInfo) intent.getSerializableExtra("app_info");
        }
        if (appInfo == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        if (loader == null) {
            loader = new FileBreakpointLoader(appInfo.getApkUrl(), apkFile(), this);
            loader.start();
            EventBusManager.post(new StartLoadAppEvent(true));
        }
        return START_NOT_STICKY;
    }

    private File apkFile() {
        return new File(SimpleSettings.getApkDir(), "app_" + appInfo.getAppVersionName() + ".apk");
    }

    @Override
    public void onProgress(int percent) {
        notificationManager.notify(NOTIFY_ID, notification.setProgress(100, percent, false).build());
        EventBusManager.post(new UploadAppProgressEvent(percent));
    }

    @Override
    public void onFinish(File file) {
        loader = null;
        notificationManager.cancel(NOTIFY_ID);
        String md5 = appInfo.getMd5();
        if (md5 != null && !md5.isEmpty() && !md5.equalsIgnoreCase(md5Of(file))) {
            file.delete();
            EventBusManager.post(new Md5CheckFailEvent(appInfo));
            return;
        }
        EventBusManager.post(new StartInstallAppEvent(true));
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", file),
                "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
        stopSelf();
    }

    /** 网络中断：保留已下部分，等待继续下载 */
    @Override
    public void onFail(String error) {
        loader = null;
        NetWorkEvent event = new NetWorkEvent();
        event.setNetType(NetWorkEvent.TYPE_NO_NET);
        EventBusManager.post(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteOrStopLoadEvent event) {
        stopSelf();
    }

    @Override
    public void onDestroy() {
        EventBusManager.unregister(this);
        if (loader != null) {
            loader.stop();
        }
        notificationManager.cancel(NOTIFY_ID);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private static String md5Of(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                digest.update(buf, 0, n);
            }
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
