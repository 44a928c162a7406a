package com.ellaza.android.controller;

/**
 * Runnable that checks storage for the captured val$key. When there is enough, it starts
 * autoDownloadOrUpgradeCoreData before downloading or upgrading that item. The return keeps
 * noticeStorageNotEnough for the failing case only.
 */
public class DatastoreController2$19 implements Runnable {
    public final DatastoreController2 this$0;
    public final String val$key;

    public DatastoreController2$19(DatastoreController2 controller, String key) {
        this.this$0 = controller;
        this.val$key = key;
    }

    @Override
    public void run() {
        if (this.this$0.isStorageEnough(this.val$key)) {
            this.this$0.autoDownloadOrUpgradeCoreData();
            this.this$0.mAmityDatastoreManager.downloadOrUpgradeItem(this.val$key);
            return;
        }
        this.this$0.noticeStorageNotEnough();
    }
}
