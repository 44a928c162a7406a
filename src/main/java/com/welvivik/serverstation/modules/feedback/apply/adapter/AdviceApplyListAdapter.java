/*
 * Displays feedback application rows in a RecyclerView, optionally followed by one load-more
 * footer row. The owner fills the list through addAll, where ifClear chooses between replacing the
 * rows and appending them, and every change triggers a full notifyDataSetChanged. Row clicks go to
 * the OnApplyItemClickListener with the bound bean, while clicks on the footer go to the load-more
 * listener. The footer holder extends the row holder, so one adapter type parameter covers both
 * kinds of row.
 */
package com.welvivik.serverstation.modules.feedback.apply.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.R;
import com.welvivik.serverstation.modules.bean.FeedBackApplyListBean;
import com.welvivik.serverstation.utils.AlignedTextUtils;
import com.welvivik.serverstation.utils.TimeUtil;
import app.view.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

public class AdviceApplyListAdapter extends RecyclerView.Adapter<AdviceApplyListAdapter.ApplyItemViewHolder> {
    /**
     * Owned by the adapter and only changed through addAll; it is never replaced, so adapter
     * positions index into it directly.
     */
    private final List<FeedBackApplyListBean.RowsDTO> applyList = new ArrayList<>();
    private OnApplyItemClickListener mApplyItemClickListener;
    /**
     * Fixed at construction; when true, getItemCount adds one trailing footer slot.
     */
    private final boolean isShowFooter;
    /**
     * Read only when a footer holder is created, so it must be set before the first layout;
     * setting it later does not reach an existing footer.
     */
    private View.OnClickListener onLoadMoreListener;
    /**
     * Holds the most recently created footer holder, or null until one exists; exposed through
     * getFooter so the owner can reach the footer view.
     */
    private FooterViewHolder footer;

    public AdviceApplyListAdapter(boolean isShowFooter) {
        this.isShowFooter = isShowFooter;
    }

    @NonNull
    @Override
    public ApplyItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType only yields the footer type when the flag is set, so both checks agree;
        // every other view type inflates a normal row.
        if (isShowFooter && R.id.ITEM_TYPE_FOOTER == viewType) {
            footer = new FooterViewHolder(new LoadMoreFooterView(parent.getContext()));
            footer.loadMoreFooterView.setOnClickListener(onLoadMoreListener);
            return footer;
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_advice_apply, parent, false);
            return new ApplyItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ApplyItemViewHolder holder, int position) {
        if (getItemViewType(position) == R.id.ITEM_TYPE_FOOTER) {
            if (!isShowFooter) {
                holder.itemView.setVisibility(View.GONE);
            } else {
                // The footer at position 0 means the list is empty (count 1 = 0 rows + footer), so
                // the footer is hidden rather than offering to load more of nothing.
                if (position == 0) {
                    holder.itemView.setVisibility(View.GONE);
                } else {
                    holder.itemView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Footer positions were handled above, so this index stays within the list: with 3
            // rows and a footer, positions 0 to 2 reach here and 3 is the footer.
            final FeedBackApplyListBean.RowsDTO applyBean = applyList.get(position);
            if (applyBean == null) return;

            holder.tvVinText.setText(AlignedTextUtils.formatText("VIN:"));
            holder.tvAdviceTypeText.setText(AlignedTextUtils.formatText("反馈类型:"));
            holder.tvAdviceThemeText.setText(AlignedTextUtils.formatText("反馈主题:"));
            holder.tvNameText.setText(AlignedTextUtils.formatText("反馈人:"));
            holder.tvTimeText.setText(AlignedTextUtils.formatText("反馈时间:"));


            // A null id becomes an empty string; the other fields are passed to setText as they
            // are.
            holder.tvFeedBackOrderNum.setText(applyBean.getAdviceId() != null ? applyBean.getAdviceId() : "");
            holder.tvVin.setText(applyBean.getVin());
            holder.tvAdviceType.setText(applyBean.getAdviceType());
            holder.tvAdviceTheme.setText(applyBean.getAdviceTheme());
            holder.tvName.setText(applyBean.getUserName());
            holder.tvTime.setText(TimeUtil.getDate_yyyyMMddHHmmss(applyBean.getAdviceDate()));
            // Six fixed state codes each map to one status label; an empty state or any other code
            // sets no text here.
            if (!TextUtils.isEmpty(applyBean.getState())) {
                if ("90381001".equals(applyBean.getState())) {
                    holder.tvApplyStatus.setText("已保存");
                } else if ("90381002".equals(applyBean.getState())) {
                    holder.tvApplyStatus.setText("已提交");
                } else if ("90381003".equals(applyBean.getState())) {
                    holder.tvApplyStatus.setText("处理中");
                } else if ("90381004".equals(applyBean.getState())) {
                    holder.tvApplyStatus.setText("处理完成");
                } else if ("90381005".equals(applyBean.getState())) {
                    holder.tvApplyStatus.setText("已结案");
                } else if ("90381006".equals(applyBean.getState())) {
                    holder.tvApplyStatus.setText("退回");
                }
            }
            // The lambda captures the bean bound at this time, so a click reports that row; with
            // no listener set, clicks do nothing.
            holder.itemView.setOnClickListener(v -> {
                if (mApplyItemClickListener != null) {
                    mApplyItemClickListener.clickApplyItem(applyBean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // With 5 rows and the footer on, the count is 6; with no rows it is 1, which is the
        // footer-only case hidden in onBindViewHolder.
        if (isShowFooter) {
            return applyList.size() + 1;
        } else
            return applyList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer, and only when the flag is on; with the flag
        // off every position, including the last, is a normal row.
        if (position == getItemCount() - 1) {
            if (!isShowFooter)
                return R.id.ITEM_TYPE_ITEM;
            else
                return R.id.ITEM_TYPE_FOOTER;
        } else {
            return R.id.ITEM_TYPE_ITEM;
        }
    }

    /**
     * A null list is ignored entirely, leaving rows unchanged and sending no notification, even
     * when ifClear is true.
     */
    public void addAll(List<FeedBackApplyListBean.RowsDTO> beans, boolean ifClear) {
        if (beans != null) {
            if (ifClear) {
                applyList.clear();
            }
            applyList.addAll(beans);
            notifyDataSetChanged();
        }
    }

    public void setApplyItemClickListener(OnApplyItemClickListener applyItemClickListener) {
        this.mApplyItemClickListener = applyItemClickListener;
    }

    public void setOnLoadMoreListener(View.OnClickListener l) {
        onLoadMoreListener = l;
    }

    public boolean isShowFooter() {
        return isShowFooter;
    }

    public FooterViewHolder getFooter() {
        return footer;
    }

    /**
     * Lets onCreateViewHolder return the footer where the row holder type is declared; it expects
     * its item view to be a LoadMoreFooterView.
     */
    public static class FooterViewHolder extends ApplyItemViewHolder {
        public final LoadMoreFooterView loadMoreFooterView;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            // Throws ClassCastException for any other view; onCreateViewHolder always passes a
            // LoadMoreFooterView.
            loadMoreFooterView = (LoadMoreFooterView) itemView;
        }
    }

    public interface OnApplyItemClickListener {
        void clickApplyItem(FeedBackApplyListBean.RowsDTO applyBean);
    }

    /**
     * Looks up all row views once at creation so each bind only sets their contents.
     */
    public static class ApplyItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvFeedBackOrderNum;
        private final TextView tvVin;
        private final TextView tvAdviceType;
        private final TextView tvAdviceTheme;
        private final TextView tvName;
        private final TextView tvTime;
        private final TextView tvApplyStatus;

        private final LinearLayout llTop;
        private final TextView tvVinText;
        private final TextView tvAdviceTypeText;
        private final TextView tvAdviceThemeText;
        private final TextView tvNameText;
        private final TextView tvTimeText;


        public ApplyItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvFeedBackOrderNum = itemView.findViewById(R.id.tv_feed_back_order_num);
            tvApplyStatus = itemView.findViewById(R.id.tv_apply_status);
            tvVin = itemView.findViewById(R.id.tv_vin);
            tvVinText = itemView.findViewById(R.id.tv_vin_text);
            tvAdviceType = itemView.findViewById(R.id.tv_advice_type);
            tvAdviceTypeText = itemView.findViewById(R.id.tv_advice_type_text);
            tvAdviceTheme = itemView.findViewById(R.id.tv_advice_theme);
            tvAdviceThemeText = itemView.findViewById(R.id.tv_advice_theme_text);
            tvName = itemView.findViewById(R.id.tv_name);
            tvNameText = itemView.findViewById(R.id.tv_name_text);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvTimeText = itemView.findViewById(R.id.tv_time_text);

            llTop = itemView.findViewById(R.id.ll_top);

        }
    }
}
