/*
 * Builds the form for creating a new feedback record or editing an existing one, and wires it to
 * an activity-scoped AdviceViewModel. initData reads the mode, type id and record from the
 * arguments and starts the first queries. initView then fills the form and registers listeners and
 * LiveData observers, whose callbacks update the type spinner, engine number, remarks and photo
 * grid. A VIN scanned in another screen comes back as a RefreshScanDataEvent; the fragment
 * registers for it in onCreateView and unregisters in onDestroy. Photo deletion keeps its target
 * in fields until the view model reports the outcome.
 */
package com.welvivik.serverstation.modules.feedback.apply.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.eventbus.EventBusManager;
import app.logging.Logger2;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.FragmentAdviceApplyOrEditBinding;
import com.welvivik.serverstation.databinding.ItemOrderTypeBinding;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.framework.permission.SettingInfo;
import com.welvivik.serverstation.framework.permission.ZhPermission;
import com.welvivik.serverstation.framework.permission.callback.CallBack1;
import com.welvivik.serverstation.framework.permission.utils.CollectionUtils;
import com.welvivik.serverstation.modules.bean.AddAdviceBean;
import com.welvivik.serverstation.modules.bean.AdviceTypeBean;
import com.welvivik.serverstation.modules.bean.DTRepairPicInfo;
import com.welvivik.serverstation.modules.bean.FeedBackApplyListBean;
import com.welvivik.serverstation.modules.feedback.apply.adapter.AdviceImageAdapter;
import com.welvivik.serverstation.modules.feedback.apply.viewmodel.AdviceViewModel;
import com.welvivik.serverstation.modules.orderapply.HomeCaptureActivity;
import com.welvivik.serverstation.modules.orderapply.event.RefreshScanDataEvent;
import com.welvivik.serverstation.modules.repair.BitmapList;
import com.welvivik.serverstation.modules.repair.photoview.PhotoViewActivity;
import com.welvivik.serverstation.utils.FullyGridLayoutManager;
import com.welvivik.serverstation.utils.GlideEngine;
import com.welvivik.serverstation.utils.SoftkeyboardUtil;
import com.welvivik.serverstation.utils.ToastUtils;
import com.welvivik.serverstation.framework.constant.AdviceConsts;
import app.ui.dialog.ConfirmDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedBackApplyOrEditFragment extends TitlebarFragment {
    /**
     * View binding for the fragment layout, set in onCreateView; MyAdapter.getView declares its
     * own local binding with the same name for spinner rows.
     */
    private FragmentAdviceApplyOrEditBinding binding;
    /**
     * Mode from the "adviceType" argument, compared with "adviceSubmit" and "adviceEdit"; initData
     * and initView call equals on it, so a missing argument throws a NullPointerException.
     */
    private String adviceStateType;
    private View mWindowView;
    /**
     * Camera/gallery chooser popup; intPop builds it once and onAddPicClickListener shows it.
     */
    private PopupWindow window;
    private View mView;
    /**
     * Reassigned to the adapter's own data list when photo info arrives, so additions there go
     * straight into the adapter's list.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Reused buffer for the comma-joined file ids; cleared with setLength(0) before every build so
     * repeated taps do not pile up ids.
     */
    private StringBuffer fileIds = new StringBuffer();
    private AdviceImageAdapter mAdapter;
    /**
     * One bean shared by save and submit; each tap overwrites its fields, and in edit mode
     * initView sets its advice and record ids once.
     */
    AddAdviceBean addAdviceBean = new AddAdviceBean();
    /**
     * Index, list and size kept from the adapter's delete callback until the view model reports
     * whether the server-side delete worked.
     */
    private int deleteImageIndex;
    private List<LocalMedia> deleteImageList;
    private int deleteSize;
    /**
     * Starts from the "relationTypeId" argument, then the spinner overwrites it; an empty value
     * means the placeholder row is chosen and blocks save and submit.
     */
    private String selectRelationTypeId;
    /**
     * Record being edited; present only in edit mode and null for a new submission, which the
     * upload callbacks check for.
     */
    FeedBackApplyListBean.RowsDTO recordItem;

    private static final String TAG = "FeedBackApplyOrEditFragment";
    /**
     * Obtained with the activity as owner, so it and its LiveData are shared with other fragments
     * of the same activity.
     */
    AdviceViewModel mViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData must run before initView because initView branches on adviceStateType and reads
        // recordItem.
        binding = FragmentAdviceApplyOrEditBinding.inflate(inflater, container, false);
        initData();
        initView();
        // Registered after the views exist, since the scan event handler writes into etVin.
        EventBusManager.register(this);
        return binding.getRoot();
    }

    private void initData() {
        mViewModel = new ViewModelProvider(requireActivity()).get(AdviceViewModel.class);
        Bundle bundle = getArguments();
        // Without arguments every field stays null and the equals call below throws.
        if (bundle != null) {
            adviceStateType = bundle.getString("adviceType");
            selectRelationTypeId = bundle.getString("relationTypeId");
            recordItem = (FeedBackApplyListBean.RowsDTO) bundle.getSerializable("recordItem");
        }
        // The type list is always loaded; its observer in initView passes the result to
        // getAdviceType to fill the spinner.
        mViewModel.queryAdviceRelateType();
        // Only edit mode fetches the photos already attached to the record, keyed by its record
        // id.
        if (adviceStateType.equals("adviceEdit")) {
            mViewModel.queryAdvicePhoto(AdviceConsts.ADVICE_BILL_TYPE, recordItem.getRecordId());
        }
    }

    private void initView() {
        // New submission hides the order number and delete row; edit mode shows them and copies
        // the record into the form.
        if (adviceStateType.equals("adviceSubmit")) {
            getTitlebar().setTitle("信息反馈申请");
            // Save leaves the flag as set here, while submit sets it to 0 again each time.
            addAdviceBean.setFlag(0);
            binding.llOrderNumber.setVisibility(View.GONE);
            binding.viewOderNumber.setVisibility(View.GONE);
            binding.llAdviceTheme.setBackgroundColor(requireActivity().getResources().getColor(R.color.white));
            binding.llDelete.setVisibility(View.GONE);
        } else if (adviceStateType.equals("adviceEdit")) {
            addAdviceBean.setAdviceId(recordItem.getAdviceId());
            addAdviceBean.setRecordId(recordItem.getRecordId());
            getTitlebar().setTitle("信息反馈编辑");
            binding.llOrderNumber.setVisibility(View.VISIBLE);
            binding.viewOderNumber.setVisibility(View.VISIBLE);
            binding.llAdviceTheme.setBackgroundColor(requireActivity().getResources().getColor(R.color.bg_backgroud_color));
            binding.llDelete.setVisibility(View.VISIBLE);
            // The order number row shows the record's advice id.
            binding.tvOrderNumber.setText(recordItem.getAdviceId());
            binding.etAdviceTheme.setText(recordItem.getAdviceTheme());
            binding.etContent.setText(recordItem.getAdviceContent());
            binding.tvRemark.setText(recordItem.getAdviceRemarks());
            binding.etVin.setText(recordItem.getVin());
            // Looks up the engine number for the saved VIN; the answer arrives through the
            // getVehicleList observer.
            mViewModel.queryAdviceVehicle(recordItem.getVin());
        }

        // Builds the photo popup before the adapters that can show it are attached.
        intPop();//弹窗
        // rvPic first gets a three-column grid and this adapter; the lines below set a new layout
        // manager and mAdapter, and every later callback uses mAdapter.
        AdviceImageAdapter liverAdapter = new AdviceImageAdapter(getContext(), onAddPicClickListener);
        setRecyclerView(liverAdapter, binding.rvPic);
        liverAdapter.notifyDataSetChanged();

        FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        binding.rvPic.setLayoutManager(manager);
        // Eight dp of spacing between three columns, with no spacing at the outer edges.
        binding.rvPic.addItemDecoration(new GridSpacingItemDecoration(3,
                ScreenUtils.dip2px(getContext(), 8), false));
        mAdapter = new AdviceImageAdapter(getContext(), onAddPicClickListener);
        binding.rvPic.setAdapter(mAdapter);
        //VIN码文本变化监听
        binding.etVin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The lookup fires only when the text is exactly 8 characters: typing the 8th
                // character queries, the 9th does not, and pasting a 17-character value never
                // matches here.
                if (s.length() == 8) {
                    mViewModel.queryAdviceVehicle(s.toString().trim());
                }
            }
        });
        //VIN码扫描
        binding.ivVin.setOnClickListener(v -> {
            String[] permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            SettingInfo settingInfo = new SettingInfo();
            settingInfo.setMessage(getActivity().getString(R.string.msg_chec_permission, "相机权限、内存卡读写权限"));
            settingInfo.setPositiveText("我知道了");
            settingInfo.setNegativeText("离开");
            ZhPermission.getInstance().prepare().setPermissions(permissions).setSettingInfo(settingInfo).setGranted(new CallBack1<List<String>>() {
                @Override
                public void onCallBack(List<String> strings) {
                    //获取相机权限
                    startActivity(new Intent(getActivity(), HomeCaptureActivity.class));
                }
            }).request(getActivity());
        });
        // Unit, name and phone come from the logged-in user and are shown read-only; save and
        // submit copy the same values into the bean.
        binding.tvUnit.setText(MyApplication.getApplication().getUserAllInfo().getDealerCode());
        binding.tvName.setText(MyApplication.getApplication().getUserAllInfo().getUserName());
        binding.tvPhone.setText(MyApplication.getApplication().getUserAllInfo().getMobile());
        //点击预览图片
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                List<LocalMedia> selectList = mAdapter.getData();
                ArrayList<LocalMedia> preViewPicList = new ArrayList<>();
                ArrayList<DTRepairPicInfo> dtRepairPicInfoList = new ArrayList<>();
                if (selectList.size() > 0) {
                    Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                    intent.putExtra("flag", PhotoViewActivity.FLAG_BITMAP);
                    intent.putExtra("currentPosition", position);
                    DTRepairPicInfo dtRepairPicInfo = new DTRepairPicInfo();
                    preViewPicList.clear();
                    preViewPicList.addAll(selectList);
                    for (int i = 0; i < preViewPicList.size(); i++) {
                        if (!TextUtils.isEmpty(preViewPicList.get(i).getCutPath())) {
                            // Strips the download prefix so it is not doubled:
                            // "/file/billFilesDownload/a.jpg" becomes "a.jpg" before being
                            // appended to the base URL.
                            String assemblyUrl = preViewPicList.get(i).getCutPath().replace("/file/billFilesDownload/", "");
                            dtRepairPicInfo = new DTRepairPicInfo();
                            dtRepairPicInfo.setUrl("http://files.example:8000/dmscloud.file/file/billFilesDownload/" + assemblyUrl);
                            dtRepairPicInfoList.add(dtRepairPicInfo);
                            Logger2.info(TAG, "网络图片路径==" + dtRepairPicInfo.getUrl());
                        } else if (!TextUtils.isEmpty(preViewPicList.get(i).getPath())) {
                            dtRepairPicInfo = new DTRepairPicInfo();
                            dtRepairPicInfo.setThisPath(preViewPicList.get(i).getPath());
                            dtRepairPicInfoList.add(dtRepairPicInfo);
                            Logger2.info(TAG, "本地图片路径==" + dtRepairPicInfo.getThisPath());
                        }
                    }
                    Logger2.info(TAG, "图片路径集合====" + dtRepairPicInfoList.size());
                    // The picture list travels to PhotoViewActivity through this static field; the
                    // intent carries only the flag and the start position.
                    BitmapList.bitmaps = dtRepairPicInfoList;
                    getActivity().startActivity(intent);
                }
            }
        });
        //点击删除图片
        mAdapter.setOnClickDeleteImage((index, mList, size) -> {
            deleteImageIndex = index;
            deleteImageList = mList;
            deleteSize = size;
            mViewModel.adviceDeleteFile(AdviceConsts.ADVICE_BILL_TYPE, mList.get(index).getOriginalPath());
        });
        //保存
        binding.llSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order theme, type, VIN, content, and the first empty one shows its
                // toast and stops the save.
                if (TextUtils.isEmpty(binding.etAdviceTheme.getText().toString().trim())) {
                    ToastUtils.showShort("请输入反馈主题");
                    return;
                }
                if (TextUtils.isEmpty(selectRelationTypeId)) {
                    ToastUtils.showShort("请选择反馈类型");
                    return;
                }
                if (TextUtils.isEmpty(binding.etVin.getText().toString().trim())) {
                    ToastUtils.showShort("请输入VIN号");
                    return;
                }
                if (TextUtils.isEmpty(binding.etContent.getText().toString().trim())) {
                    ToastUtils.showShort("请输入反馈内容");
                    return;
                }
                addAdviceBean.setAdviceContent(binding.etContent.getText().toString().trim());
                addAdviceBean.setAdviceTheme(binding.etAdviceTheme.getText().toString().trim());
                // Remarks come from tvRemark, which the type detail query fills, and the engine
                // number from the VIN lookup.
                addAdviceBean.setAdviceRemarks(binding.tvRemark.getText().toString().trim());
                addAdviceBean.setAdviceType(selectRelationTypeId);
                addAdviceBean.setFdjh(binding.tvEngineNumber.getText().toString().trim());
                addAdviceBean.setRelationTypeId(selectRelationTypeId);
                addAdviceBean.setVin(binding.etVin.getText().toString().trim());
                addAdviceBean.setUserId(MyApplication.getApplication().getUserAllInfo().getUserId());
                addAdviceBean.setUserName(MyApplication.getApplication().getUserAllInfo().getUserName());
                addAdviceBean.setUserPhone(MyApplication.getApplication().getUserAllInfo().getMobile());
                addAdviceBean.setUserUnit(MyApplication.getApplication().getUserAllInfo().getDealerCode());
                // Joins every grid item's original path with commas: ids "a", "b", "c" become
                // "a,b,c". With an empty grid setDmsFile is not called, so the bean keeps its
                // previous value.
                fileIds.setLength(0);
                if (CollectionUtils.isNotEmpty(mAdapter.getData())) {
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        if (fileIds.length() > 0) {
                            fileIds.append("," + mAdapter.getData().get(i).getOriginalPath());
                        } else {
                            fileIds.append(mAdapter.getData().get(i).getOriginalPath());
                        }
                    }
                    addAdviceBean.setDmsFile(fileIds.toString());//图片id
                }
                // Sending waits for confirmation; confirm shows loadingDialog, which the network
                // success or failure observer dismisses.
                ConfirmDialog mDialog = new ConfirmDialog(getContext(), R.style.myStyle);
                mDialog.setCancelable(true);//能否点击取消按钮
                mDialog.setMessage("提示", "是否确认保存？", "确认", "取消", true);
                mDialog.show();
                mDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
                    @Override
                    public void confirmMethod() {
                        loadingDialog.show();
                        mViewModel.addAdvice(addAdviceBean);
                    }

                    @Override
                    public void cancelMethod() {
                        mDialog.dismiss();
                    }
                });
            }
        });
        //提交
        binding.llSubmit.setOnClickListener(v -> {
            // Same checks and bean filling as save, except that the relation type id setter is not
            // called, the flag is set to 0 and addAdviceSubmit is called instead of addAdvice.
            if (TextUtils.isEmpty(binding.etAdviceTheme.getText().toString().trim())) {
                ToastUtils.showShort("请输入反馈主题");
                return;
            }
            if (TextUtils.isEmpty(selectRelationTypeId)) {
                ToastUtils.showShort("请选择反馈类型");
                return;
            }
            if (TextUtils.isEmpty(binding.etVin.getText().toString().trim())) {
                ToastUtils.showShort("请输入VIN号");
                return;
            }
            if (TextUtils.isEmpty(binding.etContent.getText().toString().trim())) {
                ToastUtils.showShort("请输入反馈内容");
                return;
            }
            addAdviceBean.setAdviceContent(binding.etContent.getText().toString().trim());
            addAdviceBean.setAdviceTheme(binding.etAdviceTheme.getText().toString().trim());
            addAdviceBean.setAdviceRemarks(binding.tvRemark.getText().toString().trim());
            addAdviceBean.setAdviceType(selectRelationTypeId);
            addAdviceBean.setFdjh(binding.tvEngineNumber.getText().toString().trim());
            addAdviceBean.setVin(binding.etVin.getText().toString().trim());
            addAdviceBean.setUserId(MyApplication.getApplication().getUserAllInfo().getUserId());
            addAdviceBean.setUserName(MyApplication.getApplication().getUserAllInfo().getUserName());
            addAdviceBean.setUserPhone(MyApplication.getApplication().getUserAllInfo().getMobile());
            addAdviceBean.setUserUnit(MyApplication.getApplication().getUserAllInfo().getDealerCode());
            addAdviceBean.setFlag(0);
            // Same comma join as in save, rebuilt from the current grid.
            fileIds.setLength(0);
            if (CollectionUtils.isNotEmpty(mAdapter.getData())) {
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (fileIds.length() > 0) {
                        fileIds.append("," + mAdapter.getData().get(i).getOriginalPath());
                    } else {
                        fileIds.append(mAdapter.getData().get(i).getOriginalPath());
                    }
                }
                addAdviceBean.setDmsFile(fileIds.toString());//图片id
            }
            ConfirmDialog mDialog = new ConfirmDialog(getContext(), R.style.myStyle);
            mDialog.setCancelable(true);//能否点击取消按钮
            mDialog.setMessage("提示", "是否确认提交？", "确认", "取消", true);
            mDialog.show();
            mDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
                @Override
                public void confirmMethod() {
                    loadingDialog.show();
                    mViewModel.addAdviceSubmit(addAdviceBean);
                }

                @Override
                public void cancelMethod() {
                    mDialog.dismiss();
                }
            });
        });
        //删除
        binding.llDelete.setOnClickListener(v -> {
            // The delete row is visible only in edit mode, so recordItem is set when this runs.
            ConfirmDialog mDialog = new ConfirmDialog(getContext(), R.style.myStyle);
            mDialog.setCancelable(true);//能否点击取消按钮
            mDialog.setMessage("提示", "是否确认删除反馈单号【" + recordItem.getAdviceId() + "】", "确认", "取消", true);
            mDialog.show();
            mDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
                @Override
                public void confirmMethod() {
                    loadingDialog.show();
                    mViewModel.deleteAdvice(recordItem);
                }

                @Override
                public void cancelMethod() {
                    mDialog.dismiss();
                }
            });
        });
        // Observers use the activity as lifecycle owner, so they stay attached as long as the
        // activity, not the fragment view.
        mViewModel.getAdviceTypeList().observe(requireActivity(), data -> {
            if (CollectionUtils.isNotEmpty(data)) {
                // getAdviceType changes this list by inserting a placeholder at index 0.
                getAdviceType(data);
            }
        });
        // A non-empty result shows the first vehicle's engine number; an empty one clears it and
        // shows a toast.
        mViewModel.getVehicleList().observe(requireActivity(), data -> {
            if (CollectionUtils.isNotEmpty(data)) {
                binding.tvEngineNumber.setText(data.get(0).getEngineNo());
            } else {
                ToastUtils.showShort("无法获取VIN信息");
                binding.tvEngineNumber.setText("");
            }
        });
        // The detail of the selected type fills the remark field, which save and submit send as
        // remarks.
        mViewModel.getAdviceDetailInfo().observe(requireActivity(), data -> {
            binding.tvRemark.setText(data.getRemarks());
        });
        //成功返回的照片信息
        mViewModel.getmBackImage().observe(requireActivity(), valteRiaImageBean -> {
            Logger2.info(TAG, "上传服务器接口请求成功");
            ArrayList<LocalMedia> localMedia = new ArrayList<>();
            localMedia.clear();
            if (valteRiaImageBean != null) {
                Logger2.info(TAG, "服务器图片不等于空");
                List<String> initialPreview = valteRiaImageBean.getInitialPreview();
                for (int i = 0; i < initialPreview.size(); i++) {
                    LocalMedia Imag_benan = new LocalMedia();
                    Imag_benan.setCutPath(initialPreview.get(i));//路径名
                    // The key becomes the original path, which is what delete and the fileIds join
                    // send to the server.
                    Imag_benan.setOriginalPath(valteRiaImageBean.getInitialPreviewConfig().get(i).getKey());//IDkey
                    localMedia.add(Imag_benan);
                }
                //根据返回的图片路径的集合遍历出每一条数据,放入list集合中
                mAdapter.setList(localMedia);
                mAdapter.notifyDataSetChanged();
            }
        });
        // Appends the returned media to the grid's own list; only the first item gets fileUploadId
        // as its original path, and an empty media list throws on get(0).
        mViewModel.getAdvicePhotoInfo().observe(requireActivity(), mediaInfo -> {
            list = mAdapter.getData();
            mediaInfo.getMediaInfo().get(0).setOriginalPath(mediaInfo.getFileUploadId());
            list.addAll(mediaInfo.getMediaInfo());
            mAdapter.setList(list);
            mAdapter.notifyDataSetChanged();
        });
        // One LiveData carries a status code for every request; each case first dismisses the
        // loading dialog, then reacts.
        mViewModel.getNetWorkSucceed().observe(requireActivity(), resultCode -> {
            loadingDialog.dismiss();
            if (resultCode.equals(mViewModel.SAVE_YES)) {
                ToastUtils.showShort("数据保存成功");
                getActivity().finish();
            } else if (resultCode.equals(mViewModel.YES_DELETE_IMAGE)) {
                // Uses the index and list kept by the delete callback; notifyItemRangeChanged
                // rebinds the items that moved up one position.
                deleteImageList.remove(deleteImageIndex);
                mAdapter.setList(deleteImageList);
                mAdapter.notifyItemRemoved(deleteImageIndex);
                mAdapter.notifyItemRangeChanged(deleteImageIndex, deleteImageList.size());
            } else if (resultCode.equals(mViewModel.NO_DELETE_IMAGE)) {
                ToastUtils.showShort("照片删除失败");
            } else if (resultCode.equals(mViewModel.YES_DELETE_DATA)) {
                ToastUtils.showShort("数据删除成功");
                getActivity().finish();
            } else if (resultCode.equals(mViewModel.NO_DELETE_DATA)) {
                ToastUtils.showShort("数据删除失败");
            }

        });
        // Any failed request hides the loading dialog and shows the error text.
        mViewModel.getmFailedObservable().observe(requireActivity(), error -> {
            loadingDialog.dismiss();
            ToastUtils.showLong(error);
        });
    }

    /**
     * Builds the photo source popup: take photo, pick from gallery, or cancel.
     */
    private void intPop() {
        //得到弹出页面
        mWindowView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_liver_layout, null);
        //指定宽度和高度

        window = new PopupWindow(mWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);//设置是否可获得焦点，如果设置可获得焦点，那么当PopupWindow显示的时候，back键则被PopupWindow捕获而Activity不生效
        //设置弹出窗体的进出动画
        window.setAnimationStyle(R.style.PopupAnimation);
        //设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0x80000000);   //使用了“半透明”的颜色值为背景，这样就不会影响原界面的样式了
        window.setBackgroundDrawable(dw);
        //点击其他关闭窗口
        mWindowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = mWindowView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        window.dismiss();
                    }
                }
                return true;
            }
        });
        TextView takePhotoBtn = (TextView) mWindowView.findViewById(R.id.takePhotoBtn);
        TextView pickPhotoBtn = (TextView) mWindowView.findViewById(R.id.pickPhotoBtn);
        TextView cancelBtn = (TextView) mWindowView.findViewById(R.id.cancelBtn);
        takePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs camera and storage permission; only after they are granted does it close
                // the popup and open the camera.
                String[] permissions = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                SettingInfo settingInfo = new SettingInfo();
                settingInfo.setMessage(getActivity().getString(R.string.msg_chec_permission, "相机权限、位置权限"));
                settingInfo.setPositiveText("我知道了");
                settingInfo.setNegativeText("离开");
                ZhPermission.getInstance().prepare().setPermissions(permissions).setSettingInfo(settingInfo).setGranted(new CallBack1<List<String>>() {
                    @Override
                    public void onCallBack(List<String> strings) {
                        //获取相机权限
                        List<LocalMedia> data = mAdapter.getData();
                        ArrayList<LocalMedia> localMedia = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getPath() != null) {
                                localMedia.add(data.get(i));
                            }
                        }
                        window.dismiss();//关闭弹窗

                        // The camera returns one image; onResult uploads it with the record id, or
                        // an empty id when there is no record yet.
                        PictureSelector.create(getActivity())
                                .openCamera(PictureMimeType.ofImage())
                                .maxSelectNum(1)//最大图片选择数量
                                .selectionMode(1)//单选或多选
                                .isPreviewImage(true)//是否可预览图片
                                .imageEngine(GlideEngine.createGlideEngine())//外部传入图片加载引擎，必传项
                                .isAutoScalePreviewImage(true)
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> data) {
                                        // recordItem is null for a new submission, hence the empty
                                        // record id.
                                        if (recordItem != null) {
                                            mViewModel.adviceUploadPhoto(requireActivity(), data, AdviceConsts.ADVICE_TYPE_ID, recordItem.getRecordId());
                                        } else {
                                            mViewModel.adviceUploadPhoto(requireActivity(), data, AdviceConsts.ADVICE_TYPE_ID, "");
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                }).request(getActivity());
            }
        });

        // Same permission flow as the camera button, but opens the gallery with one pick and a
        // camera shortcut inside it.
        pickPhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] permissions = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                SettingInfo settingInfo = new SettingInfo();
                settingInfo.setMessage(getActivity().getString(R.string.msg_chec_permission, "相册权限"));
                settingInfo.setPositiveText("我知道了");
                settingInfo.setNegativeText("离开");
                ZhPermission.getInstance().prepare().setPermissions(permissions).setSettingInfo(settingInfo).setGranted(new CallBack1<List<String>>() {
                    @Override
                    public void onCallBack(List<String> strings) {
                        List<LocalMedia> data = mAdapter.getData();
                        ArrayList<LocalMedia> localMedia = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getPath() != null) {
                                localMedia.add(data.get(i));
                            }
                        }
                        window.dismiss();
                        PictureSelector.create(getActivity())
                                .openGallery(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎，必传项
                                .maxSelectNum(1)// 最大图片选择数量
                                .isPreviewImage(true)// 是否可预览图片
                                .isCamera(true)// 是否显示拍照按钮
                                .isZoomAnim(true)// 图片列表点击 缩放效果
                                .isMaxSelectEnabledMask(true)// 选择数到了最大阀值列表是否启用蒙层效果
                                .isWeChatStyle(true)// 是否开启微信图片选择风格
                                .setRecyclerAnimationMode(1)// RecyclerView 动画效果
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> data) {
                                        //上传至服务器
                                        if (recordItem != null) {
                                            mViewModel.adviceUploadPhoto(requireActivity(), data, AdviceConsts.ADVICE_TYPE_ID, recordItem.getRecordId());
                                        } else {
                                            mViewModel.adviceUploadPhoto(requireActivity(), data, AdviceConsts.ADVICE_TYPE_ID, "");
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                    }
                }).request(getActivity());
            }
        });

        cancelBtn.setOnClickListener(v -> {
            window.dismiss();
        });
    }

    /**
     * 获取反馈类型
     */
    private void getAdviceType(List<AdviceTypeBean> adviceTypeList) {
        AdviceTypeBean adviceTypeBean = new AdviceTypeBean();
        adviceTypeBean.setAdviceType("请选择");
        adviceTypeBean.setRelationTypeId("0");
        adviceTypeList.add(0, adviceTypeBean);
        binding.spAdviceType.setAdapter(new MyAdapter(adviceTypeList));
        if (adviceStateType.equals("adviceEdit")) {
            for (int i = 0; i < adviceTypeList.size(); i++) {
                if (recordItem.getRelationTypeId().equals(adviceTypeList.get(i).getRelationTypeId())) {
                    binding.spAdviceType.setSelection(i);
                }
            }
        } else {
            binding.spAdviceType.setSelection(0);
        }

        // Position 0 clears the chosen id and the remark; any other position stores its id and
        // queries its detail, which fills the remark through the getAdviceDetailInfo observer.
        binding.spAdviceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    selectRelationTypeId = "";
                    binding.tvRemark.setText("");
                } else {
                    AdviceTypeBean adviceType = adviceTypeList.get(position);
                    selectRelationTypeId = adviceType.getRelationTypeId();
                    mViewModel.queryAdviceDetail(adviceType.getRelationTypeId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Hides the keyboard, then shows the photo popup at the bottom of the window, anchored on the
     * submit button's window.
     */
    private final AdviceImageAdapter.onAddPicClickListener onAddPicClickListener = new AdviceImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            SoftkeyboardUtil.hideSoftkeyboard(getContext(), mView);
            window.showAtLocation(binding.llSubmit, Gravity.BOTTOM, 0, 0);
        }
    };

    /**
     * Gives the grid three columns and a fixed size so adapter changes do not re-measure the
     * RecyclerView.
     */
    private void setRecyclerView(AdviceImageAdapter LiverAdapter, RecyclerView rv) {
        rv.setLayoutManager(new GridLayoutManager(requireActivity(), 3));//设置布局:3列
        rv.setHasFixedSize(true);
        rv.setAdapter(LiverAdapter);
    }

    /**
     * Runs on the main thread because it writes to views. Setting the text also triggers the VIN
     * TextWatcher, which queries again only for 8-character text; the direct query here covers any
     * length.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPartCodeViewEvent(RefreshScanDataEvent event) {
        if (event != null) {
            if (!TextUtils.isEmpty(event.getScanData())) {
                binding.etVin.setText(event.getScanData());
                binding.etVin.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // Moves the cursor to the end of the scanned text.
                binding.etVin.setSelection(event.getScanData().length());
                mViewModel.queryAdviceVehicle(event.getScanData());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreateView so no events reach the fragment after it is
        // destroyed.
        EventBusManager.unregister(this);
    }

    /**
     * Spinner adapter over the type list including the placeholder; getItem and getItemId do not
     * return list data, so the selection listener reads the list by position.
     */
    private class MyAdapter extends BaseAdapter {

        List<AdviceTypeBean> adviceTypeList = new ArrayList<>();

        public MyAdapter(List list) {
            adviceTypeList = list;
        }

        @Override
        public int getCount() {
            return adviceTypeList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new row on every call; the text shows the type name and the tag holds its
            // relation type id.
            ItemOrderTypeBinding binding = ItemOrderTypeBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(binding);
            viewHolder.itemText.setText(adviceTypeList.get(i).getAdviceType());
            viewHolder.itemText.setTag(adviceTypeList.get(i).getRelationTypeId());
            return binding.getRoot();
        }
    }

    /**
     * Holds the single text view of a spinner row.
     */
    public class ViewHolder {
        TextView itemText;

        public ViewHolder(ItemOrderTypeBinding binding) {
            itemText = binding.text1;
        }
    }
}
