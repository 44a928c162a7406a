/*
 * Shows a list of HomeOptionsBean entries as icon-and-label rows in a RecyclerView, loading each
 * icon with Glide and passing taps to one registered listener. updateOptions replaces the whole
 * backing list and forces a full rebind. onBindViewHolder then reads that list by position and
 * attaches a new click handler to the row each time it binds. The listener is read when the tap
 * happens, not when the row binds, so it can be set before or after data arrives.
 */
package com.welvivik.serverstation.modules.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.databinding.ItemHomeOptionsBinding;
import com.welvivik.serverstation.modules.bean.HomeOptionsBean;
import app.common.DebounceClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class HomeServiceAdapter extends RecyclerView.Adapter<HomeServiceAdapter.HomeOptionHolder> {

    /**
     * The adapter owns this list. Callers' lists are copied into it, never kept.
     */
    private List<HomeOptionsBean> mHomeOptionItems = new ArrayList<>();
    private Context mContext;
    private OnOptionClickListener mOnoptionClickListener;


    public HomeServiceAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public HomeOptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemHomeOptionsBinding homeOptionsBinding = ItemHomeOptionsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new HomeOptionHolder(homeOptionsBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeOptionHolder holder, final int position) {
        final HomeOptionsBean item = mHomeOptionItems.get(position);
        // Glide is keyed to the constructor context, not the parent view, so the request follows
        // that context's lifecycle. DiskCacheStrategy.ALL caches both the source and the resized
        // image.
        Glide.with(mContext).load(item.getImageRes()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivOption);
        holder.tvOptions.setText(item.getOptionName());
        // The handler is replaced on every bind so the captured position and item always match the
        // row now shown.
        holder.itemView.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Taps that happen before setmOnoptionClickListener is called are dropped
                // silently.
                if (mOnoptionClickListener != null) {
                    mOnoptionClickListener.clickOption(position, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mHomeOptionItems.size();
    }

    public void updateOptions(List<HomeOptionsBean> items) {
        // A null or empty list leaves the current rows unchanged, so this method can never clear
        // the adapter.
        if (items == null || items.isEmpty()) {
            return;
        }
        mHomeOptionItems.clear();
        mHomeOptionItems.addAll(items);
        // A full notify is needed because the list is replaced wholesale. It also rebinds every
        // row, which keeps each captured position valid.
        notifyDataSetChanged();
    }

    public class HomeOptionHolder extends RecyclerView.ViewHolder {
        private ImageView ivOption;
        private TextView tvOptions;

        public HomeOptionHolder(ItemHomeOptionsBinding homeOptionsBinding) {
            super(homeOptionsBinding.getRoot());
            ivOption = homeOptionsBinding.ivOption;
            tvOptions = homeOptionsBinding.tvOptions;
        }
    }

    public void setmOnoptionClickListener(OnOptionClickListener onOptionClickListener) {
        mOnoptionClickListener = onOptionClickListener;
    }

    public interface OnOptionClickListener {
        void clickOption(int position, HomeOptionsBean homeOptionsBean);
    }

}
