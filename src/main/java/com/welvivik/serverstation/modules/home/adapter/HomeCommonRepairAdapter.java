/*
 * Feeds a RecyclerView with home menu options, each drawn from the ItemCommonFunctionBinding
 * layout as an icon and a name. updateOptions replaces the whole list and redraws.
 * onBindViewHolder fills a row and installs a debounced click handler, which hands the row's
 * position and bean to the listener given through setmOnoptionClickListener.
 */
package com.welvivik.serverstation.modules.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.databinding.ItemCommonFunctionBinding;
import com.welvivik.serverstation.modules.bean.HomeOptionsBean;
import app.common.DebounceClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class HomeCommonRepairAdapter extends RecyclerView.Adapter<HomeCommonRepairAdapter.HomeOptionHolder> {

    /**
     * The adapter's own list, filled only through updateOptions; it starts empty, so no rows show
     * before the first update.
     */
    private List<HomeOptionsBean> mHomeOptionItems = new ArrayList<HomeOptionsBean>();
    private OnOptionClickListener mOnoptionClickListener;
    private Context mContext;

    public HomeCommonRepairAdapter(Context mContext) {
        // This context, not the parent view's, is what Glide is bound to when loading icons.
        this.mContext = mContext;
    }

    @Override
    public HomeOptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemCommonFunctionBinding homeOptionsBinding = ItemCommonFunctionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new HomeOptionHolder(homeOptionsBinding);
    }

    @Override
    public void onBindViewHolder(HomeOptionHolder holder, int position) {
        // position is captured at bind time, and it is the value the click later reports.
        final HomeOptionsBean homeOptionsBean = mHomeOptionItems.get(position);
        // The bean's image resource is loaded through Glide with every disk cache strategy
        // enabled.
        Glide.with(mContext).load(homeOptionsBean.getImageRes()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivOption);
        holder.tvOptions.setText(homeOptionsBean.getOptionName());
        // DebounceClickListener filters repeated taps, and a tap made before any listener is set is
        // dropped.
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
        // A null or empty list leaves the current rows in place, so this call cannot clear the
        // list.
        if (options == null || options.isEmpty()) {
            return;
        }
        // Copies the items in rather than keeping the caller's list, so later changes to that list
        // don't show until the next call.
        mHomeOptionItems.clear();
        mHomeOptionItems.addAll(options);
        notifyDataSetChanged();
    }

    public class HomeOptionHolder extends RecyclerView.ViewHolder {

        private ImageView ivOption;
        private TextView tvOptions;

        public HomeOptionHolder(ItemCommonFunctionBinding homeOptionsBinding) {
            super(homeOptionsBinding.getRoot());
            this.ivOption = homeOptionsBinding.ivOption;
            this.tvOptions = homeOptionsBinding.tvOptions;
        }
    }

    /**
     * May be set before or after binding, because the click handler reads the field at tap time.
     */
    public void setmOnoptionClickListener(OnOptionClickListener mOnoptionClickListener) {
        this.mOnoptionClickListener = mOnoptionClickListener;
    }

    /**
     * Receives the bound position and the option bean of the tapped row.
     */
    public interface OnOptionClickListener {
        void clickOption(int pos, HomeOptionsBean selectedOption);
    }
}
