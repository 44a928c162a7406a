/*
 * Click handler for the permission dialog's cancel action: it cancels the wrapped Dialog and, when
 * a listener is set, casts it to PermissionRequestUtils.DialogCallback, which throws
 * ClassCastException for any other listener type.
 */
package app.permission;

import android.view.View;

import com.welvivik.foundation.permissioncheck.PermissionRequestUtils;

public class CancelClickListener implements View.OnClickListener {
    public final PermissionDialog dialog;

    public CancelClickListener(PermissionDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dialog.cancel();
        if (this.dialog.listener != null) {
            // Only the listener's type is checked; cancelling has no further action
            PermissionRequestUtils.DialogCallback callback = (PermissionRequestUtils.DialogCallback) this.dialog.listener;
        }
    }
}
