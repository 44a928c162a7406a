package com.ellaza.android.controller;

import com.ellaza.android.util.Loading;

/**
 * Runnable that asks mAmityDatastoreManager to pause downloading items for the captured val$key
 * and only afterwards dismisses the Loading indicator.
 */
public class DatastoreController2$7 implements Runnable {
    public final DatastoreController2 this$0;
    public final String val$key;

    public DatastoreController2$7(DatastoreController2 controller, String key) {
        this.this$0 = controller;
        this.val$key = key;
    }

    @Override
    public void run() {
        this.this$0.mAmityDatastoreManager.pauseDownloadingItems(this.val$key);
        Loading.dismiss();
    }
}
