/*
 * Click handler for the confirm action. It cancels the permission dialog, then uses the listener
 * cast to PermissionRequestUtils.DialogCallback to dismiss the callback activity's dialog, run
 * AppUtils.handlePermissionConfirm and, on one manufacturer, finish that activity.
 */
package app.permission;

import android.os.Build;
import android.view.View;

import com.welvivik.foundation.permissioncheck.PermissionRequestUtils;

import common.util.AppUtils;

public class ConfirmClickListener implements View.OnClickListener {
    public final PermissionDialog dialog;

    public ConfirmClickListener(PermissionDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dialog.cancel();
        if (this.dialog.listener != null) {
            PermissionRequestUtils.DialogCallback callback = (PermissionRequestUtils.DialogCallback) this.dialog.listener;
            callback.activity.dialog.dialog.dismiss();

            AppUtils.handlePermissionConfirm(callback.activity, null);
            // Exact, case-sensitive match on Build.MANUFACTURER; on other devices the activity
            // stays open.
            if (Build.MANUFACTURER.equals("HUAWEI")) {
                callback.activity.finish();
            }
        }
    }
}
