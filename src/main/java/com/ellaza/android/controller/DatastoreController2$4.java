package com.ellaza.android.controller;

/**
 * Runnable that checks storage for the captured val$key and, if there is enough, resumes that
 * single item through mAmityDatastoreManager. Unlike the core-data variants, no
 * autoDownloadOrUpgradeCoreData step runs first.
 */
public class DatastoreController2$4 implements Runnable {
    public final DatastoreController2 this$0;
    public final String val$key;

    public DatastoreController2$4(DatastoreController2 controller, String key) {
        this.this$0 = controller;
        this.val$key = key;
    }

    @Override
    public void run() {
        if (this.this$0.isStorageEnough(this.val$key)) {
            this.this$0.mAmityDatastoreManager.resumeDownloadingItem(this.val$key);
        } else {
            this.this$0.noticeStorageNotEnough();
        }
    }
}
