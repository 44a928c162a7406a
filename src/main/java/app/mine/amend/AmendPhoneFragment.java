/*
 * Drives a two-step phone change screen. First the user confirms a code sent to the current number
 * (topRow); then the user enters a new number and its code (bottomRow). onCreateView binds the
 * views into a FormBinding, takes an activity-scoped AccountViewModel, and attaches four click
 * listeners and three observers, each given this fragment as owner. The listeners show the loading
 * dialog and start requests, and the observers dismiss it and move between steps. oldPhoneVerified
 * records which step is shown; the back handler reads it, and so does OldPhoneVerifyObserver to
 * pick which button gets the countdown.
 */
package app.mine.amend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.sinotrukFwz.dms.R;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.mine.account.AccountViewModel;
import app.ui.base.TitleBarActivity;
import app.ui.base.TitleBarFragment;
import app.ui.binding.FormBinding;
import app.ui.dialog.LoadingDialog;

/**
 * 修改手机号Fragment
 */

public class AmendPhoneFragment extends TitleBarFragment implements TitleBarActivity.BackInterceptor {
    public FormBinding binding;
    public View rootView;
    public AccountViewModel viewModel;
    public String userCode;
    /**
     * Current number taken from the "phone" argument. It is shown in label5 and is the target of
     * the first-step code and its verification; it stays null without arguments.
     */
    public String phone;
    /**
     * Set to true only by PhoneChangeResultObserver and reset only by shouldInterceptBack.
     */
    public boolean oldPhoneVerified = false; // 原手机号验证标志
    /**
     * All four accessors return the same inherited loadingDialog. The listeners and observers call
     * them or read the field directly, with the same result.
     */
    public static LoadingDialog loadingDialog(AmendPhoneFragment it) {
        return it.loadingDialog;
    }
    public static LoadingDialog loadingDialogForError(AmendPhoneFragment it) {
        return it.loadingDialog;
    }
    public static LoadingDialog loadingDialogForCheck(AmendPhoneFragment it) {
        return it.loadingDialog;
    }
    public static LoadingDialog loadingDialogForSubmit(AmendPhoneFragment it) {
        return it.loadingDialog;
    }

    // 处理返回键逻辑
    @Override
    public boolean shouldInterceptBack() {
        // In the first step the back press is not consumed, which leaves it to the host.
        if (!oldPhoneVerified) {
            return false;
        }

        // In the second step, back returns to the first step instead of leaving. The flag is
        // cleared so the next back press leaves, and the rows swap back; the new-number inputs
        // keep their text.
        oldPhoneVerified = false;
        binding.topRow.setVisibility(View.VISIBLE);
        binding.bottomRow.setVisibility(View.GONE);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_amend, parent, false);

        // Each required view is looked up in turn. The first one missing throws a
        // NullPointerException naming its resource, so a layout change fails at inflation rather
        // than later.
        int id;
        id = R.id.binding_onw;
        LinearLayout topRow = view.findViewById(id);
        if (topRow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        } else {
            id = R.id.binding_too;
            LinearLayout bottomRow = view.findViewById(id);
            if (bottomRow == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            } else {
                id = R.id.new_button;
                TextView label1 = view.findViewById(id);
                if (label1 == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                } else {
                    id = R.id.new_get_yzm;
                    TextView label2 = view.findViewById(id);
                    if (label2 == null) {
                        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                    } else {
                        id = R.id.new_phone;
                        EditText input1 = view.findViewById(id);
                        if (input1 == null) {
                            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                        } else {
                            id = R.id.new_yzm;
                            EditText input2 = view.findViewById(id);
                            if (input2 == null) {
                                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                            } else {
                                id = R.id.old_button;
                                TextView label3 = view.findViewById(id);
                                if (label3 == null) {
                                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                } else {
                                    id = R.id.old_get_yzm;
                                    TextView label4 = view.findViewById(id);
                                    if (label4 == null) {
                                        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                    } else {
                                        id = R.id.old_phone;
                                        TextView label5 = view.findViewById(id);
                                        if (label5 == null) {
                                            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                        } else {
                                            id = R.id.old_yzm;
                                            EditText input3 = view.findViewById(id);
                                            if (input3 == null) {
                                                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                                            } else {
                                                // Argument order must match the FormBinding
                                                // constructor: old_get_yzm becomes label4,
                                                // old_button label3, old_phone label5 and old_yzm
                                                // input3, while new_get_yzm becomes label2,
                                                // new_button label1, new_phone input1 and new_yzm
                                                // input2. The cast requires the layout root to be a
                                                // FrameLayout.
                                                this.binding = new FormBinding((FrameLayout) view, topRow, bottomRow, label1, label2, input1, input2, label3, label4, label5, input3);

                                                // Scoped to the activity, so the same
                                                // AccountViewModel and its LiveData outlive this
                                                // view and are shared with anything else that uses
                                                // the activity's provider.
                                                viewModel = new ViewModelProvider(getActivity()).get(AccountViewModel.class);
                                                Bundle args = this.getArguments();
                                                if (args != null) {
                                                    phone = args.getString("phone");
                                                }
                                                // Requires the application's userInfo chain to be
                                                // populated; a null at any link throws here.
                                                userCode = MyApplication.application.userInfo.getData().getrData().getUserCode();
                                                // 初始化UI
                                                if (!TextUtils.isEmpty(phone)) {
                                                    // When phone is empty, label5 keeps whatever text
                                                    // the layout gives it.
                                                    binding.label5.setText(phone);
                                                }

                                                // 设置点击事件和数据观察者

                                                binding.label4.setOnClickListener(new ChangePhoneClickListener(this));

                                                // label4 sends a code to the current number, label3
                                                // checks that code, label2 sends a code to the new
                                                // number, and label1 confirms the new number with
                                                // its code.
                                                binding.label3.setOnClickListener(new VerifyCodeClickListener(this));
                                                binding.label2.setOnClickListener(new PhoneSubmitClickListener(this));
                                                binding.label1.setOnClickListener(new ConfirmChangeClickListener(this));
                                                // smsSent may still be null on the shared view
                                                // model, so it is created here to give observe a
                                                // holder to attach to.
                                                if (viewModel.smsSent == null) {
                                                    viewModel.smsSent = new MutableLiveData<>();
                                                }
                                                // Observers are bound to the view lifecycle and
                                                // detach with the view. Because the view model
                                                // outlives the view, a recreated view's observers
                                                // receive the last stored values as soon as they
                                                // become active.
                                                viewModel.smsSent.observe(getViewLifecycleOwner(), new OldPhoneVerifyObserver(this));
                                                viewModel.getOperationState().observe(getViewLifecycleOwner(), new PhoneChangeResultObserver(this));
                                                viewModel.getErrorState().observe(getViewLifecycleOwner(), new PhoneChangeErrorObserver(this));

                                                this.rootView = this.binding.root;
                                                return this.rootView;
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
