package app.orderapply.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sinotrukFwz.dms.R;

import d.p.d.i0;
import d.p.d.l_2;
import d.p.d.z;

import app.logging.Logger2;
import app.ui.binding.LayoutUsedCarDialogBinding;

/**
 * 说明：二手车确定自弹框
 */
public class UsedCarDialog extends l_2 {
    public LayoutUsedCarDialogBinding binding;

    public UsedCarDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_used_car_dialog, container, false);
        // missingId names the first missing view, checked in the order button_sure, text_content,
        // view.
        int missingId = R.id.button_sure;
        TextView sureButton = (TextView) view.findViewById(R.id.button_sure);
        if (sureButton != null) {
            missingId = R.id.text_content;
            TextView contentText = (TextView) view.findViewById(R.id.text_content);
            if (contentText != null) {
                missingId = R.id.view;
                View divider = view.findViewById(R.id.view);
                if (divider != null) {
                    // The layout root must be a RelativeLayout, or this cast throws.
                    binding = new LayoutUsedCarDialogBinding((RelativeLayout) view, sureButton,
                            contentText, divider);
                    // The dialog is not cancelable, so the confirm button is the only way to close
                    // it, and the button does nothing else.
                    setCancelable(false);
                    binding.buttonSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });
                    return binding.root;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void show(z manager, String tag) {
        // An IllegalStateException from the transaction is logged under the same tag as
        // OrderApplyDialog and dropped, leaving the dialog unshown.
        try {
            i0 ft = new d.p.d.a(manager);
            ft.i(0, this, tag, 1);
            ft.f();
        } catch (IllegalStateException e) {
            Logger2.debug("ABSDIALOGFRAG", e.toString());
        }
    }
}
