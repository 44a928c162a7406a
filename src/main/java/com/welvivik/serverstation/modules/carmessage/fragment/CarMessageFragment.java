/*
 * Collects a chassis number and an optional engine number, then opens the result screen with them.
 * The chassis field can be typed or filled by scanning. The scan button asks for camera and
 * storage permissions and then opens HomeCaptureActivity, and the scanned text comes back as a
 * RefreshScanDataEvent delivered on the main thread. The fragment stays registered on the event
 * bus from onCreate until onDestroy. Both input fields display their text through
 * TransInformation.
 */
package com.welvivik.serverstation.modules.carmessage.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.eventbus.EventBusManager;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.FragmentCarMessageBinding;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.framework.permission.SettingInfo;
import com.welvivik.serverstation.framework.permission.ZhPermission;
import com.welvivik.serverstation.framework.permission.callback.CallBack1;
import com.welvivik.serverstation.modules.carmessage.CarMessageResultActivity;
import com.welvivik.serverstation.modules.carmessage.viewmodel.CarMessageQueueViewModel;
import com.welvivik.serverstation.modules.orderapply.HomeCaptureActivity;
import com.welvivik.serverstation.modules.orderapply.event.RefreshScanDataEvent;
import app.common.DebounceClickListener;
import com.welvivik.serverstation.utils.StringUtil;
import com.welvivik.serverstation.utils.TransInformation;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarMessageFragment extends TitlebarFragment {

    private FragmentCarMessageBinding binding;                  //绑定fragment
    private View view;
    private CarMessageQueueViewModel viewModel;
    private static final String TAG = CarMessageFragment.class.getName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusManager.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCarMessageBinding.inflate(inflater, container, false);
        // The view model is scoped to the hosting activity, so fragments of the same activity
        // share one instance.
        viewModel = new ViewModelProvider(getActivity()).get(CarMessageQueueViewModel.class);// 创建ViewModel对象
        view = binding.getRoot();
        initView();
        return view;
    }


    private void initView() {
        binding.applyEtVin.setTransformationMethod(new TransInformation());
        binding.applyEtVin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing brings back the cursor that a scan result hides in
                // refreshPartCodeViewEvent.
                binding.applyEtVin.setCursorVisible(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.engine.setTransformationMethod(new TransInformation());

        binding.applyIvVin.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The scanner is opened only from the granted callback, so it never starts without
                // these permissions; the SettingInfo carries the message and button labels handed
                // to the permission helper.
                String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                SettingInfo settingInfo = new SettingInfo();
                settingInfo.setMessage(getActivity().getString(R.string.msg_chec_permission, "相机权限、位置权限"));
                settingInfo.setPositiveText("我知道了");
                settingInfo.setNegativeText("离开");
                ZhPermission.getInstance().prepare().setPermissions(permissions).setSettingInfo(settingInfo).setGranted(new CallBack1<List<String>>() {
                    @Override
                    public void onCallBack(List<String> data) {
                        startActivity(new Intent(getActivity(), HomeCaptureActivity.class));
                    }
                }).request(getActivity());
            }
        });

        //跳转到查询结果页
        binding.carMessageQueue.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Validation runs in order: an empty field gets one message, and any length other
                // than 8 gets another (17 characters, for example, is rejected). Only exactly 8
                // characters go through. The length is counted on the raw text, not on what
                // TransInformation displays.
                if (TextUtils.isEmpty(binding.applyEtVin.getText().toString())) {
                    alert("请输入车架号");
                } else if (binding.applyEtVin.getText().toString().length() != 8) {
                    alert("请输入8位车架号");
                } else {
                    Intent intent = new Intent(getActivity(), CarMessageResultActivity.class);
                    // The extra keys chassisNo and engineNo1 are the ones CarMessageResultFragment
                    // reads from its arguments, so renaming either side breaks the query.
                    intent.putExtra("chassisNo", binding.applyEtVin.getText().toString());
                    String engineNo1 = binding.engine.getText().toString();
                    // An empty engine number is stored as the empty string, so this extra is
                    // always present.
                    if (TextUtils.isEmpty(engineNo1)) {
                        engineNo1 = "";
                    }
                    intent.putExtra("engineNo1", engineNo1);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in the lifecycle callback that pairs with the registration in onCreate.
        EventBusManager.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPartCodeViewEvent(RefreshScanDataEvent event) {
        // Null events and empty scans are ignored, so the current input is kept.
        if (null == event || TextUtils.isEmpty(event.getScanData())) {
            return;
        }
        // The scanned text passes through StringUtil.exChange before it fills the field. The
        // cursor is then hidden until the user types again.
        binding.applyEtVin.setText(StringUtil.exChange(event.getScanData()));
        binding.applyEtVin.setCursorVisible(false);
    }
}
