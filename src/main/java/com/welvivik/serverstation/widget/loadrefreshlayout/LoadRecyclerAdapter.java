package com.welvivik.serverstation.widget.loadrefreshlayout;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ui.recycler.BaseListAdapter;

import java.util.List;

/**
 * 列表加底部“加载更多”行的适配器（底部行由 {@link RecyclerRefreshLayout} 提供）。
 * 子类只创建和绑定数据行。
 */
public abstract class LoadRecyclerAdapter<T> extends BaseListAdapter<T> {

    public interface OnRecyclerViewClickListener extends OnItemClickListener {
    }

    protected final List<T> mDatas;

    public LoadRecyclerAdapter(Context context, List<T> mDatas) {
        super(context, mDatas);
        this.mDatas = mDatas;
    }

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder createItemView(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    public List<T> getmDatas() {
        return mDatas;
    }

    public void replaceAll(List<T> data) {
        setItems(data);
    }

    public void removeAll() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewClickListener(OnRecyclerViewClickListener listener) {
        itemClickListener = listener;
    }
}
