package com.ellaza.android.controller;

import java.util.List;

/**
 * Runnable that copies the captured list into a String array so storage can be checked for all
 * keys in one call. If there is enough, it passes the list and true to updateAllDownloadedInner,
 * otherwise it calls noticeStorageNotEnough.
 */
public class DatastoreController2$14 implements Runnable {
    public final DatastoreController2 this$0;
    public final List val$list;

    public DatastoreController2$14(DatastoreController2 controller, List downloadingList) {
        this.this$0 = controller;
        this.val$list = downloadingList;
    }

    @Override
    public void run() {
        if (this.this$0.isStorageEnough((String[]) this.val$list.toArray(new String[this.val$list.size()]))) {
            this.this$0.updateAllDownloadedInner(this.val$list, true);
        } else {
            this.this$0.noticeStorageNotEnough();
        }
    }
}
