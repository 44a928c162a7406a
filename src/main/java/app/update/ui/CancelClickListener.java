/*
 * Click handler that closes the dialog it was built with and does nothing else; unlike the install
 * handler, it neither starts any work nor finishes the hosting activity.
 */
package app.update.ui;

import android.app.Dialog;
import android.view.View;

import com.example.updatelibrary.UpdateDialogActivity;

public class CancelClickListener implements View.OnClickListener{

    public final Dialog dialog;
    public final UpdateDialogActivity activity;

    public CancelClickListener(UpdateDialogActivity activity, Dialog dialog){
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
