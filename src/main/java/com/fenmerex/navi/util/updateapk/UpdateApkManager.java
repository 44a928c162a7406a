/*
 * Runs the user-facing update flow. If the latest APK is already in the download folder under the
 * MapbarStorageUtil root, it offers to install that file. Otherwise it shows the version
 * description and starts a download through DownloadApkManager. A local file counts as the latest
 * only if its package name equals this app's and its versionName equals the last version in
 * CheckUpdateModel. Installation goes through InstallHelper, whose one-shot callback dismisses the
 * install dialog only when the installer actually starts.
 */
package com.fenmerex.navi.util.updateapk;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.fenmerex.navi.model.CheckUpdateModel;
import com.fenmerex.navi.util.CommonTextDialog;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.ellaza.android.controller.SoftwareUpdateController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.ellaza.android.widget.CustomDialog;

public class UpdateApkManager {

    public final static class InstanceHolder {
        public final static UpdateApkManager updateApkManager = new UpdateApkManager();
    }

    public static UpdateApkManager getInstance() {
        return InstanceHolder.updateApkManager;
    }

    private void installApk(String filePath, String fileName) {
        InstallHelper.getInstance().installApk(filePath, fileName, GlobalUtil.getContext());
    }

    /**
     * The path is root + "/download/" + name. getPackageArchiveInfo returns null when the file is
     * missing or cannot be parsed, which yields false. For example, an archive with versionName
     * "5.2" against a last version of "5.3" also returns false.
     */
    public boolean checkLocalFile(CheckUpdateModel checkUpdateModel) {
        String basePath = MapbarStorageUtil.getCurrentValidMapbarPath() + "/";
        String mSavePath = basePath + "download";
        String saveFileName = mSavePath + "/" + checkUpdateModel.getName();
        PackageManager manager = GlobalUtil.getContext().getPackageManager();
        PackageInfo info = manager.getPackageArchiveInfo(saveFileName, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            String thispackageName = info.packageName;
            String thisversionName = info.versionName;
            if (thispackageName != null && thispackageName.equals(GlobalUtil.getContext().getPackageName()) && thisversionName != null && thisversionName.equals(checkUpdateModel.getData().getVersionInfo().getLastVersion())) {
                return true;
            }
        }
        return false;
    }

    public boolean checkLocalFileShowDialog(CheckUpdateModel checkUpdateModel) {
        String mSavePath = MapbarStorageUtil.getCurrentValidMapbarPath() + "/" + "download";
        String saveFileName = mSavePath + "/" + checkUpdateModel.getName();
        PackageManager manager = GlobalUtil.getContext().getPackageManager();
        PackageInfo info = manager.getPackageArchiveInfo(saveFileName, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            String packName = info.packageName;
            String versionName = info.versionName;
            if (packName != null && packName.equals(GlobalUtil.getContext().getPackageName()) && versionName != null && versionName.equals(checkUpdateModel.getData().getVersionInfo().getLastVersion())) {
                // Shows the install dialog as a side effect. Returning true tells the caller the
                // download path is not needed.
                showInstallDialog(checkUpdateModel);
                return true;
            }
        }
        return false;
    }


    /**
     * The install dialog has two forms. A forced update gets one button and cannot be dismissed
     * with back. Otherwise it offers install and cancel buttons.
     */
    public void showInstallDialog(CheckUpdateModel checkUpdateModel) {
        String basePath = MapbarStorageUtil.getCurrentValidMapbarPath() + "/";
        final String mSavePath = basePath + "download";

        final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
        customDialog.setTitle("");
        customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_download_success));
        customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
        if (checkUpdateModel.isForceUpdate()) {
            customDialog.setButtonMode(CustomDialog.ButtonMode.single);
            customDialog.setSingleText(GlobalUtil.getContext().getString(R.string.fdnavi_fd_btn_install_ok));
            customDialog.setCancelable(false);
            customDialog.setSingleClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog closes only when InstallHelper actually launches the installer.
                    // If the permission screen opens instead, the dialog stays up for the user's
                    // return.
                    InstallHelper.getInstance().setInstallCallback(new InstallHelper.InstallCallback() {
                        @Override
                        public void onEvent() {
                            customDialog.dismiss();
                        }
                    });

                    // The file is read from root + "/" + "download", with the name taken from
                    // checkUpdateModel.
                    installApk(mSavePath, checkUpdateModel.getName());
                }
            });
        } else {
            customDialog.setConfirmText(GlobalUtil.getContext().getString(R.string.fdnavi_fd_btn_install_ok));
            customDialog.setCancelText(GlobalUtil.getContext().getString(R.string.fdnavi_fd_btn_install_cancel));
            customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    InstallHelper.getInstance().setInstallCallback(new InstallHelper.InstallCallback() {
                        @Override
                        public void onEvent() {
                            customDialog.dismiss();
                        }
                    });

                    installApk(mSavePath, checkUpdateModel.getName());
                }
            });

            customDialog.setCancelClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (checkUpdateModel != null && checkUpdateModel.isForceUpdate()) {
                        System.exit(0);
                    } else {
                        // This dismisses the dialog, leaving the downloaded file in place for a
                        // later offer.
                        customDialog.dismiss();
                    }
                }
            });
        }
        customDialog.show();
    }

    /**
     * Three checks run in order. A running download (state 1) gives a toast and stops. No update
     * model means nothing happens. A matching local APK goes straight to the install dialog. Only
     * after all three does the changelog dialog with a download button appear.
     */
    public void showUpdateVersionDialog() {
        String str = "";

        // state 1: an apk download is in progress
        if (DownloadApkManager.getInstance().state == 1) {
            ToastUtil.showToast(R.string.fdnavi_fd_download_apk);
            return;
        }
        CheckUpdateModel checkUpdateModel = SoftwareUpdateController.InstanceHolder.softwareUpdateController.getCheckUpdateModel();
        if (checkUpdateModel == null) {
            return;
        }
        if (UpdateApkManager.getInstance().checkLocalFileShowDialog(checkUpdateModel)) {
            return;
        }

        // Any failure while reading the nested version data leaves the text empty, and the dialog
        // is still shown.
        try {
            String description = checkUpdateModel.getData().getVersionInfo().getVersionDescrtiption();
            if (description != null) {
                str += description;
            }

        } catch (Exception e) {

        }

        CommonTextDialog.Builder builder = new CommonTextDialog.Builder(GlobalUtil.getMainActivity());
        builder.setTitle(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_update_info_version))
                .setButtonText1(ResourcesUtils.getString(R.string.fdnavi_Cancel))
                .setButtonText2(ResourcesUtils.getString(R.string.fdnavi_fd_update_txt))
                .setText(str).setButtonClickListener1(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setButtonClickListener2(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ToastUtil.showToast(R.string.fdnavi_fd_download_start_message);
                        // Download progress then reaches the status bar through the listener that
                        // FDNotificationManager registers, provided its instance has already been
                        // created.
                        DownloadApkManager.getInstance().initData();
                        DownloadApkManager.getInstance().downloadApk();
                    }
                });

        CommonTextDialog alert = builder.create();
        alert.show();
    }


}
