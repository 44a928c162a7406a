/*
 * Lays out the unbind form and connects it to a LoginViewModel scoped to this fragment.
 * onCreateView inflates fragment_untie, looks up each required child, wraps them in
 * ScrollFormBinding, and attaches PasswordVisibilityListener, AmendSubmitListener and
 * SubmitValidationListener to three clickable views. stepCode, untieResult and resultCode are
 * observed by PasswordResultObserver, UntieBindObserver and FailureObserver. showSmsConfirmDialog
 * asks the user to confirm sending a code to the entered phone, and its UntieSmsDialogListener
 * performs the send. Helper classes read the public fields directly, so they depend on
 * onCreateView having completed.
 */
package app.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.ui.binding.ScrollFormBinding;
import app.ui.base.TitleBarFragment;
import app.callback3.LoginViewModel;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.LoadingDialog;
import text.util.TextHelper;

import com.sinotrukFwz.dms.R;

//解绑服务站页面
public class UntieFragment extends TitleBarFragment {
    public static final String TAG = UntieFragment.class.getName();
    public ScrollFormBinding binding;
    public LoginViewModel viewModel;

    public View rootView;

    /**
     * smsConfirmDialog is created on the first showSmsConfirmDialog call. Each field is set back
     * to null by the matching listener's onCancel: UntieSmsDialogListener for smsConfirmDialog and
     * UntieSubmitDialogListener for untieConfirmDialog.
     */
    public ConfirmDialog untieConfirmDialog, smsConfirmDialog;

    public UntieFragment() {}

    /**
     * Static accessor for the inherited loadingDialog; UntieSmsDialogListener uses it to show the
     * dialog before sending the code request.
     */
    public static LoadingDialog getUntieLoadingDialog(UntieFragment fragment) {
        return fragment.loadingDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_untie, container, false);
        // i is set to each ID before its lookup, so the exception below names the first view
        // missing from the layout, for example R.id.untie_phone if only that one is absent.
        int i = R.id.img_old_password;
        ImageView imageView = root.findViewById(R.id.img_old_password);
        if (imageView != null) {
            i = R.id.is_untie_button;
            TextView textOne = root.findViewById(R.id.is_untie_button);
            if (textOne != null) {
                i = R.id.tv_yanzhengma;
                TextView textTwo = root.findViewById(R.id.tv_yanzhengma);
                if (textTwo != null) {
                    i = R.id.untie_card;
                    EditText inputOne = root.findViewById(R.id.untie_card);
                    if (inputOne != null) {
                        i = R.id.untie_name;
                        TextView inputTwo = root.findViewById(R.id.untie_name);
                        if (inputTwo != null) {
                            i = R.id.untie_number;
                            EditText inputThree = root.findViewById(R.id.untie_number);
                            if (inputThree != null) {
                                i = R.id.untie_password;
                                EditText inputFour = root.findViewById(R.id.untie_password);
                                if (inputFour != null) {
                                    i = R.id.untie_phone;
                                    EditText inputFive = root.findViewById(R.id.untie_phone);
                                    if (inputFive != null) {
                                        i = R.id.untie_server_id;
                                        TextView labelOne = root.findViewById(R.id.untie_server_id);
                                        if (labelOne != null) {
                                            i = R.id.untie_server_name;
                                            TextView labelTwo = root.findViewById(R.id.untie_server_name);
                                            if (labelTwo != null) {
                                                i = R.id.untie_set_yzm;
                                                EditText labelThree = root.findViewById(R.id.untie_set_yzm);
                                                if (labelThree != null) {
                                                    i = R.id.view_old;
                                                    RelativeLayout rootLayout = root.findViewById(R.id.view_old);
                                                    if (rootLayout != null) {
                                                        // The inflated root must be a ScrollView because of
                                                        // this cast.
                                                        binding = new ScrollFormBinding((ScrollView) root, imageView, textOne, textTwo, inputOne, inputTwo, inputThree, inputFour, inputFive, labelOne, labelTwo, labelThree, rootLayout);
                                                        // ViewModelProvider(this) gives one instance per
                                                        // fragment, so the LiveData created below survives a
                                                        // view rebuild while the fragment lives.
                                                        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
                                                        binding.imageView.setOnClickListener(new PasswordVisibilityListener(this));
                                                        binding.titleText.setOnClickListener(new AmendSubmitListener(this));
                                                        binding.subtitleText.setOnClickListener(new SubmitValidationListener(this));
                                                        LoginViewModel loginViewModel = viewModel;
                                                        // Created only if absent so observe has a target. If
                                                        // stepCode already holds a value, the new observer
                                                        // receives it once it becomes active, for example
                                                        // after the view is rebuilt.
                                                        if (loginViewModel.stepCode == null) {
                                                            loginViewModel.stepCode = new MutableLiveData<>();
                                                        }
                                                        // Observers use the view's lifecycle as owner.
                                                        // They are removed when this view is destroyed, and
                                                        // a recreated view registers a fresh set.
                                                        loginViewModel.stepCode.observe(getViewLifecycleOwner(), new PasswordResultObserver(this));
                                                        LoginViewModel loginViewModel2 = viewModel;
                                                        // untieResult gets the same on-demand creation as
                                                        // stepCode.
                                                        if (loginViewModel2.untieResult == null) {
                                                            loginViewModel2.untieResult = new MutableLiveData<>();
                                                        }
                                                        loginViewModel2.untieResult.observe(getViewLifecycleOwner(), new UntieBindObserver(this));
                                                        viewModel.getResultCode().observe(getViewLifecycleOwner(),new FailureObserver(this));

                                                        ScrollView rootScroll = binding.scrollView;
                                                        rootView = rootScroll;
                                                        return rootScroll;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Thrown only when a lookup returned null, naming the resource whose ID is stored in i.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    /**
     * Reuses smsConfirmDialog until UntieSmsDialogListener.onCancel sets it to null, after which
     * the next call creates a new one. The message is rebuilt on every call, so it shows the phone
     * text in inputFour at that moment.
     */
    public final void showSmsConfirmDialog() {
        if (smsConfirmDialog == null) {
            smsConfirmDialog = new ConfirmDialog(getContext(), R.style.myStyle);
        }
        smsConfirmDialog.setCancelable(true);
        // The message is a fixed prefix, the current inputFour text and a fixed suffix, joined
        // through TextHelper.startBuilder.
        String sb = TextHelper.startBuilder("\u662f\u5426\u786e\u8ba4\u5411\u624b\u673a\u53f7\u3010").append(binding.inputFour.getText().toString()).append("\u3011\u53d1\u9001\u9a8c\u8bc1\u7801\uff1f").toString();
        ConfirmDialog confirmDialog = smsConfirmDialog;
        confirmDialog.title = "\u63d0\u793a";
        confirmDialog.content = sb;
        confirmDialog.confirmText = "\u786e\u8ba4";
        confirmDialog.cancelText = "\u53d6\u6d88";
        confirmDialog.showCancel = true;
        smsConfirmDialog.show();
        // The listener is assigned after show() and replaced on every call, so each showing is
        // tied to a fresh UntieSmsDialogListener for this fragment.
        smsConfirmDialog.listener = new UntieSmsDialogListener(this);
    }

}
