/*
 * Runs a two-step change of the user's bound phone number: the user first verifies a code sent to
 * the current number, then enters a new number and verifies its code, after which the binding is
 * changed. Each button shows the loading dialog and calls a MineViewModel request. Results come
 * back as integer codes on getNetWorkSucceed and getNetWorkDEFEATED, whose observers dismiss the
 * dialog and may start the next request, until the activity finishes. The is_updata flag records
 * which step is showing and is read by the countdown observer and by back handling.
 */
package com.welvivik.serverstation.modules.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.eventbus.EventBusManager;
import app.logging.Logger2;
import com.welvivik.serverstation.databinding.FragmentMineAmendBinding;
import com.welvivik.serverstation.framework.base.MyApplication;
import app.ui.base.TitleBarActivity;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.modules.mine.viewmodel.MineViewModel;
import com.welvivik.serverstation.modules.orderapply.event.UpDataUserPhone;
import app.common.DebounceClickListener;
import com.welvivik.serverstation.utils.StringUtil;

public class MineAmendFragment extends TitlebarFragment implements TitleBarActivity.BackHandledInterface {

    /**
     * Obtained from the host activity's ViewModelProvider, so it is shared with anything else
     * using that activity scope.
     */
    private MineViewModel viewModel;
    private FragmentMineAmendBinding binding;
    //旧手机号验证通过后为true，显示新手机号界面
    public boolean is_updata = false;
    private String userCode;
    /**
     * The current bound number, taken from the phone argument; the first-step code is requested
     * for and verified against it.
     */
    private String phone;
    private android.view.View mView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {

        binding= FragmentMineAmendBinding.inflate(inflater, container, false);
        mView=binding.getRoot();
        viewModel = new ViewModelProvider(getActivity()).get(MineViewModel.class);
        Bundle bundle = getArguments();
        if (bundle!=null){
            // Without a phone argument this stays null and the old-number field keeps its layout
            // text.
            phone=bundle.getString("phone");
        }
        initView();
        return mView;
    }

    private void initView(){
        userCode = MyApplication.getApplication().getUserInfoBean().getData().getrData().getUserCode();
        if (!TextUtils.isEmpty(phone)){
            binding.oldPhone.setText(phone);
        }

        binding.oldGetYzm.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(android.view.View view) {
                loadingDialog.show();
                //获取旧手机号的验证码
                viewModel.getVerinfivtion(phone);
            }
        });

        binding.oldButton.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(android.view.View view) {
                StringUtil.hideBeyBoard(getActivity(),mView);
                if (TextUtils.isEmpty(binding.oldYzm.getText().toString())){
                    //是空就提示输入
                    alert("请输入验证码");
                }else {
                    loadingDialog.show();

                    // The third argument separates this check from the new-number one, which
                    // passes USER_UPDATA_PHONE_YZM_YES instead; the success observer moves to step
                    // two on YES_YZM.
                    viewModel.isVerinfivation(phone,binding.oldYzm.getText().toString(),0);
                }
            }
        });


        binding.newGetYzm.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(android.view.View view) {

                // This local shadows the phone field, leaving the old number untouched. The new
                // number must be non-empty and pass StringUtil.isPhoneNumber before a code is
                // requested.
                String phone=binding.newPhone.getText().toString();
                if (TextUtils.isEmpty(phone)){
                    alert("请输入手机号");
                }else if (!StringUtil.isPhoneNumber(phone)){
                    alert("手机号格式有误，请重新输入");
                }else {
                    loadingDialog.show();
                    //获取新手机号的验证码
                    viewModel.getVerinfivtion(binding.newPhone.getText().toString());
                }

            }
        });


        binding.newButton.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(android.view.View view) {
                if (TextUtils.isEmpty(binding.newYzm.getText().toString())){
                    //是空就提示输入
                    alert("请输入验证码");
                }else {
                    loadingDialog.show();
                    //校验新手机号的验证码
                    viewModel.isVerinfivation(binding.newPhone.getText().toString(),binding.newYzm.getText().toString(),
                            viewModel.USER_UPDATA_PHONE_YZM_YES);
                }
            }
        });


        // Any emission closes the loading dialog, then starts the countdown on the code button of
        // the step currently shown.
        viewModel.stareCountDown().observe(getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean startTime) {
                //关闭dialog
                loadingDialog.dismiss();
                if (!is_updata){
                    viewModel.countDownTime(binding.oldGetYzm);
                }else {
                    viewModel.countDownTime(binding.newGetYzm);
                }
            }
        });

        viewModel.getNetWorkSucceed().observe(getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer succeed) {
                //关闭dialog
                loadingDialog.dismiss();
                // YES_YZM switches panels without a request. The next three codes re-show the
                // dialog and start another request whose result returns through these observers.
                // GET_USER_BEAN_YES ends the flow.
                if (succeed.equals(viewModel.YES_YZM)){

                    //输入验证吗后修改UI
                    is_updata=true;
                    binding.bindingOnw.setVisibility(View.GONE);
                    binding.bindingToo.setVisibility(View.VISIBLE);
                }else if (succeed.equals(viewModel.USER_UPDATA_PHONE_YZM_YES)){
                    //新手机号验证码正确后更换绑定手机号
                    loadingDialog.show();
                    viewModel.getChangeBindingPhone(binding.newPhone.getText().toString(),
                            MyApplication.getApplication().getUserAllInfo().getEmployeeId());
                }else if (succeed.equals(viewModel.UPDATE_USER_PHONE_YES)){
                    //验证成功设置相关信息
                    loadingDialog.show();
                    viewModel.setUserBean();

                }else if (succeed.equals(viewModel.YES_LOGIN)){
                    //重新获取首页数据
                    loadingDialog.show();
                    viewModel.getHomeCommonDataList();
                }else if (succeed.equals(viewModel.GET_USER_BEAN_YES)) {
                    //成功结束页面
                    Logger2.info("1234","收到获取用户信息成功回调");
                    // The event is posted before finishing, as in the GET_USER_BEAN_NO failure
                    // branch, so listeners are notified whether or not the user info fetch
                    // succeeded.
                    EventBusManager.post(new UpDataUserPhone());
                    getActivity().finish();
                }
            }
        });

        viewModel.getNetWorkDEFEATED().observe(getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer defeated) {
                //关闭dialog
                loadingDialog.dismiss();
                 // NO_SET_YZM, like any code matching no branch, does nothing beyond closing the
                 // dialog.
                 if (defeated.equals(viewModel.NO_SET_YZM)){
                    //系统没有设置验证码得提示
                }else if (defeated.equals(viewModel.YES_YZM)){

                    //用户输入验证码错误
                    alert("验证码输入错误");
                }else if (defeated.equals(viewModel.GET_USER_BEAN_NO)){
                    //结束页面
                    EventBusManager.post(new UpDataUserPhone());
                    getActivity().finish();

                }else if (defeated.equals(viewModel.NO_LOGIN)){
                    //登录失败时重新设置用户信息
                    loadingDialog.show();
                    // A NO_LOGIN failure retries setUserBean with the dialog shown again.
                    viewModel.setUserBean();
                }
            }
        });


    }

    @Override
    public boolean onFragmentPressedBack() {
        // While the new-number step is shown, back returns to the old-number step and is consumed;
        // otherwise false leaves back handling to the activity.
        if (is_updata){
            is_updata=false;
            binding.bindingOnw.setVisibility(android.view.View.VISIBLE);
            binding.bindingToo.setVisibility(android.view.View.GONE);
            return true;
        }

        return false;
    }

}
