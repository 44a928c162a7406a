/*
 * Dialog whose cancel button finishes the hosting activity and whose confirm button opens the
 * system notification settings for this app. onCreateView looks up four views in the layout and
 * wraps them in an InfoCardBinding, or throws an exception naming the first view it cannot find.
 * show adds the fragment through its own transaction and swallows the IllegalStateException raised
 * when the manager's state is already saved.
 */
package app.notification.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sinotrukFwz.dms.R;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.logging.Logger2;
import app.orderapply.OrderApplyViewModel;
import app.ui.binding.InfoCardBinding;

public class NotificationDialog extends DialogFragment {

    public InfoCardBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the title area, and a theme of 0 lets DialogFragment pick the theme
        // for that style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_open_notification_dialog, container, false);
        // Bind the dialog views by id; the last id tried names the missing view
        int missingId = R.id.button_cancel;
        TextView label1 = view.findViewById(R.id.button_cancel);
        if (label1 != null) {
            missingId = R.id.button_sure;
            TextView label2 = view.findViewById(R.id.button_sure);
            if (label2 != null) {
                missingId = R.id.text_content;
                TextView content = view.findViewById(R.id.text_content);
                if (content != null) {
                    missingId = R.id.view;
                    View divider = view.findViewById(R.id.view);
                    if (divider != null) {
                        // The layout's root must be a RelativeLayout, or this cast throws
                        // ClassCastException.
                        binding = new InfoCardBinding((RelativeLayout) view, label1, label2, content, divider);
                        OrderApplyViewModel viewModel = new ViewModelProvider(requireActivity()).get(OrderApplyViewModel.class);
                        // Back presses and outside taps no longer dismiss the dialog, so the user
                        // must pick one of the two buttons.
                        setCancelable(false);
                        binding.label1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Cancel ends the whole hosting activity, not only the dialog.
                                getActivity().finish();
                            }
                        });
                        binding.label2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Context c = getActivity();
                                Intent intent = new Intent();
                                // API 26 and above use the per-app notification settings action
                                // with the package extra; older versions pass the package name and
                                // uid under the app_package and app_uid keys.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    //8.0及以上
                                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                    intent.putExtra("android.provider.extra.APP_PACKAGE", c.getPackageName());
                                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                    // 8.0以下
                                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                    intent.putExtra("app_package", c.getPackageName());
                                    intent.putExtra("app_uid", c.getApplicationInfo().uid);
                                } else {
                                    // 其他
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", c.getPackageName(), null));
                                }
                                c.startActivity(intent);
                            }
                        });
                        return binding.rootView;
                    }
                }
            }
        }
        // Reached when any lookup above returns null. missingId then holds the first absent id,
        // for example R.id.text_content when only that view is missing, and getResourceName turns
        // it into its package:type/entry name for the message.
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
            // A null manager raises NullPointerException, which the catch below does not handle,
            // so it reaches the caller.
            if (manager == null) throw new NullPointerException();
            FragmentTransaction transaction = new d.p.d.a(manager);
            transaction.add(this, tag);
            // commit throws IllegalStateException once the manager has saved its state, as after
            // onSaveInstanceState; the dialog is then not shown and only a debug line is logged.
            transaction.commit();
        } catch (IllegalStateException ex) {
            Logger2.debug("ABSDIALOGFRAG", ex.toString());
        }
    }
}
