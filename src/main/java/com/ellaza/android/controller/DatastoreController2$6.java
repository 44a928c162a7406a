package com.ellaza.android.controller;

/**
 * Runnable that checks storage for the captured val$key. When there is enough, it calls
 * autoDownloadOrUpgradeCoreData and then downloadOrUpgradeItem through mAmityDatastoreManager.
 * Otherwise it calls noticeStorageNotEnough.
 */
public class DatastoreController2$6 implements Runnable {
    public final DatastoreController2 this$0;
    public final String val$key;

    public DatastoreController2$6(DatastoreController2 controller, String key) {
        this.this$0 = controller;
        this.val$key = key;
    }

    @Override
    public void run() {
        if (this.this$0.isStorageEnough(this.val$key)) {
            this.this$0.autoDownloadOrUpgradeCoreData();
            this.this$0.mAmityDatastoreManager.downloadOrUpgradeItem(this.val$key);
        } else {
            this.this$0.noticeStorageNotEnough();
        }
    }
}
