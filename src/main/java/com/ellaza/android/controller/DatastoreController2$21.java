package com.ellaza.android.controller;

import android.content.DialogInterface;

/**
 * Dialog click listener that ignores the dialog and button it receives and dismisses the
 * controller's customDialog field instead.
 */
public class DatastoreController2$21 implements DialogInterface.OnClickListener {
    public final DatastoreController2 this$0;

    public DatastoreController2$21(DatastoreController2 controller) {
        this.this$0 = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.this$0.customDialog.dismiss();
    }
}
