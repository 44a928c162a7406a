/*
 * Shows the about screen: it fills the version labels when the layout is built or rebuilt, sets
 * the update button to one of three states from the cached update-check model, and routes taps to
 * other pages. The update button's label is also its state. initUpdate and the callbacks in
 * update() set it, and onClick reads it back to choose between install() and update(). install()
 * falls back to update() when the local package check does not handle the tap. update() shows a
 * cancellable loading indicator whose id is kept in loadId until a callback dismisses it. A quick
 * double tap on the title opens a test settings page.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmerex.navi.model.CheckUpdateModel;
import com.fenmerex.navi.model.MessageModel;
import com.fenmerex.navi.page.setting.SettingPrivacyPolicyPage;
import com.fenmerex.navi.page.setting.SettingTermsOfServicePage;
import com.fenmerex.navi.page.setting.SettingWeixinServicePage;
import com.fenmerex.navi.page.system.TestSettingPage;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.util.ProductChecker;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.updateapk.DownloadApkManager;
import com.fenmerex.navi.util.updateapk.UpdateApkManager;
import com.fenmerex.navi.util.version.VersionHelper;
import com.fenmerex.navi.utils.FDNaviApiUtils;
import com.fenmerex.navi.utils.MessageUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.controller.SoftwareUpdateController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.Utils;
import com.ellaza.android.widget.CustomDialog;

/**
 * @title 车机端关于我们界面
 */

public class SettingAboutUsViewer extends MyBaseViewer implements View.OnClickListener {
    public ViewGroup btn_back;
    public TextView txt_about_soft_version; //软件版本号
    public TextView txt_about_map_version; //地图版本
    public TextView txt_about_drawing_no; //审图号
    /**
     * Filled from versionName in appear(). If the package lookup throws, it keeps its prior value,
     * which is "" at first.
     */
    public String version = ""; //软件版本号
    public Button btn_setting_about_service_terms; //服务条款按钮
    public Button btn_setting_about_privacy_policy; //隐私政策
    public Button btn_weixin;//关注微信公众号
    public Button btn_version_update; //版本更新按钮
    /**
     * Id returned by Loading.showWithCancelListener in update(). Both callbacks dismiss the
     * indicator by this id, and a later update() call overwrites it.
     */
    public int loadId;
    public ImageView logo;
    public TextView tv_title;
    /**
     * Set in appear() on each view change. The version long-click listener reads it to query the
     * package manager.
     */
    public Context context;

    //上次点击标题的时间，两次点击间隔不超过 DOUBLE_CLICK_TIME 时进入测试设置页
    public long lastClickTime = 0;
    private static final long DOUBLE_CLICK_TIME = 300;


    /**
     * The portrait layout is always the main content. A separate landscape layout is registered,
     * and the count set to 2, only when landscape is supported.
     */
    @Override
    public void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            // 有横竖版界面
            myViewerParam.value = R.layout.fdnavi_fdsetting_about_us_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_about_us_land;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_about_us_por;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {

        // Binding, listeners and labels run only when the content view has changed. Returning to
        // an unchanged view therefore keeps its current labels, including a versionCode shown by a
        // long press.
        if (isViewChange()) {
            context = getContext();

            View contentView = getContentView();

            btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
            txt_about_soft_version = (TextView) contentView.findViewById(R.id.txt_about_soft_version);
            txt_about_map_version = (TextView) contentView.findViewById(R.id.txt_about_map_version);
            txt_about_drawing_no = (TextView) contentView.findViewById(R.id.txt_about_drawing_no);
            btn_setting_about_service_terms = (Button) contentView.findViewById(R.id.btn_setting_about_service_terms);
            btn_version_update = (Button) contentView.findViewById(R.id.btn_version_update);
            btn_setting_about_privacy_policy = (Button) contentView.findViewById(R.id.btn_setting_about_privacy_policy);
            logo = (ImageView) contentView.findViewById(R.id.logo);
            tv_title = (TextView) contentView.findViewById(R.id.tv_title);
            btn_weixin = (Button) contentView.findViewById(R.id.btn_weixin);
            // Every clickable view routes to onClick, which tells them apart by id.
            btn_back.setOnClickListener(this);
            btn_setting_about_service_terms.setOnClickListener(this);
            btn_version_update.setOnClickListener(this);
            btn_setting_about_privacy_policy.setOnClickListener(this);
            tv_title.setOnClickListener(this);
            btn_weixin.setOnClickListener(this);

            // The logo from the layout is replaced only when ProductChecker.isSanyi() is true.
            if(ProductChecker.isSanyi()){
                logo.setImageResource(R.drawable.fdnavi_pic_setting_fun_drive_portrait);
            }

            try {
                version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            txt_about_soft_version.setText(version);

            //长按后显示 versionCode
            txt_about_soft_version.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Shadows the field, so a long press never changes the stored versionName. If
                    // the lookup fails, the label becomes empty. The label shows the versionCode
                    // until appear() refills it.
                    String version = "";
                    try {
                        version =""+ context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    txt_about_soft_version.setText(version);
                    // Returning true marks the long press as consumed.
                    return true;
                }
            });

            // The map version label is a fixed string and is not read from map data.
            txt_about_map_version.setText("18Q1");
            // The drawing number is left empty when isShentu() is true; otherwise it comes from
            // VersionHelper.
            txt_about_drawing_no.setText(HmiCommondata.getG_instance().isShentu()?"":VersionHelper.getInstance().getCensorshipNo()); //设置审图号
            initUpdate();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title) {
            // Example: taps at 1000 ms and 1250 ms give a space of 250, which is within 300, so
            // the test page opens. The first tap compares against 0 and does not qualify.
            // lastClickTime moves on every tap, so each further tap within 300 ms opens the page
            // again.
            long currentTime = System.currentTimeMillis();
            long space = currentTime - lastClickTime;
            if (space <= DOUBLE_CLICK_TIME) {
                PageManager.go(new TestSettingPage());
            }
            lastClickTime = currentTime;
        } else if (v.getId() == R.id.btn_back) {
            PageManager.back();
        }//点击更新按钮
        else if (v.getId() == R.id.btn_version_update) {
            // The button shows the install label only after a local package was found. In that
            // case install() runs; otherwise update() runs.
            if (btn_version_update.getText().equals(ResourcesUtils.getString(R.string.fdnavi_fd_install_new))) {
                install();
            } else {
                update();
            }
            return;
        } else if (v.getId() == R.id.btn_setting_about_service_terms) {
            PageManager.go(new SettingTermsOfServicePage());
        } else if (v.getId() == R.id.btn_setting_about_privacy_policy) {
            PageManager.go(new SettingPrivacyPolicyPage());
        } else if (v.getId() == R.id.btn_weixin) {
            PageManager.go(new SettingWeixinServicePage());
        }
    }


    public CustomDialog updateVersionDialog;

    /**
     * 检查本地安装包
     */
    private void initUpdate() {
        // Reads the cached check result from the update controller without making a network call.
        CheckUpdateModel checkUpdateModel = SoftwareUpdateController.InstanceHolder.softwareUpdateController.getCheckUpdateModel();
        // With no model or no package path there is nothing to offer, so the button is disabled
        // and shows the latest-version label.
        if (checkUpdateModel == null || TextUtils.isEmpty(checkUpdateModel.getPath())) {
            btn_version_update.setEnabled(false);
            btn_version_update.setText(R.string.fdnavi_fd_setting_latest_version);
            return;
        }
        // A local package that passes checkLocalFile is offered for install. Otherwise the button
        // lets the user start a new check.
        if (UpdateApkManager.getInstance().checkLocalFile(checkUpdateModel)) {
            btn_version_update.setEnabled(true);
            btn_version_update.setText(R.string.fdnavi_fd_install_new);
        } else {
            btn_version_update.setEnabled(true);
            btn_version_update.setText(R.string.fdnavi_update);
        }
    }

    private void install() {
        CheckUpdateModel checkUpdateModel = SoftwareUpdateController.InstanceHolder.softwareUpdateController.getCheckUpdateModel();
        // Without a cached model there is nothing to install, so the tap is ignored.
        if (checkUpdateModel == null) {
            return;
        }
        // When this check returns true the flow ends here. Otherwise a fresh version check runs.
        if (UpdateApkManager.getInstance().checkLocalFileShowDialog(checkUpdateModel)) {
            return;
        }
        update();
    }

    /**
     * app检查版本更新
     */
    private void update() {
        CommonPresenterListener<CheckUpdateModel> listener;
        // 1: 安装包正在下载
        if (DownloadApkManager.getInstance().state == 1) {
            ToastUtil.showToast(R.string.fdnavi_fd_download_apk);
            return;
        }
        // Cancelling the loading indicator also cancels the pending API call through
        // FDNaviApiUtils.
        loadId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
            @Override
            public void onCancel() {
                FDNaviApiUtils.getInstance().cancelCall();
            }
        }, R.string.fdnavi_fd_version_info);
        // The installed app version is passed to checkAppVersion along with the app id.
        String version = Utils.getAppVersion(GlobalUtil.getContext());
        listener = new CommonPresenterListener<CheckUpdateModel>() {

            @Override
            public void onComplete(CheckUpdateModel checkUpdateModel) {
                // Follows the same label rule as initUpdate. It also adds an install or update
                // message before showing the update dialog.
                if (UpdateApkManager.getInstance().checkLocalFile(checkUpdateModel)) {
                    btn_version_update.setEnabled(true);
                    btn_version_update.setText(R.string.fdnavi_fd_install_new);
                    MessageUtils.getInstance().addInstallMessage();
                } else {
                    btn_version_update.setEnabled(true);
                    btn_version_update.setText(R.string.fdnavi_update);
                    MessageUtils.getInstance().addUpdateMessage();
                }
                UpdateApkManager.getInstance().showUpdateVersionDialog();
                Loading.dismiss(loadId);
            }

            @Override
            public void onFail(CheckUpdateModel checkUpdateModel) {
                // A failed check is shown as being up to date. The button is disabled, a toast is
                // shown and any system-update message is removed.
                btn_version_update.setEnabled(false);
                btn_version_update.setText(R.string.fdnavi_fd_setting_latest_version);
                ToastUtil.showToast(R.string.fdnavi_fd_setting_latest_version);
                MessageUtils.getInstance().deleteMessageByType(MessageModel.MessageType.TYPE_SYSTEM_UPDATE);
                Loading.dismiss(loadId);
            }

        };

        // The result arrives through the listener. Both onComplete and onFail dismiss the loading
        // indicator by loadId.
        FDNaviApiUtils.getInstance().checkAppVersion("YOUR_APP_ID", version, listener);
    }
}
