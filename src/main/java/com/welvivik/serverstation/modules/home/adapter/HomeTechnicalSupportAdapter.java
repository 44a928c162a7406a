/*
 * Shows HomeOptionsBean entries as labelled tiles whose background comes from the bean's image
 * resource, with taps passed to one registered listener. updateOptions copies a new list in and
 * rebinds everything. Each bind attaches a handler holding that row's position and bean. The
 * listener is looked up only when a tap happens, so registering it late just drops earlier taps.
 */
package com.welvivik.serverstation.modules.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.serverstation.databinding.ItemTechnicalSupportBinding;
import com.welvivik.serverstation.modules.bean.HomeOptionsBean;
import app.common.DebounceClickListener;

import java.util.ArrayList;
import java.util.List;

public class HomeTechnicalSupportAdapter extends RecyclerView.Adapter<HomeTechnicalSupportAdapter.HomeOptionHolder> {

    private List<HomeOptionsBean> mHomeOptionItems = new ArrayList<>();
    private Context mContext;
    private OnOptionClickListener mOnOptionClickListener;

    public HomeTechnicalSupportAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public HomeOptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemTechnicalSupportBinding homeOptionsBinding = ItemTechnicalSupportBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new HomeOptionHolder(homeOptionsBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeOptionHolder holder, final int position) {
        final HomeOptionsBean item = mHomeOptionItems.get(position);
        // getImageRes is used here as a drawable resource id for the row background, applied
        // synchronously. It is not loaded into an image view as in the service adapter.
        holder.llContent.setBackgroundResource(item.getImageRes());
        holder.tvOptions.setText(item.getOptionName());
        // A new handler per bind keeps the captured position and item in step with recycled views.
        holder.itemView.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (mOnOptionClickListener != null) {
                    mOnOptionClickListener.clickOption(position, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mHomeOptionItems.size();
    }

    public void updateOptions(List<HomeOptionsBean> items) {
        // Null or empty input is ignored and the old rows stay on screen, so this cannot empty the
        // list.
        if (items == null || items.isEmpty()) {
            return;
        }
        mHomeOptionItems.clear();
        mHomeOptionItems.addAll(items);
        // Whole-list replacement needs a full notify, which also refreshes the positions captured
        // by click handlers.
        notifyDataSetChanged();
    }

    public class HomeOptionHolder extends RecyclerView.ViewHolder {
        private LinearLayout llContent;
        private TextView tvOptions;

        public HomeOptionHolder(ItemTechnicalSupportBinding homeOptionsBinding) {
            super(homeOptionsBinding.getRoot());
            llContent = homeOptionsBinding.llContent;
            tvOptions = homeOptionsBinding.tvOptions;
        }
    }

    public void setmOnOptionClickListener(OnOptionClickListener mOnOptionClickListener) {
        this.mOnOptionClickListener = mOnOptionClickListener;
    }

    public interface OnOptionClickListener {
        void clickOption(int position, HomeOptionsBean homeOptionsBean);
    }

}
