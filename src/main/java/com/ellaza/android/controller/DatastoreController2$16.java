package com.ellaza.android.controller;

/**
 * Runnable that asks the controller's mAmityDatastoreManager to download or upgrade the item for
 * the captured val$key, with no storage check and no Loading handling.
 */
public class DatastoreController2$16 implements Runnable {
    public final DatastoreController2 this$0;
    public final String val$key;

    public DatastoreController2$16(DatastoreController2 controller, String key) {
        this.this$0 = controller;
        this.val$key = key;
    }

    @Override
    public void run() {
        this.this$0.mAmityDatastoreManager.downloadOrUpgradeItem(this.val$key);
    }
}
