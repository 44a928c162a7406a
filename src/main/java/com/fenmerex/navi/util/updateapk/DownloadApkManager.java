/*
 * Downloads an update APK on a worker thread and reports its progress and outcome to registered
 * listeners. initData has to run first, because it loads checkUpdateModel (the URL and file name)
 * and creates the view handler. downloadApk clears the cancel flag and starts downloadApkThread,
 * which streams the file into a "download" folder under the app's storage path. The thread
 * notifies listeners when the clock's second changes and posts DOWNLOAD, DOWNLOAD_FINISH or
 * DOWNLOAD_CANCEL to mHandler. state follows the last start, finish or failure, and cancelDownload
 * stops the read loop through cancelUpdate.
 */
package com.fenmerex.navi.util.updateapk;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.fenmerex.navi.model.CheckUpdateModel;
import com.fenmerex.navi.page.setting.SettingAboutUsPage;
import com.fenmerex.navi.utils.MessageUtils;
import com.fenmerex.navi.viewer.widget.dialog.UpdateFailureDialog;
import com.ellaza.android.controller.SoftwareUpdateController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DownloadApkManager {
    public static final int DOWNLOAD = 1;
    public static final int DOWNLOAD_FINISH = 2;
    public static final int DOWNLOAD_CANCEL = 3;
    public CheckUpdateModel checkUpdateModel;
    public int progress;
    public String mSavePath;
    /**
     * Checked by the worker once per pass of its read loop; set by cancelDownload and cleared by
     * downloadApk.
     */
    public boolean cancelUpdate = false;// 是否取消更新
    /**
     * Cleared by cancelDownload so that a cancel made through it posts no DOWNLOAD_CANCEL; the
     * worker sets it back to true after its loop.
     */
    public boolean canShowFailDialog = true;
    public String TAG = "CommonProgressDialog";
    public CharSequence mMessage;
    public NumberFormat mProgressPercentFormat;
    public String mProgressNumberFormat;
    public boolean mHasStarted;
    public int mProgressVal;
    public int mMax;

    private void onProgressChanged() {
        // mViewUpdateHandler is null until initData creates it, so calling this earlier throws a
        // NullPointerException.
        mViewUpdateHandler.sendEmptyMessage(0);
    }

    public void setMax(int max) {

    }

    public void setIndeterminate(boolean indeterminate) {

    }

    public int getMax() {
        return mMax;
    }

    /**
     * Before mHasStarted is true, the value is only stored for initData to replay; afterwards it
     * just signals the view handler and the value is not kept.
     */
    public void setProgress(int value) {
        if (mHasStarted) {
            onProgressChanged();
        } else {
            mProgressVal = value;
        }
    }

    public void setProgressStyle(int style) {

    }

    public Handler mViewUpdateHandler;
    public ArrayList<UpdateApkListener> updateApkListeners = new ArrayList<UpdateApkListener>();

    /**
     * Progress updates leave state unchanged, while the other three status methods set state
     * before notifying, even when no listener is registered.
     */
    private void onDownloadStatusDownloading(int progress, int downloadSize,
            int apkSize) {
        for (UpdateApkListener listener : snapshotListeners()) {
            listener.onDownloadStatusDownloading(progress, downloadSize,
                    apkSize);
        }
    }

    private void onDownloadStatusFinish() {
        state = DOWNLOAD_FINISH;
        for (UpdateApkListener listener : snapshotListeners()) {
            listener.onDownloadStatusFinish();
        }
    }

    private void onDownloadStatusFial() {
        state = DOWNLOAD_CANCEL;
        for (UpdateApkListener listener : snapshotListeners()) {
            listener.onDownloadStatusFial();
        }
    }

    private void onDownloadStatusStart() {
        state = DOWNLOAD;
        for (UpdateApkListener listener : snapshotListeners()) {
            listener.onDownloadStatusStart();
        }
    }

    /**
     * Copies under the instance lock, so notification runs outside the lock and listeners may add
     * or remove themselves during a callback without disturbing the loop.
     */
    private synchronized ArrayList<UpdateApkListener> snapshotListeners() {
        return new ArrayList<UpdateApkListener>(updateApkListeners);
    }

    public synchronized void addUpdateApkListener(UpdateApkListener listener) {
        // Null and already registered listeners (by equals) are ignored, so each listener hears
        // each event once.
        if (listener == null) {
            return;
        }
        if (updateApkListeners.contains(listener)) {
            return;
        }
        updateApkListeners.add(listener);
    }

    public synchronized void removeUpdateApkListener(UpdateApkListener listener) {
        if (listener == null) {
            return;
        }
        if (!updateApkListeners.contains(listener)) {
            return;
        }
        updateApkListeners.remove(listener);
    }

    /**
     * 初始化 显示控件上
     */
    public void initData() {
        checkUpdateModel = SoftwareUpdateController.InstanceHolder.softwareUpdateController
                .getCheckUpdateModel();
        initFormats();
        // Must exist before onProgressChanged below sends to it. A no-argument Handler binds to
        // the calling thread's Looper, so initData has to run on a thread that has one.
        mViewUpdateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

            }
        };
        onProgressChanged();
        // Replays values stored before the handler existed.
        if (mMax > 0) {
            setMax(mMax);
        }
        if (mProgressVal > 0) {
            setProgress(mProgressVal);
        }
    }

    private void initFormats() {
        // For megabyte values 1.5 and 12.25 the pattern gives "1.50M/12.25M"; the percent format
        // has no decimals, so 0.456 shows as "46%".
        mProgressNumberFormat = "%1.2fM/%2.2fM";
        mProgressPercentFormat = NumberFormat.getPercentInstance();
        mProgressPercentFormat.setMaximumFractionDigits(0);
    }

    /**
     * 安装java-android包管理器
     */
    private void installApk() {
        // Passes the download folder in mSavePath together with the model's file name, which is
        // where the worker saved the file.
        InstallHelper.getInstance().installApk(mSavePath,
                checkUpdateModel.getName(), GlobalUtil.getContext());
    }

    /**
     * Compares canonical paths and requires the folder path plus a separator as a prefix. With
     * folder /sd/app/download, the name "../a.apk" resolves to /sd/app/a.apk and is rejected, and
     * the separator also keeps a sibling such as /sd/app/download2 from matching.
     */
    private static boolean isInsideFolder(File folder, File child) throws IOException {
        String base = folder.getCanonicalPath() + File.separator;
        return child.getCanonicalPath().startsWith(base);
    }

    /**
     * Skips null and ignores an IOException, so the finally block can close streams that were
     * already closed or never opened.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }

    public static final class InstanceHolder {
        /**
         * Created on first use of InstanceHolder, so mHandler binds to the Looper of the thread
         * that first calls getInstance.
         */
        public static final DownloadApkManager downloadApkManager = new DownloadApkManager();
    }

    public static DownloadApkManager getInstance() {
        return InstanceHolder.downloadApkManager;
    }

    public class downloadApkThread extends Thread {
        private downloadApkThread() {
        }

        // 在run方法里面判断进度加载是否取消
        @Override
        public void run() {
            // With no model, or a path that StringUtil.isNull flags, the thread ends at once with
            // no state change and no listener call.
            if (checkUpdateModel == null
                    || StringUtil.isNull(checkUpdateModel.getPath())) { // 地址错误
            } else {
                onDownloadStatusStart();
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    // 判断SD卡是存在
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        String sdpath = MapbarStorageUtil
                                .getCurrentValidMapbarPath() + "/";
                        mSavePath = sdpath + "download";
                        URL url = new URL(checkUpdateModel.getPath());
                        // 创建连接
                        conn = (HttpURLConnection) url
                                .openConnection();
                        conn.connect();
                        // getContentLength gives -1 when the length is unknown; progress then
                        // comes out negative, and the end of the stream shows the offline toast
                        // instead of finishing.
                        int length = conn.getContentLength();
                        // 创建输入流
                        is = conn.getInputStream();

                        File file = new File(mSavePath);
                        // 判断文件目录是否存在
                        if (!file.exists()) {
                            file.mkdir();
                        }

                        File apkFile = new File(mSavePath,
                                checkUpdateModel.getName());
                        // A name that resolves outside the download folder closes the stream and
                        // connection, reports failure and returns, and the finally block still
                        // runs.
                        if (!isInsideFolder(file, apkFile)) {
                            is.close();
                            conn.disconnect();
                            onDownloadStatusFial();
                            return;
                        }
                        try {
                            fos = new FileOutputStream(apkFile);
                        } catch (Exception e) {
                        }
                        int count = 0;
                        // 缓存
                        byte buf[] = new byte[1024];
                        int oldSec = 0;
                        // 写入到文件中
                        do {
                            int numread = is.read(buf);
                            count += numread;
                            // 计算进度条位置
                            progress = (int) (((float) count / length) * 100);
                            // Calendar.SECOND is the second within the minute, so listeners hear
                            // progress only when that value changes, however many 1024-byte chunks
                            // arrive in between.
                            int sec = Calendar.getInstance().get(
                                    Calendar.SECOND);
                            if (oldSec != sec) {
                                onDownloadStatusDownloading(progress, count,
                                        length);
                                oldSec = sec;
                                // TODO 更新进度条
                            }
                            // Sent for every chunk; mHandler's DOWNLOAD case does nothing with it.
                            mHandler.sendEmptyMessage(DOWNLOAD);
                            // read returns -1 at the end of the stream, which ends the loop, and
                            // only a known positive length counts as finished.
                            if (numread <= 0) {
                                // 下载完成
                                if (length > 0) {
                                    mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                                } else {
                                    ToastUtil
                                            .showToastInWorkThread(R.string.fdnavi_fd_data_offline);
                                }
                                break;
                            }
                            // 写入文件
                            fos.write(buf, 0, numread);
                        } while (!cancelUpdate);// 点击取消时不再下载
                        fos.close();
                        is.close();
                        // A cancel made through cancelDownload has cleared canShowFailDialog, so
                        // it sends no DOWNLOAD_CANCEL message.
                        if (cancelUpdate && canShowFailDialog) {
                            mHandler.sendEmptyMessage(DOWNLOAD_CANCEL);
                        }
                        canShowFailDialog = true;
                    } else {
                        onDownloadStatusFial();
                    }
                } catch (MalformedURLException e) {
                    onDownloadStatusFial();
                    e.printStackTrace();
                } catch (IOException e) {
                    onDownloadStatusFial();
                    // On an I/O error the user is taken to SettingAboutUsPage unless it is already
                    // current, and then the offline toast is shown.
                    if (!(BackStackManager.getInstance().getCurrent() instanceof SettingAboutUsPage)) {
                        PageManager.go(new SettingAboutUsPage());
                    }
                    ToastUtil.showToastInWorkThread(R.string.fdnavi_fd_data_offline);
                    e.printStackTrace();
                } catch (Exception e) {
                    onDownloadStatusFial();
                    e.printStackTrace();
                } finally {
                    closeQuietly(fos);
                    closeQuietly(is);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }
    }

    public int state = DOWNLOAD_FINISH;

    public void downloadApk() {
        // Clears an earlier cancel; otherwise the new thread's do-while loop would stop after its
        // first chunk.
        cancelUpdate = false;
        new downloadApkThread().start();
    }

    public Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
            case DOWNLOAD:
                break;
            case DOWNLOAD_FINISH:
                // Runs on mHandler's thread, telling listeners the download finished and queuing
                // an install message through MessageUtils.
                onDownloadStatusFinish();
                MessageUtils.getInstance().addInstallMessage();
                break;
            case DOWNLOAD_CANCEL:
                // Reports failure to listeners and shows an UpdateFailureDialog on the main
                // activity that a touch outside cannot dismiss.
                onDownloadStatusFial();
                AlertDialog dialog = new UpdateFailureDialog(
                        GlobalUtil.getMainActivity());
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
            default:
                break;
            }
        }

        ;
    };

    public void cancelDownload() {
        // Only sets flags: the worker stops after its current chunk, and state becomes
        // DOWNLOAD_CANCEL at once without telling listeners.
        canShowFailDialog = false;
        cancelUpdate = true;
        state = DOWNLOAD_CANCEL;
    }

}
