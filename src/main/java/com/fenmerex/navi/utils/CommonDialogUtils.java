/*
 * Shows two app-wide modal dialogs on the main activity. One asks the user to restart and ends the
 * process when its only button is pressed. The other offers a required update and starts the APK
 * download from its button. Neither dialog can be cancelled. The update path swallows every
 * exception, so a failure anywhere means no dialog appears.
 */
package com.fenmerex.navi.utils;

import android.app.Dialog;
import android.content.DialogInterface;

import com.fenmerex.navi.model.CheckUpdateModel;
import com.fenmerex.navi.util.CommonTextDialog;
import com.fenmerex.navi.util.updateapk.DownloadApkManager;
import com.fenmerex.navi.util.updateapk.UpdateApkManager;
import com.ellaza.android.controller.SoftwareUpdateController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.ToastUtil;
import com.ellaza.android.widget.CustomDialog;

public class CommonDialogUtils
{
    /**
     * 弹出重启提示框
     */
    public static void rebootDialog()
    {
        CustomDialog dialog = new CustomDialog(GlobalUtil.getMainActivity());
        dialog.setTitle("");
        dialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_url_reboot));
        dialog.setButtonMode(CustomDialog.ButtonMode.single);
        dialog.setSingleText(ResourcesUtils.getString(R.string.fdnavi_fd_common_got_it));
        // With back-cancel and outside-touch cancel both off, the button is the only way out, and
        // it calls System.exit(0).
        dialog.setCancelable(false);
        dialog.setCanceledOnOutsideTouch(false);
        dialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
        dialog.setSingleClick(new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                System.exit(0);
            }
        });
        dialog.show();
        //启动定时器
        dialog.startTimer(10);
    }

    public static void showForceUpdateDialog()
    {
        try
        {
            CheckUpdateModel checkUpdateModel = SoftwareUpdateController.InstanceHolder.softwareUpdateController.getCheckUpdateModel();
            // Without a stored check result there is nothing to offer, so no dialog appears.
            if (checkUpdateModel == null)
            {
                return;
            }
            // When the update manager's local-file check returns true, this method stops and
            // builds no dialog of its own.
            if (UpdateApkManager.getInstance().checkLocalFileShowDialog(checkUpdateModel))
            {
                return;
            }
            String description = "";
            try
            {
                // A null description or an exception keeps the empty string.
                String versionDescription = checkUpdateModel.getData().getVersionInfo().getVersionDescrtiption();
                if (versionDescription != null)
                {
                    description = versionDescription;
                }
            } catch (Exception e)
            {
            }
            // The builder uses the main activity as its context, while the title string is read
            // through the application context.
            CommonTextDialog.Builder builder = new CommonTextDialog.Builder(GlobalUtil.getMainActivity());
            builder.setTitle(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_update_info_version))
                    .setButtonText2(ResourcesUtils.getString(R.string.fdnavi_fd_update_txt))
                    .setText(description)
                    .setButtonClickListener2(new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Cancel is disabled below, so this button closes the dialog only to
                            // start the download, as the other update dialog's button does.
                            dialog.dismiss();
                            ToastUtil.showToast(R.string.fdnavi_fd_download_start_message);
                            // Each press calls initData and then downloadApk, in that order, after
                            // showing the start toast.
                            DownloadApkManager.getInstance().initData();
                            DownloadApkManager.getInstance().downloadApk();
                        }
                    });
            Dialog dialog = builder.create();
            // setCancelable(false) on the built Dialog blocks both the back key and outside
            // touches, so the button is the only way to close it.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e)
        {
        }
    }
}
