package com.ellaza.android.controller;

import com.ellaza.android.util.Loading;

/**
 * Runnable that first dismisses the Loading indicator, then asks the controller's
 * mAmityDatastoreManager to retry downloading items for the captured val$key.
 */
public class DatastoreController2$12 implements Runnable {
    public final DatastoreController2 this$0;
    public final String val$key;

    public DatastoreController2$12(DatastoreController2 controller, String key) {
        this.this$0 = controller;
        this.val$key = key;
    }

    @Override
    public void run() {
        Loading.dismiss();
        this.this$0.mAmityDatastoreManager.retryDownloadingItems(this.val$key);
    }
}
