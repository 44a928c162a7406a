/*
 * Runnable that cancels the helper's progress dialog if it is showing. It reads the dialog from
 * the helper when it runs, not when it is created, and ignores any exception the cancel throws.
 */
package app.view;

import android.app.ProgressDialog;

public class DismissDialogTask implements Runnable {

    public final LoadingDialogHelper host;

    public DismissDialogTask(LoadingDialogHelper host) {
        this.host = host;
    }

    @Override
    public void run() {
        ProgressDialog progressDialog = host.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                host.progressDialog.cancel();
            } catch (Exception e) {

            }
        }
    }

}
