/*
 * Shows a confirm dialog with an optional cancel button. Callers fill the text fields through
 * setMessage and set a click listener, onCreate binds both buttons once, and onStart writes the
 * fields into the views, so a reused dialog reflects the latest setMessage.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sinotrukFwz.dms.R;

/**
 * Each show reads the fields again, so they must be set before show is called.
 */
public class ConfirmDialog extends Dialog {

    /**
     * False by default, so only the confirm button with its single-button background appears until
     * setMessage asks for cancel.
     */
    public boolean showCancel = false;
    public String title;
    public String content;
    public String confirmText;
    public String cancelText;
    public OnDialogClickListener listener;

    public interface OnDialogClickListener {
        void confirmMethod();
        void cancelMethod();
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

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        Button confirm = (Button) findViewById(R.id.btn_confirm);
        Button cancel = (Button) findViewById(R.id.btn_cancel);
        // Both buttons dismiss before calling the listener, so the listener may show this dialog
        // again; with no listener a click just closes it.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener != null){
                    listener.confirmMethod();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener != null){
                    listener.cancelMethod();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Button confirm = (Button) findViewById(R.id.btn_confirm);
        Button cancel = (Button) findViewById(R.id.btn_cancel);
        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        TextView contentTextView = (TextView) findViewById(R.id.tv_content);
        View viewLine = findViewById(R.id.view_line);
        // The confirm background switches between the right-hand shape when cancel sits beside it
        // and the full shape when it stands alone; the divider line follows cancel.
        if(showCancel){
            cancel.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            confirm.setBackgroundResource(R.drawable.shape_dialog_button_right);
        }
        else{
            confirm.setBackgroundResource(R.drawable.shape_dialog_button);
            cancel.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(title)){
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
        else {
            titleTv.setVisibility(View.GONE);
        }

        // An empty content, confirmText or cancelText leaves the view as it was (layout text on
        // first show, previous text on a reused dialog), whereas an empty title hides the title
        // view.
        if(!TextUtils.isEmpty(content)){
            contentTextView.setText(content);
        }
        if(!TextUtils.isEmpty(confirmText)){
            confirm.setText(confirmText);
        }
        if(!TextUtils.isEmpty(cancelText)){
            cancel.setText(cancelText);
        }

    }

}
