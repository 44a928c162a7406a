/*
 * Drives a RecyclerView of repair options, each inflated from ItemHomeOptionsBinding with an icon
 * and a name. Callers push data through updateOptions, which replaces the stored list and redraws
 * everything. Binding a row loads its icon, sets its text and installs a debounced click that
 * forwards the row's position and bean to the listener given to setmOnoptionClickListener.
 */
package com.welvivik.serverstation.modules.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.databinding.ItemHomeOptionsBinding;
import com.welvivik.serverstation.modules.bean.HomeOptionsBean;
import app.common.DebounceClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class HomeRepairAdapter extends RecyclerView.Adapter<HomeRepairAdapter.HomeOptionHolder> {

    /**
     * Owned by the adapter and written only in updateOptions; it is empty, with no rows, until the
     * first non-empty call.
     */
    private List<HomeOptionsBean> mHomeOptionItems = new ArrayList<HomeOptionsBean>();
    private OnOptionClickListener mOnoptionClickListener;
    private Context mContext;

    public HomeRepairAdapter(Context mContext) {
        // Used only as the Glide context for icon loads.
        this.mContext = mContext;
    }

    @Override
    public HomeOptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHomeOptionsBinding homeOptionsBinding = ItemHomeOptionsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new HomeOptionHolder(homeOptionsBinding);
    }

    @Override
    public void onBindViewHolder(HomeOptionHolder holder, int position) {
        // The bean looked up here and the bind-time position are what a later click passes on.
        final HomeOptionsBean homeOptionsBean = mHomeOptionItems.get(position);
        // Glide loads the resource from getImageRes and caches it on disk under all strategies.
        Glide.with(mContext).load(homeOptionsBean.getImageRes()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivOption);
        holder.tvOptions.setText(homeOptionsBean.getOptionName());
        // Rapid repeat taps are dropped by DebounceClickListener, and nothing happens while no listener
        // is set.
        holder.itemView.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (mOnoptionClickListener != null) {
                    mOnoptionClickListener.clickOption(position, homeOptionsBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mHomeOptionItems.size();
    }

    public void updateOptions(List<HomeOptionsBean> options) {
        // A null or empty list is ignored, leaving the shown rows untouched; the list cannot be
        // cleared through this method.
        if (options == null || options.isEmpty()) {
            return;
        }
        // The items are copied rather than referenced, so the caller's list may change afterwards
        // without affecting the rows.
        mHomeOptionItems.clear();
        mHomeOptionItems.addAll(options);
        // Every row is redrawn, as no item-level change is reported.
        notifyDataSetChanged();
    }

    public class HomeOptionHolder extends RecyclerView.ViewHolder {

        private ImageView ivOption;
        private TextView tvOptions;

        public HomeOptionHolder(ItemHomeOptionsBinding homeOptionsBinding) {
            super(homeOptionsBinding.getRoot());
            this.ivOption = homeOptionsBinding.ivOption;
            this.tvOptions = homeOptionsBinding.tvOptions;
        }
    }

    /**
     * Read by the click handler at tap time, so setting it after binding still works.
     */
    public void setmOnoptionClickListener(OnOptionClickListener mOnoptionClickListener) {
        this.mOnoptionClickListener = mOnoptionClickListener;
    }

    /**
     * Gets the row's bound position and the chosen option bean.
     */
    public interface OnOptionClickListener {
        void clickOption(int pos, HomeOptionsBean selectedOption);
    }
}
