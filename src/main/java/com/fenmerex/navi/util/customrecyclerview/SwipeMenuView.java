package com.fenmerex.navi.util.customrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The row of buttons of one swipe menu; a tap reports the button and the row it belongs to.
 */
public class SwipeMenuView extends LinearLayout {
    private RecyclerView.ViewHolder viewHolder;

    SwipeMenuView(Context context, final SwipeMenu menu, final SwipeMenuItemClickListener listener) {
        super(context);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < menu.items.size(); i++) {
            SwipeMenuItem item = menu.items.get(i);
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setBackground(item.background);
            button.setText(item.text);
            button.setTextColor(item.textColor);
            final int position = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && viewHolder != null) {
                        listener.onItemClick(new SwipeMenuBridge((SwipeMenuLayout) getParent(), menu.direction,
                                position, viewHolder.getAdapterPosition()));
                    }
                }
            });
            addView(button, new LayoutParams(item.width, item.height));
        }
    }

    /**
     * The row that the buttons act on, set each time the row is bound.
     */
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }
}
