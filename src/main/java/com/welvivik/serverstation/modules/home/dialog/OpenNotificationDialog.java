/*
 * A dialog that cannot be dismissed and asks the user to turn on notifications. Cancel finishes
 * the host activity. Confirm hands off to CheckNotificationUtil.openNotification and leaves the
 * dialog in place. show is overridden to add the fragment through a transaction committed with
 * state loss allowed, so it can be called late in the activity lifecycle. An IllegalStateException
 * is only logged.
 */
package com.welvivik.serverstation.modules.home.dialog;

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
import com.welvivik.serverstation.databinding.LayoutOpenNotificationDialogBinding;
import com.welvivik.serverstation.modules.orderapply.viewmodel.OrderApplyViewModel;
import com.welvivik.serverstation.utils.CheckNotificationUtil;

public class OpenNotificationDialog extends DialogFragment {

    private LayoutOpenNotificationDialogBinding binding;
    private OrderApplyViewModel orderApplyViewModel;

    /**
     * No arguments Bundle is set, so the dialog carries no state of its own.
     */
    public static OpenNotificationDialog newInstance() {
        return new OpenNotificationDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme. Only the title area is removed.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets this run after the activity has saved its state. The dialog
        // may then be missing after a restore.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            // On failure the dialog is simply not shown, and the caller is not told.
            Logger2.debug("ABSDIALOGFRAG", e.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LayoutOpenNotificationDialogBinding.inflate(inflater, container, false);
        // Taken from the activity's ViewModel store, so it is the same OrderApplyViewModel
        // instance the host activity holds.
        orderApplyViewModel = new ViewModelProvider(requireActivity()).get(OrderApplyViewModel.class);
        // Back presses and outside touches do nothing, so the two buttons are the only way out.
        setCancelable(false);
        binding.buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining closes the whole host activity, not only the dialog.
                getActivity().finish();
            }
        });
        binding.buttonSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is not dismissed here, so it is still showing when the user returns.
                CheckNotificationUtil.openNotification(getActivity());
            }
        });
        return binding.getRoot();
    }
}
