/*
 * Ships directly returned parts back for one chassis number. It queries the return bill through
 * the shared LiveViewModel, lists the bill's detail lines, loads photos already stored on the
 * server, and lets the user add camera or gallery photos up to ten in total. Submitting checks the
 * form, uploads new photos and then saves the return with a "##@"-joined image string. Every
 * network result comes back as LiveData observed here, giving the chain query bill, load server
 * images, upload, save, finish. The photo list lives in mAdapter's data, MaxNum tracks the free
 * slots, and upDataImage marks a pending retry.
 */
package com.welvivik.serverstation.modules.live.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.logging.Logger2;
import com.welvivik.serverstation.R;
import com.welvivik.serverstation.databinding.FragmentLiverReturnPieceBinding;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.framework.permission.SettingInfo;
import com.welvivik.serverstation.framework.permission.ZhPermission;
import com.welvivik.serverstation.framework.permission.callback.CallBack1;
import com.welvivik.serverstation.modules.bean.DTRepairPicInfo;
import com.welvivik.serverstation.modules.bean.ValteRiaBean;
import com.welvivik.serverstation.modules.bean.ValteRiaImageBean;
import com.welvivik.serverstation.modules.live.adapter.LiverAdapter;
import com.welvivik.serverstation.modules.live.adapter.LiverReturnAdapter;
import com.welvivik.serverstation.modules.live.viewmodel.LiveViewModel;
import com.welvivik.serverstation.modules.repair.BitmapList;
import com.welvivik.serverstation.modules.repair.photoview.PhotoViewActivity;
import com.welvivik.serverstation.utils.FullyGridLayoutManager;
import com.welvivik.serverstation.utils.GlideEngine;
import app.common.DebounceClickListener;
import com.welvivik.serverstation.utils.SoftkeyboardUtil;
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

/**
 * 直回件回运界面
 */
public class LiverReturnPieceFragment extends TitlebarFragment {
    /**
     * Root of the inflated binding; used as the window token source when the soft keyboard is
     * hidden before the photo popup opens.
     */
    private View mView;
    /**
     * Set to true only by the retry dialog's confirm. The next getUserImage result or No_Image
     * status clears it and restarts prepareUpload, so a retry uploads at most once.
     */
    private boolean upDataImage;

    /**
     * Inflated in onCreateView; all view lookups in this fragment go through it.
     */
    private FragmentLiverReturnPieceBinding binding;

    /**
     * Obtained with the activity as scope, so the same instance and its LiveData are shared with
     * the host activity.
     */
    private LiveViewModel mViewModel;
    /**
     * 图片适配器
     */
    private LiverAdapter mAdapter;

    /**
     * Position of the photo being deleted. It is kept in a field because a server delete finishes
     * asynchronously, and the YES_DELETE_IMAGE handler removes the item at this index.
     */
    private int deleteImageIndex;
    /**
     * 删除的图片集合
     */
    private List<LocalMedia> deleteImageList;
    /**
     * 选多张图片
     */
    private List<LocalMedia> list = new ArrayList<>();


    /**
     * Lists the detail lines of the first returned bill.
     */
    private LiverReturnAdapter liverReturnAdapter;

    private String chassisNo;

    /**
     * The bill list from the query. It is passed unchanged to every backOldSave call and stays
     * null until a bill with detail lines arrives.
     */
    private List<ValteRiaBean> valteRiaInfo;


    /**
     * ID of the first bill, used to load and upload its images. It stays empty until the query
     * succeeds.
     */
    private String billId = "";

    /**
     * Bottom popup offering take photo, pick photo and cancel. It is built once in intPop.
     */
    private PopupWindow window;
    private View mWindowView;

    private int deleteSize;
    /**
     * These four form values are captured when the return button is clicked and read later by the
     * observers, which call backOldSave after the upload finishes.
     */
    public String mLogistics = "";
    public String mPartsName = "";
    public String fff = "";
    public String remark = "";
    /**
     * Created lazily and reused. mDialog confirms the return and mDialog1 offers an upload retry.
     */
    private ConfirmDialog mDialog;
    private ConfirmDialog mDialog1;
    /**
     * Server image paths from the last image query. Each one is added to the dms string at save
     * time.
     */
    private List<String> mExistImage;
    private boolean No_UpImage;


    /**
     * 剩余可选照片数量
     */
    private Integer MaxNum = 10;
    private static final String TAG = "LiverReturnPieceFragment";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Order matters here. initView registers the observers and starts the query, iniData
        // creates mAdapter, and setDeleteImage must come after iniData because it registers on
        // mAdapter.
        binding = FragmentLiverReturnPieceBinding.inflate(inflater, container, false);
        mView = binding.getRoot();

        mViewModel = new ViewModelProvider(getActivity()).get(LiveViewModel.class);
        initView();
        iniData();
        setDeleteImage();
        return mView;
    }

    /**
     * Photos with a local path are removed at once. Photos with only a cutPath came from the
     * server, so they go through mViewModel.deleteImage(position) and leave the list only when
     * YES_DELETE_IMAGE arrives.
     */
    private void setDeleteImage() {
        mAdapter.setOnClickDeleteImage(new LiverAdapter.onDeleteImage() {
            @Override
            public void onClickDelete(int position, List<LocalMedia> list, int size) {
                deleteImageIndex = position;
                deleteImageList = list;
                deleteSize = size;


                // The path is checked first, so an entry that has both a path and a cutPath is
                // treated as local.
                if (!TextUtils.isEmpty(deleteImageList.get(position).getPath())) {
                    //照片存在(本地)
                    deleteImageList.remove(deleteImageIndex);
                    mAdapter.setList(deleteImageList);
                    mAdapter.notifyItemRemoved(deleteImageIndex);
                    // Refreshes the items after the removed one so that their bound positions
                    // shift down.
                    mAdapter.notifyItemRangeChanged(deleteImageIndex, deleteImageList.size());
                    // Recomputed from the adapter size rather than decremented. For example,
                    // deleting one of 3 photos leaves 2, so MaxNum becomes 8.
                    MaxNum = 10 - mAdapter.getData().size();
                    alert("删除照片成功");
                } else if (!TextUtils.isEmpty(deleteImageList.get(position).getCutPath())) {
                    //网络上已经存在,需要与服务器交互删除
                    mViewModel.deleteImage(position);
                }

            }
        });
    }

    private void initView() {
        // There is no null check, so a missing arguments bundle throws at getString below.
        Bundle bundle = getArguments();
        intPop();
        liverReturnAdapter = new LiverReturnAdapter(getContext(), new ArrayList<>());
        binding.liverRvBackList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.liverRvBackList.setAdapter(liverReturnAdapter);
        liverReturnAdapter.notifyDataSetChanged();
        //获取底盘号
        chassisNo = bundle.getString("chassisNo");
        loadingDialog.show();
        // Starts the chain. Its result arrives in getValteRiaBean or in isNetWorkSucceed, and
        // both dismiss the loading dialog.
        mViewModel.queryReturn(chassisNo, "");

        // Leaves without saving anything.
        binding.liverEndBuntton.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                getActivity().finish();
            }
        });

        // The activity is the lifecycle owner, so these observers live as long as the activity
        // rather than the fragment view.
        mViewModel.getNetWorkSucceed().observe(getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer staff) {
                loadingDialog.dismiss();
                if (staff.equals(mViewModel.SAVE_YES)) {
                    alert("回运成功");
                    getActivity().finish();
                } else if (staff.equals(mViewModel.EXIST_IMAGE)) {
                    Logger2.info("1234", "上传的全部是服务器已经存在的图片");
                    //上传的全部是服务器已经存在的图片,直接回运,不需要上传图片
                    loadingDialog.show();
                    String dms = "";
                    if (mExistImage != null && mExistImage.size() > 0) {
                        for (int i = 0; i < mExistImage.size(); i++) {
                            //去除无用地址,得到id
                            String newId = mExistImage.get(i).replace("file/billFilesDownload/10429001/", "");
                            // Each id is prefixed with "##@", so ids a and b yield "##@a##@b",
                            // including the leading separator.
                            dms = dms + "##@" + newId;
                        }
                    }
                    mViewModel.backOldSave(dms, valteRiaInfo, mLogistics, mPartsName, fff, remark);
                } else if (staff.equals(mViewModel.YES_DELETE_IMAGE)) {
                    // Completes a server-side delete using the index and list stored by the delete
                    // callback.
                    deleteImageList.remove(deleteImageIndex);
                    mAdapter.setList(deleteImageList);
                    mAdapter.notifyItemRemoved(deleteImageIndex);
                    mAdapter.notifyItemRangeChanged(deleteImageIndex, deleteImageList.size());
                    MaxNum = 10 - mAdapter.getData().size();
                    Logger2.info(TAG, "删除后最大可选照片数量==" + String.valueOf(MaxNum));
                }

            }
        });
        // Fires once the new photos are uploaded, with s holding the result of that upload.
        mViewModel.getImageId().observe(getActivity(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                loadingDialog.dismiss();
                String dms = "";
                if (s.equals("1")) {
                    //图片全部上传完毕回调
                    loadingDialog.show();
                    Logger2.info("1234", "dms==: " + dms);
                    mViewModel.backOldSave(dms, valteRiaInfo, mLogistics, mPartsName, fff, remark);
                    return;
                }

                Logger2.info("1234", "onChanged: 图片全部上传完毕回调");
                if (mExistImage != null && mExistImage.size() > 0) {
                    for (int i = 0; i < mExistImage.size(); i++) {
                        // Existing server paths are added here without stripping any prefix. For
                        // example, [p1] gives "##@p1", and s is then appended unchanged.
                        dms = dms + "##@" + mExistImage.get(i);
                        Logger2.info("1234", "onChanged: 图片全部上传完毕回调2");
                    }

                }
                Logger2.info("1234", "onChanged: 图片全部上传完毕回调3");
                dms = dms + s;
                loadingDialog.show();
                Logger2.info("1234", "dms==: " + dms);
                mViewModel.backOldSave(dms, valteRiaInfo, mLogistics, mPartsName, fff, remark);
            }
        });

        // Only the first bill in the list is used.
        mViewModel.getValteRiaBean().observe(getActivity(), new Observer<List<ValteRiaBean>>() {
            @Override
            public void onChanged(List<ValteRiaBean> liverModels) {
                loadingDialog.dismiss();
                if (liverModels != null) {
                    // Only a bill with detail lines stores billId and valteRiaInfo and goes on to
                    // load images. With an empty detail list, only the loading dialog is
                    // dismissed.
                    if (liverModels.get(0).getReturnDtlList() != null && liverModels.get(0).getReturnDtlList().size() > 0) {
                        billId = liverModels.get(0).getID();
                        //app上传图片需要用到id
                        valteRiaInfo = liverModels;
                        // Prefills the freight from the bill, or leaves it empty when the bill has
                        // none.
                        binding.liverFee.setText(TextUtils.isEmpty(liverModels.get(0).getfEE()) ? "" : liverModels.get(0).getfEE());
                        binding.tvNoData.setVisibility(View.GONE);
                        liverReturnAdapter.addAll(liverModels.get(0).getReturnDtlList());
                        binding.lixtOllListSize.setText("(" + liverModels.get(0).getReturnDtlList().size() + "件)");
                        loadingDialog.show();
                        // Next link of the chain; the result arrives in getUserImage.
                        mViewModel.queueUserLiveImage(billId);
                    }

                } else {
                    // A null result shows the empty state and zero pieces.
                    binding.lixtOllListSize.setText("(0件)");
                    binding.tvNoData.setVisibility(View.VISIBLE);
                }
            }

        });

        /**
         * 查询失败状态
         */
        mViewModel.isNetWorkSucceed().observe(getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer staff) {
                // Handles the failure and status codes. Every branch first ends the loading
                // dialog.
                loadingDialog.dismiss();
                // Compares against a literal 2 by unboxing, and treats it like a missing bill by
                // leaving the screen.
                if (staff == 2) {
                    alert("暂未查询到直返件信息");
                    getActivity().finish();

                } else if (staff.equals(mViewModel.NetWord_NO_LiverUserImage)) {
                    //未获得已经上传到服务器的图片;
                    Logger2.info(TAG, " 未获得已经上传到服务器的图片");
                } else if (staff.equals(mViewModel.NO_DELETE_IMAGE)) {
                    alert("照片删除失败");

                } else if (staff.equals(mViewModel.NO_IMAGE)) {
                    // The upload failed, so the user is offered a retry.
                    showImageNo();

                } else if (staff.equals(mViewModel.NO_BACK_LIST_BEAN)) {
                    alert("暂未查询到直返件信息");
                    getActivity().finish();
                } else if (staff.equals(mViewModel.NO_SAVE_YES)) {
                    alert("回运失败");
                } else if (staff.equals(mViewModel.NO_BODY)) {

                } else if (staff.equals(mViewModel.No_Image)) {


                    // Acts only when a confirmed retry is pending, then uploads whatever the
                    // adapter currently holds.
                    if (upDataImage) {
                        loadingDialog.show();
                        // Cleared before uploading, so a later status cannot start a second
                        // upload.
                        upDataImage = false;
                        Logger2.info("1234", "图片失败12");
                        List<LocalMedia> dateList = mAdapter.getData();
                        //去将图片上传到服务器,返回图片ID再进行真正的回调
                        mViewModel.prepareUpload(getActivity(), dateList, billId, mLogistics, mPartsName, fff, remark);
                    }


                } else if (staff.equals(mViewModel.BACK_MESSAGE_YES)) {
                    // The server reported the parts are not awaiting return, so the screen closes.
                    alert("错误原因:旧件非待回运状态，无法回运！");
                    getActivity().finish();
                }
            }
        });


        binding.valteRiaBuntton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before validation so that the observers later save exactly these values.
                mLogistics = binding.liverLogisticsName.getText().toString();
                mPartsName = binding.liverPartsName.getText().toString();
                fff = binding.liverFee.getText().toString();
                remark = binding.liverRemark.getText().toString();
                //回运按钮
                if (TextUtils.isEmpty(mLogistics)) {
                    alert("请输入物流名称");
                    return;
                } else if (TextUtils.isEmpty(mPartsName)) {
                    alert("请输入物流单号");
                    return;
                }
                // Counts both server and local photos. The checks run in order: logistics name,
                // tracking number, at least one photo, freight.
                if (mAdapter.getData().size() == 0) {
                    alert("至少上传一张图片");
                    return;
                } else if (TextUtils.isEmpty(fff)) {
                    alert("请输入运费");
                    return;
                } else {
                    //回运操作
                    showAddPermissionsDialog(mLogistics, mPartsName, fff, remark);
                }
            }
        });

        // Result of the server image query. It arrives either on the first load or during a retry.
        mViewModel.getUserImage().observe(getActivity(), new Observer<ValteRiaImageBean>() {
            @Override
            public void onChanged(ValteRiaImageBean response) {
                Logger2.info(TAG, "上传服务器接口请求成功");
                loadingDialog.dismiss();
                ArrayList<LocalMedia> returnImage = new ArrayList<>();
                LocalMedia imagBenan = new LocalMedia();
                returnImage.clear();
                if (response != null) {
                    // Kept so that the save can include these paths in dms.
                    mExistImage = response.getInitialPreview();
                    Logger2.info(TAG, "服务器图片不等于空");
                    List<String> resultImage = response.getInitialPreview();
                    Logger2.info(TAG, "服务器图片集合==" + resultImage.size());
                    Parcel parcel = Parcel.obtain();
                    for (int i = 0; i < resultImage.size(); i++) {
                        LocalMedia imagBenan1 = new LocalMedia();
                        // Server images carry only a cutPath. Delete and preview rely on this to
                        // tell them apart from local photos, which have a path.
                        imagBenan1.setCutPath(resultImage.get(i));
                        returnImage.add(imagBenan1);
                    }
                    for (int i = 0; i < returnImage.size(); i++) {
                        Logger2.info("123", "当前下标==" + i + "结束路径==" + returnImage.get(i).getCutPath());

                    }
                    // Replaces the adapter's list with the server images, keeping local photos
                    // during a retry.
                    if (upDataImage) {
                        for (LocalMedia media : mAdapter.getData()) {
                            if (!TextUtils.isEmpty(media.getPath())) {
                                returnImage.add(media);
                            }
                        }
                    }
                    mAdapter.setList(returnImage);
                    // Recomputed from the adapter size. On the first load with 3 server images,
                    // 10 becomes 7.
                    MaxNum = 10 - mAdapter.getData().size();
                    Logger2.info(TAG, "刚进来时最大可选照片数量==" + String.valueOf(MaxNum));
                    mAdapter.notifyDataSetChanged();
                }
                // In the retry path, the reload is followed by uploading the current list.
                if (upDataImage) {
                    loadingDialog.show();
                    Logger2.info("1234", "图片失败13");
                    List<LocalMedia> imageList = mAdapter.getData();
                    upDataImage = false;
                    mViewModel.prepareUpload(getActivity(), imageList, billId, mLogistics, mPartsName, fff, remark);

                }
            }
        });
    }

    /**
     * Confirms the return before uploading. The parameters carry the same values as the fields of
     * the same names.
     */
    private void showAddPermissionsDialog(String mLogistics, String mPartsName, String fff, String remark) {
        if (mDialog == null) {
            mDialog = new ConfirmDialog(getContext(), R.style.myStyle);
        }

        mDialog.setCancelable(true);
        mDialog.setMessage("提示", "是否确认回运？", "确认", "取消", true);
        mDialog.show();
        // The listener is set again on every show and replaces the one from earlier shows of the
        // reused dialog.
        mDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void confirmMethod() {

                loadingDialog.show();
                List<LocalMedia> imageList = mAdapter.getData();
                // The upload result comes back as getImageId, EXIST_IMAGE or NO_IMAGE.
                mViewModel.prepareUpload(getActivity(), imageList, billId, mLogistics, mPartsName, fff, remark);

            }

            @Override
            public void cancelMethod() {
                mDialog.dismiss();
            }
        });
    }


    /**
     * Confirming does not upload directly. It sets upDataImage and reloads the server images, and
     * the upload then resumes in the getUserImage or No_Image handler.
     */
    private void showImageNo() {
        if (mDialog1 == null) {
            mDialog1 = new ConfirmDialog(getContext(), R.style.myStyle);
        }
        mDialog1.setCancelable(true);
        mDialog1.setMessage("提示", "图片上传失败，是否重新上传？", "确认", "取消", true);
        mDialog1.show();
        mDialog1.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void confirmMethod() {
                loadingDialog.show();
                upDataImage = true;
                mViewModel.queueUserLiveImage(billId);
            }

            @Override
            public void cancelMethod() {
                mDialog1.dismiss();
            }
        });
    }

    private void setRecyclerView(LiverAdapter adapter, RecyclerView rv) {
        // Three-column grid for the given adapter.
        rv.setLayoutManager(new GridLayoutManager(requireActivity(), 3));
        rv.setHasFixedSize(true);
        rv.setAdapter(adapter);
    }

    /**
     * Invoked by the adapter's add tile. It hides the keyboard first so the popup is not covered.
     */
    private final LiverAdapter.onAddPicClickListener onAddPicClickListener = new LiverAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            SoftkeyboardUtil.hideSoftkeyboard(getContext(), mView);
            window.showAtLocation(binding.liverEndBuntton, Gravity.BOTTOM, 0, 0);
        }
    };

    private void intPop() {

        mWindowView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_liver_layout, null);
        // Full width (-1) and wrap-content height (-2). Being focusable lets the popup take touch
        // and back events.
        window = new PopupWindow(mWindowView, -1, -2);
        window.setFocusable(true);
        window.setAnimationStyle(R.style.PopupAnimation);
        // Half-transparent black backdrop behind the popup.
        ColorDrawable dw = new ColorDrawable(0x80000000);
        window.setBackgroundDrawable(dw);

        mWindowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A touch released above the top of pop_layout, on the dimmed area, dismisses the
                // popup. Returning true consumes every touch.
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

        TextView takePhotoBtn = mWindowView.findViewById(R.id.takePhotoBtn);
        TextView pickPhotoBtn = mWindowView.findViewById(R.id.pickPhotoBtn);
        TextView cancelBtn = mWindowView.findViewById(R.id.cancelBtn);

        takePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera and storage permissions. The granted callback below opens the camera.
                String per[] = new String[]{
                        "android.permission.CAMERA",
                        "android.permission.WRITE_EXTERNAL_STORAGE"};
                SettingInfo settingInfo = new SettingInfo();
                settingInfo.setMessage(getActivity().getString(R.string.msg_chec_permission, "相机权限、位置权限"));
                settingInfo.setPositiveText("我知道了");
                settingInfo.setNegativeText("离开");

                ZhPermission.getInstance().prepare().setPermissions(per).setSettingInfo(settingInfo).setGranted(new CallBack1<List<String>>() {
                    @Override
                    public void onCallBack(List<String> strings) {
                        Logger2.info(TAG, "进入拍照,最大可选择照片数量==" + String.valueOf(MaxNum));
                        List<LocalMedia> dateList = mAdapter.getData();
                        ArrayList<LocalMedia> localMediaList = new ArrayList<>();
                        // Only entries with a local path are preselected; server images are left
                        // out.
                        for (int i = 0; i < dateList.size(); i++) {
                            if (dateList.get(i).getPath() != null) {
                                localMediaList.add(dateList.get(i));
                            }
                        }
                        window.dismiss();
                        // The limit is the local count plus the free slots. For example, 2 server
                        // and 3 local photos give MaxNum 5, so the limit is 3 + 5 = 8.
                        PictureSelector.create(getActivity()).openCamera(PictureMimeType.ofImage()).maxSelectNum(localMediaList.size() + MaxNum).minSelectNum(1).selectionMode(1).isPreviewImage(true).selectionData(localMediaList).imageEngine(GlideEngine.createGlideEngine()).isAutoScalePreviewImage(true).forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                List<LocalMedia> dateList = mAdapter.getData();
                                list = dateList;
                                // Camera results are appended to the current data. For example, 4
                                // items plus 1 new photo gives 5, and MaxNum becomes 5.
                                list.addAll(result);
                                mAdapter.setList(list);
                                MaxNum = 10 - mAdapter.getData().size();
                                mAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                }).request(getActivity());
            }
        });

        pickPhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String per[] = new String[]{
                        "android.permission.CAMERA",
                        "android.permission.WRITE_EXTERNAL_STORAGE"};
                SettingInfo settingInfo = new SettingInfo();
                settingInfo.setMessage(getActivity().getString(R.string.msg_chec_permission, "相册权限"));
                settingInfo.setPositiveText("我知道了");
                settingInfo.setNegativeText("离开");
                // Same permission request as the camera. The granted callback opens the gallery
                // instead.
                ZhPermission.getInstance().prepare().setPermissions(per).setSettingInfo(settingInfo).setGranted(new CallBack1<List<String>>() {
                    @Override
                    public void onCallBack(List<String> strings) {
                        Logger2.info(TAG, "进入相册,最大可选择照片数量==" + String.valueOf(MaxNum));
                        List<LocalMedia> dateList = mAdapter.getData();
                        ArrayList<LocalMedia> localMediaList = new ArrayList<>();
                        for (int i = 0; i < dateList.size(); i++) {
                            if (dateList.get(i).getPath() != null) {
                                localMediaList.add(dateList.get(i));
                            }
                        }
                        window.dismiss();
                        // The gallery receives the local photos as its preselection, so its result
                        // already contains the ones the user kept.
                        PictureSelector.create(getActivity()).openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine()).maxSelectNum(localMediaList.size() + MaxNum).minSelectNum(1).isPreviewImage(true).selectionData(localMediaList).isCamera(true).isZoomAnim(true).isMaxSelectEnabledMask(true) // 选择数到了最大阈值列表是否启用蒙层效果
                                .isWeChatStyle(true)//启用微信主题
                                .setRecyclerAnimationMode(1).forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                List<LocalMedia> dateList = mAdapter.getData();
                                list = dateList;
                                List<LocalMedia> selectList = result;
                                ArrayList<LocalMedia> localMediaList = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    // Keeps only server entries. The old local entries are dropped
                                    // because the gallery result already holds those the user
                                    // kept.
                                    if (list.get(i).getCutPath() != null) {
                                        localMediaList.add(list.get(i));
                                    }
                                }
                                for (int i = 0; i < selectList.size(); i++) {
                                    // Caps the total at 10. For example, 2 server images plus a
                                    // result of 9 keeps only the first 8, and MaxNum becomes 0.
                                    if (localMediaList.size() < 10) {
                                        localMediaList.add(selectList.get(i));
                                    }
                                }
                                mAdapter.setList(localMediaList);
                                MaxNum = 10 - mAdapter.getData().size();
                                mAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                }).request(getActivity());
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the popup without choosing anything.
                window.dismiss();
            }
        });

    }

    private void iniData() {
        LiverAdapter mStationAdapter = new LiverAdapter(getContext(), onAddPicClickListener);
        // Sets up a first adapter and a 3-column grid. Both are replaced below by mAdapter and a
        // 4-column layout.
        setRecyclerView(mStationAdapter, binding.liverTakeRvList);
        mStationAdapter.notifyDataSetChanged();

        FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
        binding.liverTakeRvList.setLayoutManager(manager);
        // Four columns with 8dp spacing between the photo tiles.
        binding.liverTakeRvList.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dip2px(getContext(), 8), false));
        // 设置Adapter
        mAdapter = new LiverAdapter(getContext(), onAddPicClickListener);
        binding.liverTakeRvList.setAdapter(mAdapter);

        // Opens a full-screen preview of all photos at the tapped position.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                List<LocalMedia> selectList = mAdapter.getData();

                ArrayList<LocalMedia> preViewPicList = new ArrayList<>();
                ArrayList<DTRepairPicInfo> dtRepairPicInfoList = new ArrayList<>();
                if (selectList.size() > 0) {
                    Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                    // The flag value 103 and currentPosition are passed to PhotoViewActivity,
                    // which reads them.
                    intent.putExtra("flag", PhotoViewActivity.FLAG_BITMAP);
                    intent.putExtra("currentPosition", position);

                    DTRepairPicInfo dtRepairPicInfo = new DTRepairPicInfo();
                    preViewPicList.clear();
                    preViewPicList.addAll(selectList);
                    for (int i = 0; i < preViewPicList.size(); i++) {
                        // cutPath is checked first here, the opposite order from the delete
                        // callback. Server images get a download URL built on a fixed base
                        // address.
                        if (!TextUtils.isEmpty(preViewPicList.get(i).getCutPath())) {
                            String substring = preViewPicList.get(i).getCutPath();
                            // Removes the path prefix so that only the id is joined onto the base
                            // address.
                            String newId = substring.replace("/file/billFilesDownload/", "");
                            DTRepairPicInfo dtRepairPicInfo2 = new DTRepairPicInfo();
                            dtRepairPicInfo2.setUrl("http://files.example:8000/dmscloud.file/file/billFilesDownload/" + newId);
                            dtRepairPicInfoList.add(dtRepairPicInfo2);
                            Logger2.info(TAG, "网络图片路径==" + dtRepairPicInfo2.getUrl());
                        } else if (!TextUtils.isEmpty(preViewPicList.get(i).getPath())) {
                            DTRepairPicInfo dtRepairPicInfo3 = new DTRepairPicInfo();
                            // Local photos are handed over by file path instead of a URL.
                            dtRepairPicInfo3.setThisPath(preViewPicList.get(i).getPath());
                            dtRepairPicInfoList.add(dtRepairPicInfo3);
                            Logger2.info(TAG, "本地图片路径==" + dtRepairPicInfo3.getThisPath());
                        }

                    }

                    Logger2.info(TAG, "图片路径集合====" + dtRepairPicInfoList.size());
                    // The list is handed over through a static field, so it must be set before the
                    // activity starts.
                    BitmapList.bitmaps = dtRepairPicInfoList;
                    getActivity().startActivity(intent);
                }

            }
        });

    }


}
