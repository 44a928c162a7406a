/*
 * Shows a dialog that cannot be cancelled. Its confirm button clears the application's time-out
 * flag, opens LoginActivity and finishes the host activity. show adds the fragment in a plain
 * transaction and logs, rather than throws, any IllegalStateException that the transaction raises.
 */
package app.update.logout;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.login.activity.LoginActivity;
import com.welvivik.serverstation.databinding.LayoutLoginOutDialogBinding;

import app.logging.Logger2;

public class LogoutDialog extends DialogFragment {

    public LayoutLoginOutDialogBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, so the dialog has no title area; theme 0 keeps
        // the default theme for that style.
        int style = 1, theme = 0;
        setStyle(style, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LayoutLoginOutDialogBinding.inflate(inflater, container, false);
        // Back presses and outside taps leave the dialog open.
        setCancelable(false);

        binding.buttonSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the time-out flag, then starts login and finishes the host activity;
                // getActivity() must be non-null.
                MyApplication.isTimeOut = false;
                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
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
        try {
            // Uses commit, which throws IllegalStateException after the host has saved its state;
            // the dialog is then only logged and not shown.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (IllegalStateException e) {
            Logger2.debug("ABSDIALOGFRAG", e.toString());
        }
    }
}
