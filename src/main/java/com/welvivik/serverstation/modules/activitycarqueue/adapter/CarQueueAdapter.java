/*
 * Binds queued activity-vehicle rows into a RecyclerView list, with an optional load-more footer
 * as the last position. The fragment pushes pages in through addAll, either replacing or
 * appending, and each change triggers a full notifyDataSetChanged. getItemCount, getItemViewType
 * and onBindViewHolder work together on one rule: when the footer is enabled, the list has one
 * more position than there are rows, and that last position is the footer. Clicks on the footer
 * are sent to the listener set through setOnLoadMoreListener.
 */
package com.welvivik.serverstation.modules.activitycarqueue.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.modules.bean.QueueBean;
import com.welvivik.serverstation.utils.DateUtil;
import app.view.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动车辆队列list
 **/
public class CarQueueAdapter extends RecyclerView.Adapter {
    /**
     * Used only to inflate row layouts; the footer view is built from the parent's context
     * instead.
     */
    private Context context;
    private List<QueueBean.RowsDTO> mQueueList = new ArrayList<>();
    /**
     * Fixed at construction; it decides whether an extra footer position exists at all.
     */
    private boolean isShowFooter = false;

    /**
     * A null list is ignored completely, with no clear and no notify. With ifClear true the rows
     * are replaced, and with false they are appended, e.g. 10 existing plus 10 new gives 20 rows.
     */
    public void addAll(List<QueueBean.RowsDTO> shopEntityList, boolean ifClear) {
        if (shopEntityList != null) {
            if (ifClear)
                this.mQueueList.clear();
            this.mQueueList.addAll(shopEntityList);
            notifyDataSetChanged();
        }
    }

    public CarQueueAdapter(Context context, boolean isShowFooter) {
        this.context = context;
        this.isShowFooter = isShowFooter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Layout resource ids serve as view-type constants, so the footer type is the same id that
        // getItemViewType returns.
        if (isShowFooter && R.id.ITEM_TYPE_FOOTER == viewType) {
            footer = new FooterViewHolder(new LoadMoreFooterView(parent.getContext()));
            // The listener is read when the footer holder is created, so setOnLoadMoreListener
            // must be called before the first layout pass creates the footer; setting it later
            // does not reach an existing footer.
            footer.loadMoreFooterView.setOnClickListener(onLoadMoreListener);
            return footer;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_car_queue_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer holds no row data, so it returns before any lookup into mQueueList.
        if (getItemViewType(position) == R.id.ITEM_TYPE_FOOTER) {
            if (!isShowFooter) {
                holder.itemView.setVisibility(View.GONE);
                return;
            }
            // The footer sits at position 0 only when there are no rows (count is 0 + 1), and then
            // it is hidden so an empty list shows no load-more control.
            if (position == 0) {
                holder.itemView.setVisibility(View.GONE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
            }
            return;
        }

        ViewHolder viewHolder = (ViewHolder) holder;
        // This is safe for every non-footer position, because rows occupy positions 0 to size-1
        // and the footer, when present, is at size.
        QueueBean.RowsDTO orderStatusInfo = mQueueList.get(position);
        if (orderStatusInfo == null) {
            return;
        }
        // Both dates use the same day-only pattern; the end date is written further down, after
        // the text fields.
        String formStartDate = DateUtil.getDateToString(orderStatusInfo.getBEGIN_DATE(), "yyyy-MM-dd");
        String formEndDate = DateUtil.getDateToString(orderStatusInfo.getEND_DATE(), "yyyy-MM-dd");

        viewHolder.mQueueTimeExport.setText(formStartDate);
        viewHolder.mTvFinishStarts.setText(TextUtils.isEmpty(orderStatusInfo.getFINISH_STATUS()) ? "" : orderStatusInfo.getFINISH_STATUS());
        viewHolder.mTvQueueName.setText(TextUtils.isEmpty(orderStatusInfo.getACTIVITY_NAME()) ? "" : orderStatusInfo.getACTIVITY_NAME());
        viewHolder.mTvVin.setText(TextUtils.isEmpty(orderStatusInfo.getVIN()) ? "" : orderStatusInfo.getVIN());

        viewHolder.mTvQueueTimeEnd.setText(formEndDate);
        // RO_NO is cast to String before the emptiness check, and a non-empty value is shown
        // through string concatenation.
        if (!TextUtils.isEmpty((String) orderStatusInfo.getRO_NO())) {
            viewHolder.mTvQueueRoNo.setText("" + orderStatusInfo.getRO_NO());
        } else {
            viewHolder.mTvQueueRoNo.setText("");
        }
        // Unlike the other text fields, the activity code is set without an empty-value fallback.
        viewHolder.mTvQueueActivityCode.setText(orderStatusInfo.getACTIVITY_CODE());
    }

    @Override
    public int getItemCount() {
        // With the footer enabled, 10 rows report 11 positions, and position 10 becomes the
        // footer.
        if (isShowFooter) {
            return mQueueList.size() + 1;
        } else {
            return mQueueList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be a footer, and only when the footer is enabled; without it,
        // the last row is an ordinary item.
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

    /**
     * Caches the seven row TextViews once per inflated row so binding does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvQueueActivityCode;
        private TextView mTvQueueName;
        private TextView mTvVin;
        private TextView mTvFinishStarts;
        private TextView mQueueTimeExport;
        private TextView mTvQueueTimeEnd;
        private TextView mTvQueueRoNo;


        public ViewHolder(View itemView) {
            super(itemView);
            mTvQueueActivityCode = itemView.findViewById(R.id.tv_queue_activity_code);
            mTvQueueName = itemView.findViewById(R.id.tv_queue_name);
            mTvVin = itemView.findViewById(R.id.tv_vin);
            mTvFinishStarts = itemView.findViewById(R.id.tv_finish_starts);
            mQueueTimeExport = itemView.findViewById(R.id.queue_time_export);
            mTvQueueTimeEnd = itemView.findViewById(R.id.tv_queue_time_end);
            mTvQueueRoNo = itemView.findViewById(R.id.tv_queue_ro_no);
        }

    }

    /**
     * Reuses the row holder type so both holders can come from onCreateViewHolder; the wrapped
     * itemView is expected to be a LoadMoreFooterView.
     */
    public class FooterViewHolder extends ViewHolder {
        public LoadMoreFooterView loadMoreFooterView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            loadMoreFooterView = (LoadMoreFooterView) itemView;
        }
    }

    /**
     * Holds the most recently created footer holder.
     */
    private FooterViewHolder footer;

    /**
     * Sets the click handler for the load-more footer; it must be set before the footer is
     * created.
     */
    public void setOnLoadMoreListener(View.OnClickListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    private View.OnClickListener onLoadMoreListener;


}
