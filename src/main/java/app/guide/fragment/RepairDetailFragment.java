/*
 * Shows the repair guidance for one part. From its arguments it displays either an error panel
 * (errorData) or the part number, the part name and a list of attached files (guideData). Tapping
 * a document attachment downloads it into GuideFile on external storage, and PdfDownloadCallback
 * then opens it; tapping any other type opens the video player. The download callback reports back
 * through the public handler, whose message codes 1, 2 and 3 become toasts. The error panel's
 * confirm button asks for camera and storage permissions, and ScanRedirectCallback moves to the QR
 * scan screen once they are granted.
 */
package app.guide.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.modules.bean.CyreRiaBookBean;
import com.welvivik.serverstation.modules.operateguide.BarVideoPlayActivity;
import com.welvivik.serverstation.widget.ErrorView;
import com.sinotrukFwz.dms.R;

import d.y.u;

import app.network.BaseCallback;
import app.network.download.Downloader;
import app.permission2.PermissionRequest;
import app.permission2.PermissionStrings;
import app.permission2.PermissionUtils;
import app.guide.adapter.RelatedFileAdapter;
import app.ui.base.TitleBarFragment;
import app.ui.binding.ErrorListBinding;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 零件维修指导
 */
public class RepairDetailFragment extends TitleBarFragment {
    public static final String TAG = RepairDetailFragment.class.getName();
    /**
     * Built once in onCreateView; every view reference below goes through it.
     */
    public ErrorListBinding binding;
    public View rootView;
    /**
     * Created before the arguments are read, so the click listener assigned at the end of
     * onCreateView is set even when no list is shown.
     */
    public RelatedFileAdapter guideAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_repair_direct_detail, container, false);
        // 记录第一个缺失的控件ID
        int missingId = R.id.error_view;
        ErrorListBinding created = null;
        ErrorView errorView = (ErrorView) view.findViewById(R.id.error_view);
        if (errorView != null) {
            missingId = R.id.nsv;
            NestedScrollView scrollView = (NestedScrollView) view.findViewById(R.id.nsv);
            if (scrollView != null) {
                missingId = R.id.rlv_file;
                RecyclerView listView = (RecyclerView) view.findViewById(R.id.rlv_file);
                if (listView != null) {
                    missingId = R.id.tv_empty;
                    TextView emptyText = (TextView) view.findViewById(R.id.tv_empty);
                    if (emptyText != null) {
                        missingId = R.id.tv_part_code;
                        TextView partCodeText = (TextView) view.findViewById(R.id.tv_part_code);
                        if (partCodeText != null) {
                            missingId = R.id.tv_part_name;
                            TextView partNameText = (TextView) view.findViewById(R.id.tv_part_name);
                            if (partNameText != null) {
                                created = new ErrorListBinding((RelativeLayout) view, errorView, scrollView, listView, emptyText, partCodeText, partNameText);
                            }
                        }
                    }
                }
            }
        }
        if (created == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = created;
        rootView = binding.rootView;
        guideAdapter = new RelatedFileAdapter(getContext());
        // Sets a static flag on BaseCallback; because it is static, it reaches beyond this
        // fragment.
        BaseCallback.showErrorToast = true;
        Bundle arguments = getArguments();
        if (arguments != null) {
            // guideData is used only when errorData is empty; a non-empty errorData always takes
            // the error branch, whatever the list holds.
            List<CyreRiaBookBean> guideData = (List<CyreRiaBookBean>) arguments.getSerializable("guideData");
            String errorData = arguments.getString("errorData");
            if (!TextUtils.isEmpty(errorData)) {
                binding.errorView.setVisibility(View.VISIBLE);
                binding.scrollView.setVisibility(View.GONE);
                binding.errorView.setText(errorData);
                // Confirming on the error panel starts the permission request.
                binding.errorView.setOnConfirmButtonClick(this::requestCameraPermission);
            } else {
                binding.errorView.setVisibility(View.GONE);
                binding.scrollView.setVisibility(View.VISIBLE);
                if (u.d0(guideData)) {
                    binding.emptyText.setVisibility(View.GONE);
                    binding.listView.setVisibility(View.VISIBLE);
                    // The part number and name come from the first bean alone, while the whole
                    // list is copied into the adapter below.
                    binding.headerText.setText(guideData.get(0).getParts_no());
                    binding.footerText.setText(guideData.get(0).getPart_name());
                    // 赋值到适配器
                    if (!guideData.isEmpty()) {
                        guideAdapter.items.clear();
                        guideAdapter.items.addAll(guideData);
                        guideAdapter.notifyDataSetChanged();
                    }
                    binding.listView.setAdapter(guideAdapter);
                    binding.listView.setLayoutManager(new LinearLayoutManager(getContext()));
                } else {
                    binding.emptyText.setVisibility(View.VISIBLE);
                    binding.listView.setVisibility(View.GONE);
                }
            }
        }

        //附件点击事件
        guideAdapter.listener = (position, bean) -> {
            String fileType = bean.getBook_type();
            // Type "0" is a document to download; any other type is handed to BarVideoPlayActivity
            // together with its URL.
            if (fileType.equals("0")) {
                String url = bean.getBook_url();
                String guideDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "GuideFile";
                // The file name is appended to the GuideFile folder, so a name such as "../x.pdf"
                // would resolve outside it. isInsideFolder rejects such a path, and onError then
                // opens the viewer on the remote URL without downloading.
                String path = guideDir + File.separator + bean.getFile_name();
                PdfDownloadCallback downloadCallback = new PdfDownloadCallback(this, bean);
                if (!isInsideFolder(new File(guideDir), new File(path))) {
                    downloadCallback.onError("invalid file name");
                    return;
                }
                // Downloader reports through downloadCallback, which posts to handler and opens
                // the viewer.
                Downloader.download(url, path, downloadCallback);
            } else {
                // 跳转到视频播放页
                String videoUrl = bean.getBook_url();
                String videoTitle = bean.getFile_name();
                Intent playIntent = new Intent(getActivity(), BarVideoPlayActivity.class);
                playIntent.putExtra("videoTitle", videoTitle);
                playIntent.putExtra("videoUrl", videoUrl);
                startActivity(playIntent);
            }
        };
        return rootView;
    }

    /**
     * Receives the codes sent by PdfDownloadCallback: 1 for start, 2 for success and 3 for
     * failure. Each passes a fixed message text to u.G0, and any other code is ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {

                case 1:
                    u.G0("附件正在下载...");
                    break;
                case 2:
                    u.G0("附件下载成功");
                    break;
                case 3:
                    u.G0("附件下载失败");
                    break;

            }
        }
    };

    /**
     * Compares canonical paths, in which "." and ".." segments and symbolic links are resolved.
     * The trailing separator keeps a sibling such as /sdcard/GuideFileX from matching
     * /sdcard/GuideFile/. If either path cannot be resolved, the result is false.
     */
    private static boolean isInsideFolder(File base, File target) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Requests CAMERA and WRITE_EXTERNAL_STORAGE together, with a dialog message built from
     * msg_chec_permission. When they are granted, ScanRedirectCallback replaces the hosting
     * activity with the QR scan screen.
     */
    public void requestCameraPermission(View v) {
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionStrings strings = new PermissionStrings();
        strings.permissionMessage = getActivity().getString(R.string.msg_chec_permission, "相机权限");
        strings.confirmText = "我知道了";
        strings.cancelText = "离开";
        PermissionRequest permissionRequest = PermissionUtils.createRequest();
        permissionRequest.permissions = permissions;
        permissionRequest.strings = strings;
        permissionRequest.grantedCallback = new ScanRedirectCallback(this);
        permissionRequest.requestWithSupportFragment(getActivity());
    }
}
