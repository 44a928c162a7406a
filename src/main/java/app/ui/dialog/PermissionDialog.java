/*
 * Wraps a plain Dialog built in the constructor to ask about a permission with sure and cancel
 * buttons. showDialog inflates a fresh layout on each call, fills the texts, binds the buttons to
 * close the dialog and then notify listener, and shows it. listener is a public field read at
 * click time, so it can be set before or after showDialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sinotrukFwz.dms.R;

public class PermissionDialog {
    public String content;
    public String sureText;
    public String cancelText;
    public Listener2 listener;
    public Dialog dialog;
    public LayoutInflater inflater;

    public PermissionDialog(Context mContext,String text,String sureText,String cancelText) {
        dialog = new Dialog(mContext, com.sinotrukFwz.dms.R.style.myDialog1);
        inflater = LayoutInflater.from(mContext);
        this.content=text;
        this.sureText=sureText;
        this.cancelText=cancelText;
    }
    /**
     * Controls back-key cancelling only; touching outside is always turned off by showDialog.
     */
    public void setCancelable (Boolean canCancel){
        dialog.setCancelable(canCancel);
    }

    public PermissionDialog showDialog() {
        View view = inflater.inflate(R.layout.layout_permission_dialog, null, false);
        //检查布局中必需的控件，缺少时抛出异常
        int missingId = R.id.button_cancel;
        final TextView button_cancel = view.findViewById(R.id.button_cancel);
        if (button_cancel != null) {
            missingId = R.id.button_sure;
            final TextView button_sure = view.findViewById(R.id.button_sure);
            if (button_sure != null) {
                missingId = R.id.text_content;
                final TextView text_content = view.findViewById(R.id.text_content);
                if (text_content != null) {
                    missingId = R.id.view;
                    if (view.findViewById(R.id.view) != null) {
                        final RelativeLayout layout_dialog = (RelativeLayout) view;

                        if(!TextUtils.isEmpty(content)){
                            text_content.setText(content);
                        }
                        if(!TextUtils.isEmpty(sureText)){
                            button_sure.setText(sureText);
                        }
                        if(!TextUtils.isEmpty(cancelText)){
                            button_cancel.setText(cancelText);
                        }

                        // dialog.cancel() runs before the listener, so any cancel listener on the
                        // wrapped Dialog fires for both buttons, not only for cancel.
                        button_sure.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog.cancel();
                                if(listener != null){
                                    listener.onSure();
                                }
                            }
                        });

                        button_cancel.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog.cancel();
                                if(listener != null){
                                    listener.onCancel();
                                }
                            }
                        });
                        //设置内容
                        dialog.setContentView(layout_dialog);

                        //点击外部不消失
                        dialog.setCanceledOnTouchOutside(false);
                        // setContentView always replaces the content, but show runs only while the
                        // dialog is hidden, so calling showDialog on an open dialog swaps in a
                        // fresh view; returning this allows chaining.
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                        return this;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public interface Listener2 {
        void onSure();
        void onCancel();
    }
}
