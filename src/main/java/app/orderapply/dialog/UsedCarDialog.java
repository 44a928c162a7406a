/*
 * One-button notice about a used car, with no arguments and no shared state: newInstance just
 * calls the constructor, and the only listener dismisses the dialog.
 */
package app.orderapply.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welvivik.serverstation.databinding.LayoutUsedCarDialogBinding;

import app.logging.Logger2;

/**
 * 说明：二手车确定自弹框
 */
public class UsedCarDialog extends DialogFragment {
    public LayoutUsedCarDialogBinding binding;

    public UsedCarDialog() {
    }

    public static UsedCarDialog newInstance() {
        return new UsedCarDialog();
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
        // The binding is kept in a field and refers only to the views of this inflation; a
        // recreated view gets a new binding.
        binding = LayoutUsedCarDialogBinding.inflate(inflater, container, false);
        // Back press and outside touches are ignored, so buttonSure is the only way to close the
        // dialog.
        setCancelable(false);
        binding.buttonSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // An IllegalStateException from the transaction is logged and dropped, leaving the dialog
        // unshown.
        try {
            // Unlike OrderApplyDialog, the transaction here comes straight from
            // manager.beginTransaction().
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (IllegalStateException e) {
            Logger2.debug("ABSDIALOGFRAG", e.toString());
        }
    }
}
