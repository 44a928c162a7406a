package app.account.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvivik.serverstation.framework.base.MyApplication;
import com.sinotrukFwz.dms.R;

import app.mine.account.AccountViewModel;
import app.ui.base.TitleBarFragment;
import app.ui.binding.FormFrameBinding;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

/**
 * 用户忘记密码功能的Fragment。
 * 该Fragment用于用户通过手机号重置密码，处理手机号验证、短信验证码的发送及验证等操作。
 */
public class ForgetFragment extends TitleBarFragment {
    public FormFrameBinding binding;              // 布局绑定对象，用于访问界面元素
    public View root;                             // 根视图
    public String phone = "";                     // 当前用户的手机号
    public String userAccount = "";               // 当前用户的账号
    public AccountViewModel viewModel;            // ViewModel用于管理与忘记密码相关的业务逻辑

    /**
     * 创建并返回Fragment的视图。
     *
     * @param inflater           用于加载布局的LayoutInflater对象
     * @param container          父容器
     * @param savedInstanceState Fragment之前保存的状态
     * @return 返回初始化后的Fragment视图
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // 加载布局文件并绑定视图
        View rootView = inflater.inflate(R.layout.fragment_amend_too, container, false);
        binding = FormFrameBinding.bind(rootView); // 将布局与FormFrameBinding绑定
        // The ViewModel is scoped to this fragment, so it outlives configuration changes together
        // with the fragment.
        viewModel = new ViewModelProvider(this).get(AccountViewModel.class); // 初始化ViewModel

        // 获取根视图，用于后续的视图操作
        root = binding.getRoot();

        // 获取当前用户的账号和手机号
        userAccount = MyApplication.application.homeUserInfo.getUserAccount();
        // When the stored mobile is empty or null, phone keeps its "" default and textTwo keeps
        // the text from the layout.
        if (!TextUtils.isEmpty(MyApplication.application.homeUserInfo.getMobile())) {
            phone = MyApplication.application.homeUserInfo.getMobile();
        }

        // 如果手机号存在，则显示在界面上
        if (!TextUtils.isEmpty(phone)) {
            binding.textTwo.setText(phone);
        }

        // 订阅LiveData，观察手机号发送状态
        if (viewModel.smsSent == null) {
            viewModel.smsSent = new MutableLiveData<>();
        }
        // The fragment's view is the lifecycle owner, so the observer stays registered until the view
        // is destroyed.
        viewModel.smsSent.observe(getViewLifecycleOwner(), new AmendPhoneObserver(this));

        // 设置获取验证码按钮的点击事件
        binding.textThree.setOnClickListener(new SendCodeListener(this));

        // 设置确认按钮的点击事件，用于验证验证码
        binding.textOne.setOnClickListener(new VerifyCodeListener(this));

        // 订阅错误状态和操作状态的LiveData，处理状态变更
        viewModel.getOperationState().observe(getViewLifecycleOwner(), new AmendStartObserver(this));
        viewModel.getErrorState().observe(getViewLifecycleOwner(), new StatusObserver(this));

        return root; // 返回初始化后的根视图

    }
}
