/*
 * Shows an update prompt for the AppInfo passed in the launching intent. Tapping the update button
 * either starts BreakpointLoadService to download it, asks first when the network is not Wi-Fi, or
 * resumes a stalled download through FileBreakpointLoader. The activity registers with
 * EventBusManager in onCreate and unregisters in onDestroy. Between those calls, its main-thread
 * event handlers change the button text, the button's enabled state and the progress bar. The
 * isNeedForceUpdate flag, read once from AppInfo, decides whether the screen closes after a
 * download starts or stays open with progress shown and keys blocked.
 */
package com.example.updatelibrary;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvivik.foundation.base.BaseActivity;
import app.eventbus.EventBusManager;
import app.logging.Logger2;
import com.example.updatelibrary.breakpoint.FileBreakpointLoader;
import com.example.updatelibrary.utils.NetUtils;
import com.example.updatelibrary.utils.SystemUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateDialogActivity extends BaseActivity {

    private static final String TAG = "UpdateDialogActivity";
    private TextView tv_update, tv_versionname;
    private ImageView img_update;

    private ProgressBar pb_updateload;
    private boolean isNeedForceUpdate;//是否强制更新
    private AppInfo appInfo;
    private boolean isStartInstall;//是否开始安装

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_update_new);
        EventBusManager.register(this);
        setFinishOnTouchOutside(false);
        // getExtras() is dereferenced before any null check, so the intent must carry extras; only
        // a missing "appInfo" entry reaches the null branch below.
        appInfo = (AppInfo) getIntent().getExtras().get("appInfo");

        String style = "";

        if (getIntent().hasExtra("style")) {
            style = getIntent().getStringExtra("style");
        }

        // The bus registration above happens before this early return, and finish still leads to
        // onDestroy, which unregisters it.
        if (null == appInfo) {
            alert("数据异常");
            finish();
            return;
        }
        // Only the value 1 counts as forced; any other value, including 0, lets the screen close
        // once a download starts.
        isNeedForceUpdate = appInfo.getIsNeedToForceUpdate() == 1;

        tv_update = (TextView) findViewById(R.id.tv_update);
        img_update = (ImageView) findViewById(R.id.img_update);
        tv_versionname = (TextView) findViewById(R.id.tv_versionname);
        pb_updateload = (ProgressBar) findViewById(R.id.pb_updateload);
        tv_versionname.setText(String.format("%s", appInfo.getAppVersionName()));
        tv_update.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A running BreakpointLoadService, found by class name, means a download is
                // already under way, so this branch never starts a second service.
                if (SystemUtil.isServiceWork(BreakpointLoadService.class.getName(), getApplicationContext())) {
                    alert(getString(R.string.tip_downloading));
                    if (!isNeedForceUpdate) {
                        finish();
                    } else {
                        // For a forced update a tap only acts when the button shows the
                        // re-download label, which the NetWorkEvent handler sets; the button is
                        // then locked until a later event re-enables it.
                        if (TextUtils.equals(tv_update.getText().toString(), getString(R.string.action_re_download))) {
                            if (NetUtils.isConnected(UpdateDialogActivity.this)) {
                                tv_update.setText(getString(R.string.tip_downloading));
                                tv_update.setEnabled(false);
                                FileBreakpointLoader.continueLoad(UpdateDialogActivity.this.getContext());

                            } else {
                                tv_update.setEnabled(true);
                                tv_update.setText(getString(R.string.action_re_download));
                                alert(getString(R.string.tip_no_net));
                            }
                        }
                    }

                } else {
                    if (!NetUtils.isConnected(getApplicationContext())) {
                        alert("网络异常");
                        return;
                    } else if (NetUtils.isWifi(getApplicationContext()) || isStartInstall) {//判断是否是wifi环境
                        downloadAPP();
                        if (!isNeedForceUpdate) {
                            finish();
                        }
                    } else {
                        // A new Dialog is built on every tap, so isShowing is false for it;
                        // passing false makes its confirm button start the service instead of
                        // resuming.
                        Dialog changeNetDialog = getNetAlertDialog(false);
                        if (!changeNetDialog.isShowing()) changeNetDialog.show();
                    }
                }
            }
        });

        if (!TextUtils.isEmpty(style)) {
            setStyle(style);
        }
    }

    /**
     * Only "red" changes anything; other non-empty values are logged and ignored.
     */
    private void setStyle(String style) {
        Logger2.info(TAG, ">>>>>setStyle : " + style);
        if (style.equals("red")) {
            img_update.setImageResource(R.drawable.img_update_red);
            tv_update.setTextColor(0xfffe5151);
            Drawable drawable = getResources().getDrawable(R.drawable.update_progressbar_red);
            pb_updateload.setProgressDrawable(drawable);
            tv_versionname.setBackgroundResource(R.drawable.bg_round_update_btn_red);
        }
    }


    /**
     * The toast appears only for optional updates, because a forced update keeps this screen open
     * and shows progress instead.
     */
    private void downloadAPP() {
        Logger2.debug(TAG, "开启BreakpointLoadService");
        if (!isNeedForceUpdate) {
            alert("后台下载中,请稍后...");
        }
        Intent intent = new Intent(this, BreakpointLoadService.class);
        intent.putExtra("isNeedToForceUpdate", isNeedForceUpdate);
        intent.putExtra("app_info", appInfo);
        startService(intent);

    }

    /**
     * isReStart chooses between resuming through continueLoad and starting the service anew.
     * Either way an optional update finishes the activity afterwards, while cancel only dismisses
     * the dialog.
     */
    public Dialog getNetAlertDialog(final boolean isReStart) {
        final Dialog changeNetDialog = new Dialog(getContext(), R.style.myDialog);
        View changeNetView = View.inflate(getContext(), R.layout.layout_dialog_choosenet, null);
        TextView tv_yes = (TextView) changeNetView.findViewById(R.id.tv_yes);
        TextView tv_cancel = (TextView) changeNetView.findViewById(R.id.tv_cancel);
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeNetDialog.dismiss();
                if (isReStart) {
                    FileBreakpointLoader.continueLoad(getContext());
                } else {
                    downloadAPP();
                }
                if (!isNeedForceUpdate) {
                    finish();
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeNetDialog.dismiss();
            }
        });
        changeNetDialog.setContentView(changeNetView);
        return changeNetDialog;
    }


    /**
     * 开始下载事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartLoadAppEvent startD) {
        // Once the download has started, an optional update closes the screen. A forced one shows
        // the progress bar and locks the button, and that visible bar is what lets the progress
        // handler take effect. The isFinishing checks keep views untouched after finish.
        if (startD.isStart() && !isNeedForceUpdate && !isFinishing()) {
            finish();
        }

        if (startD.isStart() && isNeedForceUpdate && !isFinishing()) {
            pb_updateload.setVisibility(View.VISIBLE);
            tv_update.setText("正在下载,请稍后");
            tv_update.setEnabled(false);
        }

    }

    /**
     * 开始安装事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartInstallAppEvent startD) {
        if (!isFinishing()) {
            // Re-enables the button for installing and sets isStartInstall, which the click
            // handler uses to skip the Wi-Fi check.
            if (startD.isStartInstall()) {
                tv_update.setEnabled(true);
                tv_update.setText("点击安装");
                isStartInstall = true;
            }
        }
    }

    /**
     * 下载进度事件通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadAppProgressEvent event) {
        if (!isFinishing()) {
            // Progress is applied only after StartLoadAppEvent has made the bar visible, so for
            // optional updates the values are dropped.
            if (pb_updateload.getVisibility() == View.VISIBLE) {
                pb_updateload.setProgress(event.getProgress());
            }
        }
    }

    /**
     * 监听网络改变的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetWorkEvent event) {
        // Only net type "3" re-enables the button with the re-download label that the
        // forced-update click branch compares against; other types leave it unchanged.
        if (null != event && TextUtils.equals(event.getNetType(), "3")) {
            tv_update.setText(getString(R.string.action_re_download));
            tv_update.setEnabled(true);
        }

    }


    /**
     * 监听md5 失败重新下载的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Md5CheckFailEvent md5CheckFailEvent) {
        if (isFinishing()) return;
        // An event with null info is ignored; otherwise the button becomes tappable again with the
        // MD5-failure label.
        if (null != md5CheckFailEvent && null != md5CheckFailEvent.getInfo()) {


            tv_update.setText(getString(R.string.action_md5fail_download));
            tv_update.setEnabled(true);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false for every key while forced means back cannot dismiss the screen.
        // Together with setFinishOnTouchOutside(false), a forced update stays until the code
        // finishes it.
        if (isNeedForceUpdate) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
