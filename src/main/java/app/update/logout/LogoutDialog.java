package app.update.logout;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.login.activity.LoginActivity;
import com.sinotrukFwz.dms.R;

import app.logging.Logger2;
import app.ui.binding.LayoutLoginOutDialogBinding;

import d.p.d.i0;
import d.p.d.z;

/**
 * A non-cancelable dialog whose only exit sends the user back to the login screen.
 */
public class LogoutDialog extends d.p.d.l_2 {

    public LayoutLoginOutDialogBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = 1, theme = 0;
        setStyle(style, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_login_out_dialog, container, false);

        // missingId tracks which lookup failed, so the exception names the absent view.
        int missingId = R.id.button_sure;
        TextView buttonSure = (TextView) view.findViewById(R.id.button_sure);
        if (buttonSure != null) {
            missingId = R.id.text_content;
            TextView textContent = (TextView) view.findViewById(R.id.text_content);
            if (textContent != null) {
                missingId = R.id.view;
                View divider = view.findViewById(R.id.view);
                if (divider != null) {
                    // The layout root must be a RelativeLayout, or this cast throws.
                    binding = new LayoutLoginOutDialogBinding((RelativeLayout) view, buttonSure, textContent, divider);
                    // Back presses and outside taps cannot dismiss it, so the button is the only
                    // way out.
                    setCancelable(false);

                    binding.buttonSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clears the init flag, then starts login and finishes the host
                            // activity; getActivity() must be non-null.
                            MyApplication.appInitialized = false;
                            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                            getActivity().finish();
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
        // An IllegalStateException from the transaction is logged, and the dialog is simply not
        // shown.
        try {
            i0 ft = new d.p.d.a(manager);
            ft.i(0, this, tag, 1);
            ft.f();
        } catch (IllegalStateException e) {
            Logger2.debug("ABSDIALOGFRAG", e.toString());
        }
    }
}
