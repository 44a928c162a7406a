package com.fenmerex.navi.util.customrecyclerview;

import android.view.View;

public interface SwipeItemLongClickListener {

    void onItemLongClick(View itemView, int adapterPosition);
}
