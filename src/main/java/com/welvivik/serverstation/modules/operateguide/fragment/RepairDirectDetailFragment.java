/*
 * Shows the guide documents and videos found for one part, or an error panel that lets the user
 * scan again. The host passes either a list of CyreRiaBookBean under "guideData" or a message
 * under "errorData". initData picks the panel and fills the part code, the part name and
 * FileAndVideoShowAdapter; initView then attaches the tap handler to that adapter. Tapping a
 * document downloads it into a GuideFile folder on external storage and opens PdfViewActivity,
 * while tapping a video opens BarVideoPlayActivity with its URL. Download state is shown to the
 * user as toasts sent through the handler.
 */
package com.welvivik.serverstation.modules.operateguide.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.logging.Logger2;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.FragmentRepairDirectDetailBinding;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.framework.permission.SettingInfo;
import com.welvivik.serverstation.framework.permission.ZhPermission;
import com.welvivik.serverstation.framework.permission.callback.CallBack1;
import com.welvivik.serverstation.framework.permission.utils.CollectionUtils;
import com.welvivik.serverstation.framework.retrofit.HttpCallback;
import com.welvivik.serverstation.framework.webview.DownloadListener;
import com.welvivik.serverstation.framework.webview.DownloadUtil;
import com.welvivik.serverstation.modules.bean.CyreRiaBookBean;
import com.welvivik.serverstation.modules.operateguide.BarVideoPlayActivity;
import com.welvivik.serverstation.modules.operateguide.HwScanQrCodeActivity;
import com.welvivik.serverstation.modules.operateguide.PdfViewActivity;
import com.welvivik.serverstation.modules.operateguide.adapter.FileAndVideoShowAdapter;
import com.welvivik.serverstation.utils.ToastUtils;

import cyreria.CyreRiaViewModel;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class RepairDirectDetailFragment extends TitlebarFragment {
    static final String TAG = RepairDirectDetailFragment.class.getName();
    private View mView;
    private FragmentRepairDirectDetailBinding binding;
    private CyreRiaViewModel mViewModel;
    private FileAndVideoShowAdapter fileAndVideoShowAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentRepairDirectDetailBinding.inflate(inflater, container, false);
        mView = binding.getRoot();
        // initData must run before initView because it creates fileAndVideoShowAdapter, which
        // initView uses. The adapter is created before any early return, so it always exists.
        initData();
        initView();
        return mView;
    }

    private void initData() {
        fileAndVideoShowAdapter = new FileAndVideoShowAdapter(getContext());
        HttpCallback.isShow = true;
        Bundle bundle = getArguments();
        if (bundle == null) return;
        // This is an unchecked cast of the serialized list. It is null when the key is absent,
        // which leads to the empty-state branch below.
        List<CyreRiaBookBean> guideBookBean = (List<CyreRiaBookBean>) bundle.getSerializable("guideData");
        String errorData = bundle.getString("errorData");
        // A non-empty errorData takes priority over any guide list: the error panel is shown and
        // the scroll view is hidden.
        if (!TextUtils.isEmpty(errorData)) {
            binding.errorView.setVisibility(View.VISIBLE);
            binding.nsv.setVisibility(View.GONE);
            binding.errorView.setText(errorData);
            binding.errorView.setOnConfirmButtonClick(v -> {
                // The confirm button asks for camera and storage permissions. Only once they are
                // granted does it open HwScanQrCodeActivity and finish the current activity, so
                // the user goes back to scanning.
                String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                SettingInfo settingInfo = new SettingInfo();
                settingInfo.setMessage(getActivity().getString(R.string.msg_chec_permission, "相机权限"));
                settingInfo.setPositiveText("我知道了");
                settingInfo.setNegativeText("离开");
                ZhPermission.getInstance().prepare().setPermissions(permissions)
                        .setSettingInfo(settingInfo)
                        .setGranted(new CallBack1<List<String>>() {
                            @Override
                            public void onCallBack(List<String> strings) {
                                getActivity().startActivity(new Intent(getActivity(), HwScanQrCodeActivity.class));
                                getActivity().finish();
                            }
                        }).request(getActivity());
            });
        } else {
            binding.errorView.setVisibility(View.GONE);
            binding.nsv.setVisibility(View.VISIBLE);
            // This is true when guideBookBean has at least one entry, and in that case the file
            // list is shown.
            boolean isEmpty = CollectionUtils.isNotEmpty(guideBookBean);
            if (isEmpty) {
                binding.tvEmpty.setVisibility(View.GONE);
                binding.rlvFile.setVisibility(View.VISIBLE);
                // Part code and name come from the first entry only; the other entries appear only
                // as rows.
                binding.tvPartCode.setText(guideBookBean.get(0).getParts_no());
                binding.tvPartName.setText(guideBookBean.get(0).getPart_name());
                fileAndVideoShowAdapter.updateOptions(guideBookBean);
                binding.rlvFile.setAdapter(fileAndVideoShowAdapter);
                binding.rlvFile.setLayoutManager(new LinearLayoutManager(getContext()));
            } else {
                binding.tvEmpty.setVisibility(View.VISIBLE);
                binding.rlvFile.setVisibility(View.GONE);
            }
        }
    }

    private void initView() {
        fileAndVideoShowAdapter.setOnOptionClickListener((position, cyreRiaBookBean) -> {
            if (cyreRiaBookBean.getBook_type().equals("0")) {//理论指导书
                // Documents are saved in a GuideFile folder under the external storage root, named
                // after the entry's file name.
                File guideDir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "GuideFile");
                File targetFile = new File(guideDir, cyreRiaBookBean.getFile_name());
                // The file name from the entry is joined onto the folder, so a name such as
                // "../x.pdf" would resolve outside it. Such a target is rejected with the failure
                // toast and nothing is downloaded.
                if (!isInsideFolder(guideDir, targetFile)) {
                    handler.sendEmptyMessage(3);
                    return;
                }
                String downloadPath = targetFile.getPath();
                DownloadUtil.download(cyreRiaBookBean.getBook_url(), downloadPath, new DownloadListener() {

                    @Override
                    public void onStart() {
                        // Handler message codes: 1 means started, 2 means succeeded, 3 means
                        // failed or the path was rejected.
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onProgress(int progress) {

                        Logger2.debug(TAG, "下载进度" + progress);
                    }

                    @Override
                    public void onFinish(String path) {
                        // On success, the downloaded path is passed to PdfViewActivity as
                        // "pdfPath", with the file name as the title.
                        handler.sendEmptyMessage(2);
                        Intent intent = new Intent(getActivity(), PdfViewActivity.class);
                        intent.putExtra("pdfTitle", cyreRiaBookBean.getFile_name());
                        intent.putExtra("pdfPath", path);
                        startActivity(intent);
                    }

                    @Override
                    public void onFail(String errorInfo) {
                        // On failure, PdfViewActivity is still opened, but with the remote URL
                        // under "pdfUrl" instead of a local path.
                        handler.sendEmptyMessage(3);
                        Intent intent = new Intent(getActivity(), PdfViewActivity.class);
                        intent.putExtra("pdfTitle", cyreRiaBookBean.getFile_name());
                        intent.putExtra("pdfUrl", cyreRiaBookBean.getBook_url());
                        startActivity(intent);
                    }
                });

            } else {//视频指导
                // Videos are not downloaded; their URL is passed straight to the player.
                Intent intent = new Intent(getActivity(), BarVideoPlayActivity.class);
                intent.putExtra("videoTitle", cyreRiaBookBean.getFile_name());
                intent.putExtra("videoUrl", cyreRiaBookBean.getBook_url());
                startActivity(intent);
            }
        });
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The separator is appended
     * so that a sibling folder sharing the same prefix fails the check: with the folder
     * /sdcard/GuideFile, the path /sdcard/GuideFileX/a.pdf does not start with /sdcard/GuideFile/
     * and is rejected. If either path cannot be resolved, the file counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String folderPath = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Turns message codes into short toasts; codes other than 1 to 3 are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ToastUtils.showShort("附件正在下载...");
                    break;
                case 2:
                    ToastUtils.showShort("附件下载成功");
                    break;
                case 3:
                    ToastUtils.showShort("附件下载失败");
                    break;
            }
        }
    };

}
