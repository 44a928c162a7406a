package com.ellaza.android.controller;

import com.ellaza.android.util.Loading;

/**
 * Runnable that asks mAmityDatastoreManager to download or upgrade the captured val$key and only
 * then dismisses the Loading indicator, so the indicator stays up during that call.
 */
public class DatastoreController2$15 implements Runnable {
    public final DatastoreController2 this$0;
    public final String val$key;

    public DatastoreController2$15(DatastoreController2 controller, String key) {
        this.this$0 = controller;
        this.val$key = key;
    }

    @Override
    public void run() {
        this.this$0.mAmityDatastoreManager.downloadOrUpgradeItem(this.val$key);
        Loading.dismiss();
    }
}
