package com.ellaza.android.controller;

import android.content.DialogInterface;

/**
 * Dialog click listener that dismisses the clicked dialog and then calls delLocalData on the
 * controller for the captured val$key, whatever the which button index is.
 */
public class DatastoreController2$22 implements DialogInterface.OnClickListener {
    public final DatastoreController2 this$0;
    public final String val$key;

    public DatastoreController2$22(DatastoreController2 controller, String key) {
        this.this$0 = controller;
        this.val$key = key;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.this$0.delLocalData(this.val$key);
    }
}
