/*
 * Supplies a RecyclerView with repair-management options, each inflated from
 * ItemRepairFunctionBinding as an icon over a name. updateOptions is the only way in; it swaps the
 * list and redraws all rows. Each bound row forwards a debounced tap, with its position and bean,
 * to the listener given to setmOnOptionClickListener.
 */
package com.welvivik.serverstation.modules.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.databinding.ItemRepairFunctionBinding;
import com.welvivik.serverstation.modules.bean.HomeOptionsBean;
import app.common.DebounceClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class HomeRepairManageAdapter extends RecyclerView.Adapter<HomeRepairManageAdapter.HomeOptionHolder> {

    /**
     * Empty until the first non-empty updateOptions call, and changed nowhere else.
     */
    private List<HomeOptionsBean> mHomeOptionItems = new ArrayList<HomeOptionsBean>();
    private OnOptionClickListener mOnOptionClickListener;
    private Context mContext;

    public HomeRepairManageAdapter(Context mContext) {
        // Glide binds its icon loads to this context rather than to the parent view's.
        this.mContext = mContext;
    }

    @Override
    public HomeOptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemRepairFunctionBinding homeOptionsBinding = ItemRepairFunctionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new HomeOptionHolder(homeOptionsBinding);
    }

    @Override
    public void onBindViewHolder(HomeOptionHolder holder, int position) {
        // Both this bean and the bind-time position are captured for the click handler below.
        final HomeOptionsBean homeOptionsBean = mHomeOptionItems.get(position);
        // The icon is loaded from getImageRes through Glide, with disk caching set to cache all
        // data.
        Glide.with(mContext).load(homeOptionsBean.getImageRes()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivOption);
        holder.tvOptions.setText(homeOptionsBean.getOptionName());
        // DebounceClickListener filters quick repeat taps, and a tap is lost if no listener has been
        // set.
        holder.itemView.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (mOnOptionClickListener != null) {
                    mOnOptionClickListener.clickOption(position, homeOptionsBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mHomeOptionItems.size();
    }

    public void updateOptions(List<HomeOptionsBean> options) {
        // Null or empty input returns at once, keeping the current rows; passing an empty list
        // never clears the view.
        if (options == null || options.isEmpty()) {
            return;
        }
        // Clearing before adding keeps the list equal to the latest input, with no leftovers or
        // duplicates from earlier calls.
        mHomeOptionItems.clear();
        mHomeOptionItems.addAll(options);
        // A full redraw, since the adapter does not work out which rows changed.
        notifyDataSetChanged();
    }

    public class HomeOptionHolder extends RecyclerView.ViewHolder {

        private ImageView ivOption;
        private TextView tvOptions;

        public HomeOptionHolder(ItemRepairFunctionBinding homeOptionsBinding) {
            super(homeOptionsBinding.getRoot());
            this.ivOption = homeOptionsBinding.ivOption;
            this.tvOptions = homeOptionsBinding.tvOptions;
        }
    }

    /**
     * The handler reads this field at tap time, so it can be set or swapped at any point.
     */
    public void setmOnOptionClickListener(OnOptionClickListener onOptionClickListener) {
        this.mOnOptionClickListener = onOptionClickListener;
    }

    /**
     * Receives the bound position and the tapped option's bean.
     */
    public interface OnOptionClickListener {
        void clickOption(int pos, HomeOptionsBean selectedOption);
    }
}
