/*
 * Shows the signed-in employee's profile (name, mobile, certificate id, birthday, address) and a
 * circular avatar. After the views are built, it asks the activity-scoped MineViewModel for the
 * profile and fills the views whenever that LiveData emits. onResume asks for the avatar record,
 * and the first file id in it becomes a download URL that Glide loads. Tapping the phone row opens
 * MineAmendActivity with the current phone and account. An UpDataUserPhone event, received between
 * onCreate and onDestroy, fetches the profile again. A shared loading dialog is shown before each
 * profile request and closed by every observer callback.
 */
package com.welvivik.serverstation.modules.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.eventbus.EventBusManager;
import app.logging.Logger2;
import com.welvivik.serverstation.databinding.FragmentMyMessageBinding;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.modules.bean.DTRepairPicInfo;
import com.welvivik.serverstation.modules.bean.MineUserBean;
import com.welvivik.serverstation.modules.bean.UserImageBean;
import com.welvivik.serverstation.modules.mine.MineAmendActivity;
import com.welvivik.serverstation.modules.mine.viewmodel.MineViewModel;
import com.welvivik.serverstation.modules.orderapply.event.UpDataUserPhone;
import com.welvivik.serverstation.utils.GlideUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineMessageFragment extends TitlebarFragment {
    private static final String TAG = com.welvivik.serverstation.modules.mine.fragment.MineMessageFragment.class.getName();
    private FragmentMyMessageBinding binding;
    private MineViewModel viewModel;
    private View mView;
    private String image;
    private MineUserBean mineUserBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusManager.register(this);//注册EventBus监听事件
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMyMessageBinding.inflate(inflater, container, false);
        // Scoped to the host activity, so this MineViewModel and its LiveData are shared with any
        // other fragment of that activity that requests it.
        viewModel = new ViewModelProvider(getActivity()).get(MineViewModel.class);
        mView = binding.getRoot();
        initView();
        initData();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
        // Starts the avatar lookup; its result comes back through the getMineUserImage observer
        // registered by initData.
        viewModel.userHeadPortraitBusiness();
    }


    private void initData() {
        viewModel.getMineUserImage().removeObservers(getViewLifecycleOwner());
        viewModel.getMineUserImage().observe(getViewLifecycleOwner(), new Observer<UserImageBean>() {
            @Override
            public void onChanged(UserImageBean userImageBean) {
                loadingDialog.dismiss();
                if (userImageBean != null && !userImageBean.getInitialPreview().isEmpty()) {
                    // Only the first entry of the initial preview list is used, as the file id
                    // that getUserImageUrl turns into the download path.
                    String id = userImageBean.getInitialPreview().get(0);
                    DTRepairPicInfo picInfo = new DTRepairPicInfo();
                    picInfo.setUrl("http://dms.host.example:8000/dmscloud.file/file/billFilesDownload/"+viewModel.getUserImageUrl(id));
                    Logger2.info(TAG,"URL=="+picInfo.getUrl());
                    // Cropping fills the view before Glide draws the picture as a circle.
                    binding.myMessageImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    GlideUtils.getInstance().setCirclePicture(getContext(), binding.myMessageImg, picInfo.getUrl());
                }
            }
        });
    }

    private void initView() {
        // The profile is requested only when an employee id exists; otherwise no dialog is shown
        // and the text fields are not filled by this fragment.
        if (!TextUtils.isEmpty(MyApplication.getApplication().getUserAllInfo().getEmployeeId())) {
            loadingDialog.show();
            viewModel.getUserInfo(MyApplication.getApplication().getUserAllInfo().getEmployeeId());
        }
        binding.clickPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MineAmendActivity.class);
                // Reads PHONE from the last profile kept by the observer below, while the screen
                // itself displays MOBILE.
                if (mineUserBean == null) {
                    return;
                }
                intent.putExtra("phone", mineUserBean.getPHONE());
                intent.putExtra("userCode", MyApplication.getApplication().getUserAllInfo().getUserAccount());
                startActivity(intent);
            }
        });
        viewModel.getMineUserBean().observe(getViewLifecycleOwner(), new Observer<MineUserBean>() {
            @Override
            public void onChanged(MineUserBean mineUserBean) {
                loadingDialog.dismiss();
                if (mineUserBean != null) {
                    // Kept in the field so the phone click handler can read it later.
                    com.welvivik.serverstation.modules.mine.fragment.MineMessageFragment.this.mineUserBean = mineUserBean;
                    // An empty value is shown as a fixed placeholder text; birthday and address
                    // are cast to CharSequence for the empty check and turned into strings by
                    // concatenation.
                    binding.myMessageName.setText(TextUtils.isEmpty(mineUserBean.getEMPLOYEE_NAME())?"暂无":mineUserBean.getEMPLOYEE_NAME());
                    binding.myMessagePhone.setText(TextUtils.isEmpty(mineUserBean.getMOBILE())?"暂无":mineUserBean.getMOBILE());
                    binding.myMessageVid.setText(TextUtils.isEmpty(mineUserBean.getCERTIFICATE_ID())?"暂无":mineUserBean.getCERTIFICATE_ID());
                    binding.myMessageTime.setText(TextUtils.isEmpty((CharSequence) mineUserBean.getBIRTHDAY())?"暂无":""+mineUserBean.getBIRTHDAY());
                    binding.myMessageLocation.setText(TextUtils.isEmpty((CharSequence) mineUserBean.getADDRESS())?"暂无":""+mineUserBean.getADDRESS());
                }
            }
        });
        viewModel.getNetWorkDEFEATED().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A network failure also closes the loading dialog, so it does not stay on screen.
                loadingDialog.dismiss();
                integer.equals(viewModel.NO_USER_NETWORK_DEFEATED);
            }
        });
    }


    @Override
    public void onDestroy() {
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread because it shows the dialog; it re-fetches the profile, and the
     * profile observer then refreshes the fields with the new data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpDataUserPhone(UpDataUserPhone event) {
        loadingDialog.show();
        viewModel.getUserInfo(MyApplication.getApplication().getUserAllInfo().getEmployeeId());

    }
}
