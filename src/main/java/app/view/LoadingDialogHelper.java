/*
 * Builds an indeterminate, cancelable progress dialog for a context, plus a handler on the main
 * looper used to post dialog work to the main thread.
 */
package app.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LoadingDialogHelper {

    public ProgressDialog progressDialog = null;
    public Handler mainHandler;

    public LoadingDialogHelper(Context context) {
        if (progressDialog == null || !progressDialog.getContext().equals(context)) {
            // A null context returns early and leaves both the dialog and the handler null, which
            // LoadingDialogManager.dismiss checks before posting.
            if (context == null) {
                return;
            }
            progressDialog = new ProgressDialog(context);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("加载中...");
            progressDialog.setCancelable(true);
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }
}
