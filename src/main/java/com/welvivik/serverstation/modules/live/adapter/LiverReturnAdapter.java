/*
 * Renders one row per return-detail entry of a ValteRiaBean. BaseListAdapter owns mDatas and
 * drives the item-level create and bind hooks. Each row inflates an ItemLiverReturnBinding whose
 * text views are cached in the inner ViewHolder. Binding copies the entry's part, vehicle, repair
 * date, bill, weight and count fields into those views.
 */
package com.welvivik.serverstation.modules.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.databinding.ItemLiverReturnBinding;
import com.welvivik.serverstation.modules.bean.ValteRiaBean;
import ui.recycler.BaseListAdapter;

import java.util.List;

public class LiverReturnAdapter extends BaseListAdapter<ValteRiaBean.ReturnDtlListDTO> {
    public LiverReturnAdapter(Context context, List<ValteRiaBean.ReturnDtlListDTO> datas) {
        super(context, datas);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        ItemLiverReturnBinding binding = ItemLiverReturnBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The cast holds for every holder this adapter creates, because onCreateItemViewHolder
        // always returns this ViewHolder.
        ViewHolder holder = (ViewHolder) viewHolder;

        ValteRiaBean.ReturnDtlListDTO bean = mDatas.get(position);
        // A null entry returns early, so the recycled row keeps showing the texts from its
        // previous binding.
        if (bean == null) {
            return;
        }
        // Null or empty strings become an empty text, so stale values from a recycled row are
        // cleared.
        holder.mTvPartCode.setText(TextUtils.isEmpty(bean.getPART_CODE()) ? "" : bean.getPART_CODE());
        holder.mTvPartName.setText(TextUtils.isEmpty(bean.getPART_NAME()) ? "" : bean.getPART_NAME());
        holder.mTvVin.setText(TextUtils.isEmpty(bean.getVIN()) ? "" : bean.getVIN());
        // The series number is cast to String before both the check and the display. A value of
        // any other type would throw ClassCastException here.
        holder.mTvSeries.setText(TextUtils.isEmpty((String) bean.getSERIES_NO())? "" : (String) bean.getSERIES_NO());
        holder.mTvReportRepairDate.setText(TextUtils.isEmpty(bean.getREPORT_REPAIR_DATE()) ? "" : bean.getREPORT_REPAIR_DATE());
        holder.mTvBillNo.setText(TextUtils.isEmpty(bean.getBILL_NO()) ? "" : bean.getBILL_NO());
        // Numeric fields go through String.valueOf, so setText always receives text and never the
        // resource-id overload.
        holder.mTvPartWeight.setText(String.valueOf(bean.getPART_WEIGHT()));
        holder.mTvReturnCount.setText(String.valueOf(bean.getRETURN_COUNT()) + "");

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvPartCode, mTvPartName, mTvVin, mTvSeries,
                mTvPartWeight, mTvReportRepairDate, mTvBillNo, mTvReturnCount;

        public ViewHolder(ItemLiverReturnBinding binding) {
            super(binding.getRoot());

            mTvVin = binding.ltemLiverVin;
            mTvPartCode = binding.ltemLiverPartCode;
            mTvPartName = binding.ltemLiverPartName;
            mTvSeries = binding.ltemLiverSeries;
            mTvPartWeight = binding.ltemLiverPartWeight;
            mTvReportRepairDate = binding.ltemLiverReportRepairDate;
            mTvBillNo = binding.itemLiverBillNo;
            mTvReturnCount = binding.liverItemReturnCount;

        }
    }
}
