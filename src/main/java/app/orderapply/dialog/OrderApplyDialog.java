/*
 * Confirmation dialog for an order application, built from an OrderApplyBean passed in its
 * arguments under "body_msg". It shares OrderApplyViewModel with its host activity. One button
 * dismisses the dialog and sets loadingDone to true. The other stores the bean in the view model
 * and sends the bean's VIN to getVinInfo with a StationCheckCallback, so the outcome arrives after
 * the dialog is gone. Back press and outside touches do not close it.
 */
package app.orderapply.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvivik.serverstation.modules.bean.OrderApplyBean;
import com.sinotrukFwz.dms.R;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import androidx.lifecycle.ViewModelProvider;

import app.logging.Logger2;
import app.network.ApiClient;
import app.ui.binding.InfoCardAltBinding;
import app.orderapply.OrderApplyViewModel;
import app.orderapply.StationCheckCallback;

public class OrderApplyDialog extends DialogFragment {
    public InfoCardAltBinding binding;
    public OrderApplyViewModel viewModel;
    public OrderApplyBean orderBean;

    public OrderApplyDialog() {
    }

    /**
     * The bean travels in the argument Bundle rather than a field, so it survives the fragment
     * being recreated; its type must be Serializable for putSerializable.
     */
    public static OrderApplyDialog newInstance(OrderApplyBean bean) {
        Bundle args = new Bundle();
        args.putSerializable("body_msg", bean);
        OrderApplyDialog fragment = new OrderApplyDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A theme of 0 keeps the default dialog theme while STYLE_NO_TITLE drops the title bar.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_order_apply_dialog, container, false);
        // missingId tracks the view being looked up, so if any of the four is absent the exception
        // below names it; all four must exist before any listener is set.
        int missingId = R.id.button_cancel;
        TextView cancelButton = (TextView) view.findViewById(R.id.button_cancel);
        if (cancelButton != null) {
            missingId = R.id.button_sure;
            TextView sureButton = (TextView) view.findViewById(R.id.button_sure);
            if (sureButton != null) {
                missingId = R.id.text_content;
                TextView contentText = (TextView) view.findViewById(R.id.text_content);
                if (contentText != null) {
                    missingId = R.id.view;
                    View divider = view.findViewById(R.id.view);
                    if (divider != null) {
                        binding = new InfoCardAltBinding((RelativeLayout) view, cancelButton, sureButton,
                                contentText, divider);
                        // Scoped to requireActivity(), so this is the same view model instance the
                        // activity and its other fragments obtain, not one owned by the dialog.
                        viewModel = new ViewModelProvider(requireActivity()).get(OrderApplyViewModel.class);
                        Bundle args = getArguments();
                        // Arguments are null when the dialog is created with the bare constructor
                        // instead of newInstance. orderBean then stays null and the second
                        // button's handler does nothing.
                        if (null != args) {
                            orderBean = (OrderApplyBean) args.getSerializable("body_msg");
                        }
                        // With cancelling disabled, the two buttons' handlers are the only code
                        // that closes the dialog.
                        setCancelable(false);
                        binding.label1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                                // loadingDone is set after dismiss and tells whatever observes the
                                // shared view model that the flow ended without a request.
                                viewModel.loadingDone.setValue(true);
                            }
                        });

                        binding.label2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (orderBean != null) {
                                    // The bean is stored on the shared view model before the
                                    // request is sent. getVinInfo is enqueued asynchronously, so
                                    // dismiss runs at once without waiting for the response.
                                    viewModel.orderApply = orderBean;
                                    StationCheckCallback callback = new StationCheckCallback(viewModel, orderBean);
                                    String vin = orderBean.getVin();
                                    ApiClient.getApiService().getVinInfo(vin).enqueue(callback);
                                    dismiss();
                                }
                            }
                        });
                        return binding.root;
                    }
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
    public void show(FragmentManager manager, String tag) {
        try {
            // The transaction adds this dialog under tag and commits. commit throws
            // IllegalStateException once the host has saved its state; that case is only logged,
            // and the dialog is not shown.
            FragmentTransaction ft = new d.p.d.a(manager);
            ft.add(this, tag);
            ft.commit();
        } catch (IllegalStateException e) {
            Logger2.debug("ABSDIALOGFRAG", e.toString());
        }
    }
}
