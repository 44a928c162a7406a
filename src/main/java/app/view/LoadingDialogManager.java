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
            // The posted task still reads the helper's dialog, so the manager drops the helper
            // instead; later dismiss calls on this manager then do nothing.
            this.helper = null;
            helper.mainHandler = null;
        }
    }

}
