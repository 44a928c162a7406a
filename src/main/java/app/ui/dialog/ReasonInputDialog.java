/*
 * Asks for a free-text reason and hands it to the listener on confirm. setMessage must run before
 * the first show, because onCreate applies the texts only once; the listener field is read at
 * click time, so it may be set later.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sinotrukFwz.dms.R;

public class ReasonInputDialog extends Dialog {
    public boolean showCancel = false;
    public String title;
    public String content;
    public String confirmText;
    public String cancelText;
    public OnDialogClickListener listener;

    public ReasonInputDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setMessage(String title, String content, String confirmText, String cancelText, boolean showCancel) {
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.showCancel = showCancel;
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reject_activity_dialog);

        Button confirm = (Button) findViewById(R.id.btn_confirm);
        Button cancel = (Button) findViewById(R.id.btn_cancel);
        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        TextView contentTextView = (TextView) findViewById(R.id.tv_content);
        EditText editText = (EditText) findViewById(R.id.et_content);

        // Cancel is only ever made visible here; with showCancel false its visibility stays as the
        // layout sets it. Empty texts keep the layout's own text.
        if(showCancel){
            cancel.setVisibility(View.VISIBLE);
        }

        if(!TextUtils.isEmpty(title)){
            titleTv.setText(title);
        }

        if(!TextUtils.isEmpty(content)){
            contentTextView.setText(content);
        }
        if(!TextUtils.isEmpty(confirmText)){
            confirm.setText(confirmText);
        }
        if(!TextUtils.isEmpty(cancelText)){
            cancel.setText(cancelText);
        }

        // Neither button dismisses the dialog, so the listener must close it; the reason is read
        // at click time and may be an empty string, which is passed on unchecked. With no
        // listener, clicks do nothing.
        confirm.setOnClickListener(v -> {
            if(listener != null){
                final String editTextString = editText.getText().toString();
                listener.confirmMethod(editTextString);
            }
        });

        cancel.setOnClickListener(v -> {
            if(listener != null){
                listener.cancelMethod();
            }
        });

    }

    /**
     * Unlike ConfirmDialog's listener, confirm here receives the typed reason.
     */
    public interface OnDialogClickListener {
        void confirmMethod(String reason);

        void cancelMethod();
    }
}
