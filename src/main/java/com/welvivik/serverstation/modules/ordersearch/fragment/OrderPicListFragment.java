/*
 * Shows the photos and equipment media attached to one repair order, read from the
 * "repair_order_details" argument. initData stores the order in the ViewModel and starts the
 * photo, equipment number and equipment token requests. initView registers observers that turn
 * each result into grids. When the photo list arrives, it is split by bill type into one
 * TakingPicturesAdapter per section through the two update helpers and setRecyclerView. A shared
 * loading dialog is shown while the photos load and closed by either the photo result or the
 * failure signal.
 */
package com.welvivik.serverstation.modules.ordersearch.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.logging.Logger2;
import com.welvivik.serverstation.databinding.OrderPicListFragmentBinding;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.framework.constant.PicConsts;
import com.welvivik.serverstation.modules.bean.DTRepairPicInfo;
import com.welvivik.serverstation.modules.bean.EquipmentImageBean;
import com.welvivik.serverstation.modules.bean.EquipmentVideoBean;
import com.welvivik.serverstation.modules.bean.RepairOrderDetailBean;
import com.welvivik.serverstation.modules.bean.UploadedPicBean;
import com.welvivik.serverstation.modules.ordersearch.viewmodel.OrderPicListViewModel;
import com.welvivik.serverstation.modules.repair.adapter.EquipmentImageAdapter;
import com.welvivik.serverstation.modules.repair.adapter.EquipmentVideoAdapter;
import com.welvivik.serverstation.modules.repair.adapter.TakingPicturesAdapter;
import com.welvivik.serverstation.framework.constant.OrderApplyConts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 工单照片列表
 */
public class OrderPicListFragment extends TitlebarFragment {
    private static final String TAG = OrderPicListFragment.class.getName();

    /**
     * Scoped to this fragment; holds the order detail and the LiveData that every observer in
     * initView reads.
     */
    private OrderPicListViewModel mViewModel;
    /**
     * Assigned in onCreateView before initData and initView run, so every later view access goes
     * through it.
     */
    private OrderPicListFragmentBinding binding;

    /**
     * Sets no arguments, so the caller must add the "repair_order_details" bundle entry before
     * anything can load.
     */
    public static OrderPicListFragment newInstance() {
        return new OrderPicListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData must run before initView: initView reads the order detail that initData stores
        // to fill the order and VIN fields.
        binding = OrderPicListFragmentBinding.inflate(inflater, container, false);
        initData();
        initView();
        return binding.getRoot();
    }

    /**
     * Reads the order from the arguments into the ViewModel, then fires the photo request by order
     * id and the equipment requests by order number.
     */
    private void initData() {
        getTitlebar().setTitle("工单照片");
        mViewModel = new ViewModelProvider(this).get(OrderPicListViewModel.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If the bundle lacks this key, null is stored and the check below skips every
            // request.
            RepairOrderDetailBean orderDetailBean = (RepairOrderDetailBean) bundle.getSerializable("repair_order_details");
            mViewModel.getmOrderDetail().setValue(orderDetailBean);
        }
        if (mViewModel.getmOrderDetail().getValue() != null) {
            mViewModel.getAllPic(mViewModel.getmOrderDetail().getValue().getRoId());
            // Shown only for the photo request; the photo observer and the failure observer each
            // dismiss it.
            loadingDialog.show();
            mViewModel.getEquipmentNo(mViewModel.getmOrderDetail().getValue().getRoNo());
            mViewModel.getEquipmentToken(mViewModel.getmOrderDetail().getValue().getRoNo());
        }
    }

    /**
     * Fills the header from the order detail, then attaches observers for photos, failures,
     * equipment images, videos and numbers, plus two click handlers that swap the collapsed and
     * expanded number views.
     */
    private void initView() {
        if (mViewModel.getmOrderDetail().getValue() != null) {
            binding.tvRoNum.setText(mViewModel.getmOrderDetail().getValue().getRoNo());
            binding.tvCarNum.setText(mViewModel.getmOrderDetail().getValue().getVin());
        }
        // Each emission builds fresh adapters for every section from the full uploaded list, so a
        // new result replaces the grids rather than merging into them.
        mViewModel.getmPicList().observe(getViewLifecycleOwner(), new Observer<List<UploadedPicBean>>() {
            @Override
            public void onChanged(List<UploadedPicBean> uploadedPicBeans) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Only for this value of getIsOut are the depart and arrive sections made visible
                // and filled; otherwise they keep their layout visibility.
                if (mViewModel.getmOrderDetail().getValue().getIsOut() == OrderApplyConts.ORDER_OUT_YES){
                    binding.llDepart.setVisibility(View.VISIBLE);
                    binding.llArrive.setVisibility(View.VISIBLE);
                    //出车
                    TakingPicturesAdapter departAdapter = new TakingPicturesAdapter(requireActivity(), 3, Arrays.asList(mViewModel.getDepartPicNames()), false,false, true);
                    departAdapter.setPicTypeCodeList(PicConsts.DEPART_PIC_TYPE);
                    setRecyclerView(departAdapter, binding.rvPicDepart);
                    updatePicInfoList(uploadedPicBeans, departAdapter, PicConsts.DEPART_PIC_TYPE, false);
                    departAdapter.notifyDataSetChanged();

                    //到厂
                    TakingPicturesAdapter arriveAdapter = new TakingPicturesAdapter(requireActivity(), 2, Arrays.asList(mViewModel.getArrivePicNames()), false,false, true);
                    arriveAdapter.setPicTypeCodeList(PicConsts.ARRIVE_PIC_TYPE);
                    setRecyclerView(arriveAdapter, binding.rvPicArrive);
                    updatePicInfoList(uploadedPicBeans, arriveAdapter, PicConsts.ARRIVE_PIC_TYPE, false);
                    arriveAdapter.notifyDataSetChanged();
                }
                //行驶证等主要信息
                TakingPicturesAdapter mainInfoAdapter = new TakingPicturesAdapter(requireActivity(), 4, Arrays.asList(mViewModel.getMainInfoPicNames()), false,false, true);
                mainInfoAdapter.setPicTypeCodeList(PicConsts.REPAIR_MAIN_INFO_PIC_TYPE);
                setRecyclerView(mainInfoAdapter, binding.rvPicMainInfo);
                updatePicInfoList(uploadedPicBeans, mainInfoAdapter, PicConsts.REPAIR_MAIN_INFO_PIC_TYPE, false);
                mainInfoAdapter.notifyDataSetChanged();

                //接车原始故障照片
                TakingPicturesAdapter originalFaultAdapter = new TakingPicturesAdapter(requireActivity(), 10, new ArrayList<>(), false,false, true);
                originalFaultAdapter.setPicTypeCodeList(PicConsts.REPAIR_ORIGINAL_FAULT_PIC_TYPE);
                setRecyclerView(originalFaultAdapter, binding.rvPicOriginalFault);
                updatePicInfoListForOther(uploadedPicBeans, originalFaultAdapter, PicConsts.REPAIR_ORIGINAL_FAULT_PIC_TYPE, true);
                originalFaultAdapter.notifyDataSetChanged();
                // When no upload matched this section's types, ivPicOriginalFault is made visible
                // in place of the empty grid.
                if (originalFaultAdapter.getPicInfoList().isEmpty()){
                    binding.ivPicOriginalFault.setVisibility(View.VISIBLE);
                }

                //拆件故障照片
                TakingPicturesAdapter afterRemoveAdapter = new TakingPicturesAdapter(requireActivity(), 10, new ArrayList<>(), false,false, true);
                afterRemoveAdapter.setPicTypeCodeList(PicConsts.REPAIR_AFTER_REMOVE_PIC_TYPE);
                setRecyclerView(afterRemoveAdapter, binding.rvPicAfterRemove);
                updatePicInfoListForOther(uploadedPicBeans, afterRemoveAdapter, PicConsts.REPAIR_AFTER_REMOVE_PIC_TYPE, true);
                afterRemoveAdapter.notifyDataSetChanged();
                if (afterRemoveAdapter.getPicInfoList().isEmpty()){
                    binding.ivPicAfterRemove.setVisibility(View.VISIBLE);
                }

                //其它照片
                TakingPicturesAdapter otherAdapter = new TakingPicturesAdapter(requireActivity(), 10, new ArrayList<>(), false,false, true);
                otherAdapter.setPicTypeCodeList(PicConsts.REPAIR_OTHER_PIC_TYPE);
                setRecyclerView(otherAdapter, binding.rvPicOther);
                updatePicInfoListForOther(uploadedPicBeans, otherAdapter, PicConsts.REPAIR_OTHER_PIC_TYPE, true);
                otherAdapter.notifyDataSetChanged();
                if (otherAdapter.getPicInfoList().isEmpty()){
                    binding.ivPicOther.setVisibility(View.VISIBLE);
                }
                //修复过后
                SpannableString textSpanned1 = new SpannableString("*修复后照片");
                // Span covers index 0 to 1, so only the leading asterisk is red and the rest of
                // the label keeps its default color.
                textSpanned1.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.tvNameAfterRepair.setText(textSpanned1);
                TakingPicturesAdapter afterRepairAdapter = new TakingPicturesAdapter(requireActivity(), 10, new ArrayList<>(), false,false, true);
                afterRepairAdapter.setPicTypeCodeList(PicConsts.REPAIR_AFTER_REPAIR_TYPE);
                setRecyclerView(afterRepairAdapter, binding.rvPicAfterRepair);
                updatePicInfoListForOther(uploadedPicBeans, afterRepairAdapter, PicConsts.REPAIR_AFTER_REPAIR_TYPE, true);
                afterRepairAdapter.notifyDataSetChanged();

                //关怀餐
                TakingPicturesAdapter customerCareMealAdapter = new TakingPicturesAdapter(requireActivity(), 1, Arrays.asList(mViewModel.getCustomerCareMealPicNames()), false,false, true);
                customerCareMealAdapter.setPicTypeCodeList(PicConsts.REPAIR_CUSTOMER_CARE_TYPE);
                setRecyclerView(customerCareMealAdapter, binding.rvPicCustomerCareMeal);
                updatePicInfoList(uploadedPicBeans, customerCareMealAdapter, PicConsts.REPAIR_CUSTOMER_CARE_TYPE, false);
                customerCareMealAdapter.notifyDataSetChanged();

                //驾驶维保
                TakingPicturesAdapter drivingMaintenanceAdapter = new TakingPicturesAdapter(requireActivity(), 2, Arrays.asList(mViewModel.getDrivingMaintenancePicNames()), false,false, true);
                drivingMaintenanceAdapter.setPicTypeCodeList(PicConsts.REPAIR_DRIVING_MAINTENANCE_TYPE);
                setRecyclerView(drivingMaintenanceAdapter, binding.rvPicDrivingMaintenance);
                updatePicInfoList(uploadedPicBeans, drivingMaintenanceAdapter, PicConsts.REPAIR_DRIVING_MAINTENANCE_TYPE, false);
                drivingMaintenanceAdapter.notifyDataSetChanged();
            }
        });

        // Any failure code only closes the loading dialog; the grids keep whatever they last
        // showed.
        mViewModel.getmFailedObservable().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
        // Hides ivPicOtherEquipPic and builds a three-column grid; the image list and headers are
        // passed together to the adapter.
        mViewModel.getmEquipmentPicList().observe(getViewLifecycleOwner(), new Observer<EquipmentImageBean>() {
            @Override
            public void onChanged(EquipmentImageBean equipImages) {
                binding.ivPicOtherEquipPic.setVisibility(View.GONE);
                EquipmentImageAdapter equipmentAdapter = new EquipmentImageAdapter(requireActivity());
                binding.rvPicEquipment.setLayoutManager(new GridLayoutManager(requireActivity(), 3));
                binding.rvPicEquipment.setHasFixedSize(true);
                binding.rvPicEquipment.setAdapter(equipmentAdapter);
                equipmentAdapter.updateOptions(equipImages.getImages());
                equipmentAdapter.setHeaders(equipImages.getHeaders());
            }
        });
        // Same layout as the equipment image grid, fed from the video result.
        mViewModel.getmEquipmentVideoList().observe(getViewLifecycleOwner(), new Observer<EquipmentVideoBean>() {
            @Override
            public void onChanged(EquipmentVideoBean equipVideos) {
                binding.ivPicOtherEquipVideo.setVisibility(View.GONE);
                EquipmentVideoAdapter equipmentAdapter = new EquipmentVideoAdapter(requireActivity());
                binding.rvVideoEquipment.setLayoutManager(new GridLayoutManager(requireActivity(), 3));
                binding.rvVideoEquipment.setHasFixedSize(true);
                binding.rvVideoEquipment.setAdapter(equipmentAdapter);
                equipmentAdapter.updateOptions(equipVideos.getVideos());
                equipmentAdapter.setHeaders(equipVideos.getHeaders());
            }
        });
        // The first number goes in the collapsed view; the full list joins with newlines and no
        // trailing one, so ["A","B","C"] gives "A\nB\nC".
        mViewModel.getmEquipmentNoList().observe(getViewLifecycleOwner(), new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> strings) {
                binding.llEquipment.setVisibility(View.VISIBLE);
                binding.tvEquipmentNo.setText(strings.get(0));
                String equipmentNoList = "";
                for (int i = 0; i < strings.size(); i++) {
                    if (i == strings.size() - 1) {
                        equipmentNoList = equipmentNoList + strings.get(i);
                    } else {
                        equipmentNoList = equipmentNoList + strings.get(i) + "\n";
                    }
                }
                binding.tvEquipmentNoList.setText(equipmentNoList);
            }
        });

        // Tapping the single number shows the full list; tapping the list collapses it back, so
        // exactly one of the two is visible after any tap.
        binding.tvEquipmentNo.setOnClickListener(listener -> {
            binding.tvEquipmentNoList.setVisibility(View.VISIBLE);
            binding.tvEquipmentNo.setVisibility(View.GONE);
        });

        binding.tvEquipmentNoList.setOnClickListener(listener -> {
            binding.tvEquipmentNo.setVisibility(View.VISIBLE);
            binding.tvEquipmentNoList.setVisibility(View.GONE);
        });
    }

    //更新图片信息
    private void updatePicInfoList(List<UploadedPicBean> uploadedPicBeans, TakingPicturesAdapter adapter, List<Integer> picTypeList, boolean isAdd) {
        for (UploadedPicBean picBean : uploadedPicBeans) {
            for (int i = 0; i < picTypeList.size(); i++) {
                if (picTypeList.get(i).equals(picBean.getBillType())) {
                    DTRepairPicInfo picInfo = new DTRepairPicInfo();
                    picInfo.setUrl("http://files.example:8000/dmscloud.file/file/billFilesDownload/" + picBean.getBillType() + "/" + picBean.getFileUploadInfoId());
                    Logger2.info(TAG, picInfo.getUrl());
                    if(isAdd){
                        adapter.addPicInfo(picInfo);
                    }else {
                        adapter.setPicInfo(picInfo, i);
                    }
                }
            }
        }
    }

    //更新图片信息
    private void updatePicInfoListForOther(List<UploadedPicBean> uploadedPicBeans, TakingPicturesAdapter adapter, List<Integer> picTypeList, boolean isAdd) {
        for (UploadedPicBean picBean : uploadedPicBeans) {
            for (int i = 0; i < picTypeList.size(); i++) {
                if(picTypeList.get(i).equals(picBean.getBillType())){
                    DTRepairPicInfo picInfo = new DTRepairPicInfo();
                    picInfo.setUrl("http://files.example:8000/dmscloud.file/file/billFilesDownload/" + picBean.getBillType() + "/" + picBean.getFileUploadInfoId());
                    Logger2.info(TAG, picInfo.getUrl());
                    if(isAdd){
                        adapter.addPicInfo(picInfo);
                        // With isAdd true the picture is appended, so the adapter's list grows by
                        // one per matching upload in the order the uploads arrive.
                        break;
                    }else {
                        adapter.setPicInfo(picInfo,i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Gives every photo grid three columns and routes a tap on an item back to the same adapter's
     * clickPicItem with the tapped position.
     */
    private void setRecyclerView(TakingPicturesAdapter takingPicturesAdapter, RecyclerView rv) {
        rv.setLayoutManager(new GridLayoutManager(requireActivity(), 3));
        rv.setHasFixedSize(true);
        rv.setAdapter(takingPicturesAdapter);
        takingPicturesAdapter.setOnPicClickListener((v, position) -> {
            takingPicturesAdapter.clickPicItem(position);
        });
    }


}
