package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sinotrukFwz.dms.R;

public class LoadingDialog extends Dialog {
    public TextView messageView;
    public ProgressBar progressBar;
    public String message;
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Before onCreate the text is kept in the message field and shown when the dialog is created;
     * afterwards it replaces the text on screen. An empty text changes nothing on screen.
     */
    public void setMessage(String message){
        this.message = message;
        if(messageView != null && !TextUtils.isEmpty(message)){
            messageView.setText(message);
        }
    }

    public void updateMessage(String message){
        setMessage(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_loading_dialog);
        messageView = (TextView) findViewById(R.id.tv_content);
        progressBar = (ProgressBar) findViewById(R.id.progress_loading);
        progressBar.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(message)){
            messageView.setText(message);
        }
        // Back and outside touches do not close it; only code can dismiss it.
        setCancelable(false);
    }

}
