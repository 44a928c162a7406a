/*
 * Builds the password-change screen. It inflates the layout, reads userCode, phone and a type flag
 * from the arguments, and wires click listeners and LiveData observers. Each of those receives
 * this fragment and works through its public fields and binding. The AccountViewModel is scoped to
 * this fragment. The screen starts a password-image fetch with the loading dialog showing, and
 * observers for that image, the operation state and the error state handle the replies.
 */
package app.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sinotrukFwz.dms.R;

import app.mine.account.AccountViewModel;
import app.ui.base.TitleBarFragment;
import app.ui.binding.FormPanelBinding;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import org.xutils.DbManager;

/**
 * 一个用于重置用户密码的 Fragment。
 * 包含旧密码、新密码、确认新密码输入框及验证码输入功能。
 */
public class AmendFragment extends TitleBarFragment {
    public FormPanelBinding binding;
    public String userCode;
    public String phone;
    public String accountName;
    public boolean type;
    public AccountViewModel viewModel; // ViewModel 用于处理密码重置的逻辑
    public static final String TAG = AmendFragment.class.getName(); // 日志标签，用于调试
    public View root;
    public String oldPassword; // 旧密码
    public String newPassword; // 新密码
    public String confirmPassword; // 确认新密码
    public String smsCode; // 验证码
    public DbManager db;

    /**
     * 设置该 Fragment 的根布局。
     *
     * @param inflater      用于将 XML 布局文件转换为 View 的 LayoutInflater。
     * @param container     父 ViewGroup，Fragment 的布局会附加到此容器。
     * @param savedInstanceState 之前保存的状态（可为空）。
     * @return 返回该 Fragment 的根视图。
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_amend, container, false);
        // binding and root are public so the listener and observer classes can reach the views;
        // root is the same view that was just inflated.
        binding = FormPanelBinding.bind(rootView);
        root = binding.getRoot();

        // 获取传递过来的参数
        Bundle bundle = getArguments();
        // Without arguments, userCode and phone stay null and type stays false, so the full form
        // stays visible.
        if(bundle!=null){
            userCode = bundle.getString("userCode");
            phone = bundle.getString("phone");
            type = bundle.getBoolean("type");
        }

        viewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        // This method never dismisses the dialog it shows here.
        loadingDialog.show();
        viewModel.fetchPasswordImage();
        // passwordImageData is created here only if the ViewModel left it null, so the observe
        // call below never runs on a null LiveData.
        if (viewModel.passwordImageData == null) {
            viewModel.passwordImageData = new MutableLiveData<>();
        }
        // The view lifecycle is the owner, so these observers are removed when the view is
        // destroyed, and each new view registers its own.
        viewModel.passwordImageData.observe(getViewLifecycleOwner(), new PasswordImageObserver(this));
        binding.imageOne.setOnClickListener(new ShowDialogListener(this));
        // A true type hides both the content area and its divider, leaving only the remaining form
        // views.
        if(type){
            binding.contentLayout.setVisibility(View.GONE);
            binding.divider.setVisibility(View.GONE);
        }
        binding.textOne.setOnClickListener(new PasswordChangeClickListener(this));
        binding.imageTwo.setOnClickListener(new PrimaryClickListener(this));
        binding.imageFour.setOnClickListener(new SecondaryClickListener(this));
        binding.imageThree.setOnClickListener(new TertiaryClickListener(this));
        viewModel.getOperationState().observe(getViewLifecycleOwner(), new ChangePasswordObserver(this));
        viewModel.getErrorState().observe(getViewLifecycleOwner(), new PasswordErrorObserver(this));
        return root;
    }
}
