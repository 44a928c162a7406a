package com.ellaza.android.controller;

import java.util.List;

/**
 * Runnable that copies val$downloadingList into a String array so storage can be checked for every
 * key at once. If there is enough, it calls resumeAllDownloadsInner with the list, 1 and true.
 * Otherwise it calls noticeStorageNotEnough.
 */
public class DatastoreController2$9 implements Runnable {
    public final DatastoreController2 this$0;
    public final List val$downloadingList;

    public DatastoreController2$9(DatastoreController2 controller, List list) {
        this.this$0 = controller;
        this.val$downloadingList = list;
    }

    @Override
    public void run() {
        if (this.this$0.isStorageEnough((String[]) this.val$downloadingList.toArray(new String[this.val$downloadingList.size()]))) {
            this.this$0.resumeAllDownloadsInner(this.val$downloadingList, 1, true);
        } else {
            this.this$0.noticeStorageNotEnough();
        }
    }
}
