/*
 * Collects a chassis number and a part code or name, then opens the warranty result screen with
 * them. The chassis number can be typed or filled from a scan. The scan icon requests camera and
 * storage permissions and opens HomeCaptureActivity. The scanned value comes back as a
 * RefreshScanDataEvent over EventBus, which is why the fragment stays registered from onCreate
 * until onDestroy. The query button checks the inputs and only then starts WarrantyResultActivity.
 */
package com.welvivik.serverstation.modules.warranty.fragment;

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

import app.eventbus.EventBusManager;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.FragmentWarrantyBinding;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.framework.permission.SettingInfo;
import com.welvivik.serverstation.framework.permission.ZhPermission;
import com.welvivik.serverstation.framework.permission.callback.CallBack1;
import com.welvivik.serverstation.modules.orderapply.HomeCaptureActivity;
import com.welvivik.serverstation.modules.orderapply.event.RefreshScanDataEvent;
import com.welvivik.serverstation.modules.warranty.WarrantyResultActivity;
import com.welvivik.serverstation.utils.StringUtil;
import com.welvivik.serverstation.utils.TransInformation;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WarrantyFragment extends TitlebarFragment {

    private View mView;
    private FragmentWarrantyBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registering before super.onCreate makes the subscriber active from the first lifecycle
        // step; it is paired with the unregister call in onDestroy.
        EventBusManager.register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentWarrantyBinding.inflate(inflater, container, false);
        mView = binding.getRoot();
        initView();
        return mView;
    }

    /**
     * A TransformationMethod only changes how the text is drawn; getText still returns what was
     * typed, so the checks and extras below work on the raw input.
     */
    private void initView() {
        //车架号
        binding.applyEtVin.setTransformationMethod(new TransInformation());
        //配件代码/名称
        binding.engine.setTransformationMethod(new TransInformation());
        //车辆
        binding.applyEtVin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing brings the cursor back after a scan has hidden it in
                // refreshPartCodeViewEvent.
                binding.applyEtVin.setCursorVisible(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        //车辆点击
        binding.applyIvVin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both permissions must be granted before the scanner opens. Only the granted
                // callback is set here, so a refusal starts nothing.
                String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                SettingInfo info = new SettingInfo();
                info.setMessage(getActivity().getString(R.string.msg_chec_permission, "相机权限、位置权限"));
                info.setPositiveText("我知道了");
                info.setNegativeText("离开");
                ZhPermission.getInstance().prepare()
                        .setPermissions(permissions)
                        .setSettingInfo(info)
                        .setGranted(new CallBack1<List<String>>() {
                            @Override
                            public void onCallBack(List<String> strings) {
                                startActivity(new Intent(getActivity(), HomeCaptureActivity.class));
                            }
                        }).request(getActivity());
            }
        });
        //车辆信息列表
        binding.carMessageQueue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(binding.applyEtVin.getText().toString())) {
                    alert("请输入车架号");
                    return;
                }
                // The length is counted on the raw text, so spaces count too. Seven characters
                // such as 1234567 stop here with the 8-digit prompt, and only exactly eight
                // characters pass.
                if (binding.applyEtVin.getText().toString().length() != 8) {
                    alert("请输入8位车架号");
                    return;
                }
                if (TextUtils.isEmpty(binding.engine.getText().toString())) {
                    alert("请输入配件代码/名称");
                    return;
                }

                //跳转页面
                Intent intent = new Intent(getActivity(), WarrantyResultActivity.class);
                // The chassis number is sent as typed, while the part code or name goes through
                // StringUtil.UpEnglish. WarrantyResultFragment reads both back under these same
                // keys.
                intent.putExtra("chassisNo", binding.applyEtVin.getText().toString());
                intent.putExtra("engineNo1", StringUtil.UpEnglish(binding.engine.getText().toString()));
                startActivity(intent);

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPartCodeViewEvent(RefreshScanDataEvent refreshScanDataEvent) {
        // Null events and empty scan data are ignored, so an empty scan result leaves the field
        // untouched.
        if (refreshScanDataEvent != null && !TextUtils.isEmpty((refreshScanDataEvent.getScanData()))) {
            // The scanned value goes through StringUtil.exChange before display, and the cursor
            // stays hidden until the user types again.
            binding.applyEtVin.setText(StringUtil.exChange(refreshScanDataEvent.getScanData()));
            binding.applyEtVin.setCursorVisible(false);

        }
    }

}
