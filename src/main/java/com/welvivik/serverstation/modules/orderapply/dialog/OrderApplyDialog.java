/*
 * Confirmation dialog for an order application. The OrderApplyBean given to newInstance travels in
 * the fragment arguments and is read back in onCreateView. The confirm button then hands it to
 * OrderApplyViewModel to look up station info. The view model comes from requireActivity(), so the
 * dialog shares it with the hosting activity and its other fragments; that is how both the cancel
 * button's isLoading change and the station query reach the rest of the screen.
 */
package com.welvivik.serverstation.modules.orderapply.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.logging.Logger2;
import com.welvivik.serverstation.databinding.LayoutOrderApplyDialogBinding;
import com.welvivik.serverstation.modules.bean.OrderApplyBean;
import com.welvivik.serverstation.modules.orderapply.viewmodel.OrderApplyViewModel;

public class OrderApplyDialog extends DialogFragment {
    private static final String KEY_BODY_MSG = "body_msg";
    private OrderApplyBean orderApplyBean;
    private LayoutOrderApplyDialogBinding binding;
    private OrderApplyViewModel orderApplyViewModel;
    /**
     * Keeping the bean in the arguments rather than in a field lets it survive the system
     * recreating the fragment; putSerializable requires the bean to be Serializable.
     */
    public static OrderApplyDialog newInstance(OrderApplyBean orderApplyBean){
        Bundle bundle=new Bundle();
        bundle.putSerializable(KEY_BODY_MSG,orderApplyBean);
        OrderApplyDialog applyDialog=new OrderApplyDialog();;
        applyDialog.setArguments(bundle);
        return applyDialog;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE with theme 0 removes the dialog's title area and keeps the default dialog
        // theme.
        setStyle(DialogFragment.STYLE_NO_TITLE,0);
    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after the host has saved its state,
     * where a plain commit would throw. Any IllegalStateException that still occurs is logged
     * instead of crashing the caller.
     */
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger2.debug("ABSDIALOGFRAG", e.toString());
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding=LayoutOrderApplyDialogBinding.inflate(inflater,container,false);
        orderApplyViewModel=new ViewModelProvider(requireActivity()).get(OrderApplyViewModel.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderApplyBean = (OrderApplyBean) bundle.getSerializable(KEY_BODY_MSG);
        }
        // With cancelling turned off, back presses and outside taps do nothing, so the two buttons
        // are the only way to close the dialog.
        setCancelable(false);
        binding.buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // isLoading is set after dismiss, so observers of the shared view model receive
                // true whenever the user cancels.
                orderApplyViewModel.isLoading.setValue(true);
            }
        });

        //查询站点信息
        binding.buttonSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a bean the confirm button does nothing and the dialog stays open,
                // because dismiss sits inside the check.
                if (orderApplyBean!=null){
                    orderApplyViewModel.getStationInfo(orderApplyBean);
                    dismiss();
                }

            }
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
