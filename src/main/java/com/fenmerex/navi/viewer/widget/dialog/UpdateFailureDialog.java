/*
 * Shows a one-button dialog with the update-failure message. It reuses the force-update layout and
 * replaces its text and button label in onCreate, and the button only dismisses the dialog.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;

/**
 * @Title: UpdateFailureDialog.java
 * @Description: 升级失败时，内核提示信息dialog
 */
public class UpdateFailureDialog extends AlertDialog implements View.OnClickListener {
    public Button btnUpdate;
    public TextView txt_content;
    public UpdateFailureDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fdnavi_fdsetting_force_update_dialog);
        btnUpdate = (Button) findViewById(R.id.btn_update);
        txt_content = (TextView) findViewById(R.id.txt_content);
        // Text is set after setContentView because findViewById returns null before the layout is
        // inflated.
        txt_content.setText(R.string.fdnavi_fd_update_fail);
        btnUpdate.setText(R.string.fdnavi_Ensure);
        btnUpdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_update) {
            this.dismiss();
        }
    }
}
