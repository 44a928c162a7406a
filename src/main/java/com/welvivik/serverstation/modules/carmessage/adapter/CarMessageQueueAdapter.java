/*
 * Renders vehicle-information query rows in a RecyclerView, optionally followed by one load-more
 * footer row. Callers feed rows through addAll, which either appends to or replaces the list and
 * then redraws everything. getItemCount and getItemViewType reserve the last position for the
 * footer when it is enabled, and onBindViewHolder either fills a row's text or sets the footer's
 * visibility. The footer's click listener must be set with setOnLoadMoreListener before the footer
 * holder is created, because it is attached only in onCreateViewHolder. Maintenance flags are
 * shown as 是/否 by matching them against the first two entries of the application's order-out list.
 */
package com.welvivik.serverstation.modules.carmessage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.framework.base.MyApplication;
import com.welvivik.serverstation.modules.bean.CarMessageBean;
import com.welvivik.serverstation.modules.bean.OrderTypeBean;
import com.welvivik.serverstation.utils.DateUtil;
import app.view.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 车辆信息查询结果适配器
 */
public class CarMessageQueueAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Backing rows, changed only through addAll, so positions 0 to size-1 map to rows and position
     * size is the footer when it is shown.
     */
    private List<CarMessageBean.RowsDTO> mQueueList = new ArrayList<>();
    private boolean isShowFooter = false;
    private FooterViewHolder footer;
    private View.OnClickListener onLoadMoreListener;
    /**
     * Read once when the adapter is built; onBindViewHolder needs at least two entries here, index
     * 0 for the 是 code and index 1 for the 否 code.
     */
    private List<OrderTypeBean> orderOutList = MyApplication.getApplication().getOrderOutList();

    public CarMessageQueueAdapter(Context context, boolean isShowFooter) {
        this.context = context;
        this.isShowFooter = isShowFooter;
    }

    /**
     * A null list leaves both the data and the display untouched. With isCleared true the contents
     * are replaced; with false they are appended, so 10 rows plus 5 gives 15. In either case the
     * whole list is redrawn.
     */
    public void addAll(List<CarMessageBean.RowsDTO> list, boolean isCleared) {
        if (list != null) {
            if (isCleared) {
                mQueueList.clear();
            }
            mQueueList.addAll(list);
            notifyDataSetChanged();
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer is a LoadMoreFooterView created in code rather than inflated, and it takes
        // whatever listener is current when it is created; a listener set later does not reach a
        // footer that already exists.
        if (isShowFooter && R.id.ITEM_TYPE_FOOTER == viewType) {// 底部是否有加載更多
            footer = new FooterViewHolder(new LoadMoreFooterView(parent.getContext()));
            footer.loadMoreFooterView.setOnClickListener(onLoadMoreListener);
            return footer;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.item_car_message_queue_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer rows carry no data and are only shown or hidden.
        if (getItemViewType(position) == R.id.ITEM_TYPE_FOOTER) {
            if (!isShowFooter) {
                holder.itemView.setVisibility(View.GONE);
                return;
            }
            // When the footer sits at position 0, the row list is empty, so no load-more prompt
            // appears for an empty result.
            if (position == 0) {
                holder.itemView.setVisibility(View.GONE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
            }
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        // Every row position is a valid index here because the footer, when present, always sits
        // after the last row.
        CarMessageBean.RowsDTO data = mQueueList.get(position);
        if (data == null) {
            return;
        }
        // Empty or null strings are shown as blank text.
        viewHolder.mTvVin.setText(TextUtils.isEmpty(data.getCHASSIS_NO()) ? "" : data.getCHASSIS_NO());
        viewHolder.mTvBrandName.setText(TextUtils.isEmpty(data.getBRAND_NAME()) ? "" : data.getBRAND_NAME());
        viewHolder.mTvSeriesName.setText(TextUtils.isEmpty(data.getSERIES_NAME()) ? "" : data.getSERIES_NAME());
        viewHolder.mTvModelName.setText(TextUtils.isEmpty(data.getMODEL_NAME()) ? "" : data.getMODEL_NAME());
        viewHolder.mDealerName.setText(TextUtils.isEmpty(data.getDEALER_NAME()) ? "" : data.getDEALER_NAME());
        // The warranty start value is formatted by DateUtil as a year-month-day date.
        String warrantStartDate = DateUtil.getDateToString(data.getWARRANT_START_DATE(), "yyyy-MM-dd");
        viewHolder.mTvWarrantStartDate.setText(warrantStartDate);
        OrderTypeBean engineMatainYes = orderOutList.get(0);//"是"对应的编码
        OrderTypeBean engineMatainNo = orderOutList.get(1);//"否"对应的编码
        // Each of the four maintenance flags is compared with the two codes. A match shows 是 or 否,
        // and any other value blanks the cell, so a recycled view never keeps the previous row's
        // text.
        if (data.getENGINE_MATAIN() == engineMatainYes.getCode_id()) {
            viewHolder.mTvEngineMatain.setText("是");
        } else if (data.getENGINE_MATAIN() == engineMatainNo.getCode_id()) {
            viewHolder.mTvEngineMatain.setText("否");
        } else {

            viewHolder.mTvEngineMatain.setText("");
        }
        if (data.getBRIDGE_MATAIN() == engineMatainYes.getCode_id()) {
            viewHolder.mBridgeMatain.setText("是");
        } else if (data.getBRIDGE_MATAIN() == engineMatainNo.getCode_id()) {
            viewHolder.mBridgeMatain.setText("否");
        } else {

            viewHolder.mBridgeMatain.setText("");
        }
        if (data.getCHASSIS_MATAIN() == engineMatainYes.getCode_id()) {
            viewHolder.mChassisMatain.setText("是");
        } else if (data.getCHASSIS_MATAIN() == engineMatainNo.getCode_id()) {
            viewHolder.mChassisMatain.setText("否");
        } else {
            viewHolder.mChassisMatain.setText("");
        }
        if (data.getTRANSMISSION_MATAIN() == engineMatainYes.getCode_id()) {
            viewHolder.mTvTransmissionMatain.setText("是");
        } else if (data.getTRANSMISSION_MATAIN() == engineMatainNo.getCode_id()) {
            viewHolder.mTvTransmissionMatain.setText("否");
        } else {

            viewHolder.mTvTransmissionMatain.setText("");
        }
    }


    @Override
    public int getItemCount() {
        // With the footer enabled the count is one more than the number of rows; for example, 3
        // rows give 4 items.
        if (isShowFooter) {
            return mQueueList.size() + 1;
        } else {
            return mQueueList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer. With 3 rows and the footer on, position 3 gets
        // ITEM_TYPE_FOOTER and positions 0 to 2 get ITEM_TYPE_ITEM; with the footer off, every
        // position is an item.
        if (position == getItemCount() - 1) {
            if (!isShowFooter) {
                return R.id.ITEM_TYPE_ITEM;
            } else {
                return R.id.ITEM_TYPE_FOOTER;
            }
        } else {
            return R.id.ITEM_TYPE_ITEM;
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvVin;
        private TextView mTvBrandName;
        private TextView mTvSeriesName;
        private TextView mTvModelName;
        private TextView mDealerName;
        private TextView mTvWarrantStartDate;
        private TextView mTvEngineMatain;
        private TextView mBridgeMatain;
        private TextView mChassisMatain;
        private TextView mTvTransmissionMatain;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvVin = itemView.findViewById(R.id.tv_vin);
            mTvBrandName = itemView.findViewById(R.id.tv_brand_name);
            mTvSeriesName = itemView.findViewById(R.id.tv_series_name);
            mTvModelName = itemView.findViewById(R.id.tv_model_name);
            mDealerName = itemView.findViewById(R.id.dealer_name);
            mTvWarrantStartDate = itemView.findViewById(R.id.tv_warrant_start_date);
            mTvEngineMatain = itemView.findViewById(R.id.tv_engine_matain);
            mBridgeMatain = itemView.findViewById(R.id.bridge_matain);
            mChassisMatain = itemView.findViewById(R.id.chassis_matain);
            mTvTransmissionMatain = itemView.findViewById(R.id.tv_transmission_matain);
        }
    }

    /**
     * The footer holder treats its whole item view as the LoadMoreFooterView, so the adapter can
     * attach the click listener directly to it.
     */
    public class FooterViewHolder extends ViewHolder {
        public LoadMoreFooterView loadMoreFooterView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            loadMoreFooterView = (LoadMoreFooterView) itemView;
        }
    }

    /**
     * Call this before the list is first laid out; onCreateViewHolder shows why a later call does
     * not reach an existing footer.
     */
    public void setOnLoadMoreListener(View.OnClickListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
}
