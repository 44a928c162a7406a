/*
 * Feeds queue rows into a RecyclerView, optionally followed by one load-more footer. The owner
 * fills the public rows list and calls notify itself. getItemCount adds one slot for the footer
 * when showFooter is set, and getItemViewType marks only that last slot as the footer.
 * onCreateViewHolder and onBindViewHolder branch on that type. The footer gets footerClickListener
 * when it is created and is hidden while there are no rows.
 */
package app.carqueue.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.modules.bean.QueueBean;
import com.sinotrukFwz.dms.R;

import d.y.u;

import app.view.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

public class QueueAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The owner clears and refills this list directly, so it must call a notify method after each
     * change.
     */
    public List<QueueBean.RowsDTO> rows = new ArrayList<>();


    /**
     * Read only when the footer holder is created, so it must be set before the first layout; a
     * later assignment does not reach an existing footer.
     */
    public View.OnClickListener footerClickListener;

    public boolean showFooter = false;
    public FooterViewHolder footerHolder;

    public QueueAdapter(Context context, boolean showFooter) {
        this.context = context;
        this.showFooter = showFooter;
    }

    @Override
    public int getItemCount() {
        if (showFooter) {
            // One slot past the rows is added for the footer: 3 rows give 4 items, and with no
            // rows the footer alone gives 1.
            return rows.size() + 1;
        }
        return rows.size();

    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer. With 3 rows and showFooter, position 3 is the
        // footer and positions 0 to 2 are rows; without showFooter the last slot is an ordinary
        // row.
        if (position == getItemCount() - 1) {
            if (!showFooter) {
                return R.id.ITEM_TYPE_ITEM;
            }
            return R.id.ITEM_TYPE_FOOTER;
        } else {
            return R.id.ITEM_TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == R.id.ITEM_TYPE_FOOTER) {
            if (!showFooter) {
                viewHolder.itemView.setVisibility(View.GONE);
            } else {
                // A footer at position 0 means the row list is empty, so the footer is hidden
                // rather than offering to load more.
                if (position == 0) {
                    viewHolder.itemView.setVisibility(View.GONE);
                } else {
                    viewHolder.itemView.setVisibility(View.VISIBLE);
                }
            }
            // Returning here matters: the footer's position equals rows.size(), so rows.get would
            // throw.
            return;
        }
        QueueAdapter.ItemViewHolder holder = (QueueAdapter.ItemViewHolder) viewHolder;
        QueueBean.RowsDTO bean = rows.get(position);
        // A null row leaves the holder's views as they were last bound.
        if (bean == null) return;
        String beginDate = u.I(bean.bEGIN_DATE, "yyyy-MM-dd");
        String endDate = u.I(bean.eND_DATE, "yyyy-MM-dd");

        holder.startTimeView.setText(beginDate);
        // Null or empty text fields show as an empty string rather than the text null.
        holder.finishStatusView.setText((TextUtils.isEmpty(bean.fINISH_STATUS) ? "" : "" + bean.fINISH_STATUS));
        holder.queueNameView.setText((TextUtils.isEmpty(bean.aCTIVITY_NAME) ? "" : "" + bean.aCTIVITY_NAME));
        holder.vinView.setText((TextUtils.isEmpty(bean.vIN) ? "" : "" + bean.vIN));
        holder.endTimeView.setText(endDate);
        if (!TextUtils.isEmpty((String) bean.rO_NO)) {
            holder.roNoView.setText("" + bean.rO_NO);
        } else {
            holder.roNoView.setText("");
        }
        holder.codeView.setText(bean.aCTIVITY_CODE);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (showFooter) {
            // A footer holder is built only when showFooter is set and the footer type is asked
            // for; every other case inflates a row layout.
            if (R.id.ITEM_TYPE_FOOTER == viewType) {
                footerHolder = new FooterViewHolder(new LoadMoreFooterView(parent.getContext()));
                footerHolder.footerView.setOnClickListener(footerClickListener);
                return footerHolder;
            }
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_car_queue_layout, parent, false);
        return new ItemViewHolder(view);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView codeView;
        public TextView queueNameView;
        public TextView vinView;
        public TextView finishStatusView;
        public TextView startTimeView;//排队时间
        public TextView endTimeView;
        public TextView roNoView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            codeView = itemView.findViewById(R.id.tv_queue_activity_code);
            queueNameView = itemView.findViewById(R.id.tv_queue_name);
            vinView = itemView.findViewById(R.id.tv_vin);
            finishStatusView = itemView.findViewById(R.id.tv_finish_starts);
            startTimeView = itemView.findViewById(R.id.queue_time_export);
            endTimeView = itemView.findViewById(R.id.tv_queue_time_end);
            roNoView = itemView.findViewById(R.id.tv_queue_ro_no);
        }
    }

    /**
     * Wraps the load-more view as both the holder's item view and its footerView.
     */
    public class FooterViewHolder extends ItemViewHolder {
        public LoadMoreFooterView footerView;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            footerView = (LoadMoreFooterView) itemView;
        }
    }
}
