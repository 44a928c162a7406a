/*
 * Holds what the cancel and confirm click listeners read: a Dialog themed with R.style.myDialog1,
 * an inflater, and the title, message and button texts. The constructor shows nothing.
 */
package app.permission;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import app.R;

public class PermissionDialog {
    public String negativeText;
    public String positiveText;
    public Dialog dialog;
    public LayoutInflater inflater;
    /**
     * Null until assigned; while it is null, both click listeners only cancel the dialog.
     */
    public DialogListener listener;
    public String content;
    public String title;

    public PermissionDialog(Context context, String title, String message, String confirmText, String cancelText) {
        Dialog dialog = new Dialog(context, R.style.myDialog1);
        this.dialog = dialog;
        this.inflater = LayoutInflater.from(context);
        this.title = title;
        this.content = message;
        this.positiveText = confirmText;
        this.negativeText = cancelText;
    }

    public interface DialogListener {
    }
}
