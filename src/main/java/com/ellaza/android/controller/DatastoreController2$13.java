package com.ellaza.android.controller;

/**
 * Runnable that asks the controller's mAmityDatastoreManager to retry downloading items for the
 * captured val$key, leaving the Loading indicator untouched.
 */
public class DatastoreController2$13 implements Runnable {
    public final DatastoreController2 this$0;
    public final String val$key;

    public DatastoreController2$13(DatastoreController2 controller, String key) {
        this.this$0 = controller;
        this.val$key = key;
    }

    @Override
    public void run() {
        this.this$0.mAmityDatastoreManager.retryDownloadingItems(this.val$key);
    }
}
