/*
 * Feeds a RecyclerView with home options, each inflated from ItemHomeOptionsBinding as an icon and
 * a label. Data enters only through updateOptions, which swaps the list and redraws every row.
 * Each bound row gets a debounced click handler that passes its position and bean to the listener
 * set with setmOnoptionClickListener.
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

public class HomeManagerAdapter extends RecyclerView.Adapter<HomeManagerAdapter.HomeOptionHolder> {

    /**
     * Starts empty and changes only in updateOptions, so getItemCount stays zero until the first
     * non-empty update.
     */
    private List<HomeOptionsBean> mHomeOptionItems = new ArrayList<HomeOptionsBean>();
    private OnOptionClickListener mOnoptionClickListener;
    private Context mContext;

    public HomeManagerAdapter(Context mContext) {
        // Kept for Glide, which ties the icon loads to this context.
        this.mContext = mContext;
    }

    @Override
    public HomeOptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHomeOptionsBinding homeOptionsBinding = ItemHomeOptionsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new HomeOptionHolder(homeOptionsBinding);
    }

    @Override
    public void onBindViewHolder(HomeOptionHolder holder, int position) {
        // The bean and position used here are the ones the click handler below reports.
        final HomeOptionsBean homeOptionsBean = mHomeOptionItems.get(position);
        // The icon comes from getImageRes and is cached on disk by Glide under every strategy.
        Glide.with(mContext).load(homeOptionsBean.getImageRes()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivOption);
        holder.tvOptions.setText(homeOptionsBean.getOptionName());
        // A repeated tap is filtered by DebounceClickListener, and a tap with no listener set does
        // nothing.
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
        // Null or empty input is ignored and the existing rows stay, so an empty result never
        // blanks the list.
        if (options == null || options.isEmpty()) {
            return;
        }
        // Clearing first and then copying in means duplicates from earlier calls never pile up.
        mHomeOptionItems.clear();
        mHomeOptionItems.addAll(options);
        // The whole list is redrawn because the exact change is not tracked.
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
     * The handler reads this field when tapped, so it can be replaced at any time.
     */
    public void setmOnoptionClickListener(OnOptionClickListener mOnoptionClickListener) {
        this.mOnoptionClickListener = mOnoptionClickListener;
    }

    /**
     * Called with the bound position and the tapped option's bean.
     */
    public interface OnOptionClickListener {
        void clickOption(int pos, HomeOptionsBean selectedOption);
    }
}
