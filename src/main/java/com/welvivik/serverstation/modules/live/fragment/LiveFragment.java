/*
 * Lets the user type or scan a chassis number and opens LiverReturnPieceActivity with it under the
 * chassisNo extra. The fragment registers with the event bus from onCreate until onDestroy. Scan
 * results posted as RefreshScanDataEvent therefore arrive on the main thread and fill the input
 * field. The scan icon requests camera and storage permissions and, once they are granted, starts
 * HomeCaptureActivity, whose result comes back only through that event. Typing shows the cursor
 * again, while a scanned value hides it.
 */
package com.welvivik.serverstation.modules.live.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.eventbus.EventBusManager;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.FragmentLiveBinding;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.framework.permission.SettingInfo;
import com.welvivik.serverstation.framework.permission.ZhPermission;
import com.welvivik.serverstation.framework.permission.callback.CallBack1;
import com.welvivik.serverstation.modules.live.LiverReturnPieceActivity;
import com.welvivik.serverstation.modules.orderapply.HomeCaptureActivity;
import com.welvivik.serverstation.modules.orderapply.event.RefreshScanDataEvent;
import app.common.DebounceClickListener;
import com.welvivik.serverstation.utils.StringUtil;
import com.welvivik.serverstation.utils.TransInformation;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveFragment extends TitlebarFragment {
    private FragmentLiveBinding binding;
    private View mView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate until onDestroy, longer than the view does, and the
        // subscriber method writes into binding.
        EventBusManager.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLiveBinding.inflate(inflater, container, false);
        mView = binding.getRoot();
        initView();
        return mView;
    }

    private void initView() {
        binding.applyEtVin.setTransformationMethod(new TransInformation());//自定义的显示全部 字符的一个类
        binding.applyEtVin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit turns the cursor back on after a scan result has hidden it.
                binding.applyEtVin.setCursorVisible(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //扫描车架号
        binding.applyIvVin.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The capture screen opens only from the granted callback. The settings info
                // supplies the dialog message and button texts to the permission helper.
                String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                SettingInfo    settingInfo = new SettingInfo();
                settingInfo.setMessage(getActivity().getString(R.string.msg_chec_permission, "相机权限、位置权限"));
                settingInfo.setPositiveText("我知道了");
                settingInfo.setNegativeText("离开");
                ZhPermission.getInstance().prepare()
                        .setPermissions(permissions).setSettingInfo(settingInfo)
                        .setGranted(new CallBack1<List<String>>() {
                            @Override
                            public void onCallBack(List<String> strings) {
                                startActivity(new Intent(getActivity(), HomeCaptureActivity.class));
                            }
                        })
                        .request(getActivity());
            }
        });
        //车架号查询
        binding.carMessageQueue.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Only emptiness is checked, so whitespace-only input still passes to the query
                // screen.
                if (TextUtils.isEmpty(binding.applyEtVin.getText().toString())) {
                    alert("请输入车架号");
                    return;
                }
                Intent  intent = new Intent(getActivity(), LiverReturnPieceActivity.class);
                // The raw field text is passed unchanged. LiverReturnPieceActivity hands all its
                // extras to its fragment as arguments.
                intent.putExtra("chassisNo",  binding.applyEtVin.getText().toString());
                startActivity(intent);
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);

    }

    /***
     * 扫描车架号后的结果赋值
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPartCodeViewEvent(RefreshScanDataEvent event) {
        // Null events and empty scan data are ignored. Otherwise the scanned text passes through
        // StringUtil.exChange before it is shown, and the cursor stays hidden until the user
        // edits.
        if (event != null && !TextUtils.isEmpty(event.getScanData())) {
            binding.applyEtVin.setText(StringUtil.exChange(event.getScanData()));
            binding.applyEtVin.setCursorVisible(false);
        }
    }


}
