package com.ellaza.android.controller;

import android.content.DialogInterface;

/**
 * Dialog click listener whose only action is dismissing the dialog passed to onClick, whatever
 * button index arrives.
 */
public class DatastoreController2$23 implements DialogInterface.OnClickListener {
    public final DatastoreController2 this$0;

    public DatastoreController2$23(DatastoreController2 controller) {
        this.this$0 = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
