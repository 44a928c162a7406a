/*
 * Base RecyclerView adapter that keeps an item list and can show one footer row after it.
 * Subclasses create and bind the ordinary rows. The base class sends view type 1 to the subclass
 * and any other type to a FooterViewHolder built around footerView. The footer sits at position
 * mDatas.size(), so getItemCount and getItemViewType both depend on footerCount and the list
 * agreeing. Row clicks go to an optional listener along with the bound position.
 */
package ui.recycler;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter {

    /**
     * The list passed to the constructor is kept as is, and addAll, removeAll and replaceAll
     * change it in place.
     */
    public List<T> mDatas;
    public int footerCount;
    public View footerView;
    /**
     * Bound to the looper of the thread that builds the adapter, so that thread needs one,
     * normally the main thread.
     */
    public Handler handler = new Handler();

    public BaseListAdapter(Context context, List<T> mDatas) {
        this.mDatas = mDatas;
    }

    public List<T> getmDatas() {
        return mDatas;
    }

    public void addAll(List<T> data) {
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    public void removeAll() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> data) {
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    public void setFooterShown(boolean isShown) {
        // footerCount is only ever 0 or 1.
        footerCount = isShown ? 1 : 0;
        // The refresh is posted, not called directly, so it runs on the handler's thread after the
        // current work returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, 10 items with the footer shown give 11 rows.
        return mDatas.size() + footerCount;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 1;
        // The slot just past the items is the footer. With 10 items, position 10 is type -1, which
        // only happens when footerCount is 1.
        if (position == mDatas.size()) {
            viewType = -1;
        }
        return viewType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) lm;
            // 底部加载项占满整行
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Footer rows span the full grid width, while items take one span each.
                    return getItemViewType(position) == 1 ? 1 : manager.getSpanCount();
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Footer rows get no binding and no click listener.
        if (!(holder instanceof BaseListAdapter.FooterViewHolder)) {
            onBindItemViewHolder(holder, position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnRecyclerViewClickListener listener = itemClickListener;
                    if (listener != null) {
                        // Reports the position captured when the row was bound.
                        listener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Any type other than 1 builds a footer holder, so footerView must be set before the
        // footer is shown.
        if (viewType == 1) {
            viewHolder = onCreateItemViewHolder(parent, viewType);
        } else {
            viewHolder = new FooterViewHolder(footerView);
        }
        return viewHolder;
    }

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public OnRecyclerViewClickListener itemClickListener;

    public void setOnRecyclerViewClickListener(OnRecyclerViewClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnRecyclerViewClickListener {

        void onItemClick(View view, int position);
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

}
