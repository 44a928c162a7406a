/*
 * Dialog where the user picks a rejection type from a spinner, types a free-text reason, and gets
 * both back through a listener. Callers set it up before showing it. setMessage and
 * setOnDialogClickListener only store values. onCreate reads the texts when it inflates the
 * layout, so later setMessage calls do not change the views. The spinner writes the chosen entry
 * into rejectReason. The confirm button passes that entry and the EditText text to confirmMethod.
 * Both buttons dismiss the dialog first and then notify the listener, if one is set.
 */
package com.welvivik.serverstation.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import dispatch.order.adapter.OrderTypeSpinnerAdapter;

import java.util.List;

public class OrderRejectDialog extends Dialog {
    private final Context context;
    /**
     * Last entry the spinner reported as selected. It stays null until onItemSelected fires, and
     * it is what confirmMethod receives.
     */
    private OrderTypeBean rejectReason;
    /**
     * Only the three-argument constructor sets this. With the other constructors it stays null,
     * yet onCreate still hands it to the adapter, and onItemSelected indexes into it.
     */
    private List<OrderTypeBean> orderRejectTypeList;
    private OnDialogClickListener onDialogClickListener;
    private String title;
    private String content;
    private String confirm;
    private String cancel;
    /**
     * True makes the cancel button visible. False leaves the visibility the layout defines.
     */
    private boolean isCancelShow;

    public interface OnDialogClickListener {

        /**
         * 点击确认的方法
         */
        void confirmMethod(OrderTypeBean orderType, String reason);

        /**
         * 点击取消的方法
         */
        void cancelMethod();

    }

    public OrderRejectDialog(Context context) {
        super(context);
        this.context = context;
    }

    public OrderRejectDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * The constructor that supplies the spinner's data, matching what onCreate expects.
     */
    public OrderRejectDialog(Context context, int themeResId, List<OrderTypeBean> orderRejectTypeList) {
        super(context, themeResId);
        this.context = context;
        this.orderRejectTypeList = orderRejectTypeList;
    }

    protected OrderRejectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.order_reject_dialog);
        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        Button btnCancel = (Button) findViewById(R.id.btn_cancel);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        EditText etContent = (EditText) findViewById(R.id.et_content);
        Spinner rejectTypeSpinner = (Spinner) findViewById(R.id.spinner_reject_type);

        // The adapter and the selection listener use the same list, so a spinner position is
        // directly an index into orderRejectTypeList.
        OrderTypeSpinnerAdapter rejectTypeAdapter = new OrderTypeSpinnerAdapter(context, orderRejectTypeList);
        rejectTypeSpinner.setPrompt("请选择");
        rejectTypeSpinner.setAdapter(rejectTypeAdapter);
        // Preselects the first entry. The listener is attached only after this call.
        rejectTypeSpinner.setSelection(0);
        rejectTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // For example, choosing position 2 stores orderRejectTypeList.get(2) as the reason
                // to report.
                rejectReason = orderRejectTypeList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Only switches the button on. Nothing here hides it.
        if (isCancelShow) {
            btnCancel.setVisibility(View.VISIBLE);
        }
        // A null or empty title, content or button text keeps whatever the layout already shows.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        if (!TextUtils.isEmpty(confirm)) {
            btnConfirm.setText(confirm);
        }
        if (!TextUtils.isEmpty(cancel)) {
            btnCancel.setText(cancel);
        }

        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, so the callback always sees a
                // dismissed dialog.
                OrderRejectDialog.this.dismiss();
                if (onDialogClickListener != null) {
                    // The type may be null if no selection was reported, and the reason may be an
                    // empty string.
                    onDialogClickListener.confirmMethod(rejectReason, etContent.getText().toString());
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OrderRejectDialog.this.dismiss();
                if (onDialogClickListener != null) {
                    onDialogClickListener.cancelMethod();
                }
            }
        });
    }

    /**
     * 给dialog传入自定义信息
     */
    public void setMessage(String title, String content, String confirm, String cancel, boolean isCancelShow) {
        // Must be called before the dialog is first shown, because these fields are read only in
        // onCreate.
        this.title = title;
        this.content = content;
        this.confirm = confirm;
        this.cancel = cancel;
        this.isCancelShow = isCancelShow;
    }

    /**
     * 设置点击接口
     */
    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }
}
