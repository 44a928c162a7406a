package com.fenmerex.navi.util.customrecyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list's adapter: adds header and footer rows around its rows, puts each row whose type
 * gets menu items from the creator into a SwipeMenuLayout, and reports row and menu taps with the
 * adapter's own positions.
 */
public class SwipeAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;
    private static Field itemViewField;

    protected final RecyclerView.Adapter mAdapter;
    private final Context context;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private SwipeItemClickListener swipeItemClickListener;
    private SwipeItemLongClickListener swipeItemLongClickListener;
    private SwipeMenuCreator swipeMenuCreator;
    private SwipeMenuItemClickListener swipeMenuItemClickListener;
    private boolean swipeAllEnable = true;

    public SwipeAdapterWrapper(Context context, RecyclerView.Adapter adapter) {
        this.context = context;
        this.mAdapter = adapter;
    }

    public RecyclerView.Adapter getOriginAdapter() {
        return mAdapter;
    }

    public void setSwipeItemClickListener(SwipeItemClickListener listener) {
        this.swipeItemClickListener = listener;
    }

    public void setSwipeItemLongClickListener(SwipeItemLongClickListener listener) {
        this.swipeItemLongClickListener = listener;
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.swipeMenuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        this.swipeMenuItemClickListener = listener;
    }

    /**
     * Turns swiping of every row on or off.
     */
    public void setSwipeAllEnable(boolean enable) {
        this.swipeAllEnable = enable;
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
    }

    public void addFooterView(View view) {
        footerViews.add(view);
    }

    public int getHeaderItemCount() {
        return headerViews.size();
    }

    public int getFooterItemCount() {
        return footerViews.size();
    }

    public boolean isHeaderView(int position) {
        return position < getHeaderItemCount();
    }

    public boolean isFooterView(int position) {
        return position >= getHeaderItemCount() + mAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getHeaderItemCount() + mAdapter.getItemCount() + getFooterItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderView(position)) {
            return TYPE_HEADER + position;
        }
        if (isFooterView(position)) {
            return TYPE_FOOTER + position - getHeaderItemCount() - mAdapter.getItemCount();
        }
        return mAdapter.getItemViewType(position - getHeaderItemCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER) {
            View view = viewType >= TYPE_FOOTER ? footerViews.get(viewType - TYPE_FOOTER) : headerViews.get(viewType - TYPE_HEADER);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        final RecyclerView.ViewHolder holder = mAdapter.onCreateViewHolder(parent, viewType);
        if (swipeItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition() - getHeaderItemCount();
                    if (position >= 0) {
                        swipeItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
        if (swipeItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getAdapterPosition() - getHeaderItemCount();
                    if (position < 0) {
                        return false;
                    }
                    swipeItemLongClickListener.onItemLongClick(v, position);
                    return true;
                }
            });
        }
        if (swipeMenuCreator == null) {
            return holder;
        }
        SwipeMenu leftMenu = new SwipeMenu(SwipeMenu.LEFT_DIRECTION);
        SwipeMenu rightMenu = new SwipeMenu(SwipeMenu.RIGHT_DIRECTION);
        swipeMenuCreator.onCreateMenu(leftMenu, rightMenu, viewType);
        if (leftMenu.items.isEmpty() && rightMenu.items.isEmpty()) {
            return holder;
        }
        SwipeMenuItemClickListener menuListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.mAdapterPosition -= getHeaderItemCount();
                if (swipeMenuItemClickListener != null && menuBridge.mAdapterPosition >= 0) {
                    swipeMenuItemClickListener.onItemClick(menuBridge);
                }
            }
        };
        SwipeMenuLayout layout = new SwipeMenuLayout(context, holder.itemView,
                leftMenu.items.isEmpty() ? null : new SwipeMenuView(context, leftMenu, menuListener),
                rightMenu.items.isEmpty() ? null : new SwipeMenuView(context, rightMenu, menuListener));
        setItemView(holder, layout);
        return holder;
    }

    /**
     * The holder's item view becomes the swipe layout around it; RecyclerView offers no setter
     * for it.
     */
    private static void setItemView(RecyclerView.ViewHolder holder, View itemView) {
        try {
            if (itemViewField == null) {
                itemViewField = RecyclerView.ViewHolder.class.getDeclaredField("itemView");
                itemViewField.setAccessible(true);
            }
            itemViewField.set(holder, itemView);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<Object>());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (isHeaderView(position) || isFooterView(position)) {
            return;
        }
        if (holder.itemView instanceof SwipeMenuLayout) {
            SwipeMenuLayout layout = (SwipeMenuLayout) holder.itemView;
            layout.setSwipeEnable(swipeAllEnable);
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i) instanceof SwipeMenuView) {
                    ((SwipeMenuView) layout.getChildAt(i)).bindViewHolder(holder);
                }
            }
        }
        mAdapter.onBindViewHolder(holder, position - getHeaderItemCount(), payloads);
    }
}
