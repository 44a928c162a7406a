/*
 * Shows the logged-in user's name, phone and avatar, and offers entries to the message page,
 * password change, update check and logout. Name and phone are read from the application's cached
 * user info on each initData call, which runs at view creation and again on every resume. The
 * avatar arrives asynchronously through MineViewModel's image LiveData and is loaded with Glide as
 * a circle. The update check waits for a storage permission grant, and logout clears session state
 * before starting the login screen.
 */
package com.welvivik.serverstation.modules.mine.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.eventbus.EventBusManager;
import app.logging.Logger2;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.FragmentMineBinding;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.framework.permission.SettingInfo;
import com.welvivik.serverstation.framework.permission.ZhPermission;
import com.welvivik.serverstation.framework.permission.callback.CallBack1;
import app.network.ApiClient;
import com.welvivik.serverstation.modules.bean.DTRepairPicInfo;
import com.welvivik.serverstation.modules.bean.HomeCommonDataBean;
import com.welvivik.serverstation.modules.bean.UserImageBean;
import com.welvivik.serverstation.modules.login.activity.AmendTooActivity;
import com.welvivik.serverstation.modules.login.activity.LoginActivity;
import com.welvivik.serverstation.modules.main.FileBreakpointLoadManager;
import com.welvivik.serverstation.modules.mine.MyMessageActivity;
import com.welvivik.serverstation.modules.mine.viewmodel.MineViewModel;
import com.welvivik.serverstation.utils.GlideUtils;
import app.common.DebounceClickListener;
import com.welvivik.serverstation.utils.SharedPrefrenceUtils;
import com.welvivik.serverstation.utils.ToastUtils;
import app.ui.dialog.ConfirmDialog;
import com.example.updatelibrary.AppInfo;
import com.example.updatelibrary.UpdateDialogActivity;
import com.norrifen.zhnavimanager.ZHNaviManager;

import java.util.List;

import org.xutils.DbManager;

public class MineFragment extends TitlebarFragment {

    private DbManager dbManager;
    private static final String TAG = MineFragment.class.getName();
    private FragmentMineBinding binding;
    private MineViewModel viewModel;
    private ConfirmDialog mDialog;
    private android.view.View mView;
    private HomeCommonDataBean.UserInfoBean userAllInfo;
    FileBreakpointLoadManager fileBreakpointLoadManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMineBinding.inflate(inflater, container, false);
        // Scoped to this fragment, so it lives only as long as this fragment does.
        viewModel = new ViewModelProvider(this).get(MineViewModel.class);
        mView = binding.getRoot();
        // initView may return early, but the exit-login listener below is set either way.
        initView();
        initData();
        //退出登录
        binding.exitLogin.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                showAddPermissionsDialog();
            }
        });
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes name and phone from the cached user info and requests the avatar again each
        // time the fragment resumes.
        initData();
        viewModel.userHeadPortraitBusiness();
    }

    private void initData(){
        binding.atVersions.setText("(1.6.1)");
        userAllInfo = MyApplication.getApplication().getUserAllInfo();
        if (userAllInfo != null) {
            binding.myName.setText(userAllInfo.getUserName());
            binding.myPhone.setText(userAllInfo.getMobile());
        }

        // Removing earlier observers first keeps repeated initData calls from stacking observers
        // on the same LiveData.
        viewModel.getMineUserImage().removeObservers(getViewLifecycleOwner());
        viewModel.getMineUserImage().observe(getViewLifecycleOwner(), new Observer<UserImageBean>() {
            @Override
            public void onChanged(UserImageBean bean) {
                // The loading dialog is closed on every emission, including a null bean.
                loadingDialog.dismiss();
                // Only the first preview entry is used; the URL is the fixed download prefix
                // followed by whatever getUserImageUrl derives from that entry.
                if (null!=bean && !bean.getInitialPreview().isEmpty()){
                    String s= bean.getInitialPreview().get(0);
                    DTRepairPicInfo info=new DTRepairPicInfo();
                    info.setUrl("http://dms.example:8000/dmscloud.file/file/billFilesDownload/"+viewModel.getUserImageUrl(s));
                    Logger2.info(TAG,"URL=="+info.getUrl());
                    binding.myImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    GlideUtils.getInstance();
                    GlideUtils.setCirclePicture(getContext(), binding.myImage,info.getUrl());
                }

            }
        });
    }

    private void initView() {
        // Without cached user info none of the listeners below are set and no avatar request is
        // made here, so those rows do nothing when tapped.
        if (MyApplication.getApplication().getUserAllInfo() == null) {
            return;
        }
        //我的信息
        binding.myMessage.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(android.view.View v) {
                Intent intent = new Intent(getActivity(), MyMessageActivity.class);
                //跳转我的信息界面，确认有可处理的Activity再跳转
                if (getActivity().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivity(intent);
                }
            }
        });


        //修改密码
        binding.myAmendPassword.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(android.view.View v) {
                Intent intent = new Intent(getActivity(), AmendTooActivity.class);
                //跳转修改密码界面，确认有可处理的Activity再跳转
                if (getActivity().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivity(intent);
                }
            }
        });

        //检查更新
        binding.myVersion.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(android.view.View view) {
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                SettingInfo settingInfo = new SettingInfo();
                settingInfo.setMessage(getActivity().getString(R.string.msg_chec_permission, "存储权限"));
                settingInfo.setPositiveText("我知道了");
                settingInfo.setNegativeText("离开");
                // checkAppUpdate runs only from the granted callback; no callback is set for a
                // denial.
                ZhPermission.getInstance().prepare()
                        .setSettingInfo(settingInfo)
                        .setPermissions(permissions)
                        .setGranted(new CallBack1<List<String>>() {
                            @Override
                            public void onCallBack(List<String> permissionsAllow) {
                                //获得存储权限后检查更新
                                checkAppUpdate();
                            }
                        }).request(getActivity());
            }
        });

        viewModel.userHeadPortraitBusiness();
    }

    private void showAddPermissionsDialog() {
        // The dialog is built once and reused, while its message and click listener are set again
        // on every show.
        if (mDialog == null) {
            mDialog = new ConfirmDialog(getContext(), R.style.myStyle);
        }
        mDialog.setCancelable(true);
        mDialog.setMessage("提示", "是否确认要退出系统，退出后，再次登录需要输入用户名及密码。", "确认", "取消", true);
        mDialog.show();
        mDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void confirmMethod() {
                // The navigation session is logged out only when it reports being logged in.
                if (ZHNaviManager.getInstance().isLogin()){
                    ZHNaviManager.getInstance().logout();
                }
                //点击退出登录后将登录状态设置为2
                SharedPrefrenceUtils.saveString( getContext(),"edt_long","2");
                // finishAffinity only schedules the finish, so the activity can still start
                // LoginActivity a few lines later.
                getActivity().finishAffinity();//关闭所有activity
                MyApplication.getApplication().removeUserInfoBean();
                //跳转到登录也只保留登录页
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                //退出登录时清空cookie
                ApiClient.getInstance().getCookieStore().clear();
            }

            @Override
            public void cancelMethod() {
                mDialog.dismiss();
            }
        });
    }

    private void checkAppUpdate() {
        // Builds a version checker for the version endpoint and this package name; the outcome
        // arrives through exactly one of the three listener callbacks below.
        fileBreakpointLoadManager = new FileBreakpointLoadManager(getActivity(), "http://dms.example:8000/dmscloud.basedata/login/findAppVersion", getActivity().getPackageName(),
                51);
        fileBreakpointLoadManager.checkAppVersion(new FileBreakpointLoadManager.OnCheckAppVersionLinstener() {
            @Override
            public void prepareUpdate(AppInfo info) {
                // AppInfo is delivered twice: as a sticky event that remains available to later
                // subscribers, and as the appInfo extra of the update dialog activity.
                EventBusManager.postSticky(info);
                //进行弹窗
                Intent intent = new Intent(getActivity(), UpdateDialogActivity.class);
                intent.putExtra("appInfo", info);
                startActivity(intent);
            }

            @Override
            public void noNewVersions() {
                ToastUtils.showShort("已是最新版本，无需更新");
            }

            @Override
            public void error() {
                ToastUtils.showShort("检查更新失败，请稍后重试");
            }
        });
    }
}
