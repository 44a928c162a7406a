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
     * messageView is null until onCreate. Before then, set the message field, because a non-empty
     * text here would throw.
     */
    public void setMessage(String message){
        if(!TextUtils.isEmpty(message)){
            messageView.setText(message);
        }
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
