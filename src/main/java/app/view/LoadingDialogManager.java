package app.view;

import android.content.Context;

public class LoadingDialogManager {

    public LoadingDialogHelper helper;

    public LoadingDialogManager(Context context) {
        this.helper = new LoadingDialogHelper(context);
    }

    public void dismiss() {
        LoadingDialogHelper helper = this.helper;
        if (helper != null) {
            if (helper.progressDialog != null && helper.mainHandler != null) {
                // Pending callbacks are dropped first, so this dismiss task is the only one left
                // queued.
                helper.mainHandler.removeCallbacksAndMessages(null);
                helper.mainHandler.post(new DismissDialogTask(helper));
            }
            // With both fields cleared, later dismiss calls on this manager do nothing.
            helper.progressDialog = null;
            helper.mainHandler = null;
        }
    }

}
