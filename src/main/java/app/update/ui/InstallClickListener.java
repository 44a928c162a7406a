/*
 * Click handler for an update dialog that closes the dialog, then calls AppUtils.installApk or
 * UpdateDialogActivity.startBreakpointLoadService depending on installAfter.
 */
package app.update.ui;

import android.app.Dialog;
import android.view.View;

import com.example.updatelibrary.UpdateDialogActivity;

import common.util.AppUtils;

public class InstallClickListener implements View.OnClickListener {
    public final UpdateDialogActivity activity;
    public final Dialog dialog;
    public final boolean installAfter;

    public InstallClickListener(UpdateDialogActivity activity, Dialog dialog, boolean installAfter) {
        this.activity = activity;
        this.dialog = dialog;
        this.installAfter = installAfter;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed first, so it is gone whichever branch runs next.
        dialog.dismiss();
        if (installAfter) {
            AppUtils.installApk(activity);
        } else {
            UpdateDialogActivity.startBreakpointLoadService(activity);
        }
        // With forceUpdate set the activity stays open after the click; otherwise it is finished
        // right away.
        if (!activity.forceUpdate) {
            activity.finish();
        }
    }
}
