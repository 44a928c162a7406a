/*
 * Shows a repair order's photos in sections, each with its own grid of PhotoListAdapter items.
 * onCreateView binds the layout and copies the order detail from the fragment arguments into a
 * RepairViewModel. It then starts the uploaded-picture, equipment-number and auth requests and
 * observes the ViewModel's LiveData fields. Each uploadedPics value reaches populateAdapters,
 * which builds fresh adapters and places every upload whose bill type matches a section's
 * ItemCodes group, as a download URL made by createPicInfo. Taps on any grid go through
 * onPicClick, which either checks for the system camera app when an empty or add slot is tapped,
 * or opens PhotoViewActivity on the pictures that have content.
 */
package app.equipment.detail.observer;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.modules.bean.DTRepairPicInfo;
import com.welvivik.serverstation.modules.bean.RepairOrderDetailBean;
import com.welvivik.serverstation.modules.bean.UploadedPicBean;
import com.welvivik.serverstation.modules.repair.photoview.PhotoViewActivity;
import com.welvivik.serverstation.framework.constant.OrderApplyConts;
import com.sinotrukFwz.dms.R;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import d.y.u;

import app.logging.Logger2;
import app.network.ApiClient;
import app.repair.adapter.PhotoListAdapter;
import e.a.e.d.repair.order.data.AuthCallback;
import e.a.e.d.repair.order.data.RepairViewModel;
import e.a.e.d.repair.order.data.StringListCallback;
import e.a.e.d.repair.order.data.UploadedPicCallback;
import app.ui.base.TitleBarFragment;
import app.ui.binding.FragmentRepairPicBinding;
import app.ui.codes.ItemCodes;
import app.ui.dialog.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

/**
 * binding and viewModel are assigned in onCreateView, and populateAdapters reads both, so it works
 * only after the view has been created.
 */
public class RepairPicFragment extends TitleBarFragment {

    /**
     * 日志标记
     */
    public static final String TAG = RepairPicFragment.class.getName();

    /**
     * 视图绑定
     */
    public FragmentRepairPicBinding binding;

    /**
     * ViewModel
     */
    public RepairViewModel viewModel;

    /**
     * Static accessor so code outside the class can reach the loading dialog; it returns whatever
     * the field holds, including null.
     */
    public static LoadingDialog getLoadingDialog(RepairPicFragment repairPicFragment) {
        return repairPicFragment.loadingDialog;
    }

    /**
     * 照片点击：添加项或空白项时拍照，否则打开大图预览
     */
    public static void onPicClick(PhotoListAdapter adapter, View view, int position) {
        Logger2.debug("e.a.e.d.q.b.n", "onPicClickListener: " + position);
        boolean isSystemCamera = true;
        // Because && binds tighter than ||, this is true for the trailing slot of an adapter that
        // shows an add item, or for any slot with neither picture data nor a URL; e.g. with an add
        // item and getItemCount() of 4, position 3 takes the camera path.
        if (adapter.showsAddItem() && position == adapter.getItemCount() - 1
                || adapter.picInfos.get(position).getPicData() == null
                && TextUtils.isEmpty(adapter.picInfos.get(position).getUrl())) {
            // Read-only adapters ignore taps on empty slots: no camera check and no message.
            if (!adapter.readOnly) {
                int permission = ContextCompat.checkSelfPermission(adapter.context, "android.permission.CAMERA");
                // Stays false unless a camera app resolves and its package carries the system
                // flag, so every other outcome falls through to the message below.
                boolean useSystemCamera = false;
                if (permission != 0) {
                    throw null;
                }
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // Flags 0 asks for the default handler of the capture intent; null means no camera
                // app, which leaves useSystemCamera false.
                ResolveInfo resolveInfo = adapter.context.getPackageManager().resolveActivity(intent, 0);
                if (resolveInfo != null) {
                    Logger2.debug("e.a.e.d.q.b.n", resolveInfo.activityInfo.packageName);
                    try {
                        PackageInfo packageInfo = adapter.context.getPackageManager()
                                .getPackageInfo(resolveInfo.activityInfo.packageName, 0);
                        // 只接受系统自带的相机应用
                        if (packageInfo == null || packageInfo.applicationInfo == null
                                || (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                            isSystemCamera = false;
                        }
                        Logger2.debug("e.a.e.d.q.b.n", "is System camera" + isSystemCamera);
                        useSystemCamera = isSystemCamera;
                    } catch (PackageManager.NameNotFoundException ex) {
                        // A package that cannot be looked up is logged and handled like a
                        // non-system camera.
                        Logger2.error("e.a.e.d.q.b.n", "NameNotFoundException" + ex.toString());
                    }
                }
                if (useSystemCamera) {
                    // getExternalFilesDir can return null when shared storage is unavailable; then
                    // photoTime and photoFile keep their earlier values.
                    File picturesDir = adapter.context.getExternalFilesDir("pictures");
                    if (picturesDir != null) {
                        Logger2.debug("e.a.e.d.q.b.n", "getTakePhotoIntent: " + picturesDir.getAbsolutePath());
                        if (!picturesDir.exists()) {
                            Logger2.debug("e.a.e.d.q.b.n", "mkdirs result: " + picturesDir.mkdirs());
                        }
                        adapter.photoTime = System.currentTimeMillis();
                        // The file name is the capture time in milliseconds, so a photoTime of 123
                        // gives 123.jpg in the pictures directory.
                        adapter.photoFile = new File(picturesDir.getPath(), adapter.photoTime + ".jpg");
                    } else {
                        Logger2.debug("e.a.e.d.q.b.n", "getTakePhotoIntent directory: null");
                    }
                    // FileProvider builds the URI only if this authority, the package name plus
                    // .fileProvider, matches a declared provider whose paths cover photoFile.
                    FileProvider.getUriForFile(adapter.context,
                            adapter.context.getApplicationContext().getPackageName() + ".fileProvider",
                            adapter.photoFile);
                    throw null;
                }
                // Reached only when useSystemCamera is false, since the true branch ends in the
                // throw above; the fixed text asks the user to make the built-in camera the
                // default.
                u.F0("请将系统默认相机设置为自带相机！");
            }
        } else {
            // 只预览已有图片
            adapter.previewPicInfos.clear();
            // Only entries with a URL or picture data are copied, so empty and add slots never
            // appear in the preview.
            for (DTRepairPicInfo picInfo : adapter.picInfos) {
                if (TextUtils.isEmpty(picInfo.getUrl()) && picInfo.getPicData() == null) {
                    continue;
                }
                adapter.previewPicInfos.add(picInfo);
            }
            // The tapped position indexes picInfos, so it is mapped into the filtered list: with
            // picInfos [A, empty, B], tapping B at position 2 gives index 1.
            int indexOf = adapter.previewPicInfos.indexOf(adapter.picInfos.get(position));
            Intent intent = new Intent(adapter.context, PhotoViewActivity.class);
            intent.putExtra("flag", 103);
            intent.putExtra("currentPosition", indexOf);
            // The list object itself, not a copy, goes into the static field, so the next preview
            // tap on this adapter clears and refills what it holds.
            u.a_4 = adapter.previewPicInfos;
            adapter.context.startActivity(intent);
        }
    }

    /**
     * 填充适配器
     */
    public void populateAdapters(List<UploadedPicBean> pics) {
        // 关闭对话框
        if (loadingDialog != null) loadingDialog.dismiss();

        // 外出服务工单：显示出发和到达照片
        if (viewModel.getOrderDetail().getValue().getIsOut() == OrderApplyConts.ORDER_OUT_YES) {
            // The getIsOut read above requires the order detail LiveData to hold a value whenever
            // uploaded pictures arrive.
            binding.llDepart.setVisibility(View.VISIBLE);
            binding.llArrive.setVisibility(View.VISIBLE);
            PhotoListAdapter adapter1 = new PhotoListAdapter(requireActivity(), 3, Arrays.asList(viewModel.photoCategoryA), false, false, true);
            setupRecyclerView(adapter1, binding.rvPicDepart);
            // With append false, slots are written by index, so picInfos must already have an
            // entry for each code in the group or set throws IndexOutOfBoundsException; the last
            // upload matching a code wins its slot.
            addPicsFromList(pics, adapter1, ItemCodes.firstGroup, false);
            adapter1.notifyDataSetChanged();

            PhotoListAdapter adapter2 = new PhotoListAdapter(requireActivity(), 2, Arrays.asList(viewModel.photoCategoryB), false, false, true);
            setupRecyclerView(adapter2, binding.rvPicArrive);
            addPicsFromList(pics, adapter2, ItemCodes.secondGroup, false);
            adapter2.notifyDataSetChanged();
        }

        // Runs for every order type; each uploadedPics value builds new adapters and swaps them
        // into the RecyclerViews, so entries never pile up across updates.
        PhotoListAdapter adapter3 = new PhotoListAdapter(requireActivity(), 4, Arrays.asList(viewModel.photoCategoryC), false, false, true);
        setupRecyclerView(adapter3, binding.rvPicMainInfo);
        addPicsFromList(pics, adapter3, ItemCodes.thirdGroup, false);
        adapter3.notifyDataSetChanged();


        // Open-ended sections start empty and grow by one appended entry per matching upload, in
        // the order the uploads arrive.
        PhotoListAdapter adapter4 = new PhotoListAdapter(requireActivity(), 10, new ArrayList<>(), false, false, true);
        setupRecyclerView(adapter4, binding.rvPicOriginalFault);
        addPicsOrReplace(pics, adapter4, ItemCodes.fourthGroup, true);

        adapter4.notifyDataSetChanged();
        // An empty section shows its placeholder image view instead of an empty grid.
        if (adapter4.picInfos.isEmpty())
            binding.ivPicOriginalFault.setVisibility(View.VISIBLE);

        PhotoListAdapter adapter5 = new PhotoListAdapter(requireActivity(), 10, new ArrayList<>(), false, false, true);
        setupRecyclerView(adapter5, binding.rvPicAfterRemove);
        addPicsOrReplace(pics, adapter5, ItemCodes.fifthGroup, true);

        adapter5.notifyDataSetChanged();
        if (adapter5.picInfos.isEmpty())
            binding.ivPicAfterRemove.setVisibility(View.VISIBLE);

        PhotoListAdapter adapter6 = new PhotoListAdapter(requireActivity(), 10, new ArrayList<>(), false, false, true);
        setupRecyclerView(adapter6, binding.rvPicOther);
        addPicsOrReplace(pics, adapter6, ItemCodes.sixthGroup, true);

        adapter6.notifyDataSetChanged();
        if (adapter6.picInfos.isEmpty())
            binding.ivPicOther.setVisibility(View.VISIBLE);

        SpannableString spannableString = new SpannableString("*修复后照片");
        // Span [0, 1) colours only the leading asterisk red, leaving the title text in the default
        // colour.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvNameAfterRepair.setText(spannableString);

        // Unlike the three sections above, this one toggles no placeholder when it stays empty.
        PhotoListAdapter adapter7 = new PhotoListAdapter(requireActivity(), 10, new ArrayList<>(), false, false, true);
        setupRecyclerView(adapter7, binding.rvPicAfterRepair);
        addPicsOrReplace(pics, adapter7, ItemCodes.seventhGroup, true);

        adapter7.notifyDataSetChanged();

        // The last two sections again use fixed category lists, so they follow the same slot-index
        // rule as the first three.
        PhotoListAdapter adapter8 = new PhotoListAdapter(requireActivity(), 1, Arrays.asList(viewModel.photoCategoryD), false, false, true);
        setupRecyclerView(adapter8, binding.rvPicCustomerCareMeal);
        addPicsFromList(pics, adapter8, ItemCodes.eighthGroup, false);

        adapter8.notifyDataSetChanged();

        PhotoListAdapter adapter9 = new PhotoListAdapter(requireActivity(), 2, Arrays.asList(viewModel.photoCategoryE), false, false, true);
        setupRecyclerView(adapter9, binding.rvPicDrivingMaintenance);
        addPicsFromList(pics, adapter9, ItemCodes.ninthGroup, false);

        adapter9.notifyDataSetChanged();

    }

    /**
     * Puts the adapter in a three-column grid and routes its taps to onPicClick with this same
     * adapter, so each section handles clicks against its own picture list.
     */
    public final void setupRecyclerView(PhotoListAdapter adapter, RecyclerView rv) {
        GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), 3);
        rv.setLayoutManager(layoutManager);
        rv.setHasFixedSize(true);
        rv.setAdapter(adapter);
        adapter.onPicClickListener = (v, pos) -> onPicClick(adapter, v, pos);
    }

    /**
     * Used for fixed-category sections; populateAdapters passes append false on each call, so
     * every match overwrites slot i, the position of the matching code in the group.
     */
    public final void addPicsFromList(List<UploadedPicBean> pics, PhotoListAdapter adapter, List<Integer> group, boolean append) {
        for (UploadedPicBean picBean : pics) {
            // No break after a match, so an upload matching a code listed twice fills both slots;
            // e.g. group [5, 7] and a bill type of 7 writes slot 1.
            for (int i = 0; i < group.size(); i++) {
                if (group.get(i).equals(picBean.getBillType())) {
                    DTRepairPicInfo picInfo = createPicInfo(picBean);
                    if (append) adapter.picInfos.add(picInfo);
                    else adapter.picInfos.set(i, picInfo);
                }
            }
        }
    }


    /**
     * Stops at the first matching code, so each upload adds at most one entry; with append true,
     * three uploads whose bill types are in the group yield three entries in arrival order.
     */
    public final void addPicsOrReplace(List<UploadedPicBean> pics, PhotoListAdapter adapter, List<Integer> group, boolean append) {
        for (UploadedPicBean picBean : pics) {
            for (int i = 0; i < group.size(); i++) {
                if (group.get(i).equals(picBean.getBillType())) {
                    DTRepairPicInfo picInfo = createPicInfo(picBean);
                    if (append) {
                        adapter.picInfos.add(picInfo);
                    } else {
                        adapter.picInfos.set(i, picInfo);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Only the URL is set: the fixed download base followed by bill type and upload id, so bill
     * type 7 with id 42 ends the path in /7/42.
     */
    private DTRepairPicInfo createPicInfo(UploadedPicBean picBean) {
        DTRepairPicInfo picInfo = new DTRepairPicInfo();
        picInfo.setUrl("https://files.example:1443/dmscloud.file/file/billFilesDownload/"
                + picBean.getBillType()
                + "/"
                + picBean.getFileUploadInfoId());
        Logger2.info(TAG, picInfo.getUrl());
        return picInfo;
    }

    /**
     * 查找必需的视图，缺失时抛出异常
     */
    private static <T extends View> T requireView(View root, int id) {
        // T is inferred from the binding's parameter type, so a view of another class fails with
        // ClassCastException at the call, while an absent id throws NullPointerException naming
        // its resource.
        T found = root.findViewById(id);
        if (found == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return found;
    }

    /**
     * Order matters: the binding comes first, the order detail is placed in the ViewModel before
     * any request, and observers attach last, relying on LiveData to deliver a value already set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view itself; the
        // layout root must be a NestedScrollView or the cast below fails.
        View root = inflater.inflate(R.layout.order_pic_list_fragment, container, false);
        // 初始化视图绑定
        binding = new FragmentRepairPicBinding((NestedScrollView) root,
                requireView(root, R.id.iv_pic_after_remove),
                requireView(root, R.id.iv_pic_original_fault),
                requireView(root, R.id.iv_pic_other),
                requireView(root, R.id.iv_pic_other_equip_pic),
                requireView(root, R.id.iv_pic_other_equip_video),
                requireView(root, R.id.ll_arrive),
                requireView(root, R.id.ll_customer_care_meal),
                requireView(root, R.id.ll_depart),
                requireView(root, R.id.ll_driving_maintenance),
                requireView(root, R.id.ll_equipment),
                requireView(root, R.id.ll_equipment_pic),
                requireView(root, R.id.ll_equipment_video),
                requireView(root, R.id.ll_repair),
                requireView(root, R.id.rv_pic_after_remove),
                requireView(root, R.id.rv_pic_after_repair),
                requireView(root, R.id.rv_pic_arrive),
                requireView(root, R.id.rv_pic_customer_care_meal),
                requireView(root, R.id.rv_pic_depart),
                requireView(root, R.id.rv_pic_driving_maintenance),
                requireView(root, R.id.rv_pic_equipment),
                requireView(root, R.id.rv_pic_main_info),
                requireView(root, R.id.rv_pic_original_fault),
                requireView(root, R.id.rv_pic_other),
                requireView(root, R.id.rv_video_equipment),
                requireView(root, R.id.tv_car_num),
                requireView(root, R.id.tv_equipment_no),
                requireView(root, R.id.tv_equipment_no_list),
                requireView(root, R.id.tv_name_after_repair),
                requireView(root, R.id.tv_ro_num));
        // 设置标题栏标题
        getTitleBar().setTitle("工单照片");
        // 获取ViewModel
        viewModel = new ViewModelProvider(this).get(RepairViewModel.class);
        // 获取传递过来的订单详情数据
        Bundle bnd = getArguments();
        // getSerializable returns null when the key is absent, which stores null and skips every
        // request and label below; without arguments the ViewModel's existing value is used.
        if (bnd != null) {
            // 从Bundle中获取订单详情信息
            RepairOrderDetailBean detailBean = (RepairOrderDetailBean) bnd.getSerializable("repair_order_details");
            // 将订单详情信息保存到ViewModel的LiveData中
            viewModel.getOrderDetail().setValue(detailBean);
        }
        if (viewModel.getOrderDetail().getValue() != null) {
            // 使用订单详情中的工单ID查询已上传图片
            UploadedPicCallback callback = new UploadedPicCallback(viewModel);
            // Picture lookup is keyed by the order id, whereas the two requests below pass the
            // order number to their endpoint or callback.
            u.E(viewModel.getOrderDetail().getValue().getRoId(), callback);
            // 显示加载对话框
            loadingDialog.show();
        }
        // 根据工单号查询
        if (viewModel.getOrderDetail().getValue() != null) {
            StringListCallback callback3 = new StringListCallback(viewModel);
            ApiClient.getApiService().getEquipmentNos(viewModel.getOrderDetail().getValue().getRoNo())
                    .m(callback3);

            AuthCallback callback2 = new AuthCallback(viewModel, viewModel.getOrderDetail().getValue().getRoNo());
            ApiClient.getApiService().getAuthInfo().m(callback2);
        }

        if (viewModel.getOrderDetail().getValue() != null) {
            // 设置工单编号和车架号
            binding.tvRoNum.setText(viewModel.getOrderDetail().getValue().getRoNo());
            binding.tvCarNum.setText(viewModel.getOrderDetail().getValue().getVin());
        }

        // Created only when absent, so a ViewModel that outlived an earlier view keeps its last
        // value, which LiveData redelivers to the new observer.
        if (viewModel.uploadedPics == null)
            viewModel.uploadedPics = new MutableLiveData<>();

        // Observers use the view lifecycle, so they are dropped when the view is destroyed and a
        // recreated view does not stack duplicates on the same ViewModel.
        viewModel.uploadedPics.observe(getViewLifecycleOwner(), this::populateAdapters);

        if (viewModel.errorCode == null) {// 错误信息
            viewModel.errorCode = new MutableLiveData<>();
        }
        viewModel.errorCode.observe(getViewLifecycleOwner(), new NetworkErrorConsumer(this));

        if (viewModel.equipmentImages == null) {
            viewModel.equipmentImages = new MutableLiveData<>();
        }
        viewModel.equipmentImages.observe(getViewLifecycleOwner(), new ImageListConsumer(this));

        if (viewModel.equipmentVideos == null) {
            viewModel.equipmentVideos = new MutableLiveData<>();
        }
        viewModel.equipmentVideos.observe(getViewLifecycleOwner(), new VideoListConsumer(this));

        if (viewModel.photoTitles == null)
            viewModel.photoTitles = new MutableLiveData<>();
        viewModel.photoTitles.observe(getViewLifecycleOwner(), new TextLinesConsumer(this));

        // 展开
        binding.tvEquipmentNo.setOnClickListener(v -> {
            // The two equipment-number views swap visibility, so after each tap exactly one of
            // them is visible.
            binding.tvEquipmentNoList.setVisibility(View.VISIBLE);
            binding.tvEquipmentNo.setVisibility(View.GONE);
        });
        // 收起
        binding.tvEquipmentNoList.setOnClickListener(v -> {
            binding.tvEquipmentNo.setVisibility(View.VISIBLE);
            binding.tvEquipmentNoList.setVisibility(View.GONE);
        });

        // 返回视图
        return binding.rootView;
    }


}
