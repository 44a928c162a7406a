/*
 * An AlertDialog whose single button only dismisses it, while the back key is ignored, so that
 * button is the only way the dialog itself offers to close.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ellaza.android.mapbarmap.R;

public class ForceUpdateDialog extends AlertDialog implements View.OnClickListener {
    public Button btnUpdate;

    public ForceUpdateDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set in onCreate, so btnUpdate stays null until the dialog is first
        // created.
        setContentView(R.layout.fdnavi_fdsetting_force_update_dialog);
        btnUpdate = (Button) findViewById(R.id.btn_update);
        btnUpdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_update) {
            updateSoftwareVersion();
        }
    }

    @Override
    public void onBackPressed() {
        // The empty override swallows the back press instead of letting the default cancel the
        // dialog.
        return;
    }

    private void updateSoftwareVersion() {
        // The method only dismisses the dialog; it starts no update.
        dismiss();
    }
}
