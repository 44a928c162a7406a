/*
 * Downloads an update package on a background thread as soon as the dialog is constructed, and
 * shows the progress in a bar and a percent label. The constructor reads the update model from the
 * software update controller and then starts downloadApkThread. That thread streams the file in 1
 * KB chunks into a download folder under the storage path, and posts DOWNLOAD, DOWNLOAD_FINISH or
 * DOWNLOAD_CANCEL codes to mHandler on the thread that built the dialog. mHandler then refreshes
 * the views, opens a success dialog whose button calls installApk, or opens an
 * UpdateFailureDialog. The fields progress and cancelUpdate are shared between the worker thread,
 * the handler and the cancel button, and the loop checks cancelUpdate once per chunk.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenmerex.navi.model.CheckUpdateModel;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.controller.SoftwareUpdateController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.android.widget.CustomDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;

public class CommonProgressDialog extends AlertDialog implements View.OnClickListener {

    /** The saved value for the progress. */
    public int progress;

    /** Message codes for the download handler. */
    public static final int DOWNLOAD = 1;
    /**
     * The handler switches on these message codes. The worker thread sends DOWNLOAD after every
     * read, then DOWNLOAD_FINISH once at the end, or DOWNLOAD_CANCEL on cancel or on any error.
     */
    public static final int DOWNLOAD_FINISH = 2;
    public static final int DOWNLOAD_CANCEL = 3;

    /** The cancel update flag. */
    public boolean cancelUpdate = false;

    /** The custom progress dialog's update handler. */
    public Handler mViewUpdateHandler;

    /** Whether the dialog has been started. */
    public boolean mHasStarted;

    /**
     * The download thread sets this to the storage path with "download" appended directly, with no
     * separator added. installApk reads it, so it stays null until the thread has reached that
     * step.
     */
    public String mSavePath;

    /** The progress percent formatter. */
    public NumberFormat mProgressPercentFormat;

    /** The progress number format. */
    public String mProgressNumberFormat;

    /** The text to display as the message. */
    public CharSequence mMessage;

    /** The progress bar. */
    public ProgressBar mProgress;

    /** The text view for the progress percentage. */
    public TextView mProgressPercent;

    /** The initial max value for the dialog. */
    public int mMax;

    /** The initial progress value for the dialog. */
    public int mProgressVal;

    /** The button. */
    public Button btn_cancel;

    /**
     * The download thread reads the URL and the file name from this model, so it must be assigned
     * before the thread starts.
     */
    public CheckUpdateModel checkUpdateModel;

    public String TAG = "CommonProgressDialog";

    /**
     * Creates the dialog and starts downloading the update package.
     * 
     * @param context
     *            the parent context
     */
    public CommonProgressDialog(Context context) {
        super(context);
        initFormats();
        // This assignment runs before downloadApk, so the thread sees the model. mHandler is a
        // field initializer, so it already exists at this point, because initializers run after
        // super(context) and before this body.
        checkUpdateModel =
                SoftwareUpdateController.InstanceHolder.softwareUpdateController.getCheckUpdateModel();

        downloadApk();
    }

    /**
     * Download apk.
     */
    private void downloadApk() {
        downloadApkThread dt = new downloadApkThread();
        dt.start();

    }

    /**
     * Initialize.
     */
    private void initFormats() {
        // It formats two megabyte values with two decimals each, for example 1.5 and 12.25 become
        // "1.50M/12.25M".
        mProgressNumberFormat = "%1.2fM/%2.2fM";
        // With no fraction digits, a ratio of 0.304 is formatted as a whole percent, "30%" in a
        // typical locale.
        mProgressPercentFormat = NumberFormat.getPercentInstance();
        mProgressPercentFormat.setMaximumFractionDigits(0);
    }

    /**
     * Gets the max.
     * 
     * @return the max
     */
    public int getMax() {
        // Before onCreate inflates the bar, this returns the value cached by setMax. After that,
        // it returns the bar's own maximum.
        if (mProgress != null) {
            return mProgress.getMax();
        }
        return mMax;
    }

    /**
     * Install apk.
     */
    private void installApk() {
        File apkfile = new File(mSavePath, checkUpdateModel.getName());
        try {
            // Both the canonical-path check and the existence check return silently, so a name
            // that leaves the folder or a missing file ends here with no message.
            if (!isInsideFolder(new File(mSavePath), apkfile)) {
                return;
            }
        } catch (IOException e) {
            return;
        }
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
    }

    /**
     * Whether the given file lies inside the given folder.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        // Canonical paths resolve "..", "." and symbolic links, so a name such as "../x.apk"
        // resolves outside the folder and fails the prefix test.
        String base = folder.getCanonicalPath();
        String target = file.getCanonicalPath();
        // The separator is appended before the prefix test so that a sibling folder is not
        // matched. For example, with base "/s/download", the path "/s/downloadX/a.apk" does not
        // start with "/s/download/" and is rejected.
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * Called when the update progress 更新进度.
     */
    private void onProgressChanged() {
        // The redraw goes through mViewUpdateHandler, so the percent text is recomputed from the
        // bar's current progress and maximum.
        mViewUpdateHandler.sendEmptyMessage(0);
    }

    public void onClick(View v) {
        switch (v.getId()) {
        // 取消更新按钮
            case R.id.btn_cancel:
                // 设置取消状态
                dismiss();
                // The flag is read by the download loop after its current chunk is written, so it
                // stops downloading at the next loop check. That path then posts DOWNLOAD_CANCEL.
                cancelUpdate = true;
                NaviStatusController.InstanceHolder.naviStatusController.exitApp();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置进度条布局
        setContentView(R.layout.fdnavi_fdsetting_update_dialog);

        mProgress =
                (ProgressBar) findViewById(R.id.progress);
        mProgressPercent =
                (TextView) findViewById(R.id.progress_percent);
        btn_cancel =
                (Button) findViewById(R.id.btn_cancel);
        // The cancel button is the only view wired to this class's onClick, and the switch handles
        // only its id.
        btn_cancel.setOnClickListener(this);

        // Update the initial view values
        mViewUpdateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // values.
                final int progress = mProgress.getProgress();
                final int max = mProgress.getMax();
                if (mProgressPercentFormat != null) {
                    final double percent = (double) progress / (double) max;
                    final SpannableString percentText = new SpannableString(mProgressPercentFormat.format(percent));
                    percentText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                            0, percentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mProgressPercent.setText(percentText);
                } else {
                    mProgressPercent.setText("");
                }
            }
        };

        // Force the dialog to update with latest.
        // values
        onProgressChanged();

        // Values that callers set before onCreate were cached in fields, and they are applied here
        // once the views exist. The max and progress values are applied only when they are
        // positive.
        if (mMessage != null) {
            setMessage(mMessage);
        }

        if (mMax > 0) {
            setMax(mMax);
        }

        if (mProgressVal > 0) {
            setProgress(mProgressVal);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // setProgress uses this flag: while it is false, the value is only cached in mProgressVal.
        mHasStarted = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        mHasStarted = false;
    }

    /**
     * Sets the progress style. Has no effect.
     * 
     * @param style
     *            the progress style of the dialog
     */
    public void setProgressStyle(int style) {
    }

    /**
     * Sets whether the dialog is indeterminate 确定的,无限定的 or not.
     * 
     * @param indeterminate
     *            true if the dialog is indeterminate, false otherwise 无定的
     */
    public void setIndeterminate(boolean indeterminate) {
        if (mProgress != null) {
            mProgress.setIndeterminate(indeterminate);
        }
    }

    /**
     * Sets the maximum allowed progress value.
     * 
     * @param max
     *            the new maximum for the dialog
     */
    public void setMax(int max) {
        // When there is no bar yet, the value is cached in mMax and applied in onCreate.
        if (mProgress != null) {
            mProgress.setMax(max);
            onProgressChanged();
        } else {
            mMax = max;
        }
    }

    /**
     * Sets the current progress.
     * 
     * @param value
     *            the current progress value
     */
    public void setProgress(int value) {
        // Before onStart, the value is stored and applied later by onCreate, but only if it is
        // greater than zero.
        if (mHasStarted) {
            mProgress.setProgress(value);
            onProgressChanged();
        } else {
            mProgressVal = value;
        }
    }

    /**
     * 下载apk线程
     */
    public class downloadApkThread extends Thread {
        private downloadApkThread() {
        }

        @Override
        public void run() {
            // If the model or its path is missing, the thread ends without sending any message and
            // without dismissing the dialog.
            if (checkUpdateModel != null) {
                if (!StringUtil.isNull(checkUpdateModel.getPath())) {
                    // 判断SD卡是否存在，并且是否具有读写权限
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        HttpURLConnection conn = null;
                        InputStream is = null;
                        // 存放下载主要文件的文件流
                        FileOutputStream fos = null;
                        try {
                            // 获得存储卡的路径
                            String sdpath = MapbarStorageUtil.getCurrentValidMapbarPath();
                            mSavePath = sdpath + "download";
                            URL url = new URL(checkUpdateModel.getPath());
                            // 创建连接
                            conn = (HttpURLConnection) url.openConnection();
                            conn.connect();
                            // 获取文件大小
                            int length = conn.getContentLength();
                            // 创建输入流
                            is = conn.getInputStream();
                            File file = new File(mSavePath);
                            // 判断文件目录是否存在
                            if (!file.exists()) {
                                // mkdir creates only the last folder level, so the storage path
                                // itself must already exist.
                                file.mkdir();
                            }
                            File apkFile = new File(mSavePath, checkUpdateModel.getName());
                            // The server-supplied name is checked so that the file is written only
                            // inside the download folder. A failing name is reported through the
                            // IOException branch as DOWNLOAD_CANCEL.
                            if (!isInsideFolder(file, apkFile)) {
                                is.close();
                                throw new IOException("Invalid file name: " + checkUpdateModel.getName());
                            }
                            // 当前更新大小
                            int currentSize = 0;
                            try {
                                fos = new FileOutputStream(apkFile);
                            } catch (Exception e) {
                                // Any failure to open the output file is wrapped in an
                                // IOException, so it also ends in DOWNLOAD_CANCEL.
                                throw new IOException(e);
                            }
                            byte buf[] = new byte[1024];
                            do {
                                // A non-positive count is taken as the end of the stream. The
                                // progress message is still sent for that pass, before the finish
                                // message.
                                int numread = is.read(buf);
                                if (numread > 0) {
                                    currentSize += numread;
                                }
                                // 计算进度条位置
                                if (length > 0) {
                                    // The float division avoids integer truncation. For example,
                                    // 512000 bytes out of 1024000 gives 0.5 × 100 = 50. When the
                                    // server gives no length (-1), progress keeps its old value.
                                    progress = (int) ((float) currentSize / length * 100);
                                }
                                mHandler.sendEmptyMessage(DOWNLOAD);
                                // The end is detected before the write, so a count of -1 is never
                                // passed to write.
                                if (numread <= 0) {
                                    // 下载完成
                                    mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                                    break;
                                }

                                fos.write(buf, 0, numread);
                            } while (!cancelUpdate);// 点击取消停止下载
                            fos.close();
                            is.close();
                            // The loop also ends when cancelUpdate is seen, and this check turns
                            // that exit into the cancel message. A normal finish with the flag
                            // still false sends nothing more here.
                            if (cancelUpdate) {
                                mHandler.sendEmptyMessage(DOWNLOAD_CANCEL);
                            }
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                            // A malformed URL and an I/O failure are handled the same way: the
                            // trace is printed and the failure dialog is requested.
                            mHandler.sendEmptyMessage(DOWNLOAD_CANCEL);
                        } catch (IOException e) {
                            e.printStackTrace();
                            mHandler.sendEmptyMessage(DOWNLOAD_CANCEL);
                        } finally {
                            try {
                                if (fos != null) fos.close();
                            } catch (IOException e) {
                            }
                            try {
                                if (is != null) is.close();
                            } catch (IOException e) {
                            }
                            // The finally block closes the streams again and suppresses any close
                            // errors, so cleanup runs on every path, including the early throw for
                            // an invalid name.
                            if (conn != null) conn.disconnect();
                        }
                    }
                    // 取消下载对话框显示
                    CommonProgressDialog.this.dismiss();
                }
            }
        }
    };

    /**
     * new Handler() with no looper binds to the looper of the thread that constructs the dialog,
     * so these cases run there rather than on the download thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // 正在下载
                case DOWNLOAD:
                    // 设置进度条位置
                    mProgress.setProgress(progress);
                    // This writes plain text "N%" into the label, replacing the bold text that
                    // mViewUpdateHandler set.
                    mProgressPercent.setText(Integer.toString(progress) + "%");
                    break;
                case DOWNLOAD_FINISH:
                    // The success dialog cannot be cancelled, so its single button is the way to
                    // close it. That button dismisses it and then calls installApk.
                    final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
                    customDialog.setTitle("");
                    customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_download_success));
                    customDialog.setSingleText(GlobalUtil.getContext().getString(
                            R.string.fdnavi_fd_btn_install_ok));
                    customDialog.setCancelable(false);
                    customDialog.setSingleClick(new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            customDialog.dismiss();
                            installApk();
                        }
                    });
                    customDialog.show();
                    break;
                case DOWNLOAD_CANCEL:
                    // 取消安装
                    AlertDialog dialog = new UpdateFailureDialog(GlobalUtil.getMainActivity());
                    // The failure dialog is shown both for a user cancel and for any download
                    // error.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    break;

                default:
                    break;
            }
        };
    };

}
