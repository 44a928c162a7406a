/*
 * Binds warranty query rows to item views for a RecyclerView that supports paged loading through
 * BaseListAdapter. onCreateItemViewHolder inflates the item layout via view binding and wraps
 * it in the inner ViewHolder, which caches the nine TextViews once. onBindItemViewHolder then
 * reads the row at the given position from the inherited mDatas list and copies each string field
 * into its view. Rows are added or replaced through the base class, as WarrantyResultFragment does
 * with replaceAll and addAll.
 */
package com.welvivik.serverstation.modules.warranty.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.databinding.ItemWarrantyQueueLayoutBinding;
import com.welvivik.serverstation.modules.bean.WarrantyBean;
import ui.recycler.BaseListAdapter;

import java.util.List;

public class WarrantyAdapter extends BaseListAdapter<WarrantyBean.RowsDTO> {

    public WarrantyAdapter(Context context, List<WarrantyBean.RowsDTO> datas) {
        super(context, datas);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the item view itself; passing
        // parent still lets the layout params from the item XML apply.
        ItemWarrantyQueueLayoutBinding mBinding = ItemWarrantyQueueLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(mBinding);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder mViewHolder= (ViewHolder) viewHolder;
        WarrantyBean.RowsDTO mBean = mDatas.get(position);
        // A null row returns before any setText, so a recycled holder keeps the text of the row it
        // showed before.
        if (mBean == null) {
            return;
        }
        // TextUtils.isEmpty is true for both null and empty strings, so a missing field always
        // shows as blank text; the same fallback is applied to every field below.
        mViewHolder.mTvMonths.setText(TextUtils.isEmpty(mBean.getMONTHS()) ? "" : mBean.getMONTHS());
        mViewHolder.mTvPartCode.setText(TextUtils.isEmpty(mBean.getPART_CODE()) ? "" : mBean.getPART_CODE());
        mViewHolder.mTvPartName.setText(TextUtils.isEmpty(mBean.getPART_NAME()) ? "" : mBean.getPART_NAME());
        mViewHolder.mTvVin.setText(TextUtils.isEmpty(mBean.getVIN()) ? "" : mBean.getVIN());
        mViewHolder.mTvExextensionMonth.setText(TextUtils.isEmpty(mBean.getEXEXTENSION_MONTH()) ? "" : mBean.getEXEXTENSION_MONTH());
        mViewHolder.mTvWarrantStartDat.setText(TextUtils.isEmpty(mBean.getWARRANT_START_DATE()) ? "" : mBean.getWARRANT_START_DATE());
        mViewHolder.mTvExexTensionEndDate.setText(TextUtils.isEmpty(mBean.getEXEXTENSION_END_DATE()) ? "" : mBean.getEXEXTENSION_END_DATE());
        mViewHolder.mTvWarrantEndDate.setText(TextUtils.isEmpty(mBean.getWARRANT_END_DATE()) ? "" : mBean.getWARRANT_END_DATE());
        mViewHolder.mTvMileage.setText(TextUtils.isEmpty(mBean.getMILEAGE()) ? "" : mBean.getMILEAGE());

    }

    /**
     * Inner, non-static holder that looks up the binding's views once at creation, so binding a
     * row only has to set text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {

        private TextView mTvVin;
        private TextView mTvPartCode;
        private TextView mTvPartName;
        private TextView mTvWarrantStartDat;
        private TextView mTvMonths;
        private TextView mTvMileage;
        private TextView mTvWarrantEndDate;
        private TextView mTvExextensionMonth;
        private TextView mTvExexTensionEndDate;

        public ViewHolder(ItemWarrantyQueueLayoutBinding itemWarrantyQueueLayoutBinding) {
            super(itemWarrantyQueueLayoutBinding.getRoot());

            mTvVin = itemWarrantyQueueLayoutBinding.tvVin;
            mTvPartCode = itemWarrantyQueueLayoutBinding.tvPartCode;
            mTvPartName = itemWarrantyQueueLayoutBinding.tvPartName;
            mTvWarrantStartDat = itemWarrantyQueueLayoutBinding.tvWarrantStartDat;
            mTvMonths = itemWarrantyQueueLayoutBinding.tvMonths;
            mTvMileage = itemWarrantyQueueLayoutBinding.tvMileage;
            mTvWarrantEndDate = itemWarrantyQueueLayoutBinding.tvWarrantEndDate;
            mTvExextensionMonth = itemWarrantyQueueLayoutBinding.tvExextensionMonth;
            mTvExexTensionEndDate = itemWarrantyQueueLayoutBinding.tvExexTensionEndDate;
        }
    }
}
