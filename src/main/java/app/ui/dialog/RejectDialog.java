/*
 * Lets the user reject a dispatch order by picking a rejection type from a spinner and typing a
 * remark. On confirm it fills the fragment's view model parameters and sends the rejection
 * request, with RejectOrderCallback observing the response; the fragment comes from callback,
 * which must be an EmptyDialogCallback. Texts are applied once in onCreate, so the public text
 * fields must be set before the first show.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.sinotrukFwz.dms.R;

import d.y.u;

import app.dispatch.dialog.DispatchOrderDetailsFragment;
import app.dispatch.dialog.EmptyDialogCallback;
import app.network.ApiClient;
import dispatch.order.adapter.OrderTypeSpinnerAdapter;
import dispatch.order.service.DispatchOrderViewModel;
import dispatch.order.service.RejectOrderCallback;

import java.util.List;
import java.util.Map;

public class RejectDialog extends Dialog {
    public boolean showCancel = false;
    public String title;
    public String content;
    public String confirmText;
    public String cancelText;

    public Callback callback;

    public final Context context;
    public List<OrderTypeBean> types;
    public OrderTypeBean selectedType;

    /**
     * Empty marker type; both click handlers cast it to EmptyDialogCallback, so any other
     * implementation fails with a ClassCastException on click.
     */
    public interface Callback {
    }

    public RejectDialog(Context context, int theme, List<OrderTypeBean> types) {
        super(context, theme);
        this.context = context;
        this.types = types;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_reject_dialog);


        Button confirm = findViewById(R.id.btn_confirm);
        Button cancel = findViewById(R.id.btn_cancel);
        TextView titleTv = findViewById(R.id.tv_title);
        TextView contentTextView = findViewById(R.id.tv_content);
        EditText editText = findViewById(R.id.et_content);
        Spinner spinnerRejectType = findViewById(R.id.spinner_reject_type);

        OrderTypeSpinnerAdapter adapter = new OrderTypeSpinnerAdapter(context, types);
        spinnerRejectType.setPrompt("请选择");
        spinnerRejectType.setAdapter(adapter);
        spinnerRejectType.setSelection(0);
        // selectedType follows the spinner's reported selection; the confirm handler reads its
        // code_id, so a selection must have been reported before confirm.
        spinnerRejectType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedType = types.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        if (showCancel) {
            cancel.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            contentTextView.setText(content);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirm.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancel.setText(cancelText);
        }

        // The dialog is dismissed before the remark is checked, so an empty remark closes it
        // without sending anything and the user must reopen it; with a null callback confirm only
        // closes the dialog.
        confirm.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                OrderTypeBean type = selectedType;
                String remark = editText.getText().toString();
                EmptyDialogCallback dialogCallback = (EmptyDialogCallback) callback;
                if (!TextUtils.isEmpty(remark)) {
                    // Submit the rejection with the selected type and the entered reason
                    DispatchOrderDetailsFragment.getLoadingDialog(dialogCallback.fragment).show();
                    DispatchOrderViewModel viewModel = dialogCallback.fragment.viewModel;
                    String roId = viewModel.roId;
                    int codeId = type.code_id;
                    // params is cleared first so keys left by earlier requests on the shared view
                    // model are not sent; the request carries roId, the selected type's code_id as
                    // rejectType, and the remark.
                    viewModel.params.clear();
                    viewModel.params.put("roId", roId);
                    viewModel.params.put("rejectType", codeId);
                    viewModel.params.put("remark", remark);
                    Map<String, Object> params = viewModel.params;
                    RejectOrderCallback observer = new RejectOrderCallback(viewModel);
                    ApiClient.getService().rejectOrder(params).subscribe(observer);
                } else {
                    u.F0("拒绝原因不能为空！");
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Besides dismissing itself, cancel also dismisses the fragment's rejectDialog
                // field.
                if (callback != null) {
                    ((EmptyDialogCallback) callback).fragment.rejectDialog.dismiss();
                }
            }
        });

    }

}
