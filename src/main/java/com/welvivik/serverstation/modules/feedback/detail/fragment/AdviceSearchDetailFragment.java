/*
 * Shows one feedback record passed in the fragment arguments, together with its attached images,
 * and opens an image viewer when an image is tapped. initData reads the record and starts the
 * photo query on the activity-scoped AdviceViewModel. initView fills the text fields from the
 * record and registers an observer that turns the photo response into LocalMedia items for the
 * grid adapter. A tap converts the adapter's items into DTRepairPicInfo entries, passes them
 * through the static BitmapList.bitmaps, and starts PhotoViewActivity at the tapped position.
 */
package com.welvivik.serverstation.modules.feedback.detail.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.logging.Logger2;
import com.welvivik.serverstation.databinding.FragmentAdviceSearchDetailBinding;
import com.welvivik.serverstation.framework.base.TitlebarFragment;
import com.welvivik.serverstation.modules.bean.DTRepairPicInfo;
import com.welvivik.serverstation.modules.bean.FeedBackApplyListBean;
import com.welvivik.serverstation.modules.bean.ValteRiaImageBean;
import com.welvivik.serverstation.modules.feedback.apply.viewmodel.AdviceViewModel;
import com.welvivik.serverstation.modules.feedback.detail.adapter.AdviceDetailImageAdapter;
import com.welvivik.serverstation.modules.repair.BitmapList;
import com.welvivik.serverstation.modules.repair.photoview.PhotoViewActivity;
import com.welvivik.serverstation.utils.FullyGridLayoutManager;
import com.welvivik.serverstation.utils.ToastUtils;
import com.welvivik.serverstation.framework.constant.AdviceConsts;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息反馈详情
 */
public class AdviceSearchDetailFragment extends TitlebarFragment {
    private static final String TAG = "AdviceSearchDetailFragment";
    private FragmentAdviceSearchDetailBinding binding;
    private AdviceDetailImageAdapter mAdapter;
    private AdviceViewModel mViewModel;

    /**
     * The record shown on screen, read from the arguments in initData and needed by initView.
     */
    private FeedBackApplyListBean.RowsDTO recordItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentAdviceSearchDetailBinding.inflate(inflater, container, false);
        initData();
        initView();
        return binding.getRoot();
    }

    private void initData() {
        mViewModel = new ViewModelProvider(requireActivity()).get(AdviceViewModel.class);
        // The arguments must hold a serialized RowsDTO under "recordItem", because its record id
        // is read below without a check.
        Bundle bundle = getArguments();
        if (bundle != null) {
            recordItem = (FeedBackApplyListBean.RowsDTO) bundle.getSerializable("recordItem");
        }
        mViewModel.queryAdvicePhoto(AdviceConsts.ADVICE_BILL_TYPE, recordItem.getRecordId());
    }

    private void initView() {
        getTitlebar().setTitle("信息反馈明细");
        binding.tvOrderNumber.setText(recordItem.getAdviceId());
        binding.tvAdviceTheme.setText(recordItem.getAdviceTheme());
        binding.tvAdviceType.setText(recordItem.getAdviceType());
        binding.tvVin.setText(recordItem.getVin());
        binding.tvEngineNumber.setText(recordItem.getFdjh());
        binding.tvUnit.setText(recordItem.getUserUnit());
        binding.tvName.setText(recordItem.getUserName());
        binding.tvPhone.setText(recordItem.getUserPhone());
        binding.tvContent.setText(recordItem.getAdviceContent());
        binding.tvRemark.setText(recordItem.getAdviceRemarks());
        AdviceDetailImageAdapter photoAdapter = new AdviceDetailImageAdapter(getContext());
        setRecyclerView(photoAdapter, binding.rvPic);
        photoAdapter.notifyDataSetChanged();
        // The final grid is this FullyGridLayoutManager with three columns and 8 dp spacing.
        // mAdapter, set below, is the adapter that the image observer and the click listener use.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(),
                3, GridLayoutManager.VERTICAL, false);
        binding.rvPic.setLayoutManager(manager); // 设置RecyclerView 布局管理器
        binding.rvPic.addItemDecoration(new GridSpacingItemDecoration(3,
                ScreenUtils.dip2px(getContext(), 8), false));
        mAdapter = new AdviceDetailImageAdapter(getContext());
        binding.rvPic.setAdapter(mAdapter);
        //回显服务器信息 接口
        mViewModel.getmBackImage().observe(getViewLifecycleOwner(), new Observer<ValteRiaImageBean>() {
            @Override
            public void onChanged(ValteRiaImageBean valteRiaImageBean) {
                Logger2.info(TAG, "上传服务器接口请求成功");
                // 将图片添加到adapter中
                ArrayList<LocalMedia> localMedia = new ArrayList<>();
                localMedia.clear();
                //判断图片不为空
                if (valteRiaImageBean != null) {

                    binding.tvNoFile.setVisibility(View.GONE);
                    binding.rvPic.setVisibility(View.VISIBLE);
                    Logger2.info(TAG, "服务器图片不等于空");
                    // Pairs each preview path with the key of the config entry at the same index,
                    // so the config list needs at least as many entries as the preview list.
                    List<String> initialPreview = valteRiaImageBean.getInitialPreview();
                    for (int i = 0; i < initialPreview.size(); i++) {
                        LocalMedia imagBenan = new LocalMedia();
                        // The cut path holds the server path that the click handler later turns
                        // into a download URL.
                        imagBenan.setCutPath(initialPreview.get(i));
                        imagBenan.setOriginalPath(valteRiaImageBean.getInitialPreviewConfig().get(i).getKey());
                        localMedia.add(imagBenan);
                    }
                    mAdapter.setList(localMedia);
                    mAdapter.notifyDataSetChanged();
                } else {
                    binding.tvNoFile.setVisibility(View.VISIBLE);
                    binding.rvPic.setVisibility(View.GONE);
                }
            }
        });
        //查看图片
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Nothing is started when the adapter has no items.
                List<LocalMedia> selectList = mAdapter.getData();
                ArrayList<LocalMedia> preViewPicList = new ArrayList<>();
                ArrayList<DTRepairPicInfo> dtRepairPicInfoList = new ArrayList<>();
                if (selectList.size() > 0) {
                    Intent intent = new Intent(getContext(),
                            PhotoViewActivity.class);
                    intent.putExtra("flag", PhotoViewActivity.FLAG_BITMAP);//103标识查看图片
                    intent.putExtra("currentPosition", position);
                    DTRepairPicInfo bitmapBean = new DTRepairPicInfo();
                    preViewPicList.clear();
                    preViewPicList.addAll(selectList);
                    for (int i = 0; i < preViewPicList.size(); i++) {
                        if (!TextUtils.isEmpty(preViewPicList.get(i).getCutPath())) {
                            // For server images, removes the /file/billFilesDownload/ prefix from
                            // the cut path, leaving the file name. That name is appended to a
                            // fixed download base URL.
                            String mCutPath = preViewPicList.get(i).getCutPath().replace("/file/billFilesDownload/", ""); //cutPath获取图片名称
                            bitmapBean = new DTRepairPicInfo();
                            bitmapBean.setUrl("http://files.example:8000/dmscloud.file/file/billFilesDownload/" + mCutPath);
                            dtRepairPicInfoList.add(bitmapBean);
                            Logger2.info(TAG, "网络图片路径==" + bitmapBean.getUrl());
                        } else if (!TextUtils.isEmpty(preViewPicList.get(i).getPath())) {
                            bitmapBean = new DTRepairPicInfo();
                            bitmapBean.setThisPath(preViewPicList.get(i).getPath());
                            dtRepairPicInfoList.add(bitmapBean);
                            Logger2.info(TAG, "本地图片路径==" + bitmapBean.getThisPath());
                        }
                    }
                    Logger2.info(TAG, "图片路径集合====" + dtRepairPicInfoList.size());
                    // The list travels through the static BitmapList.bitmaps rather than an intent
                    // extra, and it is assigned before the activity starts.
                    BitmapList.bitmaps = dtRepairPicInfoList;
                    getActivity().startActivity(intent);
                }
            }
        });
        //请求失败
        mViewModel.getmFailedObservable().observe(getViewLifecycleOwner(), error -> {
            loadingDialog.dismiss();
            ToastUtils.showLong(error);
        });
    }

    /**
     * 设置RecyclerView
     */
    private void setRecyclerView(AdviceDetailImageAdapter LiverAdapter, RecyclerView rv) {
        //照片
        GridLayoutManager mRecyclerLayoutManager = new GridLayoutManager(requireActivity(), 3);
        // Gives rv a three-column grid and the given adapter. setHasFixedSize tells RecyclerView
        // that adapter changes do not alter its own size.
        rv.setLayoutManager(mRecyclerLayoutManager);
        rv.setHasFixedSize(true);//固定宽高
        rv.setAdapter(LiverAdapter);
    }
}
