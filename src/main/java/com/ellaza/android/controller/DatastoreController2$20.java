package com.ellaza.android.controller;

import com.ellaza.android.bean.datastore.LogicDatastoreItem;
import com.ellaza.android.mapbarmap.datastore2.utils.LogicDatastoreItemStatusUtil;

/**
 * Runnable that first runs the optional val$run, then walks val$keys in order, looks each one up
 * with getLogicDatastoreItem and gives each found item at most one mAmityDatastoreManager call.
 */
public class DatastoreController2$20 implements Runnable {
    public final DatastoreController2 this$0;
    public final Runnable val$run;
    public final String[] val$keys;

    public DatastoreController2$20(DatastoreController2 controller, Runnable run, String[] keys) {
        this.this$0 = controller;
        this.val$run = run;
        this.val$keys = keys;
    }

    @Override
    public void run() {
        // A null val$run is allowed; the key loop runs either way, after val$run returns.
        if (this.val$run != null) {
            this.val$run.run();
        }
        // Resume, retry or start each item depending on its current status
        for (String key : this.val$keys) {
            // A key with no item is skipped, and the keys after it are still processed.
            LogicDatastoreItem item = this.this$0.getLogicDatastoreItem(key);
            if (item == null) {
                continue;
            }
            // The checks are tried in this order, so an item that both canResume and canRetry is
            // resumed, not retried. An item matching none of the four checks gets no call.
            if (LogicDatastoreItemStatusUtil.canResume(item)) {
                this.this$0.mAmityDatastoreManager.resumeDownloadingItem(key);
            } else if (LogicDatastoreItemStatusUtil.canRetry(item)) {
                this.this$0.mAmityDatastoreManager.retryDownloadingItem(key);
            } else if (LogicDatastoreItemStatusUtil.canUpdate(item) || LogicDatastoreItemStatusUtil.canDownload(item)) {
                this.this$0.mAmityDatastoreManager.downloadOrUpgradeItem(key);
            }
        }
    }
}
